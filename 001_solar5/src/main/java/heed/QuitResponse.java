package heed;

/**
 * One of these two calls decides a pending quit request.
 */
interface QuitResponse {
  void performQuit();
  void cancelQuit();
}
