/*
 * Paints the plot's legend component into a JOGL Overlay, whose Java2D backing store is then drawn
 * over the GL drawable. invalidate only clears a flag. validate repaints the legend into the
 * backing store only while that flag is clear, then sets it. validateAndDraw calls validate and
 * then draws the overlay on every call, so the legend is repainted once per invalidation but drawn
 * each time.
 */
package solar5.utils;

import com.jogamp.opengl.GLAutoDrawable;
import com.jogamp.opengl.util.awt.Overlay;

import java.awt.Component;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.jogl.ScalableGLJPanel;

/**
 * This overlay renders its plot's color legend at the bottom-left corner of
 * the drawable.
 */
final class PaintableOverlay extends Overlay {
  
  private static final int ICON_WIDTH = 30;
  private static final int ICON_HEIGHT = 14;
  private static final int INSET = 4;

  private static final boolean MAC_OS = Solar5App.isMacOS();
  private static final boolean WINDOWS_OS = Solar5App.isWindowsOS();

  private final GLAutoDrawable _drawable;
  private final S53DPlotJOGLEventListenerModel _model;
  private boolean _valid;

  private GLAutoDrawable getDrawable() {
    return _drawable;
  }

  private S53DPlotJOGLEventListenerModel getModel() {
    return _model;
  }

  private boolean isValid() {
    return _valid;
  }

  private void setValid(boolean valid) {
    _valid = valid;
  }

  private void configureMacOSRenderingHints(Graphics2D graphics) {
  }

  private void configureWindowsOSRenderingHints(Graphics2D graphics) {
  }

  /**
   * Works in two units: the drawable surface size is in pixels, while the legend component is laid
   * out in unscaled units. Example with an 800x600 surface and scale 2: the model size is 400x300,
   * and a 120x40 legend is 240x80 pixels. After scaling, the translate to y 260 puts the legend's
   * bottom on the drawable's bottom, and markDirty covers 240x80 pixels starting at 0,520.
   */
  private void paint(Graphics2D graphics) {
    final GLAutoDrawable drawable = getDrawable();
    final int drawableWidth = drawable.getSurfaceWidth();
    final int drawableHeight = drawable.getSurfaceHeight();

    //Get the high-DPI scale.
    final ScalableGLJPanel.Scale scale = ScalableGLJPanel.hiDPIScale((Component) drawable);
    final double scaleX = scale.getX();
    final double scaleY = scale.getY();
    /*Get the model-coordinate space sizes. The graphics context is scaled and
     * translated so the legend sits at the bottom of the drawable.*/
    final int modelWidth = (int) Math.rint(drawableWidth / scaleX);
    final int modelHeight = (int) Math.rint(drawableHeight / scaleY);

    final JComponent component = new S5Legend(getModel()).getComponentForOffscreenDrawing();

    final int contentUnwidth = component.getWidth();
    final int contentUnheight = component.getHeight();

    final int contentWidth = (int) Math.rint(contentUnwidth * scaleX);
    final int contentHeight = (int) Math.rint(contentUnheight * scaleY);

    // Scaling comes first, so the translate, the clear and the paint below are all given in
    // unscaled units.
    graphics.scale(scaleX, scaleY);
    graphics.translate(0, (modelHeight - contentUnheight));

    if (!contentsLost()) {
      graphics.setBackground(S53DPlotJOGLEventListenerModel.LEGEND_CLEAR_COLOR);
      graphics.clearRect(0, 0, contentUnwidth, contentUnheight);
      // markDirty takes pixel coordinates, which is why the scaled content size is used here.
      markDirty(0, (drawableHeight - contentHeight), contentWidth, contentHeight);
    }

    component.paint(graphics);
  }

  @Override
  public String toString() {
    return "[" + super.toString() + "]"
        + ",drawable=" + _drawable
        + ",model=" + _model;
  }

  public PaintableOverlay(final GLAutoDrawable drawable, final S53DPlotJOGLEventListenerModel model) {
    super(drawable);
    _drawable = drawable;
    _model = model;
  }

  final void invalidate() {
    setValid(false);
  }

  final void validate() {
    Logger.entering();
    Logger.finer("valid: {0}", isValid());

    if (isValid()) {
      Logger.exiting();
      return;
    }

    final Graphics2D g = createGraphics();

    paint(g);

    g.dispose();
    setValid(true);
    Logger.exiting();
  }

  final void validateAndDraw() {
    validate();

    drawAll();
  }
}
