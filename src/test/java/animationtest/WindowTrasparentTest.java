/*
 * Checks that WindowTrasparent fades in to full opacity, ignores a fade request made while a fade
 * runs, and then fades out until hidden.
 */
package animationtest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class WindowTrasparentTest {

    @Test
    void fadesInToFullOpacityThenOutToHidden() throws Exception {
        WindowTrasparent dialog = new WindowTrasparent();
        dialog.setFadedVisibility(true);
        // made while the fade in runs, so ignored
        dialog.setFadedVisibility(false);
        TestSupport.await(() -> !dialog.isAnimateing());
        assertTrue(dialog.isVisible());
        // Full opacity is reached only at the end of the fade-in.
        assertEquals(1.0f, dialog.getOpacity());
        dialog.setFadedVisibility(false);
        // The fade-out ends with the dialog hidden.
        TestSupport.await(() -> !dialog.isVisible() && !dialog.isAnimateing());
        dialog.dispose();
    }
}
