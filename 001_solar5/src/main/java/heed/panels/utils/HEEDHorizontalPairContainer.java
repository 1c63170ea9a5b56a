/*
 * Component that places two components side by side, left then right, along the line axis of a
 * BoxLayout.
 */
package heed.panels.utils;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JComponent;

public class HEEDHorizontalPairContainer extends JComponent {



    public HEEDHorizontalPairContainer (Component left, Component right) {
        setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
        add(left);
        add(right);
    }
}
