/*
 * Models the horizontal overhang above a window as a box whose depth and offset are read from
 * Solar5DataIntegrity on each call, spanning the window's width plus fixed left and right
 * extensions.
 */
package solar5.model;

import solar5.panels.utils.Solar5DataIntegrity;

public class WindowOverhang
	extends WindowFin
{
	public static WindowOverhang createSimpleContiguousFin( Solar5DataIntegrity sdi, int windowIndex )
	{
		return new WindowOverhang( sdi, windowIndex, 0.25f, Float.MAX_VALUE, Float.MAX_VALUE );
	}

	public static WindowOverhang createSimpleShortFin( Solar5DataIntegrity sdi, int windowIndex )
	{
		return new WindowOverhang( sdi, windowIndex, 0.25f, 0f, 0f );
	}

	public WindowOverhang( Solar5DataIntegrity sdi, int windowIndex, float overhangThickness, float leftExtension, float rightExtension )
	{
		super( sdi, windowIndex, overhangThickness, leftExtension, rightExtension );
	}

	@Override
	final float depth()
	{
		return sdi.getWindowoverhangdepth( index );
	}

	@Override
	final float offset()
	{
		return sdi.getWindowoverhangoffset( index );
	}

	@Override
	protected float[][] vertices( WindowKind window )
	{
		final float left = -leftOrBottomExtension();
		final float right = window.width() + rightOrTopExtension();
		// The underside sits offset above the window's top; with height 4, offset 0.5 and
		// thickness 0.25 the slab spans y from 4.5 to 4.75.
		final float bottom = window.height() + offset();
		final float front = depth();
		final float top = bottom + thickness();
		// As in the fins, vertex i+4 is vertex i moved to z 0.
		final float[][] vertices = {
			{ left, bottom, front },
			{ right, bottom, front },
			{ right, top, front },
			{ left, top, front },
			{ left, bottom, 0f },
			{ right, bottom, 0f },
			{ right, top, 0f },
			{ left, top, 0f } };
		return vertices;
	}
}
