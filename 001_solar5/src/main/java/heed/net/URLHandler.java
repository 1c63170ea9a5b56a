/*
 * Opens a URL in the system's default browser through java.awt.Desktop, logging entry, each step
 * and exit.
 */
package heed.net;

import heed.logging.Logger;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class URLHandler {

    public final static void openURL(URL u) {
        Logger.entering(u);
        // Without desktop or browse support nothing is opened and no error is reported; the method
        // only logs its exit.
        if (Desktop.isDesktopSupported()) {
            Desktop desktop = Desktop.getDesktop();
            Logger.finer("desktop: {0}", desktop);
            if (desktop.isSupported(Desktop.Action.BROWSE)) {
                try {
                    URI isoPages = u.toURI();
                    Logger.finer("uri: {0}", isoPages);
                    desktop.browse(isoPages);
                } catch (URISyntaxException ex) {
                    // Conversion and browse failures are logged and rethrown unchecked, so the
                    // exit is not logged on those paths.
                    Logger.severe("URISyntaxException: {0}", ex);
                    Logger.throwing(ex);
                    throw new RuntimeException(ex);
                } catch (IOException ex) {
                    Logger.severe("IOException: {0}", ex);
                    Logger.throwing(ex);
                    throw new RuntimeException(ex);
                }
            }
        }
        Logger.exiting();
    }
}
