/*
 * Holds the macOS application data path, relative to the user's home, that OperatingSystem.MAC
 * carries.
 */
package solar5.utils;

interface OperatingSystemConstants {

    static final String MAC_USER_HOME_RELATIVE_APPLICATION_DATA_DIRECTORY_PATH = "Library/Application Support/";
}
