package solar5.panels.Basic;

import java.awt.Dimension;

/**
 * A site label that can be compacted when its panel lacks room:
 * compacted, its preferred size is the one <code>compactSize</code> gives.
 */
class CompactableSiteLabel extends SiteLabel
{
	private boolean _compact;

	CompactableSiteLabel( String text, int horizontalAlignment, java.awt.Font font )
	{
		super( text, horizontalAlignment, font );
	}

	CompactableSiteLabel( String text, java.awt.Font font )
	{
		super( text, font );
	}

	final boolean isCompact()
	{
		return _compact;
	}

	/**
	 * Only sets the flag and triggers no relayout. CompactBorderPanel sets it inside doLayout just
	 * before measuring.
	 */
	final void setCompact( boolean compact )
	{
		_compact = compact;
	}

	/**
	 * @param s the preferred size when not compact
	 * @return the preferred size when compact; this one keeps it
	 */
	Dimension compactSize( Dimension s )
	{
		// Returns the same size, so compacting changes nothing unless a subclass overrides this.
		return s;
	}

	@Override
	public Dimension getPreferredSize()
	{
		final Dimension s = super.getPreferredSize();
		return _compact ? compactSize( s ) : s;
	}
}
