/*
 * Models one window assembly as a draggable kind whose size, count and orientation are read from
 * Solar5DataIntegrity at its assembly index on every call, so edits in the data store show up at
 * once. Its DraggableKind hooks return fixed window values for the colour key, data flavour,
 * selection name and surface offset. Instance count and size are forwarded to the window's own
 * quantity, width and height. Attachment checks combine the inherited face with the cell tests in
 * SimpleBuildingCell.
 */
package solar5.model;

import heed.prefs.ColorPreferences;
import heed.utils.AbsoluteOrientation;
import heed.utils.RelativeOrientation;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;

import solar5.Properties;
import solar5.model.buildingModel3D.SimpleBuildingCell;
import solar5.panels.utils.Solar5DataIntegrity;

public class WindowKind
	extends DraggableKind
{
	// Static Fields
	/**
	 * Orientation names, indexed by relative orientation.
	 */
	private static final String[] ORIENTATION_NAMES = {
		Properties.getString( "WindowOrientationName.frontwindow" ),
		Properties.getString( "WindowOrientationName.leftsidewindow" ),
		Properties.getString( "WindowOrientationName.rearwindow" ),
		Properties.getString( "WindowOrientationName.rightsidewindow" ),
		Properties.getString( "WindowOrientationName.roof" ) };

	private static final String WINDOW_DATA_FLAVOR_NAME = "Window";

	/**
	 * Built from the class and a display name, so its representation class is WindowKind; the
	 * static accessor and dataFlavor() both return this one instance, so the two compare equal.
	 */
	private static final DataFlavor WINDOW_DATA_FLAVOR
		= new DataFlavor( WindowKind.class, WINDOW_DATA_FLAVOR_NAME );

	public static DataFlavor dataFlavorForClass()
	{
		return WINDOW_DATA_FLAVOR;
	}
	private static final int WINDOW_SELECT_NAME = -201;

	private static final float WINDOW_SURFACE_OFFSET = 0.025f;

	// Constructors
	public WindowKind( Solar5DataIntegrity sdi, int index )
	{
		super( sdi, index );
	}

	// Properties
	@Override
	public final int quantity()
	{
		// The stored quantity is a float and the cast truncates toward zero, so 2.9 yields 2
		// windows; instanceCount() reuses this value.
		return (int) sdi.getWindowquantity( index );
	}

	@Override
	public AbsoluteOrientation absoluteOrientation()
	{
		// The orientation is stored as a float and is truncated to an ordinal before the lookup.
		return AbsoluteOrientation.orientationWithOrdinal( (int) sdi.getWindoworientation( index ) );
	}

	@Override
	public final float width()
	{
		return sdi.getWindowwidth( index );
	}

	@Override
	public final float height()
	{
		return sdi.getWindowheight( index );
	}

	@Override
	public final float sill()
	{
		return sdi.getSill( index );
	}

	@Override
	public final float facing()
	{
		return sdi.getFacing( index );
	}

	@Override
	public final float tilt()
	{
		return sdi.getTilt( index );
	}

	public final float head()
	{
		return sdi.getWindowhead( index );
	}

	// DraggableKind implementations
	@Override
	public int kind()
	{
		// Same value as the WINDOW assembly ID that WindowsModel3D switches on.
		return 0;
	}

	@Override
	public String colorPreferencesKey()
	{
		return "FENESTRATION_WINDOW";
	}

	@Override
	public Color color()
	{
		return ColorPreferences.getWindowColor();
	}

	@Override
	public DataFlavor dataFlavor()
	{
		return WINDOW_DATA_FLAVOR;
	}

	@Override
	public int selectName()
	{
		// Every WindowKind returns the same selection name, so this value alone cannot tell two
		// windows apart.
		return WINDOW_SELECT_NAME;
	}

	@Override
	public float surfaceOffset()
	{
		return WINDOW_SURFACE_OFFSET;
	}

	@Override
	public int instanceCount()
	{
		// Each unit of quantity becomes its own Draggable when WindowsModel3D populates its list.
		return quantity();
	}

	@Override
	public float instanceWidth()
	{
		return width();
	}

	@Override
	public float instanceHeight()
	{
		return height();
	}

	/**
	 * Example: with face() returning 2, this accepts 2 and 5 and rejects 3.
	 */
	@Override
	public boolean isAttachableFace( int backOrSideOrRoofFaceIndex )
	{
		// face index 5 is always attachable
		return face() == backOrSideOrRoofFaceIndex
			|| backOrSideOrRoofFaceIndex == 5;
	}

	@Override
	public boolean isAttachableKind( byte builtZoneOrType )
	{
		return SimpleBuildingCell.isBuiltKind( builtZoneOrType );
	}

	@Override
	public boolean isAttachableZone( byte habitableZone )
	{
		return SimpleBuildingCell.isHabitableZone( habitableZone );
	}

	@Override
	public int[] insideDirectionForRelativeOrientation( RelativeOrientation relativeOrientation )
	{
		return staticInsideDirectionForRelativeOrientation( relativeOrientation );
	}

	/**
	 * @return one of the constant orientation names.
	 */
	@Override
	public String nameForRelativeOrientation( RelativeOrientation relativeOrientation )
	{
		// Throws ArrayIndexOutOfBoundsException if asIndex() falls outside 0 to 4, the range of
		// the five names.
		return ORIENTATION_NAMES[ relativeOrientation.asIndex() ];
	}

	@Override
	public String toolTipText( String orientationName, RelativeOrientation relativeOrientation, boolean isAttachedToBuilding )
	{
		// Only the attachment flag decides the text; both orientation arguments are ignored.
		return isAttachedToBuilding ? "I am an enabled window." : "I am a disabled window.";
	}

	@Override
	public boolean isCanDragToDelete()
	{
		return true;
	}

	@Override
	public boolean isCastsShadows()
	{
		return true;
	}

	@Override
	public boolean isShadeable()
	{
		return true;
	}

	@Override
	public boolean isLightable()
	{
		return true;
	}

	@Deprecated
	public final float getHead()
	{
		return head();
	}

	// Other Methods
	@Override
	protected String paramString()
	{
		// Adds the head value, read from the data store like the other accessors, to the inherited
		// parameter string.
		return super.paramString() + ',' + "head=" + head();
	}
}
