/*
 * Lays out a SitePanel around a 100 by 100 content panel at two sizes and checks when its side
 * labels shorten. At 1000 by 1000 every label keeps its full form; at 150 by 150 the left label
 * turns compact and the optional top label gets no height.
 */
package solar5.panels.Basic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

class SitePanelTest
{
	/**
	 * Returns the index-th child of the given type in the panel's component order; found counts
	 * only matching children, so index 0 is the first match.
	 */
	private static <T extends Component> T labelOf( SitePanel panel, Class<T> type, int index )
	{
		int found = 0;
		for ( Component c : panel.getComponents() )
			if ( type.isInstance( c ) && found++ == index ) return type.cast( c );
		throw new AssertionError( "no " + type.getSimpleName() + " " + index );
	}

	@Test
	void labelsAreCompactedOnlyWhenThePanelIsTooSmall()
	{
		final JPanel content = new JPanel();
		content.setPreferredSize( new Dimension( 100, 100 ) );
		final SitePanel panel = new SitePanel( content, "FRONT OF THE HOUSE", "REAR", "LEFT SIDE OF THE HOUSE", "RIGHT", new Font( Font.DIALOG, Font.PLAIN, 12 ), Color.white );
		final OptionalCompactableSiteLabel top = labelOf( panel, OptionalCompactableSiteLabel.class, 0 );
		final RotatedCompactableSiteLabel left = labelOf( panel, RotatedCompactableSiteLabel.class, 0 );

		panel.setSize( 1000, 1000 );
		panel.doLayout();
		assertFalse( left.isCompact() );
		final Dimension full = left.getPreferredSize();
		assertTrue( full.width > full.height );
		assertTrue( top.getHeight() > 0 );

		// 150 by 150 leaves little room around the 100 by 100 content for the full labels.
		panel.setSize( 150, 150 );
		panel.doLayout();
		assertTrue( left.isCompact() );
		// turned on its side, the left label takes its height in width; the optional top label vanishes
		assertEquals( new Dimension( full.height, full.width ), left.getPreferredSize() );
		assertEquals( 0, top.getHeight() );
	}
}
