/*
 * Watches a clipboard's text and tells observers when it changes, passing the weather-data source
 * the provider finds for the new text, or null. Callers trigger each check by calling update. The
 * last text seen is cached, so repeated calls with unchanged text notify nobody.
 */
package heed.epw;

import heed.logging.Logger;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Observable;

class ClipboardModel extends Observable
{
    /**
     * Returns the clipboard's string content trimmed of surrounding whitespace, or null when it
     * holds no string. An unavailable clipboard or a failed read is rethrown as an unchecked
     * RuntimeException.
     */
    private static String getClipboardText(final Clipboard clipboard)
    {
        try {
            if (!clipboard.isDataFlavorAvailable(DataFlavor.stringFlavor)) {
                return null;
            }
            else {
                try {
                    return ((String)clipboard.getData(DataFlavor.stringFlavor)).trim();
                }
                catch (UnsupportedFlavorException e) {
                    Logger.throwing(e);
                    throw new RuntimeException(e);
                }
                catch (IOException e) {
                    Logger.throwing(e);
                    throw new RuntimeException(e);
                }
            }
        }
        catch (IllegalStateException e) {
            Logger.throwing(e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString()
    {
        return (super.toString() +
                '[' +
                "clipboard=" + _clipboard +
                ',' +
                "epwDataProvider=" + _epwDataProvider +
                ',' +
                "cachedClipboardText=" + _cachedClipboardText +
                ']');
    }

    private final Clipboard _clipboard;
    private final EPWDataProvider _epwDataProvider;
    private String _cachedClipboardText;

    ClipboardModel(final Clipboard clipboard, final EPWDataProvider weatherDataProvider)
    {
        _clipboard = clipboard;
        _epwDataProvider = weatherDataProvider;
        _cachedClipboardText = null;
    }

    final void update()
    {
        final String currentClipboardText = getClipboardText(_clipboard);
        // Null-safe change test: null to null, or equal strings, count as no change, while null to
        // text, text to null or different text count as a change. For example, a cached 'a' and a
        // clipboard holding ' a ', trimmed to 'a', give no notification.
        if (_cachedClipboardText == null ? currentClipboardText != null : !_cachedClipboardText.equals(currentClipboardText)) {
            _cachedClipboardText = currentClipboardText;
            final EPWDataSource epwDataSource = (
                    currentClipboardText == null ?
                            null :
                            _epwDataProvider.epwDataSourceForURLSpec(currentClipboardText));
            // Observable delivers nothing to observers unless setChanged is called first.
            setChanged();
            notifyObservers(epwDataSource);
        }
    }
}
