/*
 * Draws one draggable kind as a filled, outlined rectangle at SCALE pixels per model unit, with
 * its top set by the shared maximum head height so that window heads line up across the catalog.
 * Concrete subclasses decide editability. The container's compass orientation sets a highlight
 * flag that is fed into the tooltip text. While the pointer is over the component its tooltip is
 * kept persistent, and the tooltip state is reset on exit and on removal.
 */
package solar5.panels.utils;

import heed.utils.AbsoluteOrientation;
import heed.utils.HEEDToolTipManagerState;
import heed.utils.RelativeOrientation;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;

import solar5.Solar5App;
import solar5.model.DraggableKind;
import solar5.model.WindowKind;

abstract class CatalogWindowComponent extends JComponent {
	// use scale to have pixel accuracy:
	final static float SCALE = 5.0f;

	private final static int TOP_BOTTOM_BORDER_SIZE = 0;

	private final static int LEFT_RIGHT_BORDER_SIZE = 2;
	/**
	 * Two pixels left and right and none above or below, so the insets widen the component without
	 * making it taller.
	 */
	final private static Border COMPONENT_BORDER = BorderFactory.createEmptyBorder(TOP_BOTTOM_BORDER_SIZE, LEFT_RIGHT_BORDER_SIZE, TOP_BOTTOM_BORDER_SIZE,
	    LEFT_RIGHT_BORDER_SIZE);

	final private HEEDToolTipManagerState _toolTipManagerState = new HEEDToolTipManagerState();

	final private DraggableKind _draggableKind;
	final private String _labelText;
	final private RelativeOrientation _relativeOrientation;
	final private float _maximumHeadHeight;

	private boolean _highlighted = false;

	// Accessors:
	final HEEDToolTipManagerState getToolTipManagerState() {
		return _toolTipManagerState;
	}

	final DraggableKind getDraggableKind() {
		return _draggableKind;
	}

	final String getLabelText() {
		return _labelText;
	}

	final RelativeOrientation getRelativeOrientation() {
		return _relativeOrientation;
	}

	final float getMaximumHeadHeight() {
		return _maximumHeadHeight;
	}

	final boolean isHighlighted() {
		return _highlighted;
	}

	final void setHighlighted(final boolean highlighted) {
		this._highlighted = highlighted;
	}

	abstract boolean isEditable();

	final void updateToolTipText() {
		setToolTipText(getDraggableKind().toolTipText(getLabelText(), getRelativeOrientation(), isHighlighted()));
	}

	/**
	 * An entry is highlighted when the container orientation equals its kind's absolute
	 * orientation; the tooltip and paint are refreshed only when that flag flips.
	 */
	final void containerCompassOrientationChanged(AbsoluteOrientation containerCompassOrientation) {
		final boolean newHighlighted = (containerCompassOrientation == getDraggableKind().absoluteOrientation());
		if (isHighlighted() != newHighlighted) {
			// Fix highlight:
			setHighlighted(newHighlighted);
			updateToolTipText();
			repaint();
		}
	}

	/**
	 * The highlight check runs before the unconditional tooltip update because the flag starts
	 * false and the check refreshes the tooltip only when the flag changes.
	 */
	CatalogWindowComponent(DraggableKind draggableKind, float maximumHeadHeight, String labelText, AbsoluteOrientation subscribedAbsoluteOrientation,
			AbsoluteOrientation containerCompassOrientation) {
		this._draggableKind = draggableKind;
		this._maximumHeadHeight = maximumHeadHeight;
		this._labelText = labelText;
		this._relativeOrientation = draggableKind.relativeOrientation();
		containerCompassOrientationChanged(containerCompassOrientation);
		updateToolTipText();
	}

	/**
	 * Each addNotify makes the component transparent, sets the border and registers the tooltip
	 * mouse handler before the peer is created.
	 */
	@Override
	public void addNotify() {
		setOpaque(false);
		setBorder(COMPONENT_BORDER);

		// tooltip support:
		addMouseListener(new MouseAdapter() {
			@Override
			public final void mouseEntered(MouseEvent me) {
				// Keeps the tooltip up while the pointer stays over the entry; mouseExited undoes
				// this.
				getToolTipManagerState().makePersistent();
				if (!Solar5App.isMacOS()) {
					// Switches the shared ToolTipManager to heavyweight popups outside macOS,
					// which affects every tooltip in the application.
					ToolTipManager.sharedInstance().setLightWeightPopupEnabled(false);
				}
			}

			@Override
			public final void mouseExited(MouseEvent me) {
				getToolTipManagerState().reset();
			}
		});

		super.addNotify();
	}

