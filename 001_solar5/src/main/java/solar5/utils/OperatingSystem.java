/*
 * Identifies the host operating system from a name string and carries, for each system, an
 * application data directory path relative to the user's home. parse lower-cases its input and
 * matches it by prefix, and each is* method compares this constant against one value. Only MAC has
 * a path; WINDOWS and UNKNOWN return null from the getter.
 */
package solar5.utils;

public enum OperatingSystem implements OperatingSystemConstants {

    MAC(MAC_USER_HOME_RELATIVE_APPLICATION_DATA_DIRECTORY_PATH),
    WINDOWS(null),
    UNKNOWN(null);

    private final String _userHomeRelativeApplicationDataDirectoryPath;

    OperatingSystem(String userHomeRelativeApplicationDataDirectoryPath) {
        _userHomeRelativeApplicationDataDirectoryPath = userHomeRelativeApplicationDataDirectoryPath;
    }

    public String getUserHomeRelativeApplicationDataDirectoryPath() {
        return _userHomeRelativeApplicationDataDirectoryPath;
    }

    public final boolean isMac() {
        return equals(MAC);
    }

    public final boolean isWindows() {
        return equals(WINDOWS);
    }

    public final boolean isUnknown() {
        return equals(UNKNOWN);
    }

    /**
     * Captured once, in milliseconds, when this enum class is initialized.
     */
    public static final long STARTUP_TIME = System.currentTimeMillis();
    private static final String LOWER_CASE_MAC_OS_PREFIX = "mac os";
    private static final String LOWER_CASE_WINDOWS_OS_PREFIX = "windows";

    /**
     * Example: "Mac OS X" becomes "mac os x" and yields MAC, "Windows" yields WINDOWS and "Linux"
     * yields UNKNOWN. A null string throws NullPointerException at toLowerCase.
     */
    public static final OperatingSystem parse(final String string) {
        final OperatingSystem operatingSystem;

        final String lowerCaseString = string.toLowerCase();

        if (lowerCaseString.startsWith(LOWER_CASE_WINDOWS_OS_PREFIX)) {
            operatingSystem = OperatingSystem.WINDOWS;
        } else if (lowerCaseString.startsWith(LOWER_CASE_MAC_OS_PREFIX)) {
            operatingSystem = OperatingSystem.MAC;
        } else {
            operatingSystem = OperatingSystem.UNKNOWN;
        }

        return operatingSystem;
    }
}
