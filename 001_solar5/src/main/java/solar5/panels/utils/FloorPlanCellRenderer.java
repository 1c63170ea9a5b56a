/*
 * Renders floor plan cells with one reusable component. Each call to
 * getFloorPlanCellRendererComponent sets that component's background paint, foreground paint and
 * foreground insets, then returns the same instance. The component fills its whole area with the
 * background and an inset rectangle with the foreground. Because the instance is shared, each call
 * overwrites the previous cell's values, so a caller must paint it before requesting the next
 * cell.
 */
package solar5.panels.utils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Paint;

import javax.swing.JComponent;

/**
 * The floor plan cell renderer is the component that renders each cell of the floor plan.
 */

public class FloorPlanCellRenderer {
    /**
     * Paints a background layer and an inset foreground layer; either layer is skipped when its
     * paint is null.
     */
    class FloorPlanCellRendererComponent extends JComponent {
        private Insets foregroundInsets;
        private Paint foregroundPaint;
        private Paint backgroundPaint;

        private final Insets getForegroundInsets() {
            // Returns a copy, so a caller editing the result cannot change the stored insets.
            return foregroundInsets != null ? (Insets) foregroundInsets.clone() : null;
        }

        private final void setForegroundInsets(final Insets foregroundInsets) {
            // Stores a copy; a null argument throws a NullPointerException here.
            this.foregroundInsets = (Insets) foregroundInsets.clone();
        }

        private final Paint getForegroundPaint() {
            return foregroundPaint;
        }

        private final void setForegroundPaint(final Paint foregroundPaint) {
            this.foregroundPaint = foregroundPaint;
        }

        private final Paint getBackgroundPaint() {
            return backgroundPaint;
        }

        private final void setBackgroundPaint(final Paint backgroundPaint) {
            this.backgroundPaint = backgroundPaint;
        }

        /**
         * Always reports itself as showing, whatever its parent or visibility.
         */
        public boolean isShowing() {
            return true;
        }

        public void paintComponent(final Graphics graphics) {
            final Graphics2D graphics2D = (Graphics2D) graphics;
            final Insets foregroundInsets = getForegroundInsets();
            final Paint foregroundPaint = getForegroundPaint();
            final Paint backgroundPaint = getBackgroundPaint();
            final java.awt.Dimension size = getSize();
            // The background is drawn first, so the foreground rectangle lies on top of it.
            if (backgroundPaint != null) {
                graphics2D.setPaint(backgroundPaint);
                graphics2D.fillRect(0, 0, size.width, size.height);
            }
            if (foregroundPaint != null) {
                graphics2D.setPaint(foregroundPaint);
                // For example, a 20×20 cell with insets top 2, left 3, bottom 2, right 3 gets a
                // foreground rectangle at (3,2) of size 14×16.
                graphics2D.fillRect(
                        foregroundInsets.left,
                        foregroundInsets.top,
                        size.width - foregroundInsets.left - foregroundInsets.right,
                        size.height - foregroundInsets.top - foregroundInsets.bottom);
            }
        }

        protected String paramString() {
            return super.paramString() +
                    ",foregroundInsets=" + foregroundInsets +
                    ",foregroundPaint=" + foregroundPaint +
                    ",backgroundPaint=" + backgroundPaint;
        }
    }

    /**
     * A single instance is shared by every cell this renderer returns.
     */
    private final FloorPlanCellRendererComponent floorPlanCellRendererComponent = new FloorPlanCellRendererComponent();

    public Component getFloorPlanCellRendererComponent(final Insets foregroundInsets,
                                                       final Paint foregroundPaint,
                                                       final Paint backgroundPaint) {
        // The insets argument must be non-null, because setForegroundInsets clones it.
        floorPlanCellRendererComponent.setBackgroundPaint(backgroundPaint);
        floorPlanCellRendererComponent.setForegroundPaint(foregroundPaint);
        floorPlanCellRendererComponent.setForegroundInsets(foregroundInsets);

        return floorPlanCellRendererComponent;
    }

    public String toString() {
        return
                super.toString() +
                        ",floorPlanCellRendererComponent=" + floorPlanCellRendererComponent;
    }
}
