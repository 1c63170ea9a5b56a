package heed.utils;

import java.util.Iterator;

/**
 * Lets an <code>Iterator</code> be walked by a for-each loop (once).
 */
public final class HEEDIteratorWrapper<T> implements Iterable<T> {

	private final Iterator<? extends T> iterator;

	public HEEDIteratorWrapper(Iterator<? extends T> iterator) {
		this.iterator = iterator;
	}

	/**
	 * Every call returns the same iterator, so a second loop finds nothing left.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public final Iterator<T> iterator() {
		// an Iterator only hands out elements, so one of a subtype serves as one of T
		return (Iterator<T>) iterator;
	}
}
