/*
 * Replacement for com.gtranslate.parsing.ParseTextTranslate: asks the translate address in
 * URLCONSTANTS for the input text, which Translator hands over already URL-encoded, and sets the
 * answer as the output Text in the target language.
 */
package com.gtranslate.parsing;

import animationtest.URLCONSTANTS;
import com.gtranslate.text.Text;
import com.gtranslate.text.TextTranslate;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ParseTextTranslate extends Parse {

    private TextTranslate textTranslate;

    public ParseTextTranslate(TextTranslate textTranslate) {
        this.textTranslate = textTranslate;
    }

    @Override
    public void parse() {
        Text input = textTranslate.getInput();
        try {
            String output = read(URLCONSTANTS.GOOGLE_TRANSLATE_TEXT + "client=t&sl=" + input.getLanguage()
                    + "&tl=" + textTranslate.getOutputLanguage() + "&text=" + input.getText());
            textTranslate.setOutput(new Text(output, textTranslate.getOutputLanguage()));
        } catch (IOException ex) {
            Logger.getLogger(ParseTextTranslate.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
