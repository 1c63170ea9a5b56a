package solar5;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.GLCapabilities;
import com.jogamp.opengl.GLDrawableFactory;
import com.jogamp.opengl.GLEventListener;
import com.jogamp.opengl.GLOffscreenAutoDrawable;
import com.jogamp.opengl.GLProfile;

import java.util.function.Consumer;

/** Runs a drawing once on a size x size offscreen GL2 drawable, for the tests that read back what OpenGL did. */
public final class OffscreenGL
{
    private OffscreenGL()
    {
    }

    /**
     * draw gets the GL2 while the drawable's context is current. Anything it wants to read back
     * must be read before it returns, because the drawable is destroyed straight after.
     */
    public static void display(int size, Consumer<GL2> draw)
    {
	GLProfile profile = GLProfile.get(GLProfile.GL2);
	// Null chooser and null shared context. The drawable is square, size pixels on each side.
	GLOffscreenAutoDrawable drawable = GLDrawableFactory.getFactory(profile).createOffscreenAutoDrawable(null, new GLCapabilities(profile), null, size, size);
	drawable.addGLEventListener(new GLEventListener() {
	    public void init(GLAutoDrawable d) { }
	    public void dispose(GLAutoDrawable d) { }
	    public void reshape(GLAutoDrawable d, int x, int y, int w, int h) { }
	    public void display(GLAutoDrawable d)
	    {
		draw.accept(d.getGL().getGL2());
	    }
	});
	// Runs the listener's display once, then destroy frees the offscreen surface.
	drawable.display();
	drawable.destroy();
    }
}
