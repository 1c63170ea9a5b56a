/*
 * Draws a site label turned by a whole number of quarter turns while it is compact, and as a plain
 * label otherwise. For an odd quarter count, width and height are reported swapped only while
 * paint runs, so the superclass lays out its text in the rotated box. A cached transform then maps
 * that box back onto the real one, and it is rebuilt after each resize.
 */
package solar5.panels.Basic;

class RotatedCompactableSiteLabel extends CompactableSiteLabel
{
	/**
	 * False, so rotation happens only while isCompact() is true.
	 */
	private static final boolean ALWAYS_ROTATE = false;

	private final int _quadrantCount;
	private final boolean _widthHeightSwappable;

	private final java.awt.geom.AffineTransform _xform;
	/**
	 * Cleared by the resize listener; paint rebuilds _xform only when this is false.
	 */
	private boolean _xformValid;

	/**
	 * True only during a rotated super.paint call; while set, getWidth and getHeight report
	 * swapped sizes.
	 */
	private boolean _paintingRotated;

	private static boolean widthHeightSwappable( final int quadrantCount )
	{
		// Odd counts such as 1, -1 or 3 turn the label sideways, so its width and height trade
		// places; even counts keep them.
		return ( quadrantCount & 1 ) != 0;
	}

	/**
	 * In the sideways case the last translate uses the swapped center (cy, cx), so the center of
	 * the swapped layout box lands on the real center. Example: a 20x100 label with one quarter
	 * turn has cx 10 and cy 50. The point (50, 10), center of the 100x20 layout box, goes to (0,
	 * 0), stays there under the rotation, and ends at (10, 50).
	 */
	private static void setupXform( java.awt.geom.AffineTransform xform, final int quadrantCount, final double cx, final double cy, final boolean widthHeightSwappable )
	{
		if ( widthHeightSwappable ) {
			xform.setToIdentity();
			xform.translate( cx, cy );
			xform.quadrantRotate( quadrantCount );
			xform.translate( -cy, -cx );
		} else {
			// Even counts rotate about the center in place, since the box keeps its shape.
			xform.setToQuadrantRotation( quadrantCount, cx, cy );
		}
	}

	@Override
	protected final String paramString()
	{
		return super.paramString() + ",quadrantCount=" + _quadrantCount + ",widthHeightSwappable=" + _widthHeightSwappable;
	}

	RotatedCompactableSiteLabel( String text, int horizontalAlignment, java.awt.Font font, final int quadrantCount )
	{
		super( text, horizontalAlignment, font );

		_quadrantCount = quadrantCount;
		_widthHeightSwappable = widthHeightSwappable( _quadrantCount );

		_xform = new java.awt.geom.AffineTransform();
	}

	RotatedCompactableSiteLabel( String text, java.awt.Font font, final int quadrantCount )
	{
		super( text, font );

		_quadrantCount = quadrantCount;
		_widthHeightSwappable = widthHeightSwappable( _quadrantCount );

		_xform = new java.awt.geom.AffineTransform();
	}

	@Override
	public final int getWidth()
	{
		return ( _widthHeightSwappable && _paintingRotated ) ? super.getHeight() : super.getWidth();
	}

	@Override
	public final int getHeight()
	{
		return ( _widthHeightSwappable && _paintingRotated ) ? super.getWidth() : super.getHeight();
	}

	/**
	 * Built from getLocation and getSize so that the bounds follow the swapped size while painting
	 * rotated.
	 */
	@Override
	public final java.awt.Rectangle getBounds( java.awt.Rectangle rv )
	{
		java.awt.Rectangle r = ( rv != null ) ? rv : new java.awt.Rectangle();
		r.setLocation( getLocation() );
		r.setSize( getSize() );
		return r;
	}

	@Override
	public final java.awt.Rectangle getBounds()
	{
		return getBounds( null );
	}

	@Override
	public final java.awt.Dimension getSize( java.awt.Dimension rv )
	{
		java.awt.Dimension d = ( rv != null ) ? rv : new java.awt.Dimension();

		d.width = getWidth();
		d.height = getHeight();

		return d;
	}

	@Override
	public final java.awt.Dimension getSize()
	{
		return getSize( null );
	}

	@Override
	public final void addNotify()
	{
		super.addNotify();

		// A resize moves the center the cached transform was built on, so the transform is marked
		// stale and the label repainted.
		addComponentListener(
			new java.awt.event.ComponentAdapter()
			{
				@Override
				public final void componentResized( java.awt.event.ComponentEvent e )
				{
					_xformValid = false;
					repaint();
				}
			}
		);
	}

	@Override
	public final void paint( java.awt.Graphics g )
	{
		java.awt.Graphics2D g2d = (java.awt.Graphics2D)g;

		final boolean doRotate = ALWAYS_ROTATE || isCompact();

		final java.awt.geom.AffineTransform oldXform;
		final boolean oldPaintingRotated;

		if ( doRotate ) {
			oldXform = g2d.getTransform();

			// Built before _paintingRotated is set, so getWidth and getHeight still give the real,
			// unswapped center.
			if ( !_xformValid ) {
				setupXform( _xform, _quadrantCount, getWidth() * 0.5, getHeight() * 0.5, _widthHeightSwappable );
				_xformValid = true;
			}

			g2d.transform( _xform );
			// The earlier flag and transform are saved here and restored after super.paint, so
			// size reporting and the graphics state return to what they were.
			oldPaintingRotated = _paintingRotated;
			_paintingRotated = true;

		} else {
			oldXform = null;
			oldPaintingRotated = false;
		}

		super.paint( g2d );

		if ( doRotate ) {
			_paintingRotated = oldPaintingRotated;
			g2d.setTransform( oldXform );
		}
	}

	@Override
	java.awt.Dimension compactSize( java.awt.Dimension s )
	{
		// Swaps the given size for sideways labels; it returns a new Dimension in both cases.
		return _widthHeightSwappable ? new java.awt.Dimension( s.height, s.width ) : new java.awt.Dimension( s );
	}
}
