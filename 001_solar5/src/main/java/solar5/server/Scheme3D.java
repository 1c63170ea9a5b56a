package solar5.server;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import solar5.Logger;
import solar5.io.FileBasedObject;
import solar5.io.FortranDataInput;
import solar5.io.FortranDataOutput;
import solar5.model.BuildingModel3D;
import solar5.model.buildingModel3D.BuildingCell;
import solar5.model.buildingModel3D.BuildingCellGrid;
import solar5.model.buildingModel3D.BuildingGrid;
import solar5.model.buildingModel3D.SimpleBuildingCell;
import solar5.utils.S5ComparableUtils;
import solar5.utils.S5Point3D;

/**
 * The 3D data of a scheme: its building model and the positions of its
 * windows, doors, skylights and panels.
 * <pre>
 * The scheme's .3d file holds the positions: for each window type the
 * number of its windows, then x, y and z of each (an unplaced window has
 * NaN values; files of old have x = y = -1 for it).
 * The scheme's .bm3d file holds the building model (Java serialization,
 * see {@link BuildingModel3D#serializeTo(File)}).
 * </pre>
 * Listeners of {@link #MODEL_3D_GEOMETRY_PROPERTY} hear of every change of
 * the building model's geometry, which also marks the scheme as not synced.
 */
public class Scheme3D extends FileBasedObject {

    public static final String MODEL_3D_GEOMETRY_PROPERTY = "MODEL_3D_GEOMETRY_PROPERTY";

    // file format versions
    static final int version5050 = 5 * 0x10000 + 5;
    /**
     * This is the list of file format versions handed to the superclass.
     */
    static final int[] versions = { version5050 };

    // building grid: columns and rows of cells of CELL_SIZE feet
    static final int GRID_CELL_COUNT = 60;
    static final double CELL_SIZE = 2.0;

    private final int schemeID;

    private Window3DDataVector windows;

    private BuildingModel3D buildingModel3D;

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * The listener is kept in a field so setBuildingModel3D can detach it from the model it
     * replaces.
     */
    private final ChangeListener buildingModel3DChangeListener = new ChangeListener() {
        public final void stateChanged(final ChangeEvent e) {
            geometryChanged();
        }
    };

    /**
     * x = y = -1 marked an unplaced window in files of old.
     */
    public static boolean isOldStyleUninitializedXY(final float x, final float y) {
        // Exact comparison is right here, since old files wrote exactly -1.
        return x == -1.0f && y == -1.0f;
    }

    @Override
    protected void reflectOnDeclaredFields(final Class cls, final PrintWriter out) {
        // The superclass's fields are listed first, then the fields declared by this class.
        super.reflectOnDeclaredFields(cls.getSuperclass(), out);
        for (final Field field : cls.getDeclaredFields()) {
            try {
                S5ComparableUtils.reflectOnField(field, field.get(this), out);
            } catch (final IllegalAccessException e) {
                Logger.severe(e);
            }
        }
    }

    public Scheme3D(final int schemeID) {
        super(versions);
        this.schemeID = schemeID;
        this.windows = new Window3DDataVector(schemeID, 0);
        // A new scheme starts with an empty grid of 60 by 60 cells, each 2 by 2.
        setBuildingModel3D(new BuildingModel3D(new BuildingGrid(GRID_CELL_COUNT, GRID_CELL_COUNT, CELL_SIZE, CELL_SIZE)));
    }

    public final int getSchemeID() {
        return schemeID;
    }

    public final BuildingModel3D getBuildingModel3D() {
        return buildingModel3D;
    }

    private void setBuildingModel3D(final BuildingModel3D newBuildingModel3D) {
        // Detaching the old model stops its later changes from unsyncing this scheme.
        if (buildingModel3D != null) {
            buildingModel3D.removeBuildingModel3DChangeListener(buildingModel3DChangeListener);
        }
        buildingModel3D = newBuildingModel3D;
        // The model gets this scheme's ID before it can report changes.
        buildingModel3D.setSchemeID(schemeID);
        buildingModel3D.addBuildingModel3DChangeListener(buildingModel3DChangeListener);
    }

