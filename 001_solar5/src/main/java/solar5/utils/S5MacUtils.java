/*
 * Locates Mac-specific files and launches a screen-capture helper application. Data folders are
 * resolved under the user's Application Support folder found by S5MacEIOUtils, falling back to the
 * home directory. The advice file's resource and subdirectory names come from Properties keys and
 * are cached in static fields on first use. openScreenGrabHelperApp turns the OS version string
 * into a number and uses it to pick which configured URL to hand to the application's browseURI.
 */
package solar5.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;

public class S5MacUtils
{
    /**
     * Property keys, not the names themselves; the getters below look their values up lazily.
     */
    private static final String adviceResourceNameKey = "MacUtils.macAdviceResourceName",
            adviceSubDirNameKey = "MacUtils.macAdviceSubDirName";

    /**
     * Null until the matching getter first runs; if the lookup returns null, each later call
     * fetches it again.
     */
    private static String __macAdviceResourceName, __macAdviceSubDirName;

    private static File getOSXUserApplicationSupportFolder (final String filePath)
    {
        File parent;
        try
        {
            parent = S5MacEIOUtils.findUserApplicationSupportFolder ();
        }
        catch (final FileNotFoundException notfound)
        {
            // Falls back to the home directory, so a caller always gets a File, though not
            // necessarily one under Application Support.
            parent = new File (System.getProperty ("user.home"));
        }
        return new File (parent, filePath);
    }

    public static File getMacHEEDDataDir (final String uniqueSubDirName)
    {
        return getOSXUserApplicationSupportFolder (uniqueSubDirName);
    }

    private static final String getMacAdviceResourceName ()
    {
        if (__macAdviceResourceName == null)
            __macAdviceResourceName = Properties.getString (adviceResourceNameKey);

        return __macAdviceResourceName;
    }

    private static final String getMacAdviceSubDirName ()
    {
        if (__macAdviceSubDirName == null)
            __macAdviceSubDirName = Properties.getString (adviceSubDirNameKey);

        return __macAdviceSubDirName;
    }

    public static final File adviceFile ()
    {
        return new File (S5MacEIOUtils.getResource (S5MacUtils.getMacAdviceResourceName (),
                S5MacUtils.getMacAdviceSubDirName ()));
    }

    private static final String previewAppURL = "printWorkAroundOSXPreviewAppURL",
            grabAppURL = "printWorkAroundOSXGrabAppURL";

    /**
     * Open the OS X Preview application on OS X 10.4 and later, otherwise the
     * OS X Grab application, using the URL configured in the properties.
     */
    public static void openScreenGrabHelperApp (final Solar5App app)
    {
        /*
         * Split the OS version string into its dot-separated parts.
         */
        final String osVersionStrings[] = S5LAFUtils.getOSVersion ().split ("\\.");
        /*
         * Attempt to parse out the OS X version from string. If it cannot be
         * parsed the version stays 0 and Grab is used.
         */
        float osVersionFP = 0;
        try
        {
            final int osVersionInt = Integer.parseInt (osVersionStrings[0]),
                    osRevisionInt = Integer.parseInt (osVersionStrings[1]);
            // Folds major and minor into one float: "10.6.8" gives 10 + 6/10 = 10.6, and "10.11"
            // gives 10 + 11/10 = 11.1, which also compares as 10.4 or later.
            osVersionFP = osVersionInt + (osRevisionInt / 10.f);
        }
        catch (final NumberFormatException nfe)
        {
            Logger.notice.println (S5MacUtils.class,
                    ".openScreenGrabHelperApp: Unable to parse OS X Version: (" + osVersionStrings[0] + "."
                            + osVersionStrings[1] + "): NumberFormatException: " + nfe.getMessage ());
        }
        try
        {
            // The ternary picks a property key, and that property's value must parse as a URI;
            // otherwise a warning is logged and nothing opens.
            final URI openUri = new URI (
                    Properties.getString (osVersionFP >= 10.4f ? previewAppURL : grabAppURL));
            app.browseURI (openUri);
        }
        catch (final URISyntaxException use)
        {
            heed.logging.Logger.logWarning (S5MacUtils.class, "openScreenGrabHelperApp", "URISyntaxException: {0}", use);
        }
        catch (final IOException ioe)
        {
            heed.logging.Logger.logWarning (S5MacUtils.class, "openScreenGrabHelperApp", "IOException: {0}", ioe);
        }
    }
}