	@Override
	public void removeNotify() {
		// Resets the tooltip state so that a persistent setting does not outlive the component.
		getToolTipManagerState().reset();
		super.removeNotify();
	}

	/**
	 * Width comes from the kind, and height comes from the shared maximum head height: width 3.2
	 * and head 9.0 give 16 by 45 pixels, and the 2-pixel side borders make it 20 by 45.
	 */
	@Override
	public Dimension getPreferredSize() {
		final Dimension preferredSize = new Dimension((int) Math.rint(SCALE * getDraggableKind().width()),
		    (int) Math.rint(SCALE * getMaximumHeadHeight()));
		final Insets insets = getInsets();
		preferredSize.width += (insets.left + insets.right);
		preferredSize.height += (insets.top + insets.bottom);

		return preferredSize;
	}

	/**
	 * Keeps the hue, halves the saturation and moves the brightness halfway toward 1, so a
	 * brightness of 0.6 becomes 0.8.
	 */
	Color lighterColor(Color regularColor) {
	// calculate lighter color (brighter):
	float[] tempComponents = Color.RGBtoHSB(regularColor.getRed(), regularColor.getGreen(), regularColor.getBlue(), null);
	// reduce saturation:
	final float LIGHT_FACTOR = 0.5f;
	return Color.getHSBColor(tempComponents[0], tempComponents[1] * LIGHT_FACTOR, (tempComponents[2] + 1f) * LIGHT_FACTOR);
	}

	Color fillColor() {
	return getDraggableKind().color();
	}

	Color drawColor(Color fillColor) {
	// calculate darker color:
	return fillColor.darker();
	}

	/**
	 * Draws the kind at its scaled size, at least 2 pixels each way, with its top pushed down by
	 * the gap between the shared maximum head and this kind's head.
	 */
	@Override
	public void paintComponent(Graphics g) {
	super.paintComponent(g);

	final Insets insets = getInsets();

	final DraggableKind draggableKind = getDraggableKind();

	// Kinds that are not windows have no head and are drawn from the lowest top, the full maximum
	// head height below the inset.
	final float windowHead = draggableKind instanceof WindowKind ? ((WindowKind) draggableKind).head() : 0f; 

	// basic whole window min dimension = 2
	final int catalogWindowWidth = Math.max(2, (int) Math.rint(SCALE * draggableKind.width()));

	// basic whole window min dimension = 2
	final int catalogWindowHeight = Math.max(2, (int) Math.rint(SCALE * draggableKind.height()));

	// pixel accuracy:
	final int catalogWindowHead = (int) Math.rint(SCALE * windowHead);

	// pixel accuracy:
	final int realBorderHeight = (int) (insets.top + Math.rint(SCALE * (getMaximumHeadHeight() - windowHead)));

	final Color fillColor = fillColor();
	final Color drawColor = drawColor(fillColor);

	final Color previousColor = g.getColor();

	g.setColor(fillColor);
	// With a maximum head of 9, a head of 7 and a height of 4, the rectangle starts 10 pixels
	// below the top inset and is 20 pixels tall.
	g.fillRect(insets.left, realBorderHeight, catalogWindowWidth, catalogWindowHeight);

	g.setColor(drawColor);
	// The outline is one pixel smaller each way so that it lies on the filled area's last row and
	// column instead of outside it.
	g.drawRect(insets.left, realBorderHeight, catalogWindowWidth - 1, catalogWindowHeight - 1);

	// Restores the caller's colour, because the Graphics object is shared with later painting.
	g.setColor(previousColor);
	}

	/**
	 * Supplies the field list that Component.toString appends, for logging.
	 */
	@Override
	protected String paramString() {
	return "draggableKind=" + _draggableKind + ","
			+ "maximumHeadHeight=" + _maximumHeadHeight + "," 
			+ "labelText=" + _labelText + "," 
			+ "relativeOrientation=" + _relativeOrientation + "," 
			+ "highlighted=" + _highlighted + "";
	}

}
