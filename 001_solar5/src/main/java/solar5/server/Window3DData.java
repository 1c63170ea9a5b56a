/*
 * Keeps the 3D positions of the windows of one type within one scheme, as a Vector of S5Point3D
 * whose slots may be null. Each accessor takes a scheme ID and a type ID, but only the scheme ID
 * is checked against the stored one; the type ID appears only in messages. On a mismatch or a bad
 * index the methods return null, false or -1, or do nothing, rather than throw. getWindowXYZ
 * writes into a caller's point or a new one through setXYZ, and clone puts new point instances
 * into the copy.
 */
package solar5.server;

import java.util.ListIterator;
import java.util.Vector;

import solar5.Logger;
import solar5.Solar5App;
import solar5.utils.S5Point3D;

class Window3DData implements Cloneable
{

	private final
	int getSchemeID()
	{
		return this.__schemeID;
	}
	private final void setSchemeID(final int schemeID)
	{
		this.__schemeID = schemeID;
	}
	private final boolean isWrongSchemeID(final int testSchemeID)
	{ //{{{
		return (testSchemeID != this.__schemeID );
	} // }}}
	private int __schemeID;
	
	private final
	int getTypeID()
	{
		return this.__typeID;
	}
	private final void setTypeID(final int typeID)
	{
		this.__typeID = typeID;
	}
	private final boolean isWrongTypeID(final int testTypeID)
	{ //{{{
		return (testTypeID != this.__typeID );
	} // }}}
	private int __typeID;

	/**
	 * Its size changes only through setNumWindows. Slots added that way hold null until
	 * setWindowXYZ fills them.
	 */
	private Vector<S5Point3D> xyzVector = null;

	protected String paramString()
	{
		return 
		"schemeID=" +__schemeID+ 
		",typeID="  +__typeID+ 
		",xyzVector="  +xyzVector;
	}

