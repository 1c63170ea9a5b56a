/*
 * Callbacks fired after a downloaded file has been fully written: one for weather files and one
 * for accompanying text files.
 */
package heed.epw;

import java.io.File;

public interface FileInstalledNotificationDelegate
{
    void weatherDataFileInstalled(File epwFile);

    void textFileInstalled(File textFile);
}
