package solar5.panels.utils.jogl;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLProfile;
import com.jogamp.opengl.util.awt.AWTGLReadBufferUtil;

import java.awt.image.BufferedImage;

import solar5.Logger;

/**
 *
 * Utility class to create a BufferedImage from a JOGL display, using the image size
 * of the display.
 *
 */

public class ScreenshotListener implements GLEventListener {
    /**
     * Holds the captured frame between the display callback and createImage's read.
     */
    private BufferedImage _image;
    // -----------------------------------------------------------------
    private void setImage(BufferedImage image){
        this._image = image;
    }
    // -----------------------------------------------------------------
    private BufferedImage getImage(){
        return this._image;
    }
    // -----------------------------------------------------------------
    private void releaseImage(){
        this._image = null;
    }
    // -----------------------------------------------------------------
    /**
     * Create a buffered image of the given display
     * @param glad
     * @return The captured image of the display
     */
    public static final BufferedImage createImage(
        final GLAutoDrawable glad)
    {
        Logger.entering(glad);
        // A fresh listener per call, so each capture has its own image field.
        final ScreenshotListener screenShotMaker
            = new ScreenshotListener();
        // The listener captures a single frame
        glad.addGLEventListener(screenShotMaker);
        // Display once to trigger listener
        glad.display();

        // Removed straight away so later displays do not keep capturing.
        glad.removeGLEventListener(screenShotMaker);

        // Read after display() returns. If that call did not run the listener, the result is null.
        final BufferedImage result = screenShotMaker.getImage();
        screenShotMaker.releaseImage();
        Logger.exiting(result);
        return result;
    };
    // -----------------------------------------------------------------
    // Listener required methods
    // -----------------------------------------------------------------
    @Override
    public final void init(GLAutoDrawable glad) {
        // Nothing to do here
    }
    // -----------------------------------------------------------------
    @Override
    public void dispose(GLAutoDrawable glad) {
        // Nothing to do here
    }
    // -----------------------------------------------------------------
    @Override
    public final void reshape(
        GLAutoDrawable glad,
        int i, int i1, int i2, int i3)
    {
        // Nothing to do here
    }
    // -----------------------------------------------------------------
    /**
     * Capture one frame of display's output and keep it.
     * @param glad
     */
    @Override
    public final void display(GLAutoDrawable glad) {
        Logger.entering();

        // GL2, matching the profile the panel is created with.
        final GLProfile glProfile=GLProfile.get(GLProfile.GL2);
        // false reads the pixels without an alpha channel.
        final AWTGLReadBufferUtil caputre
          = new AWTGLReadBufferUtil(glProfile, false);
        final GL2 gl = glad.getGL().getGL2();
        // true asks for AWT orientation, flipping OpenGL's bottom-up rows so the first image row
        // is the top of the view. The image size is that of the drawable's surface.
        final BufferedImage image
          = caputre.readPixelsToBufferedImage(gl, true);
        setImage(image);

        Logger.exiting();
    }
    // -----------------------------------------------------------------
}
// End of ScreenshotListener Class
