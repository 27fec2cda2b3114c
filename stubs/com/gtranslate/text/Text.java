/*
 * Replacement for com.gtranslate.text.Text, written from Translator's calls: a text and the
 * language it is in.
 */
package com.gtranslate.text;

public class Text {

    private String text;
    private String language;

    public Text(String text) {
        this.text = text;
    }

    public Text(String text, String language) {
        this.text = text;
        this.language = language;
    }

    public String getText() {
        return text;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
