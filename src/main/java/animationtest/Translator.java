/*
 * Wraps a translation library behind one shared instance. Callers get it from getInstance and then
 * either pass a prepared TextTranslate, translate a string between two language codes, or detect
 * the language of a string. Each method builds the library's text objects, runs a Parse on them
 * and reads the result back from those same objects, so the answer exists only after parse()
 * returns.
 */
package animationtest;

import com.gtranslate.parsing.Parse;
import com.gtranslate.parsing.ParseTextDetect;
import com.gtranslate.parsing.ParseTextTranslate;
import com.gtranslate.text.Text;
import com.gtranslate.text.TextTranslate;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Translator {
	/**
	 * Created on the first getInstance call; the private constructor keeps other code from making
	 * more instances.
	 */
	private static Translator instance;
	
	private Translator(){
	
	}
	
	/**
	 * Synchronized so that two threads calling at once cannot both see null and build two
	 * instances.
	 */
	public static synchronized Translator getInstance(){
		if (instance == null){
			instance = new Translator();
		}
		return instance;
	}
	
	/**
	 * Returns nothing: the result is left in the given textTranslate for the caller to read after
	 * the call.
	 */
	public void translate(TextTranslate textTranslate){
		Parse textTranslateParse = new ParseTextTranslate(textTranslate);
		textTranslateParse.parse();
		
	}
	
	public String  translate(String sourceText, String sourceLanguage, String targetLanguage){

                String source = sourceText ;

            try {
                // Encodes the text as UTF-8 for a URL query, so "a b" becomes "a+b" and other
                // special characters become %XX escapes; if the encoding is unsupported, the raw
                // text is used.
                source = URLEncoder.encode(sourceText, "UTF-8");
            } catch (UnsupportedEncodingException ex) {
                Logger.getLogger(Translator.class.getName()).log(Level.SEVERE, null, ex);
            }

	Text text = new Text(source, sourceLanguage);
	TextTranslate textTranslate = new TextTranslate(text, targetLanguage);
	Parse textTranslateParse = new ParseTextTranslate(textTranslate);
	textTranslateParse.parse();
	return textTranslate.getOutput().getText();
}
	
	public String detect(String text){
		Text detectText = new Text(text);
		Parse textDetectParse = new ParseTextDetect(detectText);
		textDetectParse.parse();
		// The detected language code is read from the same Text object that the parse filled.
		return detectText.getLanguage();
	}
}
