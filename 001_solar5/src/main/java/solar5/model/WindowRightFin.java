/*
 * Mirrors the left fin on the window's right side, reading depth and offset from the right-fin
 * fields of Solar5DataIntegrity and building its box in window-local coordinates.
 */
package solar5.model;

import solar5.panels.utils.Solar5DataIntegrity;

public class WindowRightFin
	extends WindowFin
{
	public static WindowRightFin createSimpleContiguousFin( Solar5DataIntegrity sdi, int windowIndex )
	{
		// Float.MAX_VALUE on both ends, against 0 for the short variant.
		return new WindowRightFin( sdi, windowIndex, 0.25f, Float.MAX_VALUE, Float.MAX_VALUE );
	}

	public static WindowRightFin createSimpleShortFin( Solar5DataIntegrity sdi, int windowIndex )
	{
		return new WindowRightFin( sdi, windowIndex, 0.25f, 0f, 0f );
	}

	public WindowRightFin( Solar5DataIntegrity sdi, int windowIndex, float finThickness, float leftOrBottomExtent, float rightOrTopExtent )
	{
		super( sdi, windowIndex, finThickness, leftOrBottomExtent, rightOrTopExtent );
	}

	@Override
	final float depth()
	{
		return sdi.getFinrd( index );
	}

	@Override
	final float offset()
	{
		return sdi.getFinro( index );
	}

	@Override
	protected float[][] vertices( WindowKind window )
	{
		// Measured outward from the window's right edge; width 3, offset 0.5 and thickness 0.25
		// give x from 3.5 to 3.75.
		final float base = window.width() + offset();
		final float front = base + thickness();
		final float bottom = -leftOrBottomExtension();
		final float top = window.height() + rightOrTopExtension();
		final float rear = depth();
		final float[][] vertices = {
			{ base, bottom, rear },
			{ front, bottom, rear },
			{ front, top, rear },
			{ base, top, rear },
			{ base, bottom, 0f },
			{ front, bottom, 0f },
			{ front, top, 0f },
			{ base, top, 0f } };
		return vertices;
	}
}
