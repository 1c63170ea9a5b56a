/*
 * Renders an S5GLBillboard offscreen and measures where its text lands. The view is 200 by 200,
 * one unit per pixel, with the origin at the center. The pixels are read back and the box around
 * the dark ones is taken. The test then checks where CENTER, RIGHT and LEFT alignment, each with a
 * different line offset, place that box.
 */
package solar5.utils;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jogamp.opengl.GL2;
import com.jogamp.opengl.util.awt.TextRenderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.nio.ByteBuffer;

import javax.swing.SwingConstants;

import org.junit.jupiter.api.Test;

import solar5.OffscreenGL;

class S5GLBillboardTest
{
    private static final int SIZE = 200;

    /** Bounds, in pixels from the view's center (y up), of the text that the billboard draws at the center. */
    private static Rectangle drawnText(S5GLBillboard billboard)
    {
	// A negative size makes the box empty, so Rectangle.add takes the first 1x1 pixel as it is
	// instead of stretching to include the corner.
	Rectangle bounds = new Rectangle(-1, -1);
	OffscreenGL.display(SIZE, gl -> {
		gl.glClearColor(1, 1, 1, 1);
		gl.glClear(GL2.GL_COLOR_BUFFER_BIT);
		gl.glMatrixMode(GL2.GL_PROJECTION);
		gl.glLoadIdentity();
		// One unit per pixel, with (0,0) at the middle of the view, so the billboard's anchor is
		// the center pixel.
		gl.glOrtho(-SIZE / 2, SIZE / 2, -SIZE / 2, SIZE / 2, -1, 1);
		gl.glMatrixMode(GL2.GL_MODELVIEW);
		gl.glLoadIdentity();
		TextRenderer textRenderer = new TextRenderer(new Font(Font.SANS_SERIF, Font.BOLD, 20));
		textRenderer.begin3DRendering();
		billboard.draw3D(textRenderer, 1.0f);
		textRenderer.end3DRendering();
		ByteBuffer pixels = ByteBuffer.allocateDirect(SIZE * SIZE * 4);
		// glReadPixels starts at the bottom row, so row y is y up from the bottom, matching the
		// y-up bounds.
		gl.glReadPixels(0, 0, SIZE, SIZE, GL2.GL_RGBA, GL2.GL_UNSIGNED_BYTE, pixels);
		for (int y = 0; y < SIZE; ++y)
		    for (int x = 0; x < SIZE; ++x)
			if ((pixels.get((y * SIZE + x) * 4 + 1) & 0xff) < 128)
			    bounds.add(new Rectangle(x - SIZE / 2, y - SIZE / 2, 1, 1));
		textRenderer.dispose();
	});
	return bounds;
    }

    @Test
    void labelsAreAlignedToTheirAnchorAndShiftedByWholeLines()
    {
	Rectangle centered = drawnText(new S5GLBillboard("NWSE", null, null, SwingConstants.CENTER, 0, Color.black));
	Rectangle rightBelow = drawnText(new S5GLBillboard("NWSE", null, null, SwingConstants.RIGHT, -1, Color.black));
	Rectangle leftAbove = drawnText(new S5GLBillboard("NWSE", null, null, SwingConstants.LEFT, 1, Color.black));

	assertTrue(centered.width > 20 && Math.abs(centered.getCenterX()) <= 2 && Math.abs(centered.getCenterY()) <= 4, "centered: " + centered);
	// Equal widths show that alignment only moves the text; RIGHT at -1 must end at or left of the
	// anchor and lie at or below it.
	assertTrue(rightBelow.getMaxX() <= 1 && rightBelow.getMaxY() <= 1 && rightBelow.width == centered.width, "right, a line below: " + rightBelow);
	assertTrue(leftAbove.x >= -1 && leftAbove.y >= -1 && leftAbove.width == centered.width, "left, a line above: " + leftAbove);
    }
}
