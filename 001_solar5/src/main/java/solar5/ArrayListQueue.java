/*
 * A synchronized first-in, first-out queue over an ArrayList, where poll moves a head index
 * forward and add first drops the prefix already polled. For example, after a, b and c are added
 * and two are polled, adding d leaves c, d with the head at 0.
 */
package solar5;

import java.util.ArrayList;

//-----------------------------------------------------------------------------
//
// Array list queue class.
//
final class ArrayListQueue<E>
{
	@Override
	public final String  toString()
	{
		return super.toString() + "[list=" + _list + ",headIndex=" + _headIndex + "]";
	}


    //-------------------------------------------------------------------------

	
	private final ArrayList<E> _list = new ArrayList<>();
	private int _headIndex;


	final synchronized void add(final E e)
	{
		if (_headIndex > 0)
		{
			_list.subList(0, _headIndex).clear();
			_headIndex = 0;
		}

		_list.add(e);
	}


	final synchronized E poll()
	{
		// Returns null when empty, so a null element cannot be told apart from an empty queue.
		return (_headIndex < _list.size()) ? _list.get(_headIndex++) : null;
	}
}
