package solar5.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Mac OS X file locations for S5MacUtils: the user's Application Support
 * folder, and a resource file that the application ships in a sub folder.
 */
final class S5MacEIOUtils
{
    static File findUserApplicationSupportFolder () throws FileNotFoundException
    {
        // This is the Application Support folder inside the user's Library folder.
        final File folder = new File (System.getProperty ("user.home"), "Library/Application Support");
        if (!folder.isDirectory ())
            throw new FileNotFoundException (folder.getPath ());
        return folder;
    }

    static String getResource (final String resourceName, final String subDirName)
    {
        final URL url = S5MacEIOUtils.class.getResource ("/" + subDirName + "/" + resourceName);
        // Only a file URL maps to a path; a resource inside a jar falls back below.
        if (url != null && "file".equals (url.getProtocol ()))
        {
            try
            {
                return new File (url.toURI ()).getPath ();
            }
            catch (final URISyntaxException e)
            {
                // The URL's own path may still hold percent escapes.
                return url.getPath ();
            }
        }
        // The fallback path is relative to the working directory.
        return new File (subDirName, resourceName).getPath ();
    }
}
