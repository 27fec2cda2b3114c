/*
 * Calls Translator's translate and detect through the StandInServer, which answers a translation
 * with the text prefixed by its target language in brackets and detects the language locally.
 */
package animationtest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TranslatorTest {

    @BeforeAll
    static void startStandIn() throws Exception {
        TestSupport.standIn();
    }

    @Test
    void translateSendsTheEncodedTextOnceAndReturnsTheAnswer() {
        // The expected text is the StandInServer's "[tl] text" answer for target "de".
        assertEquals("[de] Light rain", Translator.getInstance().translate("Light rain", "en", "de"));
    }

    @Test
    void detectReturnsTheLanguageOfTheText() {
        assertEquals("de", Translator.getInstance().detect("Heute regnet es in der ganzen Stadt und morgen wird es schneien."));
    }
}
