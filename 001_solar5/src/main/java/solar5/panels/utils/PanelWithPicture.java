/*
 * Lays out the given panel in the center of a BorderLayout, with the image shown in a label on its
 * east side.
 */
package solar5.panels.utils;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

class PanelWithPicture extends JPanel {
    public PanelWithPicture(JPanel main, ImageIcon icon) {
        super(new BorderLayout());
        add(main);
        add(new JLabel(icon), "East");
    }
} // class PanelWithPicture
