/*
 * Contract for registering open-file, quit and about callbacks with the platform.
 */
package heed;

interface DesktopSupportInterface {
  void setOpenFilesHandler (OpenFilesHandler handler);
  void setQuitHandler      (QuitHandler      handler);
  void setAboutHandler     (AboutHandler     handler);
}
