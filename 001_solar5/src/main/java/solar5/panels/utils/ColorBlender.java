package solar5.panels.utils;

import java.awt.Color;

public class ColorBlender
{
	/**
	 * Linearly blend two <code>Color</code>s.
	 * 
	 * @param colorA The 1st <code>Color</code>.
	 * @param colorB The 2nd <code>Color</code>.
	 * @param ratio The fraction of the way from <code>colorA</code> to <code>colorB</code>. If outside the range [0, 1], the value is clamped to that range.
	 * 
	 * @return A blended <code>Color</code>.
	 **/
	public static Color blend ( final Color colorA, final Color colorB, final double ratio )
	{
		// Clamp to [0, 1].
		final double min = Math.min ( ratio, 1 );
		// Any ratio below 0 becomes 0 and any above 1 becomes 1.
		final double clampedRatio = Math.max ( min, 0 );

		final int rA = colorA.getRed();
		final int gA = colorA.getGreen();
		final int bA = colorA.getBlue();

		// The cast truncates. Blending black and white at 0.5 gives 127 per channel, not 128.
		// Alpha is dropped, so the result is opaque.
		final int r = (int) ( rA + ( clampedRatio * ( colorB.getRed() - rA ) ) );
		final int g = (int) ( gA + ( clampedRatio * ( colorB.getGreen() - gA ) ) );
		final int b = (int) ( bA + ( clampedRatio * ( colorB.getBlue() - bA ) ) );

		return new Color ( r, g, b );
	}
}
