/*
 * Holds the draggable kinds (window, door and skylight assemblies, solar panels and an optional
 * solar-ready roof panel) and one Draggable per instance, all built from Solar5DataIntegrity
 * during construction. Kinds are built first and instances second, since each instance count comes
 * from its kind. Both lists are guarded by this object's monitor, and public readers get copies.
 * Size changes to the instance list are announced to listeners after the lock is released.
 * Removing an instance also lowers the assembly's stored quantity.
 */
package solar5.model;

import com.jogamp.opengl.GL2;

import heed.logging.Logger;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import solar5.panels.utils.Solar5DataIntegrity;
import solar5.utils.S5Point3D;

public class WindowsModel3D
{
	// Static Fields
	private static final boolean DEBUGGING_WINDOW_PLACEMENT = false;

	private static final String DRAGGABLE_KIND_OBJECT_INSTANCE_LIST_SIZE = "DraggableListSize";

	private static final int PANEL_COUNT = 4;

	// Fields
	private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport( this );
	private final Solar5DataIntegrity sdi;
	private final BuildingModel3D buildingModel3D;
	private final ArrayList<DraggableKind> draggableKindList;
	private final ArrayList<Draggable> draggableList;
	/**
	 * Slot p holds the panel kind built for that scheme slot, or null when its quantity is zero.
	 */
	private final PanelKind[] panels = new PanelKind[ PANEL_COUNT ];
	private SolarReadyPanelKind solarReadyPanelKind = null;
	/**
	 * Number of instances whose stored XY lies outside the building model; volatile so the getter,
	 * which takes no lock, sees the value written during population.
	 */
	private volatile int unplacedItemCount;

	// Constructor
	public WindowsModel3D( Solar5DataIntegrity sdi )
	{
		this.sdi = sdi;
		this.buildingModel3D = sdi.getBuildingModel3DRef();
		draggableKindList = new ArrayList<DraggableKind>();
		draggableList = new ArrayList<Draggable>();
		// Any Exception or Error during population is logged rather than thrown, so construction
		// completes, possibly with partly filled lists.
		try {
			synchronized ( this ) {
				populateDraggableKindList();
				populateDraggableList();
			}
		}
		catch ( Exception exc ) {
			Logger.throwing( exc );
		}
		catch ( Error err ) {
			Logger.throwing( err );
		}
	}

	// Properties
	public final synchronized ArrayList<DraggableKind> copyOfDraggableKindList()
	{
		// A snapshot lets callers iterate without holding the lock while the live list changes.
		return new ArrayList<DraggableKind>( draggableKindList );
	}

	public final synchronized ArrayList<Draggable> copyOfDraggableList()
	{
		return new ArrayList<Draggable>( draggableList );
	}

	public final synchronized int draggableKindCount()
	{
		return draggableKindList.size();
	}

	private synchronized final DraggableKind draggableKindAtIndex( int index )
	{
		return draggableKindList.get( index );
	}

	public final synchronized Draggable draggableAtIndex( int index )
	{
		return draggableList.get( index );
	}

	public final int panelKindIndexForDraggableKindAt( int index )
	{
		// Compares by reference against the panel slots and returns slot 0 to 3, or -1 for a
		// non-panel kind; an out-of-range index throws from ArrayList.get.
		final DraggableKind draggableKind = draggableKindAtIndex( index );
		if ( draggableKind instanceof PanelKind ) {
			for ( int p = 0; p < PANEL_COUNT; ++p ) {
				if ( draggableKind == panels[ p ] ) {
					return p;
				}
			}
		}
		return -1;
	}

	public final int unplacedItemCount()
	{
		return unplacedItemCount;
	}

	/**
	 * Initializes the GL state of every draggable kind.
	 *
	 * @param gl
	 */
	public final void initGL( GL2 gl )
	{
		// Iterates a copy so GL setup runs without holding the monitor.
		for ( DraggableKind draggableKind : copyOfDraggableKindList() ) {
			draggableKind.initGL( gl );
		}
	}

	public final void colorsChanged( String propertyName )
	{
		for ( DraggableKind draggableKind : copyOfDraggableKindList() ) {
			draggableKind.colorsChanged( propertyName );
		}
	}

