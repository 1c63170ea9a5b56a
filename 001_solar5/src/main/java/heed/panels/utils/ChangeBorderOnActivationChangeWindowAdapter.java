package heed.panels.utils;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Swaps a component's border as its Window gains or loses focus activation. It does nothing until
 * it is added to that Window as a WindowListener.
 */
class ChangeBorderOnActivationChangeWindowAdapter extends WindowAdapter {

    /**
     * The JComponent that will have its border updated.
     */
    private JComponent          _component;

    /**
     * This is the Border that will be active when the Window is active.
     */
    private Border              _activeBorder;

    /**
     * This is the Border that will be active when the Window is NOT active.
     */
    private Border              _inactiveBorder;



    ChangeBorderOnActivationChangeWindowAdapter (
        JComponent component, Border activeBorder, Border inactiveBorder) {
        _component = component;
        _activeBorder = activeBorder;
        _inactiveBorder = inactiveBorder;
    }



    /**
     * Borders are applied as given; a null Border leaves the component without one.
     */
    public void windowActivated (WindowEvent event) {
        _component.setBorder(_activeBorder);
    }



    public void windowDeactivated (WindowEvent event) {
        _component.setBorder(_inactiveBorder);
    }
}
