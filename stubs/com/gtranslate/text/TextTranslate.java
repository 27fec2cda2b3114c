/*
 * Replacement for com.gtranslate.text.TextTranslate, written from Translator's calls: an input
 * Text, the language to translate it into, and the output Text that ParseTextTranslate sets.
 */
package com.gtranslate.text;

public class TextTranslate {

    private Text input;
    private String outputLanguage;
    private Text output;

    public TextTranslate(Text input, String outputLanguage) {
        this.input = input;
        this.outputLanguage = outputLanguage;
    }

    public Text getInput() {
        return input;
    }

    public String getOutputLanguage() {
        return outputLanguage;
    }

    public Text getOutput() {
        return output;
    }

    public void setOutput(Text output) {
        this.output = output;
    }
}
