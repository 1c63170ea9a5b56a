/*
 * Null-tolerant equality and hashing: two nulls are equal, and null hashes to 0.
 */
package heed.utils;

public final class EqualsUtils {

	public static final boolean objectsEqual(Object o0, Object o1) {
		return o0 == o1 || (o0 != null && o0.equals(o1));
	}


	public static final int objectHashCode(Object theObject) {
		return theObject != null ? theObject.hashCode() : 0;
	}
}