	/**
	 * Appends the draggable to the end of the list and notifies the list size listeners.
	 *
	 * @param draggable
	 */
	public void addDraggable( Draggable draggable )
	{
		final int oldSize;
		final int newSize;
		// Sizes are taken inside the lock so old and new describe the same change; the event fires
		// after release, so listeners never run while the monitor is held.
		synchronized ( this ) {
			oldSize = draggableList.size();
			draggableList.add( draggable );
			newSize = draggableList.size();
		}
		firePropertyChange( DRAGGABLE_KIND_OBJECT_INSTANCE_LIST_SIZE, oldSize, newSize );
	}

	private void removeDraggable( Draggable draggable )
	{
		final int oldSize;
		final int newSize;
		synchronized ( this ) {
			oldSize = draggableList.size();
			draggableList.remove( draggableList.indexOf( draggable ) );
			newSize = draggableList.size();
		}
		firePropertyChange( DRAGGABLE_KIND_OBJECT_INSTANCE_LIST_SIZE, oldSize, newSize );
	}

	private boolean removeDeletedDraggableFromModel( Draggable draggable )
	{
		final int _index = draggable.draggableKind().index();
		final int quantity = (int) sdi.getWindowquantity( _index );
		// The last instance cannot be removed this way: at quantity 1 nothing changes and a
		// message tells the user to set the quantity to zero instead.
		final boolean doRemove = quantity > 1;
		if ( doRemove ) {
			sdi.setWindowquantity( _index, quantity - 1 );
		}
		else {
			solar5.Logger.err.println( String.format( "This is tha last instance of this type.%nIf you wish to remove all the instances of this type,%nplease set its quantity to zero in the Windows Design screen." ) );
		}

		return doRemove;
	}

	public boolean removeDraggableFromModel( Draggable draggable )
	{
		// The data store is updated first, and the Draggable leaves the list only when the stored
		// quantity actually went down.
		final boolean didRemove = removeDeletedDraggableFromModel( draggable );
		if ( didRemove ) {
			removeDraggable( draggable );
		}
		return didRemove;
	}

	private static final int WINDOW = 0;
	private static final int SKYLIGHT = 50;
	private static final int DOOR = 10;

	private final DraggableKind createDraggableKindWithAssemblyID( int assemblyID_, int index )
	{
		switch ( assemblyID_ ) {
			case WINDOW:
				return new FinnedWindowKind( sdi, index );

			case DOOR:
				return new DoorKind( sdi, index );

			case SKYLIGHT:
				return new SkylightKind( sdi, index );
		}
		return null;
	}

	/**
	 * Creates the draggable kind for the given window assembly: a door, a skylight
	 * for roof-mounted assemblies (orientation 5), otherwise a window.
	 *
	 * @param index_
	 */
	public final void addDraggableKind( int index_ )
	{
		final boolean isDoorAssembly = sdi.isDoorAssembly( index_ );
		final int orientation = (int) sdi.getWindoworientation( index_ );
		final boolean isRoofMounted = orientation == 5;
		// Door takes precedence over roof mounting: a door with orientation 5 still becomes a
		// DoorKind, while a non-door with orientation 5 becomes a SkylightKind.
		final int assemblyType = isDoorAssembly ? DOOR : isRoofMounted ? SKYLIGHT : WINDOW;
		final DraggableKind draggableKind = createDraggableKindWithAssemblyID( assemblyType, index_ );
		// Orientation 0 only logs a warning; the kind is still initialised and added.
		if ( orientation == 0 ) {
			Logger.warning( "Found UNDEFINED orientation in assembly {0}, draggableKind: {1}", index_, draggableKind );
		}
		// init() runs before the kind is added; no lock is taken here, and
		// populateDraggableKindList holds it during construction.
		draggableKind.init();
		draggableKindList.add( draggableKind );
	}

