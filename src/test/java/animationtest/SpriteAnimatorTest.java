/*
 * Plays three tiny PNG frames through SpriteAnimator, once from memory and once buffered, and
 * waits until each run ends with a frame on the icon. A third test loops the frames until stop()
 * is called. The frames are written once into a temp folder shared by all tests.
 */
package animationtest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SpriteAnimatorTest {

    @TempDir
    static Path frames;

    @BeforeAll
    static void writeThreeFrames() throws IOException {
        for (int i = 0; i < 3; i++) {
            // Blank 4×4 ARGB frames named with a five-digit zero-padded index, "Comp 1_00000.png"
            // to "Comp 1_00002.png".
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB), "png",
                    frames.resolve(String.format("Comp 1_%05d.png", i)).toFile());
        }
    }

    private static SpriteAnimator animator() {
        SpriteAnimator animator = new SpriteAnimator();
        animator.setPath(frames.toString());
        return animator;
    }

    @Test
    void ramAnimationPlaysTheFramesAndEnds() throws Exception {
        SpriteAnimator animator = animator();
        animator.startRAMAnimation(false);
        TestSupport.await(() -> !animator.isRun());
        // A width of 4 shows that one of the written frames ended up on the icon.
        assertEquals(4, animator.getIcon().getIconWidth());
    }

    @Test
    void bufferedAnimationPlaysTheFramesAndEnds() throws Exception {
        SpriteAnimator animator = animator();
        animator.startBufferedAnimation(false);
        TestSupport.await(() -> !animator.isRun());
        assertEquals(4, animator.getIcon().getIconWidth());
        // and its loader thread ends too
        TestSupport.await(() -> Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
                .noneMatch(frame -> frame.getClassName().endsWith("$BufferLoader")));
    }

    @Test
    void loopGoesOnUntilStop() throws Exception {
        SpriteAnimator animator = animator();
        animator.startRAMAnimation(true);
        // three frames at 30 a second take 0.1 s, so this is several passes
        Thread.sleep(500);
        // Still running after about five passes shows that looping does not end by itself.
        assertTrue(animator.isRun());
        assertEquals(4, animator.getIcon().getIconWidth());
        animator.stop();
        TestSupport.await(() -> !animator.isRun());
    }
}
