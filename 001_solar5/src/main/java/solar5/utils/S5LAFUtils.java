package solar5.utils;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * Queries about the operating system, the Java runtime and the current look-and-feel.
 */

public class S5LAFUtils
	{
	public static String getOSVersion()
		{
		return System.getProperty("os.version");
		}

	public static boolean isJava64()
		{
		final String dataModel = System.getProperty("sun.arch.data.model");
		// sun.arch.data.model is not set by every runtime; os.arch such as "amd64" or "aarch64"
		// then decides.
		return dataModel!=null ? dataModel.equals("64") : System.getProperty("os.arch").endsWith("64");
		}

	public static boolean isSystemLAF()
		{
		final LookAndFeel laf = UIManager.getLookAndFeel();
		// The system look-and-feel is recognised by class name.
		return laf!=null && laf.getClass().getName().equals(UIManager.getSystemLookAndFeelClassName());
		}

	/** The Windows look-and-feel or its classic variant (both have the ID "Windows"). */
	public static boolean isWindowsLAF()
		{
		final LookAndFeel laf = UIManager.getLookAndFeel();
		return laf!=null && "Windows".equals(laf.getID());
		}

	/** A native look-and-feel draws with the system's colours; the others take the colours the app sets. */
	public static boolean isAppMayChangeUIColors()
		{
		final LookAndFeel laf = UIManager.getLookAndFeel();
		// Having no look-and-feel set counts as one whose colours the app may change.
		return laf==null || !laf.isNativeLookAndFeel();
		}

	/** The AWT file dialog is the native one on Mac OS X. */
	public static boolean isPreferAWTFileChooser()
		{
		return OperatingSystem.parse(System.getProperty("os.name")).isMac();
		}
	}
