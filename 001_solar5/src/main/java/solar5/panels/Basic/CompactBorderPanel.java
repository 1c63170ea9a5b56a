package solar5.panels.Basic;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Content with a label on each side. When the panel is smaller than its
 * content and full labels need, the compactable labels are compacted.
 */
class CompactBorderPanel extends JPanel
{
	private final CompactableSiteLabel[] _compactableLabels;

	CompactBorderPanel( JComponent content, CompactableSiteLabel top, SiteLabel bottom, CompactableSiteLabel left, CompactableSiteLabel right, int hgap, int vgap )
	{
		super( new BorderLayout( hgap, vgap ) );

		// The bottom label is never compacted; only top, left and right are.
		_compactableLabels = new CompactableSiteLabel[] { top, left, right };

		add( content, BorderLayout.CENTER );
		add( top, BorderLayout.NORTH );
		add( bottom, BorderLayout.SOUTH );
		add( left, BorderLayout.WEST );
		add( right, BorderLayout.EAST );
	}

	private void setCompact( boolean compact )
	{
		for ( CompactableSiteLabel label : _compactableLabels ) {
			label.setCompact( compact );
		}
	}

	@Override
	public void doLayout()
	{
		// Clear the compact state first so the measure is the full size. Otherwise a panel once
		// compacted could never return to full labels when it grows.
		setCompact( false );
		final java.awt.Dimension full = getLayout().preferredLayoutSize( this );
		// Compacts if either side is short: full 400x300 in a 380x300 panel compacts.
		setCompact( full.width > getWidth() || full.height > getHeight() );
		super.doLayout();
	}
}
