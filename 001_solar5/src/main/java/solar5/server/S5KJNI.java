package solar5.server;

import solar5.Logger;

/**
 * The Solar5 1-D Kernel Java JNI Interface.<br> <b>Kernel Methods</b><br>.s5Recalc(): Call 1D Simulation Kernel<br>
 */
public class S5KJNI
{
	String scheme;
	String util;
	String tmy;
	String debug;
	/**
	 * Static, so the library is loaded at most once per JVM. A failed load leaves it false, so the
	 * next call tries again.
	 */
	private static boolean loaded = false;

	public native void s5Recalc();

	public void S5KMain()
	{
		S5KJNI.this.loadS5K();
		try
		{
			S5KJNI.this.s5Recalc();
		}
		catch (UnsatisfiedLinkError | Exception ex)
		{
			Logger.err.println(this, ".s5Recalc(): Native error: " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	public void loadS5K()
	{
		if (loaded)
			return;
		try
		{
			System.loadLibrary("s5kjni");
			loaded = true;
		}
		catch (UnsatisfiedLinkError | Exception ex)
		{
			loaded = false;
			Logger.err.println(this, ".loadS5K(): Native error: " + ex.getMessage());
			ex.printStackTrace();
		}
	}

	/**
	 * Solar5 1D Kernel Java JNI Interface Constructor
	 * <p/>
	 * @param scheme
	 * @param util
	 * @param tmy
	 * @param debug
	 */
	public S5KJNI(String scheme, String util, String tmy, boolean debug)
	{
		this.scheme = scheme;
		this.util = util;
		this.tmy = tmy;
		if (debug) this.debug = "true";
		else this.debug = "false";
		this.loadS5K();
	}

}
