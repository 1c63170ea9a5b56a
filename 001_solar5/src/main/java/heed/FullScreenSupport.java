/*
 * Keeps the full-screen entry points callable, but they only log that the feature is unsupported.
 */
package heed;

import java.awt.Window;

import solar5.Log;

@Deprecated
final class FullScreenSupport {

  static final void setupFullScreenDelegate(
    final HEED
      app) {

    Log.entering(app);

    Log.config("FullScreenSupport not supported in Java 9+");

    Log.exiting();
    return;
  }

  /**
   * The state argument is only logged; the window is left unchanged.
   */
  static final void setWindowCanFullScreen(
    final Window
      window,
    final boolean
      state ){

    Log.entering("window: {0}, state: {1}", window, state);

    Log.config("FullScreenSupport not supported in Java 9+");

    Log.exiting();
    return;
  }
}
