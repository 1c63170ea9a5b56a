package solar5.panels.utils;

/**
 * A class describing a cubic time warper.
 **/
final class CubicBezier1DTimeWarper implements TimeWarper
{
	/**
	 * Control value weighted by (1-t)^3.
	 **/
	private final float _p0;

	/**
	 * Control value weighted by 3*t*(1-t)^2.
	 **/
	private final float _p1;

	/**
	 * Control value weighted by 3*t^2*(1-t).
	 **/
	private final float _p2;

	/**
	 * Control value weighted by t^3.
	 **/
	private final float _p3;

	/**
	 * Constructs a {@link CubicBezier1DTimeWarper} object.
	 * 
	 * @param p0 A value for {@link #_p0}.
	 * @param p1 A value for {@link #_p1}.
	 * @param p2 A value for {@link #_p2}.
	 * @param p3 A value for {@link #_p3}.
	 **/
	CubicBezier1DTimeWarper ( final float p0, final float p1, final float p2, final float p3 )
	{
		_p0 = p0;
		_p1 = p1;
		_p2 = p2;
		_p3 = p3;
	}

	/**
	 * Warps time with a one-dimensional cubic Bezier curve.
	 * 
	 * @param t Time.
	 * 
	 * @return Warped time.
	 * 
	 * @see TimeWarper#warp(float)
	 **/
	@Override
	public final float warp ( final float t )
	{
		// At t = 0 this returns p0 and at t = 1 it returns p3; t is not clamped. Example: controls
		// (0, 0, 1, 1) at t = 0.5 give 0.375 + 0.125 = 0.5.
		final float i = 1 - t;

		return ( ( i * i * i ) * _p0 ) + ( ( 3 * i * i * t ) * _p1 ) + ( ( 3 * i * t * t ) * _p2 ) + ( ( t * t * t ) * _p3 );
	}
}
