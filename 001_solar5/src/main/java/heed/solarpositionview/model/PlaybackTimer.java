/*
 * A Swing timer whose rate is set in frames per second instead of milliseconds, with restart
 * always returning to DEFAULT_FPS.
 */
package heed.solarpositionview.model;

import java.awt.event.ActionListener;

import javax.swing.Timer;

class PlaybackTimer extends Timer {
    final private static float MILLIS_PER_SECOND = 1000;
    final static int DEFAULT_FPS = 1;           // Default Frames (steps) Per Second.
    static int fpsToMillis (final float fps) {
        // Rounds to whole milliseconds: 1 fps gives 1000, and 3 fps gives 333.
        return (int)Math.rint(MILLIS_PER_SECOND / fps);
    }
    static float millisToFPS (final float millis) {
        return MILLIS_PER_SECOND / millis;
    }

    final void setFPS (final float fps) {
        final int millis = fpsToMillis(fps);
        setDelay(millis);
        // The initial delay matches, so the first tick after a start also waits one frame.
        setInitialDelay(millis);
    }
    
    final float getFPS () {
        return millisToFPS(getDelay());
    }
    
    final void resetFPS () {
        setFPS(DEFAULT_FPS);
    }

    @Override
    public void restart () {
        // Any rate set through setFPS is discarded on restart.
        resetFPS();
        super.restart();
    }
    
    PlaybackTimer (final ActionListener actionListener) {
        super(fpsToMillis(DEFAULT_FPS), actionListener);
    }
}
