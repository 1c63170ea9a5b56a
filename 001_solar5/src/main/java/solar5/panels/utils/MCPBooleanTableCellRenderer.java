/*
 * Wraps another cell renderer. It takes the component the delegate returns, shrinks it on the Mac
 * OS X look and feel and paints it with the shared panel background. It forwards repaint,
 * validation and property-change calls to the delegate when the delegate is a Swing component.
 */
package solar5.panels.utils;

import java.awt.Component;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import solar5.Logger;
import solar5.Solar5App;

@SuppressWarnings("serial")
class MCPBooleanTableCellRenderer extends DefaultTableCellRenderer {
    private final TableCellRenderer delegate;

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
        Component c = delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
        // Sets the small size variant client property, which the Aqua look and feel reads.
        if (Solar5App.MAC_OS_X_LAF && c instanceof JComponent) {
            ((JComponent) c).putClientProperty("JComponent.sizeVariant", "small");
        }
        // Applied after the delegate has configured the component, so it overrides any selection
        // background the delegate set.
        c.setBackground(MCPTableCellRenderer.panelBackground);

        // For the top-left cell only, it logs the call and prints the current call stack by
        // throwing and catching an exception, which shows the code that asked for rendering.
        if (row == 0 && col == 0) {
            Logger.notice.println(this,
                    ".getTableCellRendererComponent: value: " + value +
                            ", isSelected: " + isSelected +
                            ", hasFocus: " + hasFocus +
                            ", row: " + row +
                            ", column: " + col +
                            ": " + c
            );

            try {
                throw new Exception("Who wants to know?");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return c;
    }

    public MCPBooleanTableCellRenderer(TableCellRenderer delegate) {
        this.delegate = delegate;
    }

    public boolean isOpaque() {
        // Follows the delegate's opacity, and counts as opaque when the delegate is not a
        // Component.
        return delegate instanceof Component ? ((Component) delegate).isOpaque() : true;
    }

    public void repaint(Rectangle r) {
        // Repaint and validation requests on the wrapper go to the delegate; with a non-component
        // delegate they do nothing.
        if (delegate instanceof JComponent) {
            ((JComponent) delegate).repaint(r);
        }
    }

    public void repaint(long tm, int x, int y, int width, int height) {
        if (delegate instanceof JComponent) {
            ((JComponent) delegate).repaint(tm, x, y, width, height);
        }
    }

    public void validate() {
        if (delegate instanceof Component) {
            ((Component) delegate).validate();
        }
    }

    public void revalidate() {
        if (delegate instanceof JComponent) {
            ((JComponent) delegate).revalidate();
        }
    }

    public void firePropertyChange(String propertyName, boolean oldValue, boolean newValue) {
        if (delegate instanceof JComponent) {
            ((JComponent) delegate).firePropertyChange(propertyName, oldValue, newValue);
        }
    }
}
