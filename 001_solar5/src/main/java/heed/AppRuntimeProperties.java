/*
 * Reads and writes JVM system properties under a shared namespace prefix, so callers pass only
 * short keys. The namespace comes from the edt.property.namespace property and defaults to heed,
 * so the key fastStart becomes heed.fastStart.
 */
package heed;

class AppRuntimeProperties {

    private static final String PROPERTY_NAMESPACE_KEY = "edt.property.namespace";

    private static final String PROPERTY_NAMESPACE = System.getProperty(PROPERTY_NAMESPACE_KEY, "heed");

    /**
     * Built once when the class loads, so changing edt.property.namespace later does not change
     * the prefix.
     */
    private static final String PROPERTY_NAMESPACE_PREFIX = (PROPERTY_NAMESPACE != null) ? PROPERTY_NAMESPACE + "." : "";

    static final String getStringProperty(String key, String defalt) {
        return System.getProperty(PROPERTY_NAMESPACE_PREFIX + key, defalt);
    }

    static final String getStringProperty(String key) {
        return System.getProperty(PROPERTY_NAMESPACE_PREFIX + key);
    }

    /**
     * True only when the property is set and equals true, ignoring case; an unset property or any
     * other text gives false, never null.
     */
    static final Boolean getBooleanProperty(String key) {
        return Boolean.getBoolean(PROPERTY_NAMESPACE_PREFIX + key);
    }

    /**
     * Returns the default when the property is unset or cannot be parsed as an integer.
     */
    static final Integer getIntegerProperty(String key, int defalt) {
        return Integer.getInteger(PROPERTY_NAMESPACE_PREFIX + key, defalt);
    }

    static final Integer getIntegerProperty(String key) {
        return Integer.getInteger(PROPERTY_NAMESPACE_PREFIX + key);
    }

    static final void setProperty(String key, String value) {
        System.setProperty(PROPERTY_NAMESPACE_PREFIX + key, value);
    }

    static final void setProperty(String key, boolean value) {
        System.setProperty(PROPERTY_NAMESPACE_PREFIX + key, Boolean.toString(value));
    }

    static final void setProperty(String key, int value) {
        System.setProperty(PROPERTY_NAMESPACE_PREFIX + key, Integer.toString(value));
    }
}
