/*
 * Caches once, at class load, whether the application reports running on macOS.
 */
package heed.solarpositionview.view;

import solar5.Solar5App;

final class CPOS {

    static final boolean MAC_OS = Solar5App.isMacOS();
}
