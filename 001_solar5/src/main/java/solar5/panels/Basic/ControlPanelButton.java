package solar5.panels.Basic;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;

import solar5.Solar5App;

@SuppressWarnings({"serial"})
final class ControlPanelButton extends JButton {

	private ControlPanelButton(String label) {
		super(label);
	}
	
	@Override
	public final void addNotify() {
		// On macOS these properties are set before super.addNotify(), so they are already in place
		// when the button becomes displayable. Other platforms keep the default look.
		if (Solar5App.isMacOS()) {
			setFocusable(false);
			putClientProperty("JComponent.sizeVariant", "small");
			putClientProperty("JButton.buttonType","textured");
		}
		super.addNotify();
	}
	
	/** No wider than its (equalized) preferred size, so that a box of these buttons has room for each. */
	@Override
	public final Dimension getMaximumSize() {
		return getPreferredSize();
	}

	/**
	 * Sets the preferred sizes of the instances of this button in {@code comps} to the maximum preferred sizes.
	 */
	static void equalizePreferredSizes(Component[] comps) {
		int maximumWidth = 0;
		int maximumHeight = 0;

		for (Component c : comps) {
			if (c instanceof ControlPanelButton) {
				Dimension ps = c.getPreferredSize();
				maximumWidth = Math.max(maximumWidth, ps.width);
				maximumHeight = Math.max(maximumHeight, ps.height);
			}			
		}
		
		// Every matching button receives this same Dimension instance. With no ControlPanelButton
		// in comps, nothing is set, and an empty array is a no-op.
		Dimension newPS = new Dimension(maximumWidth, maximumHeight);
		for (Component c : comps) {
			if (c instanceof ControlPanelButton) {
				c.setPreferredSize(newPS);
			}
		}
	}
	
	/**
	 * Sets the minimum sizes of the instances of this button in {@code comps} to the maximum minimum sizes.
	 */
	static void equalizeMinimumSizes(Component[] comps) {
		int maximumWidth = 0;
		int maximumHeight = 0;

		for (Component c : comps) {
			if (c instanceof ControlPanelButton) {
				Dimension ps = c.getMinimumSize();
				maximumWidth = Math.max(maximumWidth, ps.width);
				maximumHeight = Math.max(maximumHeight, ps.height);
			}			
		}
		
		Dimension newPS = new Dimension(maximumWidth, maximumHeight);
		for (Component c : comps) {
			if (c instanceof ControlPanelButton) {
				c.setMinimumSize(newPS);
			}
		}
	}
	
	// The label is looked up by key, so callers pass a key rather than display text.
	static final ControlPanelButton newButtonWithKey(String key) {
		return new ControlPanelButton(FloorPlannerPanel.screenStringWithKey(key));
	}
	
}
