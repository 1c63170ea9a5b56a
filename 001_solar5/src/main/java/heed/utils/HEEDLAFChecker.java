/*
 * Lazily works out, and caches in static Boolean fields, whether the system look-and-feel is the
 * Windows one. A null field means the value has not been computed yet. Once set, the caches are
 * never cleared.
 */
package heed.utils;

import javax.swing.UIManager;

import solar5.Solar5App;
import solar5.utils.S5LAFUtils;

@Deprecated
public class HEEDLAFChecker implements Solar5App.OperatingSystemQueryable {
	
	private static final String WINDOWS_CLASSIC_LAF_ID =
			"com.sun.java.swing.plaf.windows.WindowsClassicLookAndFeel";
	
	
	private static Boolean windowsSystemLAF;
	private static Boolean windowsClassicLAF;
	private static Boolean windowsLAF;
	
	
	/**
	 * Compares against the system look-and-feel class name, not the look-and-feel currently
	 * installed.
	 */
	private static boolean isLAF(String id) {
		return UIManager.getSystemLookAndFeelClassName().equals(id);
	}

	
	public static final boolean isSystemLAF() { return S5LAFUtils.isSystemLAF(); }
	
	
	public static final boolean isWindowsSystemLAF() {
		
		if (windowsSystemLAF == null)
		windowsSystemLAF = WINDOWS_OS && isSystemLAF() ? Boolean.TRUE : Boolean.FALSE;
		
		// Comparing with == is reliable because only the Boolean.TRUE and Boolean.FALSE constants
		// are ever stored.
		return windowsSystemLAF == Boolean.TRUE;
	}


	public static final boolean isWindowsClassicLAF() {
		if (windowsClassicLAF == null)
		windowsClassicLAF = WINDOWS_OS && isLAF(WINDOWS_CLASSIC_LAF_ID) ? Boolean.TRUE : Boolean.FALSE;
		
		return windowsClassicLAF == Boolean.TRUE;
	}
	
	
	public static final boolean isWindowsLAF() {
		if (windowsLAF == null)
		windowsLAF = isWindowsSystemLAF() || isWindowsClassicLAF() ? Boolean.TRUE : Boolean.FALSE;
		
		return windowsLAF == Boolean.TRUE;
	}

}