	private synchronized void populateDraggableKindList()
	{
		// window assemblies
		for ( int index = 0; index < 25; ++index ) {
			// Scanning stops at the first of the 25 assemblies with quantity zero or less, so
			// later assemblies are skipped and each window kind's list position equals its
			// assembly index.
			if ( (int) sdi.getWindowquantity( index ) <= 0 ) {
				break;
			}
			addDraggableKind( index );
		}
		// Panel Scheme model
		for ( int index = 0; index < PANEL_COUNT; ++index ) {
			if ( (int) sdi.getSQty( index ) > 0 ) {
				final PanelKind draggableKind;
				final boolean isPVPanel = index % 2 == 0;// ODD TYPE is SHW, EVEN TYPE is PV
				// Each panel kind gets its list position as its index; after three window kinds,
				// slot 0 gets index 3, and if slot 1 is empty, slot 2 gets index 4.
				final int draggableKindIndex = draggableKindList.size();
				if ( isPVPanel ) {
					draggableKind = new PVPanelKind( sdi, draggableKindIndex, index );
				}
				else {
					draggableKind = new SHWPanelKind( sdi, draggableKindIndex, index );
				}
				draggableKind.init();
				draggableKindList.add( draggableKind );
				panels[ index ] = draggableKind;
			}
			else {
				panels[ index ] = null;
			}
		}
		// Failures in the solar-ready step are logged and skipped, so the windows and panels
		// already added are kept.
		try {
			final float strategyPV = sdi.getStrategyPV();
			Logger.finer( "scheme: {0}, strategyPV: {1}", sdi.getIdnum1(), strategyPV );
			final boolean hasSolarReadyRoof = SolarReadyPanelKind.isSolarReadyRoofStrategyPV( strategyPV );
			Logger.finer( "hasSolarReadyRoof: {0}", hasSolarReadyRoof );
			if ( hasSolarReadyRoof ) {
				final int draggableKindIndex = draggableKindList.size();
				final float panelArea = SolarReadyPanelKind.panelAreaFromStrategyPV( strategyPV );
				solarReadyPanelKind = new SolarReadyPanelKind( sdi, draggableKindIndex, panelArea );
				solarReadyPanelKind.init();
				draggableKindList.add( solarReadyPanelKind );
			}
		}
		catch ( Exception exc ) {
			Logger.throwing( exc );
		}
		catch ( Error err ) {
			Logger.throwing( err );
		}
	}

	private synchronized void populateDraggableList()
	{
		int pendingCount = 0;
		// Walks the kinds built above, so populateDraggableKindList must run first.
		for ( DraggableKind draggableKind : draggableKindList ) {
			if ( draggableKind instanceof SolarReadyPanelKind ) {
				Logger.finer( "SolarReadyPanelKind" );
			}
			final int instanceCount = draggableKind.instanceCount();
			final int draggableKind_index = draggableKind.index();
			for ( int instance = 0; instance < instanceCount; ++instance ) {
				final S5Point3D S5Point3D = sdi.getWindowXYZ( draggableKind_index, instance );
				final float x = S5Point3D.x();
				final float y = S5Point3D.y();
				// Out-of-bounds instances count as unplaced but are still added to the list.
				if ( buildingModel3D.isXYOutsideModelBounds( x, y ) ) {
					++pendingCount;
				}
				Draggable draggable = new Draggable( draggableKind, instance, x, y, S5Point3D.z() );
				// This fires size events, but no listener can be registered yet during
				// construction.
				addDraggable( draggable );
			}
		}
		unplacedItemCount = pendingCount;
	}

	// Other Method
	public void addDraggableListSizeChangeListener( PropertyChangeListener propertyChangeListener )
	{
		// Listeners are registered only for the list-size property and receive the old and new
		// counts from addDraggable and removeDraggable.
		propertyChangeSupport.addPropertyChangeListener( DRAGGABLE_KIND_OBJECT_INSTANCE_LIST_SIZE, propertyChangeListener );
	}

	public void removeDraggableListSizeChangeListener( PropertyChangeListener propertyChangeListener )
	{
		propertyChangeSupport.removePropertyChangeListener( DRAGGABLE_KIND_OBJECT_INSTANCE_LIST_SIZE, propertyChangeListener );
	}

	protected void firePropertyChange( String propertyName, boolean oldBoolean, boolean newBoolean )
	{
		propertyChangeSupport.firePropertyChange( propertyName, oldBoolean, newBoolean );
	}

	/**
	 * PropertyChangeSupport sends no event when the old and new values are equal.
	 */
	protected void firePropertyChange( String propertyName, int oldNumber, int newNumber )
	{
		propertyChangeSupport.firePropertyChange( propertyName, oldNumber, newNumber );
	}

	protected void firePropertyChange( String propertyName, float oldNumber, float newNumber )
	{
		propertyChangeSupport.firePropertyChange( propertyName, oldNumber, newNumber );
	}

	protected void firePropertyChange( String propertyName, Object oldObject, Object newObject )
	{
		propertyChangeSupport.firePropertyChange( propertyName, oldObject, newObject );
	}

	protected void firePropertyChange( PropertyChangeEvent event )
	{
		propertyChangeSupport.firePropertyChange( event );
	}
}// WindowsModel3D
