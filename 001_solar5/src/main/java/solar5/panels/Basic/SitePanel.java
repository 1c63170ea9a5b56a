/*
 * Frames a content component with four site labels: an optional compactable one on top, a plain
 * one below, and side labels turned a quarter turn in opposite directions, all in one font over
 * the given background.
 */
package solar5.panels.Basic;

import javax.swing.JComponent;

final class SitePanel extends CompactBorderPanel
{
	private static final int		H_GAP	= 1;
	private static final int		V_GAP	= 1;

	SitePanel( JComponent content, final String topStr, final String bottomStr, final String leftStr, final String rightStr, final java.awt.Font font, final java.awt.Color bg )
	{
		super( content,
			   new OptionalCompactableSiteLabel( topStr, font), new SiteLabel( bottomStr, font ),
			   new RotatedCompactableSiteLabel( leftStr, font, -1 ), new RotatedCompactableSiteLabel( rightStr, font, 1 ),
			   H_GAP, V_GAP );

		setBackground( bg );
	}
}