	@Override
	public String toString()
	{
		return super.toString() + "[" + paramString() + "]";
	}
	Window3DData(int schemeID, int typeID)
	{ //{{{
		this(schemeID, typeID, 0);
	} //}}}
	private Window3DData(int schemeID, int typeID, int size)
	{ //{{{
		super();

		setSchemeID(schemeID);
		setTypeID(typeID);

		this.xyzVector = new Vector<>(size);
	} //}}}
	class WindowXYZException extends Exception
	{
		WindowXYZException(String msg)
		{
			super(msg);
		}
	}
	S5Point3D getWindowXYZ( int schemeID, int typeID, int index )
	{
		return getWindowXYZ( schemeID, typeID, index, null );
	}
	/**
	 * Fills point, or a new S5Point3D when point is null, from the stored entry through setXYZ,
	 * and returns it. It logs the problem and returns null on a scheme mismatch or an index
	 * outside 0..size-1; an empty slot also returns null, without logging.
	 */
	S5Point3D getWindowXYZ( int schemeID, int typeID, int index, S5Point3D point )
	{
		if ( point == null ) point = new S5Point3D();
		try
		{
			if ( isWrongSchemeID( schemeID ))
			{
				throw new WindowXYZException(new StringBuilder()
					.append("Scheme/Type mismatch: Requested: ")
					.append( schemeID )
					.append( "/" )
					.append( typeID )
					.append( ", Actual: " )
					.append( getSchemeID() )
					.append( "/" )
					.append( getTypeID() )
					.append( "." ).toString()
				);
			}
			if (( index < 0 )
			||  ( index >= xyzVector.size() ))
			{
				throw new WindowXYZException( new StringBuilder()
					.append( "Range error: Requested Index: " )
					.append( index )
					.append( ", Actual: " )
					.append( getSchemeID() )
					.append( "/" )
					.append( getTypeID() )
					.append( "." ).toString()
				);
			}
			S5Point3D q = xyzVector.get( index );
			if ( q == null ) return null;
			
			if ( point == null ) point = new S5Point3D();
			point.setXYZ(        q );
			return               point;

		} catch (WindowXYZException wxyze)
		{
			Logger.notice.println( this, ".getWindowXYZ: WindowXYZException: " + wxyze.getMessage() + ": " + this + " (" + wxyze + ")" );
			wxyze.printStackTrace();
		}
		return null;
	}
	/**
	 * A window whose x and y match Scheme3D's old-style uninitialized marker makes the method call
	 * Solar5App.terminate(1) instead of returning false. Otherwise an existing point is updated in
	 * place through setXYZ, or an empty slot gets a new S5Point3D built from window. false means
	 * the scheme or index check failed.
	 */
	boolean setWindowXYZ(int schemeID, int typeID, int index, S5Point3D window)
	{
		try
		{
			if ( Scheme3D.isOldStyleUninitializedXY(window.x(), window.y()) )
			{
				throw new WindowXYZException( "Attempting to set xyz to [-1,-1,?]!" );
			}
		} catch( WindowXYZException wxyze)
		{
			Logger.notice.println(wxyze.getMessage());
			wxyze.printStackTrace();
			Solar5App.terminate( 1 );
		}
		try
		{
			if (isWrongSchemeID(schemeID)) throw new WindowXYZException(
				"Scheme/Type mismatch: Requested: "+
				schemeID +"/"+
				typeID   +", Actual: "+
				getSchemeID()+"/"+getTypeID()+"."
			);
			if ( ( index < 0 ) || ( index >= xyzVector.size() ) )
			{
				throw new WindowXYZException(
				"Range error: Requested Index: "+index +", Actual: "
				+xyzVector.size()+", Scheme: "+this.getSchemeID() +", Type: "+this.getTypeID()+"."
				);
			}
			S5Point3D q = xyzVector.get( index );
			if( q != null )
			{
				q.setXYZ( window );
			}
			else
			{
				xyzVector.set( index, new S5Point3D( window ) );
			}
		}
		catch (WindowXYZException wxyze)
		{
			Logger.notice.println(this, ".setWindowXY: " + wxyze.getMessage());
			wxyze.printStackTrace();
			return false;
		}
		return true;
	}
	/**
	 * Returns -1 instead of the size when the scheme ID does not match.
	 */
	int getNumWindows(int schemeID, int typeID)
	{
		try
		{
			if ( isWrongSchemeID( schemeID ))
			{
				throw new WindowXYZException("Scheme/Type mismatch: Requested: "+
				schemeID+"/"+typeID+", Actual: "+getSchemeID()+"/"+getTypeID()+"."
				);
			}
			
			return xyzVector.size();
		}
		catch (WindowXYZException wxyze)
		{
			return -1;
		}
	}
	/**
	 * Vector.setSize pads with null slots when growing and drops the tail when shrinking, so going
	 * from 3 to 5 adds two nulls. A scheme mismatch leaves the size as it was and logs nothing.
	 */
	void setNumWindows(int schemeID, int typeID, int size)
	{
		try
		{
			if ( isWrongSchemeID( schemeID ))
			{
				throw new WindowXYZException("Scheme/Type mismatch: Requested: "+
				schemeID+"/"+typeID+", Actual: "+getSchemeID()+"/"+getTypeID()+"."
				);
			}
			
			if ( size != xyzVector.size())
			{
				xyzVector.setSize( size );
			}
		}
		catch (WindowXYZException wxyze) { }
		return;
	}
	/**
	 * Makes a copy through clone and then relabels its scheme. The type ID is kept.
	 */
	Window3DData cloneWithNewSchemeID( int  schemeID )
	{  //{{{
			Window3DData data = (Window3DData) this.clone();           
			data.setSchemeID(      schemeID                  );

		return         data;
	} //}}}
	/**
	 * After the shallow super.clone, gives the copy its own Vector and replaces each non-null
	 * point with new S5Point3D(q), so the two objects hold distinct point instances. Null slots
	 * stay null.
	 */
	@Override
	@Deprecated
	public Object clone() {
		Window3DData data = null;

		try {
			data = (Window3DData) super.clone(); // Shallow clone...

			// The rest of this is to construct a Deep copy...

			data.xyzVector = new Vector<>(data.xyzVector);
			ListIterator i = data.xyzVector.listIterator(); // Need to clone each

			while (i.hasNext()) {

				S5Point3D q = (S5Point3D) i.next();

				if (q != null) {
					i.set(new S5Point3D(q));
				}
			}
		}catch (CloneNotSupportedException cnse) {
			Logger.notice.println( this, ".clone: " + cnse.getMessage() );
		}

		return data;
	}
}

// vim: ft=java:nowrap:tw=120:sw=4:foldmethod=marker
