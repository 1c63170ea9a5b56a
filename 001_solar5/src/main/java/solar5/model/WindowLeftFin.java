/*
 * Models the fin on a window's left side as a box whose depth and offset come from the left-fin
 * fields of Solar5DataIntegrity on each call, while its thickness and extensions are fixed at
 * construction; vertices() builds it in window-local coordinates at negative x.
 */
package solar5.model;

import solar5.panels.utils.Solar5DataIntegrity;

public class WindowLeftFin
	extends WindowFin
{
	/**
	 * Both extensions are Float.MAX_VALUE, against 0 for the short variant; thickness is 0.25 in
	 * both.
	 */
	public static WindowLeftFin createSimpleContiguousFin( Solar5DataIntegrity sdi, int windowIndex )
	{
		return new WindowLeftFin( sdi, windowIndex, 0.25f, Float.MAX_VALUE, Float.MAX_VALUE );
	}

	public static WindowLeftFin createSimpleShortFin( Solar5DataIntegrity sdi, int windowIndex )
	{
		return new WindowLeftFin( sdi, windowIndex, 0.25f, 0f, 0f );
	}

	public WindowLeftFin( Solar5DataIntegrity sdi, int windowIndex, float finThickness, float bottomOrLeftExtension, float topOrRightExtension )
	{
		super( sdi, windowIndex, finThickness, bottomOrLeftExtension, topOrRightExtension );
	}

	@Override
	final float depth()
	{
		return sdi.getFinld( index );
	}

	@Override
	final float offset()
	{
		return sdi.getFinlo( index );
	}

	@Override
	protected float[][] vertices( WindowKind window )
	{
		final float base = -offset();
		// Example: offset 0.5 and thickness 0.25 give base -0.5 and front -0.75, so the fin spans
		// x from -0.75 to -0.5.
		final float front = base - thickness();
		final float bottom = -leftOrBottomExtension();
		final float top = window.height() + rightOrTopExtension();
		final float rear = depth();
		// Vertex i+4 repeats vertex i at z 0; the first four sit at the fin's depth.
		final float[][] vertices = {
			{ front, bottom, rear },
			{ base, bottom, rear },
			{ base, top, rear },
			{ front, top, rear },
			{ front, bottom, 0f },
			{ base, bottom, 0f },
			{ base, top, 0f },
			{ front, top, 0f } };
		return vertices;
	}
}
