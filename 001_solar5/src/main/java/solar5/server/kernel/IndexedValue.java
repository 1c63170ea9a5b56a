/*
 * Wraps each array element together with its position so a for-each loop can read both. Each call
 * to iterable's iterator starts a new counter at zero that moves forward once per next.
 */
package solar5.server.kernel;

import java.util.Iterator;

final class IndexedValue<T>
{
	static final <T> Iterable<IndexedValue<T>> iterable(T[] array)
	{
		return new Iterable<IndexedValue<T>>()
		{
			@Override
			public final Iterator<IndexedValue<T>> iterator()
			{
				return new Iterator<IndexedValue<T>>()
				{
					private int _index = 0;

					@Override
					public final boolean hasNext()
					{
						return _index < array.length;
					}

					@Override
					public final IndexedValue<T> next()
					{
						// Reads the element at the current position and then advances the counter,
						// so the pair holds the index as it was before the increment.
						return new IndexedValue<>(_index, array[_index++]);
					}

					@Override
					public final void remove()
					{
						throw new UnsupportedOperationException();
					}
				};
			}
		};
	}

	public final int getIndex()
	{
		return _index;
	}

	public final T getValue()
	{
		return _value;
	}

	private final int _index;
	private final T _value;

	private IndexedValue(int index, T value)
	{
		_index = index;
		_value = value;
	}
}
