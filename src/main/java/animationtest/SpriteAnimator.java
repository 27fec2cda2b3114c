/*
 * Plays a numbered series of PNG frames from a folder as an animation on this label, either by
 * streaming them through a one-frame buffer or by reading them all into memory first. In buffered
 * mode, BufferLoader threads and one BufferAnimation thread hand frames over through buffer1 under
 * lock, with flag telling whose turn it is and the full and empty conditions waking each side.
 * RamAnimation instead reads every frame into RAMFrames and cycles through that list. setPath must
 * be called before either start method so that path and totalFrames are set. The shared run field
 * ends the worker threads when stop() clears it or a one-shot play finishes, and clockAnim and
 * initAnim then choose the follow-up calls made on ref.
 */
package animationtest;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

/**
 *
 * - Sprite Animation Blitter class this class allows to animate a series of
 * images in a sprite like or flash like animation
 *
 */
public class SpriteAnimator extends JLabel {

    private Image img;
    /**
     * Frames per second; each frame is held for 1000 / framerate milliseconds, so 30 gives 33 ms,
     * and the value must be positive.
     */
    private int framerate = 30;
    /**
     * Shared stop switch read by every worker thread; the start methods set it, and stop() or the
     * end of a one-shot play clears it.
     */
    private boolean run = false;
    private String path = "";
    private int bufferSize = 10;
    /**
     * Count of entries in the folder given to setPath; the buffered one-shot mode treats it as the
     * number of frames in one pass.
     */
    private int totalFrames = 0;
    /**
     * Number of BufferLoader threads that startBufferedAnimation starts; at least one is needed
     * for any frame to reach buffer1.
     */
    private int nrOfLoaders = 1;
    /**
     * Guards buffer1, flag and frametoLoad while the loaders and the buffered animator hand frames
     * over.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Loaders wait on full until the animator has shown the buffered frame; the animator signals
     * it after each frame.
     */
    private Condition full = lock.newCondition();
    /**
     * The animator waits on empty until a loader has put a new frame in buffer1.
     */
    private Condition empty = lock.newCondition();
    /**
     * One-slot buffer holding the next frame that a loader has read and the buffered animator has
     * not yet shown.
     */
    private ImageIcon buffer1 = new ImageIcon();
    private ImageIcon iconToDraw = new ImageIcon();
    /**
     * Index of the next frame file; loaders take and advance it under lock, the one-shot buffered
     * mode compares it with totalFrames, and RamAnimation uses it as the count of frames read.
     */
    public int frametoLoad = 0;
    /**
     * Frames read by RamAnimation, in file-number order.
     */
    private LinkedList<ImageIcon> RAMFrames = new LinkedList<ImageIcon>();
    /**
     * Number of passes over the frames in the non-looping modes.
     */
    private int animationTimes = 3;
    private window ref;
    /**
     * When true, a finished one-shot play shows ref's main window and may wait before toggling the
     * forecast bar.
     */
    boolean initAnim =false;
    /**
     * When true, a finished one-shot play calls ref.startClock().
     */
    boolean clockAnim ;
    /**
     * boolean to control the buffer
     */
    boolean flag = true;

    public void setRef(window ref) {
        this.ref = ref;
    }

    public boolean isInitAnim() {
        return initAnim;
    }

    public void setInitAnim(boolean initAnim) {
        this.initAnim = initAnim;
    }

    public boolean isClockAnim() {
        return clockAnim;
    }

    public void setClockAnim(boolean clockAnim) {
        this.clockAnim = clockAnim;
    }

   /**
     * begin a loop animation using an image buffer
     */
    public void startBufferedAnimation(boolean loop) {
        this.run = true;
        // Starts nrOfLoaders producer threads; each one claims the next frame number under the
        // lock, so several loaders still read the files in turn.
        for (int i = 0; i < nrOfLoaders; i++) {
            BufferLoader loaderTask = new BufferLoader();
            Thread loader = new Thread(loaderTask);
            loader.start();
        }
        // A single consumer thread shows each buffered frame; loop selects endless play or
        // animationTimes passes.
        BufferAnimation bufferAnimationTask = new BufferAnimation();
        bufferAnimationTask.setLoop(loop);
        Thread animator = new Thread(bufferAnimationTask);
        animator.start();
    }

    /**
     * Starts one thread that reads every frame into RAMFrames before showing any, so play needs no
     * disk reads but holds all frames in memory.
     */
    public void startRAMAnimation(boolean loop) {
        this.run = true;
        RamAnimation animator = new RamAnimation();
        animator.setLoop(loop);
        Thread animatorTask = new Thread(animator);
        animatorTask.start();
    }

    // Getters and setters
    public int getNrOfLoaders() {
        return nrOfLoaders;
    }

