/*
 * Adapts the platform Desktop callbacks for opening files, quitting and the about action to the
 * application's own handler interfaces. Each setter installs an AWT handler only when the desktop
 * exists and supports that action, and otherwise does nothing. Each installed handler logs the
 * event and forwards it. Quit requests arrive with a wrapped AWT response, so the application
 * answers them through its own QuitResponse.
 */
package heed;

import java.awt.Desktop;
import java.awt.desktop.AboutEvent;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.QuitEvent;
import java.io.File;
import java.util.List;

import solar5.Log;

class DesktopSupport implements heed.DesktopSupportInterface {

  /**
   * Read once at construction; when it is false, _desktop stays null, and each setter tests this
   * flag first so the null is never dereferenced.
   */
  private final boolean _desktopSupported =             Desktop.isDesktopSupported();
  private final Desktop _desktop;

    // Wraps the AWT quit response in the application's own QuitResponse.
  private class DesktopSupportQuitResponse implements QuitResponse  {
    private final java.awt.desktop.QuitResponse _response;
    DesktopSupportQuitResponse(
      final java.awt.desktop.QuitResponse response) {

      Log.entering(response);

      _response = response;

      Log.exiting();
    }
    public final void performQuit() {
      Log.entering();

      _response.performQuit();

      Log.exiting();
    }
    public final void cancelQuit() {
      Log.entering();

      _response.cancelQuit();

      Log.exiting();
    }
  }

  public DesktopSupport() {
    if (_desktopSupported) {
      _desktop = Desktop.getDesktop();
    }
    else {
      _desktop = null;
    }
  }

  public final void setOpenFilesHandler(
    final OpenFilesHandler
      handler) {

    // The short-circuit order matters: isSupported is called only when _desktop is non-null. If
    // the action is unsupported, no handler is installed and the caller gets no signal.
    if (_desktopSupported &&
        _desktop.isSupported(Desktop.Action.APP_OPEN_FILE)) {
      _desktop.setOpenFileHandler(new java.awt.desktop.OpenFilesHandler() {

        public final void openFiles(
          final OpenFilesEvent
            e) {

          Log.entering(e);

          // The file list and search term are passed on unchanged; the AWT search term can be null
          // when the open did not come from a search.
          final List<File>
            files = e.getFiles();
          Log.finer("files: {0}", files);

          final String
            searchTerm = e.getSearchTerm();
          Log.finer("searchTerm: {0}", searchTerm);

          handler.openFiles(files, searchTerm);

          Log.exiting();
        }
      });
    }
    return;
  }

  public final void setQuitHandler(
    final QuitHandler
      handler) {

    if (_desktopSupported &&
        _desktop.isSupported(Desktop.Action.APP_QUIT_HANDLER)) {
      _desktop.setQuitHandler(new java.awt.desktop.QuitHandler() {
        public void handleQuitRequestWith(
          final QuitEvent
            e,
          final java.awt.desktop.QuitResponse
            response) {

          Log.entering("event: {0}, response: {1}", e, response);

          // The wrapper's performQuit and cancelQuit go straight to this AWT response, which the
          // handler is expected to answer.
          handler.handleQuitRequestWith(new DesktopSupportQuitResponse(response));

          Log.exiting();
        }
      });
    }
    return;
  }

  public final void setAboutHandler(
    final AboutHandler
      handler) {

    if (_desktopSupported &&
        _desktop.isSupported(Desktop.Action.APP_ABOUT)) {
      _desktop.setAboutHandler(new java.awt.desktop.AboutHandler() {
        public final void handleAbout(
          final AboutEvent
            e) {

          Log.entering(e);

          handler.handleAbout();

          Log.exiting();
        }
      });
    }
    return;
  }
}
