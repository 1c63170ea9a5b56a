/*
 * Groups the Window3DData entries of one scheme in an ordered Vector, and every operation takes a
 * scheme ID that must match the stored one. Failed checks are swallowed without logging: lookups
 * return null, size returns -1, swapWindow3DData returns false, and the setter and add do nothing.
 * Both clone methods give the copy its own Vector and replace each non-null element with a clone
 * of it; cloneWithNewSchemeID also relabels every element with the new scheme.
 */
package solar5.server;

import java.util.ListIterator;
import java.util.Vector;

import solar5.Logger;

class Window3DDataVector implements Cloneable
{
	private final
	int getSchemeID()
	{
		return this.schemeID;
	}
	private final void setSchemeID(final int schemeID)
	{
		this.schemeID = schemeID;
	}
	private final boolean isWrongSchemeID(final int testSchemeID)
	{ //{{{
		return   ( testSchemeID != this.schemeID );
	} //}}}
	private int schemeID;

	private Vector<Window3DData> data;

	protected String paramString()
	{
		return
		 "schemeID="+ schemeID
		+",data="  + data
		;
	}

	@Override
	public String toString()
	{
		return super.toString() + "["+paramString()+"]";
	}

	/**
	 * sizeOfVector sets only the initial capacity. The list starts empty, so entries come in
	 * through addWindow3DData.
	 */
	Window3DDataVector( int schemeID, int sizeOfVector )
	{ //{{{
		super();

		setSchemeID( schemeID );
		this.data = new Vector<>( sizeOfVector );
	} //}}}

	/**
	 * Returns null on a scheme mismatch or an index outside 0..size-1. A null result can also mean
	 * that the slot itself holds null.
	 */
	Window3DData getWindow3DDataAt( int schemeID, int index )
	{ //{{{
		Window3DData w = null;
		try
		{
			if( isWrongSchemeID( schemeID )) throw new Exception(
			"Scheme mismatch: Requested: "+ schemeID+", Actual: "+ this.getSchemeID()+"."
			);
			if (( index < 0 ) || ( index >= data.size()))       throw new Exception(
			"Range error: Requested Index: "+ index+"."
			);
			w = data.get( index );
		} catch( Exception e ){ }
		return w;
	} //}}}
	void setWindow3DDataAt( int schemeID, int index, Window3DData newVal )
	{ //{{{
		try
		{
			if( isWrongSchemeID( schemeID )) throw new Exception(
			"Scheme mismatch: Requested: "+ schemeID+", Actual: "+ this.getSchemeID()+"."
			);
			if (( index < 0 ) || ( index >= this.data.size()))  throw new Exception(
			"Range error: Requested Index: "+ index+", Actual: "+ this.getSchemeID()+"."
			);

			data.set( index, newVal );

		} catch( Exception e ){ }
		return;
	} //}}}

	int size( int schemeID )
	{
		try
		{
			if( isWrongSchemeID( schemeID )) throw new Exception(
			"Scheme mismatch: Requested: "+ schemeID+"."
			);

			return data.size();

		} catch( Exception e ){ }
		return -1;
	}
	void addWindow3DData( int schemeID, Window3DData newVal )
	{ //{{{
		try
		{
			if( isWrongSchemeID( schemeID )) throw new Exception(
			"Scheme mismatch: Requested: "+ schemeID+", Actual: "+ this.getSchemeID()+"."
			);

			data.add( newVal );

		} catch( Exception e ){ }
		return;
	} //}}}
	/**
	 * Checks both indices before touching the list, so an out-of-range index changes nothing. The
	 * exchange itself goes through the checked getter and setter. Swapping an index with itself
	 * returns true and leaves the list as it was.
	 */
	boolean swapWindow3DData( int schemeID, int index1, int index2 )
	{ //{{{
		try
		{
			if( isWrongSchemeID( schemeID )) throw new Exception(
			"Scheme mismatch: Requested: "+ schemeID+", Actual: "+ this.getSchemeID()+"."
			);

			int n = data.size();

			if (( index1 >= n ) || ( index1 < 0 )
			||  ( index2 >= n ) || ( index2 < 0 ))
			{
				throw new Exception(
				"Range error: Requested Indices: "
				       +index1+", "+index2+"."
				);
			}

			Window3DData w1;

			w1 = getWindow3DDataAt( schemeID, index1 );

			setWindow3DDataAt( schemeID, index1, getWindow3DDataAt( schemeID, index2 ));
			setWindow3DDataAt( schemeID, index2, w1 );

			return true;

		} catch( Exception e ){ }
		return false;
	} //}}}

	/**
	 * Replaces each non-null element with its own cloneWithNewSchemeID copy. The new vector and
	 * all its elements carry the new scheme ID, and this vector is left as it was.
	 */
	public Window3DDataVector cloneWithNewSchemeID( int schemeID )
	{  //{{{
		Window3DDataVector v = null;

		try
		{
			v = (Window3DDataVector) super.clone();
			v.setSchemeID( schemeID );

			v.data  = new Vector<>( v.data );

			ListIterator i = v.data.listIterator();  // Need to clone each
			Window3DData   w;                        //  w3dd

			while( i.hasNext() )
			{
				w = (Window3DData) i.next();

				if( w != null )  i.set( w.cloneWithNewSchemeID( schemeID ));
			}
		} catch( CloneNotSupportedException cnse )
		{
			Logger.notice.println( this, ".clone: " + cnse.getMessage() );
		}
		return v;
	} //}}}
	/**
	 * Copies each element the same way as cloneWithNewSchemeID, but every scheme ID stays as it
	 * was.
	 */
	@Override
	public Object clone()
	{  //{{{
		Window3DDataVector v = null;

		try
		{
			v = (Window3DDataVector) super.clone();
			v.data  = new Vector<>( v.data );

			ListIterator i = v.data.listIterator();  // Need to clone each
			Window3DData   w;

			while( i.hasNext() )
			{
				w = (Window3DData) i.next();

				if( w != null )  i.set( (Window3DData) w.clone() );
			}
		} catch( CloneNotSupportedException cnse )
		{
			Logger.notice.println( this, ".clone: " + cnse.getMessage() );
		}
		return v;
	} //}}}
}

// vim: ft=java:nowrap:tw=100:sw=4