    public void setNrOfLoaders(int nrOfLoaders) {
        this.nrOfLoaders = nrOfLoaders;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        File folder = new File(path);
        if (folder.isDirectory()) {
            // list() counts every entry, so subfolders or other files in the folder also raise
            // totalFrames; a folder holding 120 frame PNGs gives 120.
            this.totalFrames = folder.list().length;
            this.path = path;
        } else {
            // A path that is not a directory throws Error rather than a checked exception and
            // leaves path and totalFrames unchanged.
            throw new Error(path + " is NOT A FOLDER!");
        }
    }

    public int getFramerate() {
        return framerate;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public int getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public int getAnimationTimes() {
        return animationTimes;
    }

    public void setAnimationTimes(int animationTimes) {
        this.animationTimes = animationTimes;
    }

    public void stop() {
        // Empties the shared frame list and drops the buffered frame; the worker threads end when
        // they next read run.
        RAMFrames.removeAll(RAMFrames);
        buffer1 = null;
        run = false;

    }

    public boolean isRun() {
        return run;
    }

    /**
     * @return the RAMFrames
     */
    public LinkedList<ImageIcon> getRAMFrames() {
        // Returns the live list, not a copy, so changes made by the caller affect a running
        // RamAnimation.
        return RAMFrames;
    }

    /**
     * @param RAMFrames the RAMFrames to set
     */
    public void setRAMFrames(LinkedList<ImageIcon> RAMFrames) {
        this.RAMFrames = RAMFrames;
    }

    // Runnable tasks
    final class BufferAnimation implements Runnable {

        /**
         * Chooses between endless play and animationTimes passes; it stays false unless setLoop is
         * called before the thread starts.
         */
        private boolean loop = false;

        public BufferAnimation() {
            loop = false;
        }

        public final void setLoop(boolean loop) {
            this.loop = loop;
        }

        public final void run() {
            // Resets the shared frame counter so that playback begins at frame 0.
            frametoLoad = 0;

            try {
                if (loop) {
                    // Endless mode: each turn waits for a filled buffer, shows it, hands the slot
                    // back and sleeps one frame time, until run is cleared.
                    while (run) {
                        //acquire/open the lock
                        lock.lock();
                        try {//condition predicate
                            while (flag) {
                                // A loop rather than an if, so a wake-up while the slot is still
                                // empty just waits again.
                                empty.await();
                            }
                            //do work
                            setIcon(buffer1);

                            //release lock
                            flag = true;
                            // Wakes one loader to read the next frame into the slot that is now
                            // free.
                            full.signal();
                        } finally {
                            lock.unlock();
                            //release/close the lock
                        }
                        // Sleeps outside the lock so that loaders can read the next file during
                        // the frame delay.
                        Thread.sleep(1000 / framerate);

                    }
                    run = false;
                    lock.lock();
                    try {
                        // wake the loaders waiting for a free buffer, so that they see run is false and end
                        full.signalAll();
                    } finally {
                        lock.unlock();
                    }
                    // Drops the last frame so its image can be freed.
                    buffer1 = null;
                    System.gc();
                } else {
                    // One-shot mode: a pass ends once the loaders have advanced frametoLoad to
                    // totalFrames, so 3 passes over 120 frames show the series three times.
                    for (int i = 0; i < animationTimes; i++) {
                        // Restarts each pass at frame 0 for the loaders.
                        frametoLoad = 0;
                        while (run && frametoLoad < totalFrames) {
                            //acquire/open the lock
                            lock.lock();
                            try {
                                //condition predicate
                                while (flag) {
                                    empty.await();
                                }
                                //do work
                                setIcon(buffer1);

                                //release lock
                                flag = true;
                                full.signal();
                            } finally {
                                lock.unlock();
                                //release/close the lock
                            }
                            Thread.sleep(1000 / framerate);

                        }
                    }
                    run = false;
                    lock.lock();
                    try {
                        // wake the loaders waiting for a free buffer, so that they see run is false and end
                        full.signalAll();
                    } finally {
                        lock.unlock();
                    }
                    buffer1 = null;
                    System.gc();
                    
                    //just to do something after this animation finishes
                    if(clockAnim){
                        // ref must be set whenever clockAnim or initAnim is true, because these
                        // calls do not check it for null.
                        ref.startClock();
                    }
                    
                     if(initAnim){

                        ref.showMainWindow();

                        // When the forecast bar is selected, polls once a second until both init
                        // animations report run as false, then deselects the bar and calls
                        // toogleForecast.
                        if(ref.getShowForecastBar().isSelected()){
                            while(ref.getBackGroundInit().isRun()||ref.getClockInit().isRun()){
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException ex) {
                                    Logger.getLogger(SpriteAnimator.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                            ref.getShowForecastBar().setSelected(false);
                            ref.toogleForecast();
                        }
                    }else if(ref!=null&&ref.getShowMainComponents().isSelected()){
                        // Without initAnim, the main components are made visible only when ref is
                        // set and its show-main-components box is selected.
                        ref.mainComponentsToogleVisible(true);
                    }
                }

            } catch (InterruptedException ex) {
                Logger.getLogger(SpriteAnimator.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    final class RamAnimation implements Runnable {

        /**
         * RamAnimation defaults to looping, unlike BufferAnimation.
         */
        private boolean loop = true;

        public RamAnimation() {
            loop = true;
        }

        public final void setLoop(boolean loop) {
            this.loop = loop;
        }

        public final void run() {
            // Sets run itself, so the thread plays even when it is started without
            // startRAMAnimation.
            run = true;
            frametoLoad = 0;
            //read all files to put them in ram memory
            boolean flag = true;
            // Clears frames left from an earlier run; the local flag above governs only the
            // loading loop, not the buffer hand-over.
            for (int i1 = 0; i1 < RAMFrames.size(); i1++) {
                RAMFrames.set(i1, null);
            }
            RAMFrames.removeAll(RAMFrames);
            // Reads Comp 1_00000.png, Comp 1_00001.png and so on until a read fails; %05d writes
            // frame 7 as 00007, and the first missing number ends loading, so any files after a
            // gap are never read.
            while (flag) {

                try {
                    RAMFrames.add(new ImageIcon(ImageIO.read(new File(path + File.separator + "Comp 1_" + String.format("%05d", frametoLoad) + ".png"))));
                    frametoLoad++;

                } catch (IOException e) {
                    // The IOException for the first missing file is the normal end of loading.
                    flag = false;

                }
            }

            if (loop) {
                // Endless mode cycles through the list until run is cleared; the check after each
                // sleep ends play partway through a pass.
                while (run) {
                    for (int i = 0; i < RAMFrames.size(); i++) {
                        setIcon(null);
                        setIcon(RAMFrames.get(i));
                       

                        try {
                            Thread.sleep(1000 / framerate);
                        } catch (InterruptedException ex) {
                            Logger.getLogger(SpriteAnimator.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        if(!run){
                            break;
                        }

                    }

                }
                // Releases every frame once play stops.
                for (int i1 = 0; i1 < RAMFrames.size(); i1++) {
                    RAMFrames.set(i1, null);
                }
                RAMFrames.removeAll(RAMFrames);
                System.gc();
                run = false;

            } else {
                // One-shot mode shows the list animationTimes times; the break leaves only the
                // current pass.
                for (int i2 = 0; i2 < animationTimes; i2++) {

                    for (int i = 0; i < RAMFrames.size(); i++) {

                        setIcon(RAMFrames.get(i));

                        try {
                            Thread.sleep(1000 / framerate);
                        } catch (InterruptedException ex) {
                            Logger.getLogger(SpriteAnimator.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        if(!run){
                            break;
                        }

                    }

                }
                for (int i1 = 0; i1 < RAMFrames.size(); i1++) {
                    RAMFrames.set(i1, null);
                }
                RAMFrames.removeAll(RAMFrames);
                System.gc();
                run = false;

                //just to do something after this animation finishes
                if(clockAnim){
                    ref.startClock();
                }
                // Unlike the buffered mode, initAnim here also needs ref's show-main-components
                // box to be selected; otherwise the else branch may still make the components
                // visible.
                if(initAnim && ref.getShowMainComponents().isSelected()){

                    ref.showMainWindow();
                    
                    if(ref.getShowForecastBar().isSelected()){
                        while(ref.getBackGroundInit().isRun()||ref.getClockInit().isRun()){
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException ex) {
                            Logger.getLogger(SpriteAnimator.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        
                        }
                        ref.getShowForecastBar().setSelected(false);
                        ref.toogleForecast();
                    }
                    
                }else if(ref!=null&&ref.getShowMainComponents().isSelected()){
                     ref.mainComponentsToogleVisible(true);
                }
            }
        }
    }

    /**
     * Producer that reads one frame file per turn into buffer1 while run is true.
     */
    final class BufferLoader implements Runnable {

        public final void run() {
            try {
                while (run) {
                    //acquire/open the lock
                    lock.lock();
                    try {

                        //condition predicate
                        while (!flag && run) {
                            // Waits while the slot still holds an unshown frame; having run in the
                            // condition lets the signalAll at the end of play release it.
                            full.await();
                        }
                        //do work
                        File fr = new File(
                                path + File.separator + "Comp 1_"
                                + String.format("%05d", frametoLoad++)
                                + ".png");

                        // Past the last file the counter wraps to 0: with 120 frames, number 120
                        // is missing, so frame 00000 is read and frametoLoad becomes 1.
                        if (!fr.exists()) {
                            frametoLoad = 0;
                            fr = new File(path + File.separator + "Comp 1_" + String.format("%05d", frametoLoad++) + ".png");
                        }
                        buffer1 = null;
                        // Loads the file through Toolkit by its absolute path, replacing the frame
                        // already shown.
                        buffer1 = new ImageIcon(Toolkit.getDefaultToolkit().createImage(fr.getAbsolutePath()));

                        //release lock
                        flag = false;
                        // Marks the slot full and wakes the animator waiting on empty.
                        empty.signal();

                    } finally {
                        lock.unlock();
                        //release/close the lock
                    }

                }
            } catch (InterruptedException ex) {
                Logger.getLogger(SpriteAnimator.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
}
