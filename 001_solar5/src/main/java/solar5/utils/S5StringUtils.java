package solar5.utils;

import java.util.Arrays;
import java.util.List;

/**
 * Some simple string utility methods
 *
 */
public class S5StringUtils {

    /**
     * The tab character. Used as default separator for created strings and for
     * split method.
     *
     * @see #split(java.lang.String)
     */
    public static final String CHAR_TAB = "\t";

    /**
     * Constructs a joined string from the specified {@code vector}. Uses
     * {@link #CHAR_TAB}
     *
     * @param vector vector of strings (presumably short)
     * @return A joined {@code string} value.
     */
    public static String join(final String vector[]) {
        return join(vector, CHAR_TAB);
    }

    /**
     * Constructs a joined string from the specified {@code vector}.
     *
     * @param vector vector of strings (presumably short)
     * @param separator separator placed between the elements.
     * @return A joined {@code string} value, or null if {@code vector} is null.
     */
    public static String join(final String vector[], final String separator) {
        String result = null;
        if (vector != null) {
            if (vector.length == 0) {
                // An empty array gives "", and a null array gives null.
                return "";
            }
            result = vector[0];
            for (int i = 1; i < vector.length; ++i) {
                // A null element after the first is appended as "null".
                result += separator + vector[i];
            }
        }
        return result;
    }

    /**
     * Join a collection of strings using the given separator.
     *
     * @param vector String collection to be joint.
     * @param separator the separator to use.
     * @return A joined {@code string} value.
     */
    public static String join(Object[] vector, String separator) {
        String joined = null;
        if (vector != null)
        {
            if (vector.length != 0) {
                // Unlike later elements, the first is dereferenced, so it must not be null.
                joined = vector[0].toString();
                for (int i = 1; i < vector.length; ++i) {
                    joined += separator + vector[i];
                }
            } else {
                joined = "";
            }
        }
        return joined;
    }

    /**
     * Return an array of substrings by splitting the input using the default
     * separator {@link #CHAR_TAB}.
     *
     * @param str the string to split.
     * @return a string array
     */
    public static String[] split(final String str) {
        return split(str, CHAR_TAB);
    }

    private static final String END_MARKER = "__END__";

    /**
     * Return an array of substrings by splitting the input using the specified
     * separator.
     * <p>
     * An end marker is appended before splitting so that trailing empty
     * substrings are kept.
     *
     * @param str the string to split.
     * @param separator the separator to use.
     *
     * @return a string array
     */
    public static String[] split(final String str, final String separator) {
        // The separator is a regex, so characters such as "." or "|" need escaping. Example:
        // "a\t\t" becomes "a\t\t\t__END__", which splits to [a, "", "", __END__]. Dropping the
        // marker keeps the two trailing empty strings that String.split would otherwise discard.
        final List<String> vector
                = Arrays.asList((str + separator + END_MARKER).split(separator));

        return vector.subList(0, vector.size() - 1).toArray(new String[0]);
    }

    /**
     * @param string to be converted to title case.
     * @return titleCaseString, or null if {@code string} is empty
     */
    public static String toTitleCase (final String string)
    {
        // Example: "hELLO" gives "Hello". An empty string gives null, and a null string throws.
        String titleCaseString = null;
        /*
         * Upper-case the first letter (if any) and lower-case the rest.
         */
        final int length = string.length ();
        if (length > 0)
            titleCaseString = string.substring (0, 1).toUpperCase ();
        if (length > 1)
            titleCaseString += string.substring (1, length).toLowerCase ();

        return titleCaseString;
    }
}