    private void geometryChanged() {
        unsync();
        // With an old value of null the event always fires, even when the model object itself is
        // unchanged.
        propertyChangeSupport.firePropertyChange(MODEL_3D_GEOMETRY_PROPERTY, null, buildingModel3D);
    }

    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * Position of window {@code index} of window type {@code typeID}; NaN values
     * if it has none yet.
     */
    public final synchronized S5Point3D getWindowXYZ(final int typeID, final int index) {
        final Window3DData data = windows.getWindow3DDataAt(schemeID, typeID);
        // A type with no data, or an index past its count, yields no point. The caller never gets
        // null, only an uninitialized point.
        final S5Point3D point = data != null && index < data.getNumWindows(schemeID, typeID)
                                ? data.getWindowXYZ(schemeID, typeID, index) : null;
        return point != null ? point : S5Point3D.createUninitializedInstance();
    }

    /**
     * Sets the position of window {@code index} of window type {@code typeID}.
     */
    public final synchronized void setWindowXYZ(final int typeID, final int index, final S5Point3D point) {
        // The vector grows with empty types up to typeID, each created with its own index as its
        // type ID.
        while (windows.size(schemeID) <= typeID) {
            windows.addWindow3DData(schemeID, new Window3DData(schemeID, windows.size(schemeID)));
        }
        final Window3DData data = windows.getWindow3DDataAt(schemeID, typeID);
        // Setting a window past the count raises the count to index + 1.
        if (index >= data.getNumWindows(schemeID, typeID)) {
            data.setNumWindows(schemeID, typeID, index + 1);
        }
        data.setWindowXYZ(schemeID, typeID, index, point);
        unsync();
    }

    /**
     * Unplaces the windows of window type {@code typeID}, to be placed anew.
     */
    public final synchronized void resetWindowPositions(final int typeID) {
        final Window3DData data = windows.getWindow3DDataAt(schemeID, typeID);
        if (data != null) {
            // The count drops to 0, so getWindowXYZ gives uninitialized points for every index. A
            // type without data is left alone and does not unsync.
            data.setNumWindows(schemeID, typeID, 0);
            unsync();
        }
    }

    /**
     * Copies the building model and window positions of {@code scheme3D} into this scheme.
     */
    public void copyScheme3D(final Scheme3D scheme3D) {
        // Copying into itself returns early and fires no event.
        if (this == scheme3D) {
            return;
        }
        synchronized (this) {
            // The windows are cloned under this scheme's ID, and the model is a new one built from
            // the other scheme's model.
            windows = scheme3D.windows.cloneWithNewSchemeID(schemeID);
            setBuildingModel3D(new BuildingModel3D(scheme3D.getBuildingModel3D()));
        }
        // The event fires outside the lock, so listeners run without holding this scheme's
        // monitor.
        geometryChanged();
    }

    public final void setRoofSloped(final boolean roofSloped) {
        buildingModel3D.setRoofSloped(roofSloped);
    }

    /**
     * Reads the building model from the scheme's .bm3d file.
     *
     * @param source what the file is, for the log: 1 the files the kernel computed, 2 the user's data
     * @param file the .bm3d file
     * @return true if the model was read
     */
    public boolean readBm3d(final int source, final File file) {
        Logger.entering("source: {0}, file: {1}", source, file);
        // A missing file, or one that does not deserialize, returns false and keeps the current
        // model.
        final BuildingModel3D model = file.exists() ? BuildingModel3D.deserializeFrom(file) : null;
        if (model != null) {
            synchronized (this) {
                setBuildingModel3D(model);
            }
            // Reading announces the change but does not unsync, since the model now matches the
            // file.
            propertyChangeSupport.firePropertyChange(MODEL_3D_GEOMETRY_PROPERTY, null, model);
        }
        Logger.exiting(model != null);
        return model != null;
    }

    /**
     * Writes the building model to the scheme's .bm3d file.
     */
    public void writeBm3d(final File file) {
        buildingModel3D.serializeTo(file);
    }

