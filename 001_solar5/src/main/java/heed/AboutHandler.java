/*
 * Callback run when the user asks for the application's about information.
 */
package heed;

interface AboutHandler {
  void handleAbout();
}
