package heed;

/**
 * Receives platform quit requests; the handler must answer through the given response.
 */
interface QuitHandler {
  void handleQuitRequestWith(QuitResponse response);
}