    /**
     * Gives a building model without levels (none read, as for a scheme of old)
     * the building the scheme's data describe: {@code floors} levels, each with
     * a rectangle of whole cells of up to {@code totalArea / floors} in the middle of the grid.
     */
    public void importCellsPanelIfNecessary(final int schemeID, final int floors, final float totalArea,
                                            final float ceilingHeight, final float floorThickness) {
        // The schemeID parameter is only logged; the model keeps this scheme's ID.
        Logger.entering("schemeID: {0}, floors: {1}, totalArea: {2}", schemeID, floors, totalArea);
        final BuildingModel3D model = buildingModel3D;
        if (model.getBuildingLevelsCount() == 0) {
            // Zero or negative floors count as one level.
            final int levels = Math.max(1, floors);
            // Floor area per level in cells of CELL_SIZE squared, at least 1. For example, 2000
            // over 2 floors gives 1000 / 4 = 250 cells.
            final int cells = (int) Math.max(1, Math.floor(totalArea / levels / (CELL_SIZE * CELL_SIZE)));
            int fit = (int) Math.ceil(Math.sqrt(cells));
            // For 250 cells fit starts at 16 (16 x 15 = 240), and c runs from 17 to 22. 19 x 13 =
            // 247 holds the most, so the result is 19 columns by 13 rows.
            for (int c = fit + 1; c <= Math.sqrt(2.0 * cells); ++c) { // the rectangle of up to 2:1 that holds the most
                if (c * (cells / c) > fit * (cells / fit)) fit = c;
            }
            // Both sides are clipped to the grid. On the 60 x 60 grid, 19 x 13 starts at row 23,
            // column 20.
            final int columns = Math.min(model.getBuildingGridColumnCount(), fit);
            final int rows = Math.min(model.getBuildingGridRowCount(), cells / fit);
            final int row0 = (model.getBuildingGridRowCount() - rows) / 2;
            final int column0 = (model.getBuildingGridColumnCount() - columns) / 2;
            final BuildingCell floorCell = SimpleBuildingCell.getIndoorFloorBuildingCellInstance();
            // This call must stay paired with popChanging below.
            model.pushChanging();
            for (int level = 0; level < levels; ++level) {
                // Each level is as high as the ceiling plus one floor thickness.
                model.addBuildingLevel(ceilingHeight + floorThickness, floorThickness,
                                       SimpleBuildingCell.getDefaultBuildingCellInstance());
                // Each beginBuildingCellGridChanges is matched by a commit for the same level.
                final BuildingCellGrid grid = model.beginBuildingCellGridChanges(level);
                grid.setBuildingCellArea(row0, column0, rows, columns, floorCell, null);
                model.commitBuildingCellGridChanges(level, grid);
            }
            model.popChanging();
            unsync();
        }
        Logger.exiting();
    }

    /**
     * Lays the building model out anew as {@link #importCellsPanelIfNecessary} does for a scheme without one
     * (the floors and floor area of the scheme were given anew).
     */
    public void rebuildCellsPanel(final int floors, final float totalArea, final float ceilingHeight, final float floorThickness) {
        synchronized (this) {
            // A fresh model has no levels, so the import below always lays the building out.
            setBuildingModel3D(new BuildingModel3D(new BuildingGrid(GRID_CELL_COUNT, GRID_CELL_COUNT, CELL_SIZE, CELL_SIZE)));
        }
        importCellsPanelIfNecessary(schemeID, floors, totalArea, ceilingHeight, floorThickness);
        // setBuildingModel3D fires nothing itself, so the new model is announced here.
        geometryChanged();
    }

    @Override
    protected synchronized void read(final FortranDataInput in) throws IOException {
        // The layout is the type count, then per type a window count followed by x, y, z floats
        // for each window.
        final int typeCount = in.readInt();
        final Window3DDataVector newWindows = new Window3DDataVector(schemeID, typeCount);
        for (int typeID = 0; typeID < typeCount; ++typeID) {
            final Window3DData data = new Window3DData(schemeID, typeID);
            final int count = in.readInt();
            data.setNumWindows(schemeID, typeID, count);
            for (int index = 0; index < count; ++index) {
                final float x = in.readFloat();
                final float y = in.readFloat();
                final float z = in.readFloat();
                // An old-style -1, -1 becomes an uninitialized point, and its z is dropped.
                data.setWindowXYZ(schemeID, typeID, index, isOldStyleUninitializedXY(x, y)
                                  ? S5Point3D.createUninitializedInstance() : new S5Point3D(x, y, z));
            }
            newWindows.addWindow3DData(schemeID, data);
        }
        // The windows are replaced only after a complete read; an IOException midway keeps the old
        // ones.
        windows = newWindows;
    }

    @Override
    protected synchronized void write(final FortranDataOutput out) throws IOException {
        final int typeCount = windows.size(schemeID);
        out.writeInt(typeCount);
        for (int typeID = 0; typeID < typeCount; ++typeID) {
            final Window3DData data = windows.getWindow3DDataAt(schemeID, typeID);
            final int count = data.getNumWindows(schemeID, typeID);
            out.writeInt(count);
            for (int index = 0; index < count; ++index) {
                // Going through getWindowXYZ writes a missing point as uninitialized values, never
                // as null.
                final S5Point3D point = getWindowXYZ(typeID, index);
                out.writeFloat(point.x());
                out.writeFloat(point.y());
                out.writeFloat(point.z());
            }
        }
    }
}
