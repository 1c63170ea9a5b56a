package heed.epw;

interface OSConstants
{
    /**
     * Only names starting "mac os x", in any case, count.
     */
    boolean HAVE_MAC_OS_X = System.getProperty("os.name").toLowerCase().startsWith("mac os x");
    // "1.6" and before are older than Java 7; "1.7", "1.8", "9", "17", ... are not
    boolean HAVE_JAVA_7 = !System.getProperty("java.specification.version").matches("1\\.[0-6]");
}
