/*
 * Shows the current view direction as two bold labels, one relative to the building and one as a
 * compass direction, above a button that rotates the view. Pressing the button calls
 * Model.rotateView. The model then fires its compass-orientation event, and the listener here
 * rewrites both labels from the model's getters. Label sizes are fixed in advance to the largest
 * text they can show, and the children are placed only in addNotify.
 */
package solar5.panels.Basic.windowlayout;

import heed.utils.AbsoluteOrientation;
import heed.utils.RelativeOrientation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import solar5.panels.Basic.WindowLayoutPanel;

class ControlPanel extends JPanel {
	private static final int TOP_BORDER = 0;
	private static final int LEFT_BORDER = 6;
	private static final int BOTTOM_BORDER = 0;
	private static final int RIGHT_BORDER = 0;
	/**
	 * Both tables are indexed by asIndex of the matching orientation type, so their entries must
	 * stay in that index order; an index past the end throws.
	 */
	private static final String[] RELATIVE_ORIENTATION_STRINGS = new String[] {
		WindowLayoutPanel.getPanelString("FRONT"),
		WindowLayoutPanel.getPanelString("LEFT"),
		WindowLayoutPanel.getPanelString("REAR"),
		WindowLayoutPanel.getPanelString("RIGHT"),
		WindowLayoutPanel.getPanelString("ROOF") };
	private static final String[] COMPASS_ORIENTATION_STRINGS = new String[] {
		WindowLayoutPanel.getPanelString("SOUTH"),
		WindowLayoutPanel.getPanelString("WEST"),
		WindowLayoutPanel.getPanelString("NORTH"),
		WindowLayoutPanel.getPanelString("EAST"),
		WindowLayoutPanel.getPanelString("UP") };
	private static final String ROTATE_VIEW = WindowLayoutPanel.getPanelString("ROTATE_VIEW");

	private static String getRelativeOrientationText(RelativeOrientation relativeOrientation) {
		return RELATIVE_ORIENTATION_STRINGS[relativeOrientation.asIndex()];
	}

	private static String getCompassOrientationText(AbsoluteOrientation compassOrientation) {
		return COMPASS_ORIENTATION_STRINGS[compassOrientation.asIndex()];
	}

	/**
	 * Tries every candidate string on the label and keeps the largest width and the largest height
	 * separately, then restores the text. For example, sizes 40x16, 55x14 and 48x17 give 55x17, so
	 * the label keeps one size whatever it shows.
	 */
	private static void adjustLabelPreferredSizeForValues(JLabel label, String[] values) {
		String originalValue = label.getText();
		int width = 0;
		int height = 0;
		for (String value : values) {
			label.setText(value);
			Dimension pref = label.getPreferredSize();
			if (width < pref.width) width = pref.width;
			if (height < pref.height) height = pref.height;
		}
		label.setPreferredSize(new Dimension(width, height));
		label.setText(originalValue);
	}

	private final JLabel _relativeOrientationLabel;
	private final JLabel _compassOrientationLabel;
	private final JButton _button;

	private JLabel getRelativeOrientationLabel() {
		return _relativeOrientationLabel;
	}

	private JLabel getCompassOrientationLabel() {
		return _compassOrientationLabel;
	}

	private JButton getButton() {
		return _button;
	}

	ControlPanel(final Model model) {
		super(new BorderLayout());
		// Label is the local bold, centred JLabel subclass, not java.awt.Label.
		_relativeOrientationLabel = new Label(getRelativeOrientationText(model.getRelativeOrientation()));
		_compassOrientationLabel = new Label(getCompassOrientationText(model.getCompassOrientation()));
		_button = new Button(ROTATE_VIEW);
		adjustLabelPreferredSizeForValues(_relativeOrientationLabel, RELATIVE_ORIENTATION_STRINGS);
		adjustLabelPreferredSizeForValues(_compassOrientationLabel, COMPASS_ORIENTATION_STRINGS);
		model.addCompassOrientationPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public final void propertyChange(PropertyChangeEvent pce) {
				getRelativeOrientationLabel().setText(getRelativeOrientationText(model.getRelativeOrientation()));
				getCompassOrientationLabel().setText(getCompassOrientationText(model.getCompassOrientation()));
			}
		});
		_button.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent ae) {
				// Holding Shift while pressing means clockwise; a plain press rotates the other
				// way.
				boolean clockwise = (ae.getModifiers() & ActionEvent.SHIFT_MASK) != 0;
				model.rotateView(clockwise);
			}
		});
	}

    @Override
	public void addNotify() {
		// Layout is built here, before super.addNotify, so the labels and button are in place when
		// the panel becomes displayable; GridLayout(0, 1) stacks the labels in one column in the
		// centre.
		JPanel labelPanel = new JPanel(new GridLayout(0, 1));
		labelPanel.add(getRelativeOrientationLabel());
		labelPanel.add(getCompassOrientationLabel());
		this.add(labelPanel);
		this.add(getButton(), BorderLayout.SOUTH);
		this.setBorder(BorderFactory.createEmptyBorder(TOP_BORDER, LEFT_BORDER, BOTTOM_BORDER, RIGHT_BORDER));
		super.addNotify();
	}
}
