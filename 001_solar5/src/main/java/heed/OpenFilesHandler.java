package heed;

import java.io.File;
import java.util.List;

/**
 * Receives the files the platform asks the application to open, plus the search term that found
 * them.
 */
interface OpenFilesHandler {
  void openFiles(List<File> files, String searchTerm);
}
