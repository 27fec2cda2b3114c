/*
 * Shows and hides an undecorated, non-opaque dialog by stepping its window opacity on a background
 * thread. setFadedVisibility starts one FadeTask at a time, guarded by the shared animateing flag.
 * The task changes opacity by 0.05 per step until it reaches full or zero, then clears the flag.
 */
package animationtest;

import com.sun.awt.AWTUtilities;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JDialog;

public class WindowTrasparent extends JDialog {

    private float animation_step = 0.05f;
    WindowTrasparent ref = this;
    /**
     * Volatile so the worker thread's reset to false is seen by the next caller; while true,
     * further fade requests are dropped, not queued.
     */
    public volatile boolean animateing = false;

    public WindowTrasparent() {
        setVisible(false);
        setUndecorated(true);
        AWTUtilities.setWindowOpaque(this, false);
    }

    public boolean isAnimateing() {
        return animateing;
    }

    public synchronized void setFadedVisibility(boolean flag) {
        if (!animateing) {
            animateing = true;
            FadeTask fade;
            fade = new FadeTask();
            fade.setFadeIn(flag);
            Thread t = new Thread(fade);
            t.start();
        }
    }

    final class FadeTask implements Runnable {

        private float opacity = 0.0f;
        private boolean fadingIn = true;

        private FadeTask() {
        }

        public final void setFadeIn(boolean fadeIn) {
            fadingIn = fadeIn;
        }

        @Override
        public final void run() {
            animateing = true;
            if (fadingIn) {
                opacity = 0.0f;
                AWTUtilities.setWindowOpacity(ref, opacity);
                ref.setVisible(true);
                // Fade-in takes about 20 steps of 0.05 at 20 ms each, roughly 0.4 s; float
                // rounding can leave opacity just under 1, so it is set to exactly 1.0 after the
                // loop.
                while (opacity < 1.0f) {
                    try {
                        AWTUtilities.setWindowOpacity(ref, opacity);
                        opacity += animation_step;
                    } catch (Exception e) {
                    }
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(WindowTrasparent.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                AWTUtilities.setWindowOpacity(ref, 1.0f);
            } else {
                // Fade-out shows the dialog at full opacity first, then steps down every 33 ms,
                // roughly 0.66 s, before hiding it and leaving opacity at 0.
                opacity = 1.0f;
                AWTUtilities.setWindowOpacity(ref, opacity);
                ref.setVisible(true);
                while (opacity > 0.0f) {
                    try {
                        AWTUtilities.setWindowOpacity(ref, opacity);
                        opacity -= animation_step;
                    } catch (Exception e) {
                    }
                    try {
                        Thread.sleep(33);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(WindowTrasparent.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
                ref.setVisible(false);
                AWTUtilities.setWindowOpacity(ref, 0.0f);
            }
            animateing = false;
        }
    }
}
