package solar5.utils;

import java.io.PrintWriter;

/**
 * Comparison of an object with another, reporting to a <code>PrintWriter</code>.
 */
public
    interface S5Comparable
{
    /**
     * Compares this object with the subject.
     *
     * @param subject subject to compare
     * @param keyPrefix key prefix
     * @param key key
     * @param out output <code>PrintWriter</code>
     * @return <code>true</code> if equal
     */
    public
        boolean
        compareTo( S5Comparable subject, String keyPrefix, String key, PrintWriter out )
        ;
}
