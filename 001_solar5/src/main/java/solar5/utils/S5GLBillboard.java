package solar5.utils;

import com.jogamp.opengl.util.awt.TextRenderer;

import java.awt.Color;
import java.awt.geom.Rectangle2D;

import javax.swing.SwingConstants;

/**
 * A text label placed in 3D space: drawn with a {@link TextRenderer} at the
 * current modelview origin, after the caller has moved that origin to the
 * label's location (and offset). The label is aligned horizontally by a
 * {@link SwingConstants} value ({@code CENTER}, {@code LEFT} or {@code RIGHT}
 * of the text at the origin) and shifted vertically by a whole number of text
 * lines (positive up), its middle line centered on the origin. The sort key
 * orders labels by depth for drawing.
 */
public class S5GLBillboard {

    /** Plot units per font point of a plot label: a plot is 4 units wide, so 18-point text is about 0.14 units. */
    private static final float PLOT_SCALE = 1.0f / 128;

    private final String text;

    /** Anchor point of the label, or null. */
    private final float[] location;

    /** Offset of the label from its anchor point, or null. */
    private final float[] offset;

    /** {@link SwingConstants#CENTER}, {@link SwingConstants#LEFT} or {@link SwingConstants#RIGHT}. */
    private final int horizontalAlignment;

    /** Vertical shift in text lines, positive up. */
    private final int lineOffset;

    private final Color color;

    /**
     * The sort key is 0 until set.
     */
    private float sortKey;

    /**
     * @param text the label text
     * @param location the anchor point (copied), or null
     * @param offset the offset from the anchor point (copied), or null
     * @param horizontalAlignment {@link SwingConstants#CENTER}, {@link SwingConstants#LEFT} or {@link SwingConstants#RIGHT}
     * @param lineOffset vertical shift in text lines, positive up
     * @param color the text color
     */
    public S5GLBillboard(final String text, final float[] location, final float[] offset,
                         final int horizontalAlignment, final int lineOffset, final Color color) {
        this.text = text;
        // Copies keep later changes to the caller's arrays from moving the label.
        this.location = location != null ? location.clone() : null;
        this.offset = offset != null ? offset.clone() : null;
        this.horizontalAlignment = horizontalAlignment;
        this.lineOffset = lineOffset;
        this.color = color;
    }

    private static float[] copyVec3(final float[] from, final float[] to) {
        if (from == null) {
            return null;
        }
        // Only three components are copied; to must hold at least three.
        System.arraycopy(from, 0, to, 0, 3);
        return to;
    }

    /**
     * Copies the anchor point into the first three components of {@code vec}.
     *
     * @return {@code vec}, or null if the label has no anchor point
     */
    public float[] getLocation(final float[] vec) {
        return copyVec3(location, vec);
    }

    /**
     * Copies the offset from the anchor point into the first three components of {@code vec}.
     *
     * @return {@code vec}, or null if the label has no offset
     */
    public float[] getOffset(final float[] vec) {
        return copyVec3(offset, vec);
    }

    public float getSortKey() {
        return sortKey;
    }

    public void setSortKey(final float sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * Draws the text as a label of a 3-D plot, each font point {@link #PLOT_SCALE} plot units,
     * in its own {@link TextRenderer#begin3DRendering()} and {@link TextRenderer#end3DRendering()}:
     * outside them the text's quads are drawn untextured, as solid blocks in the current colour.
     */
    public void draw3D(final TextRenderer textRenderer) {
        // The begin and end calls must stay paired around the drawing.
        textRenderer.begin3DRendering();
        draw3D(textRenderer, PLOT_SCALE);
        textRenderer.end3DRendering();
    }

    /**
     * Draws the text scaled by {@code scaleFactor}; call between
     * {@link TextRenderer#begin3DRendering()} and {@link TextRenderer#end3DRendering()}.
     */
    public void draw3D(final TextRenderer textRenderer, final float scaleFactor) {
        final Rectangle2D bounds = textRenderer.getBounds(text);
        // The bounds are in font units; scaling puts them in drawing units.
        final float width = (float) bounds.getWidth() * scaleFactor;
        final float height = (float) bounds.getHeight() * scaleFactor;
        final float x;
        switch (horizontalAlignment) {
            case SwingConstants.LEFT:
                x = 0.0f;
                break;
            case SwingConstants.RIGHT:
                x = -width;
                break;
            default:
                // CENTER and any other value centre the text on the origin.
                x = -width / 2.0f;
                break;
        }
        // Baseline that puts the middle of the text box on the line, which is
        // lineOffset lines above the origin (bounds.getY() is minus the ascent).
        final float y = (float) (bounds.getY() + bounds.getHeight() / 2.0) * scaleFactor
                        + lineOffset * height;
        textRenderer.setColor(color);
        // z is 0, so the text lies in the plane of the current origin.
        textRenderer.draw3D(text, x, y, 0.0f, scaleFactor);
    }
}
