package animationtest;

import org.junit.jupiter.api.Test;

class WindowTrasparentTest {

    @Test
    void fadesInToFullOpacityThenOutToHidden() throws Exception {
        WindowTrasparent dialog = new WindowTrasparent();
        dialog.setFadedVisibility(true);
        TestSupport.await(() -> dialog.isVisible() && !dialog.isAnimateing() && dialog.getOpacity() == 1.0f);
        dialog.setFadedVisibility(false);
        TestSupport.await(() -> !dialog.isVisible() && !dialog.isAnimateing());
        dialog.dispose();
    }
}
