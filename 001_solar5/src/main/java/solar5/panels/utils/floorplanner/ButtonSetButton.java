/*
 * Toggle button in a floor planner button set that carries an integer id chosen by its creator.
 * When MAC_OS is set, the constructor makes the button unfocusable and asks for the small, square
 * client style. Its tool tips are styled by PaintPalette and placed relative to the width of the
 * parent container.
 */
package solar5.panels.utils.floorplanner;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JToggleButton;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;

import solar5.Solar5App;

class ButtonSetButton extends JToggleButton implements Solar5App.OperatingSystemQueryable {
    /**
     * Because this is false, the three size getters return the superclass sizes and
     * sharedPreferredSize is not consulted.
     */
    private static final boolean SAME_SIZE = false;

    private final int id;
    final int getID() { return id; }
    
    private final Dimension sharedPreferredSize;

    ButtonSetButton(String text, int id, Dimension sharedPreferredSize) {
        super(text);
        this.id = id;
        this.sharedPreferredSize = sharedPreferredSize;

        if (MAC_OS) {
            setFocusable(false);
            putClientProperty("JComponent.sizeVariant", "small");
            putClientProperty("JButton.buttonType", "square");
        }
    }

    /**
     * Passes null as the shared size, so with SAME_SIZE true the size getters would return null.
     */
    ButtonSetButton(String text, int id) {
        this(text, id, null);
    }

    @Override
    public Dimension getPreferredSize() {
        return SAME_SIZE
                ? sharedPreferredSize
                : super.getPreferredSize();
    }

    @Override
    public Dimension getMinimumSize() {
        return SAME_SIZE
                ? sharedPreferredSize
                : super.getMinimumSize();
    }

    @Override
    public Dimension getMaximumSize() {
        return SAME_SIZE
                ? sharedPreferredSize
                : super.getMaximumSize();
    }

    @Override
    public JToolTip createToolTip() {
        JToolTip result = super.createToolTip();
        PaintPalette.setupToolTip(result);
        return result;
    }

    @Override
    public Point getToolTipLocation(MouseEvent e) {
        // A fresh tool tip with the current text is built only to measure its preferred size for
        // placement.
        JToolTip toolTip = createToolTip();
        toolTip.setTipText(getToolTipText());
        final Dimension size = toolTip.getPreferredSize();

        // The tool tip is placed relative to the parent's width.
        Component parent = getParent();
        // PaintPalette gives the point in the parent's coordinates, and convertPoint turns it into
        // this button's coordinates as Swing expects; this needs a non-null parent.
        Point point = PaintPalette.locateToolTipWithPreferredSizeInWidth(size, parent.getWidth());
        point = SwingUtilities.convertPoint(parent, point, this);
        return point;
    }

    @Override
    protected String paramString() {
        return super.paramString() + ",id=" + id + ",sharedPreferredSize=" + sharedPreferredSize;
    }
}
