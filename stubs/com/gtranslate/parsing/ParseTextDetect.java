/*
 * Replacement for com.gtranslate.parsing.ParseTextDetect: asks the detect address in
 * URLCONSTANTS for the language of a Text and sets the answer as its language.
 */
package com.gtranslate.parsing;

import animationtest.URLCONSTANTS;
import com.gtranslate.text.Text;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ParseTextDetect extends Parse {

    private Text text;

    public ParseTextDetect(Text text) {
        this.text = text;
    }

    @Override
    public void parse() {
        try {
            text.setLanguage(read(URLCONSTANTS.GOOGLE_TRANSLATE_DETECT + "v=1.0&q="
                    + URLEncoder.encode(text.getText(), StandardCharsets.UTF_8)));
        } catch (IOException ex) {
            Logger.getLogger(ParseTextDetect.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
