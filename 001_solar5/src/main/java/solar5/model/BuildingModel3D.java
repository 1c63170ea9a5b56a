/*
 * Holds a multi-level building model: a grid geometry, an ordered list of levels whose cells fill
 * that grid, and a hash of the cells in use. Every mutation is wrapped in a Runnable and run on
 * one dedicated executor thread. A nesting counter there holds back notification until the
 * outermost change finishes. Then the roof is regenerated once, sloped or flat, and a single
 * ChangeEvent goes to listeners on the Swing event thread. The four non-transient fields define
 * equality and are what Java serialization writes. Executor, listeners, flags and bounds are
 * rebuilt after construction or reading.
 */
package solar5.model;

import heed.utils.EqualsUtils;
import heed.utils.HEEDIteratorWrapper;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.model.buildingModel3D.BuildingCell;
import solar5.model.buildingModel3D.BuildingCellFilter;
import solar5.model.buildingModel3D.BuildingCellGrid;
import solar5.model.buildingModel3D.BuildingCellHash;
import solar5.model.buildingModel3D.BuildingCellNeighborSet;
import solar5.model.buildingModel3D.BuildingGrid;
import solar5.model.buildingModel3D.BuildingLevel;
import solar5.model.buildingModel3D.BuildingLevelCells;
import solar5.model.buildingModel3D.Cellular;
import solar5.model.buildingModel3D.RoofBuildingCell;
import solar5.model.buildingModel3D.SimpleBuildingCell;
import solar5.model.buildingModel3D.UnitOfMeasure;
import solar5.model.buildingModel3D.ZoneInfoAccumulator;
import solar5.panels.Basic.FloorPlannerPanel;
import solar5.panels.utils.floorplanner.CellsPanel;

/**
 * Final and Serializable. equals and hashCode use the four non-transient fields, so transient
 * flags such as the roof mode or serial number never affect equality.
 */
public final class BuildingModel3D implements Serializable {

	/**
	 * Fixed stream version so serialized models stay readable while the field layout is unchanged.
	 */
	private static final long serialVersionUID = -2882788167405766416L;

	@Deprecated
	private static final BuildingCellFilter OUTDOOR_ZONE_FILTER = new OutdoorZoneFilter();
	/**
	 * Shared stateless filters used by the roof passes; only the public ones are meant for
	 * callers.
	 */
	private static final BuildingCellFilter ROOFABLE_CELL_FILTER = new RoofableFilter();
	private static final BuildingCellFilter ROOFABLE_NON_ROOF_FILTER = new RoofableNonRoofFilter();
	public static final BuildingCellFilter HABITABLE_CELL_FILTER = new HabitableFilter();
	public static final BuildingCellFilter ROOF_CELL_FILTER = new RoofCellFilter();

	/**
	 * Static counter feeding serialNumber; each constructed or deserialized instance takes the
	 * next value.
	 */
	private static int nextSerialNumber = 0;

	/**
	 * Single-thread executor that runs every model change in submission order; rebuilt by
	 * initializeTransients.
	 */
	private transient volatile ExecutorService modelChangeExecutor;
	/**
	 * The executor's worker thread, captured by its thread factory so performModelChangeRunnable
	 * can detect a change made from within another change.
	 */
	private transient volatile Thread modelChangeThread;
	/**
	 * Listener registry; each entry is notified on the event dispatch thread after a completed
	 * change.
	 */
	private transient volatile EventListenerList buildingModel3DChangeListenerList;
	/**
	 * One event object reused for every notification; its source is this model.
	 */
	private transient volatile ChangeEvent buildingModel3DModelChangeEvent;

	/**
	 * Per-instance number taken from nextSerialNumber; shown only by toString.
	 */
	private transient volatile int serialNumber;
	/**
	 * Model extent in the grid's length units, derived from row and column counts times cell size;
	 * left and front are always 0.
	 */
	private transient volatile float modelLeft, modelRight, modelFront, modelRear;
	@Deprecated
	private transient volatile long changeCount;
	/**
	 * Depth of open change scopes; notification waits until it returns to 0.
	 */
	private transient volatile int changeDepth;
	/**
	 * Set when a change happens inside an open scope, so the outermost pop knows to notify.
	 */
	private transient volatile boolean changed;
	/**
	 * Reentrancy guard: roof regeneration commits cell changes itself, and those must not trigger
	 * another regeneration.
	 */
	private transient volatile boolean updatingRoof;
	/**
	 * Result of the last sloped-roof pass: true when the step grid reported invalid steps on any
	 * level.
	 */
	private transient volatile boolean invalidRoof;
	/**
	 * Selects sloped or flat roof regeneration in updateRoof.
	 */
	private transient volatile boolean roofSloped;
	/**
	 * False until setRoofSloped first runs, so the first call always counts as a change even if
	 * the value is unchanged.
	 */
	private transient volatile boolean roofSlopedInitialized;
	/**
	 * Only set and printed by the shown code; after deserialization it holds Java's default, not
	 * this initializer.
	 */
	private transient volatile int schemeID = -1; // MAGIC #.

	/**
	 * Written only at the end of createSlopedRoof.
	 */
	private final void setInvalidRoof(boolean newInvalidRoof) { invalidRoof = newInvalidRoof; }

	public final boolean isInvalidRoof() { return invalidRoof; }
	
	public final void setSchemeID(int schemeID) {this.schemeID = schemeID;}
	//*************************************************************************
	//	DON'T CHANGE ANY FIELDS IN TANDEM WITHOUT MODIFYING the methods BELOW!
	//*************************************************************************

	private final BuildingCellHash buildingCellHash;
	/**
	 * Serialized and compared in equals; the copy constructors share this reference rather than
	 * copying it.
	 */
	private final UnitOfMeasure unitOfMeasure;
	/**
	 * Grid geometry (row and column counts, cell sizes) shared by every level's cell grid.
	 */
	private final BuildingGrid buildingGrid;
	/**
	 * List index equals level number; size, add and remove are done under a lock on this list,
	 * while iteration elsewhere is not.
	 */
	private final ArrayList<BuildingLevel> buildingLevels;

	//*************************************************************************
	//	DEBUGGING METHODS:
	//*************************************************************************

	public final void dumpCellHash(final String prefix) {
		// The second argument to dumpCellHash is passed as true here and false in rehashCells.
		buildingCellHash.dumpCellHash(prefix, true);
	}

	/**
	 * Debug output only; relies on the toString of each field.
	 */
	public final void dumpUnitOfMeasure(final String prefix) {
		Logger.notice.println(prefix + unitOfMeasure);
	}

	public final void dumpBuildingGrid(final String prefix) {
		Logger.notice.println(prefix + buildingGrid);
	}

	public final void dumpBuildingLevels(final String prefix) {
		Logger.notice.println(prefix + buildingLevels);
	}

	/**
	 * Logs each field on its own line, tagged with its name after the caller's prefix.
	 */
	public final void dumpAll(final String prefix) {
		dumpCellHash(prefix + "buildingCellHash: ");
		dumpUnitOfMeasure(prefix + "unitOfMeasure: ");
		dumpBuildingGrid(prefix + "buildingGrid: ");
		dumpBuildingLevels(prefix + "buildingLevels: ");
	}

	//*************************************************************************
	//	MODEL MANIPULATION METHODS:
	//*************************************************************************

	public final void cleanupCells() {
		// Delegates to the hash's own cleanup, outside the change executor and without notifying
		// listeners.
		buildingCellHash.cleanupHashMap();
	}

	public final void rehashCells() {
		/* Re-enhash all building cells of
		 * this building model into a fresh
		 * hash and adopt it if the sizes differ:
		 */
		BuildingCellHash newBuildingCellHash = new BuildingCellHash();
		// Every cell of every level is enhashed, so the fresh hash holds exactly the cells now in
		// use.
		for (BuildingLevel buildingLevel : buildingLevels) {
			for (BuildingCell buildingCell : new HEEDIteratorWrapper<BuildingCell>(buildingLevel.buildingCells())) {
				newBuildingCellHash.enhashBuildingCell(buildingCell);
			}
		}
		// Only a size mismatch triggers adoption; the old hash object stays in place and takes the
		// new contents via updateHashMap, so the final field is never reassigned.
		if (buildingCellHash.getHashMapSize() != newBuildingCellHash.getHashMapSize()) {
			buildingCellHash.dumpCellHash("rehashCells<OLD>: ", false);
			newBuildingCellHash.dumpCellHash("rehashCells<NEW>: ", false);
			buildingCellHash.updateHashMap(newBuildingCellHash);
		}
	}

	public final void validateCells() {
		// Accepts non-roof cells whose kind is 4 or whose zone byte is 0xf8; these are the cells
		// turned into roof cells below.
		final BuildingCellFilter bareRoofFilter = new BuildingCellFilter() {
			@Override
			public final boolean accept(final Cellular cellular) {
				// A roof cell is never accepted, so running the pass again changes nothing for
				// cells already converted.
				return cellular instanceof RoofBuildingCell ?
						false :
						((cellular.getKind() == 4) || (cellular.getZone() == (byte)0xf8));
			}
		};
		// Runs as one coalesced change, so any number of replacements yields a single roof update
		// and one listener event.
		performCoalescingModel3DChangeRunnable(new Runnable() {
			@Override
			public final void run() {
				for (BuildingLevel buildingLevel : buildingLevels) {
					int level = buildingLevel.getLevel();
					// Level 0 is skipped because the replacement takes its zone from the cell
					// below.
					if (level == 0) continue;
					for (BuildingCellNeighborSet center : new HEEDIteratorWrapper<BuildingCellNeighborSet>(
	            		buildingLevel.buildingCellNeighborSets(BuildingModel3D.this, bareRoofFilter))) {
						BuildingCell old = center.getCenterCell();
						int row = center.getRow();
						int col = center.getColumn();
						BuildingCell below = center.getBelowCell();
						// If the cell below has zone -1 or -6, the new roof cell takes that zone;
						// in every other case it keeps the zone of the cell it replaces.
						byte zone = below.getZone();
						if ((zone != -1) && (zone != -6)) {
							zone = old.getZone();
						}
						// The replacement keeps the old cell's attributes and all five elevations;
						// only its class and possibly its zone change.
						BuildingCell _new = new RoofBuildingCell(zone,
								old.getAttributes(),
								old.getCenterElevation(),
								old.getFrontLeftElevation(),
								old.getFrontRightElevation(),
								old.getRearLeftElevation(),
								old.getRearRightElevation());
						Logger.warning("Invalid Roof Cell: level: {0}, row: {1}, column: {2}", level, row, col);
						Logger.warning("old cell {0}", old.toBriefString());
						Logger.warning("new cell {0}", _new.toBriefString());
						// Runs inline on the change thread, because this runnable is already
						// there, and nests inside the outer scope.
						replaceBuildingCellAt(level, row, col, _new);
					}
				}
			}
		});
	}

	//*************************************************************************
	//	READ-ONLY ACCESS METHODS
	//*************************************************************************

	@Deprecated
	public final UnitOfMeasure getUnitOfMeasure() { return unitOfMeasure; }

	/**
	 * Returns the live grid, not a copy.
	 */
	public final BuildingGrid getBuildingGrid() { return buildingGrid; }

	public final int getBuildingGridRowCount() { return buildingGrid.getRowCount(); }

	public final int getBuildingGridColumnCount() { return buildingGrid.getColumnCount(); }

	public final double getBuildingGridCellWidth() { return buildingGrid.getCellWidth(); }

	public final double getBuildingGridCellHeight() { return buildingGrid.getCellHeight(); }

	public final float modelLeft() { return modelLeft; }

	public final float modelRight() { return modelRight; }

	public final float modelFront() { return modelFront; }

	public final float modelRear() { return modelRear; }

	/**
	 * Width is right minus left; with left fixed at 0 this equals columns times cell width.
	 */
	public final float modelWidth() { return (modelRight - modelLeft); }

	public final float modelDepth() { return (modelRear - modelFront); }

	/**
	 * Edges count as inside: x equal to modelRight is not outside.
	 */
	public final boolean isXYOutsideModelBounds(float x, float y) {
		return (x < modelLeft) || (x > modelRight) || (y < modelFront) || (y > modelRear);
	}

	/**
	 * Delegates the coordinate-to-index mapping to the grid.
	 */
	public final int findGridColumnContainingX(double x) { return buildingGrid.findColumnContainingX(x); }

	public final int findGridRowContainingY(double y) { return buildingGrid.findRowContainingY(y); }

	/**
	 * Each level is copied through BuildingLevel's copy constructor, so callers get a new list of
	 * new level objects.
	 */
	public final ArrayList<BuildingLevel> getBuildingLevels() {
		ArrayList<BuildingLevel> newBuildingLevels = new ArrayList<BuildingLevel>();
		for (BuildingLevel buildingLevel : buildingLevels) {
			newBuildingLevels.add(new BuildingLevel(buildingLevel));
		}
		return newBuildingLevels;
	}

	/**
	 * Rebuilds every level onto another grid, passing baseBuildingCell to each level's
	 * constructor; the current levels are left unchanged.
	 */
	public final ArrayList<BuildingLevel> createBuildingLevels(BuildingGrid newBuildingGrid, BuildingCell baseBuildingCell) {
		ArrayList<BuildingLevel> newBuildingLevels = new ArrayList<BuildingLevel>();
		for (BuildingLevel buildingLevel : buildingLevels) {
			newBuildingLevels.add(new BuildingLevel(buildingLevel, newBuildingGrid, baseBuildingCell));
		}
		return newBuildingLevels;
	}

	/**
	 * Scans every level for cells the filter accepts. It returns their bounding box in grid
	 * indices: x is the column and y is the row.
	 */
	public final Rectangle findModelCellBounds(BuildingCellFilter buildingCellFilter) {

		// Start at opposite extremes so the first accepted cell sets all four bounds.
		int left = Integer.MAX_VALUE;
		int right = Integer.MIN_VALUE;
		int front = Integer.MAX_VALUE;
		int rear = Integer.MIN_VALUE;
		for (BuildingLevel buildingLevel : buildingLevels) {
			for (BuildingCellNeighborSet center : new HEEDIteratorWrapper<BuildingCellNeighborSet>(
            		buildingLevel.buildingCellNeighborSets(this, buildingCellFilter))) {
				final int x = center.getColumn();
				final int y = center.getRow();
				if (x < left) left = x;
				if (x > right) right = x;
				if (y < front) front = y;
				if (y > rear) rear = y;
			}
		}
		// Example: accepted cells in columns 2 to 5 and rows 1 to 3 give Rectangle(2, 1, 4, 3).
		// With no accepted cell, left stays above right and an empty Rectangle at 0,0 is returned.
		return (left <= right && front <= rear) ?
				new Rectangle(left, front, (right - left) + 1, (rear - front) + 1) :
				new Rectangle();
	}

	/*===========================================================
	** Filter over simple building cells by the chosen
	** categories, including outdoor paving.
	============================================================*/
	public final BuildingCellFilter getModelCellFilter(final boolean includeHabitable,final  boolean includeGarage,final  boolean includeEnclosed,final  boolean includeBuilt,final  boolean includeNull, final boolean includePavement) {
		// Accepts only SimpleBuildingCell; any other Cellular, roof cells included, is rejected.
		BuildingCellFilter buildingCellFilter = new BuildingCellFilter() {
			@Override
			public final boolean accept(final Cellular cellular) {
				if (cellular instanceof SimpleBuildingCell) {
					final SimpleBuildingCell simpleBuildingCell = (SimpleBuildingCell)cellular;
					// Non-zone cells are rejected first; then any enabled category may accept.
					// Paving also requires a non-null zone and the outdoor test.
					return (!simpleBuildingCell.isZoneNonZone() && (
										(includeHabitable && simpleBuildingCell.isHabitable()) ||
										(includeGarage && simpleBuildingCell.isGarage()) ||
										(includeEnclosed && simpleBuildingCell.isEnclosed()) ||
										(includeBuilt && simpleBuildingCell.isBuilt()) ||
										(includeNull && simpleBuildingCell.isZoneNull()) ||
										(includePavement && !simpleBuildingCell.isZoneNull() &&  simpleBuildingCell.isOutdoorsIfNotZoneNull() && simpleBuildingCell.isOutsidePaving())
									));
					
				} else {
					return false;
				}
			}
		};
		return buildingCellFilter;
	}

	/**
	 * Habitable-only form of getModelCellFilter; returns the filter, not bounds.
	 */
	public final BuildingCellFilter getModelCellFilterForHabitable() { final BuildingCellFilter buildingCellFilter =getModelCellFilter( true,  false,  false,  false,  false,  false); return buildingCellFilter;}

	/*===========================================================
	** Bounds of the simple building cells in the chosen
	** categories, including outdoor paving.
	============================================================*/
	public final Rectangle findModelCellBounds(final boolean includeHabitable,final  boolean includeGarage,final  boolean includeEnclosed,final  boolean includeBuilt,final  boolean includeNull,final  boolean includePaving) {
		// Builds its own filter and hands it to the filter-based overload.
		final BuildingCellFilter buildingCellFilter =
				new BuildingCellFilter() {
					@Override
					public final boolean accept(Cellular cellular) {
						if (cellular instanceof SimpleBuildingCell) {
							SimpleBuildingCell simpleBuildingCell = (SimpleBuildingCell)cellular;
							return (!simpleBuildingCell.isZoneNonZone() && (includeHabitable && simpleBuildingCell.isHabitable())) ||
									(includeGarage && simpleBuildingCell.isGarage()) ||
									(includeEnclosed && simpleBuildingCell.isEnclosed()) ||
									(includeBuilt && simpleBuildingCell.isBuilt()) ||
									(includeNull && simpleBuildingCell.isZoneNull()) || (includePaving &&  simpleBuildingCell.isOutsidePaving());
						} else {
							return false;
						}
					}
				};
		return findModelCellBounds(buildingCellFilter);
	}

	/**
	 * Habitable-only bounds, using the flag-based overload above.
	 */
	public final Rectangle findModelCellBoundsForHabitable() {
		return findModelCellBounds(true, false, false, false, false, false);
	}

	/**
	 * Despite the general name, this counts only simple cells that are not habitable; roof cells
	 * and other classes are ignored.
	 */
	public final Rectangle findModelCellBounds() {
		return findModelCellBounds(new BuildingCellFilter() {
			@Override
			public final boolean accept(Cellular cellular) {
				if (cellular instanceof SimpleBuildingCell) {
					SimpleBuildingCell simpleBuildingCell = (SimpleBuildingCell)cellular;
					return !simpleBuildingCell.isHabitable();
				} else {
					return false;
				}
			}
		});
	}

	/**
	 * Locks the list so the count agrees with concurrent add or remove on the change thread.
	 */
	public final int getBuildingLevelsCount() {
		synchronized (buildingLevels) {
			return buildingLevels.size();
		}
	}

	/**
	 * Returns the hash's result, which callers may use in place of the cell they passed in.
	 */
	public final BuildingCell enhashBuildingCell(BuildingCell buildingCell) {
		return buildingCellHash.enhashBuildingCell(buildingCell);
	}

	public final void dehashBuildingCell(BuildingCell buildingCell) {
		buildingCellHash.dehashBuildingCell(buildingCell);
	}

	//*************************************************************************
	//	LEVEL MANIPULATION METHODS
	//*************************************************************************

	public final boolean hasBuildingLevelAt(final int level) {
		// Valid levels run from 0 to count - 1; -1 and count both give false.
		return (level >= 0 && level < getBuildingLevelsCount());
	}

	/**
	 * Returns null for a missing level; callers that chain a call onto it need an existing level.
	 */
	private final BuildingLevel getBuildingLevelAt(final int level) {
		return hasBuildingLevelAt(level) ? buildingLevels.get(level) : null;
	}

	/**
	 * Inserts at the given index, so every later level shifts up by one list position.
	 */
	public final void addBuildingLevelAt(final int level, final BuildingLevel buildingLevel) {
		performCoalescingModel3DChangeRunnable(new Runnable() {
			@Override
			public final void run() {
				synchronized (buildingLevels) {
					buildingLevels.add(level, buildingLevel);
				}
				buildingModel3DChanged("Building level added at level: " + level + ", buildingLevel: " + buildingLevel);
			}
		});
	}

	/**
	 * Needs at least one level: on an empty list the index is -1 and the removal fails inside the
	 * executor.
	 */
	private final void removeTopBuildingLevel() {
		performCoalescingModel3DChangeRunnable(new Runnable() {
			@Override
			public final void run() {
				int index;
				synchronized (buildingLevels) {
					// Index is read under the same lock as the removal, so the index removed is
					// the one just computed.
					index = buildingLevels.size() - 1;
					buildingLevels.remove(index);
				}
				buildingModel3DChanged("Top building level removed");
			}
		});
	}

	/**
	 * Level must exist, or the call on the null level fails.
	 */
	public final double getFloorToFloorHeightAt(int level) { return getBuildingLevelAt(level).getFloorToFloorHeight(); }

	/**
	 * A listener event is raised only when the value really differs, so setting the same height is
	 * a no-op.
	 */
	public final void setFloorToFloorHeightAt(final int level, final double floorToFloorHeight) {
		performCoalescingModel3DChangeRunnable(new Runnable() {
			@Override
			public final void run() {
				double oldFloorToFloorHeight = getFloorToFloorHeightAt(level);
				// Exact double comparison: any tiny difference counts as a change.
				if (oldFloorToFloorHeight != floorToFloorHeight) {
					getBuildingLevelAt(level).setFloorToFloorHeight(floorToFloorHeight);
					buildingModel3DChanged("Floor to floor height at level: " + level +
							" changed from: " + oldFloorToFloorHeight +
							" to: " + floorToFloorHeight + ".");
				}
			}
		});
	}

	public final double getFloorThicknessAt(int level) { return getBuildingLevelAt(level).getFloorThickness(); }

	/**
	 * Same flow as setFloorToFloorHeightAt, applied to floor thickness.
	 */
	public final void setFloorThicknessAt(final int level, final double floorThickness) {
		performCoalescingModel3DChangeRunnable(new Runnable() {
			@Override
			public final void run() {
				double oldFloorThickness = getFloorThicknessAt(level);
				if (oldFloorThickness != floorThickness) {
					getBuildingLevelAt(level).setFloorThickness(floorThickness);
					buildingModel3DChanged("Floor thickness at level: " + level +
							" changed from: " + oldFloorThickness +
							" to: " + floorThickness + ".");
				}
			}
		});
	}

	/**
	 * Each level compares and sets separately. Every actual difference adds a change, but the
	 * enclosing scope turns them all into one roof update and one event.
	 */
	public final void setFloorHeights(final float ftof, final float ftc) {
		/* Applies the same floor to floor
		 * height and floor thickness
		 * to all levels.
		 */
		performCoalescingModel3DChangeRunnable(new Runnable() {
			@Override
			public final void run() {
				for (BuildingLevel buildingLevel : buildingLevels) {
					double oldFloorToFloorHeight = buildingLevel.getFloorToFloorHeight();
					double oldFloorThickness = buildingLevel.getFloorThickness();
					// Thickness is computed as ftof minus ftc; for example ftof 10 and ftc 9 give
					// a thickness of 1 on every level.
					double newFloorThickness = (ftof - ftc);
					if (oldFloorToFloorHeight != ftof) {
						buildingLevel.setFloorToFloorHeight(ftof);
						buildingModel3DChanged("Floor to floor height at level: " + buildingLevel.getLevel() +
								" changed from: " + oldFloorToFloorHeight +
								" to: " + ftof + ".");
					}
					if (oldFloorThickness != newFloorThickness) {
						buildingLevel.setFloorThickness(newFloorThickness);
						buildingModel3DChanged("Floor thickness: " + buildingLevel.getLevel() +
								" changed from: " + oldFloorThickness +
								" to: " + newFloorThickness + ".");
					}
				}
			}
		});
	}

	//*************************************************************************
	//	READ-ONLY CELL ACCESS METHODS
	//*************************************************************************

	public final BuildingCell getBuildingCellAt(int level, int row, int col) {
		// Null when the level is missing; out-of-range rows or columns are left to the level.
		return hasBuildingLevelAt(level) ?
				getBuildingLevelAt(level).getBuildingCellAt(row, col) :
				null;
	}

	/**
	 * Returns null for a missing level, which isHabitableLevel, isEmptyLevel and hasRoomForRoof
	 * each check.
	 */
	public final Iterator<BuildingCellNeighborSet> buildingCellNeighborSets(int level, BuildingCellFilter buildingCellFilter) {
		BuildingLevel buildingLevel = getBuildingLevelAt(level);
		return buildingLevel != null ? buildingLevel.buildingCellNeighborSets(this, buildingCellFilter) : null;
	}

	/**
	 * Plain alias of buildingCellNeighborSets.
	 */
	@Deprecated
	public final Iterator<BuildingCellNeighborSet> buildingCellNeighborSetsRef(int level, BuildingCellFilter buildingCellFilter) {
		return buildingCellNeighborSets(level, buildingCellFilter);
	}

	//*************************************************************************
	//	BUILDING AND CELL LOCATION QUERIES
	//*************************************************************************

	public final double findFloorElevationForLevel(int finalLevel) {

		// Sentinels: -1 for a negative level, -2 for a level at or above the level count.
		if (finalLevel < 0) return -1;
		else if (finalLevel < getBuildingLevelsCount()) {
			// Floor elevation is the sum of the floor-to-floor heights of all levels below; with
			// heights 10 and 9, level 0 is at 0 and level 2 at 19.
			double floorElevation = 0;
			for (int level = 0; level < finalLevel; level++) {
				BuildingLevel buildingLevel = buildingLevels.get(level);
				floorElevation += buildingLevel.getFloorToFloorHeight();
			}
			return floorElevation;
		} else return -2;
	}

	/**
	 * Inverse of findFloorElevationForLevel: walks the levels from the bottom, accumulating
	 * heights until the elevation falls inside a band.
	 */
	public final int findFloorLevelForElevation(double elevation) {

		// Negative elevations return -1; anything at or above the top of the last level returns
		// -2.
		if (elevation < 0) return -1;
		double floorElevation = 0;
		for (BuildingLevel buildingLevel : buildingLevels) {
			double floorToFloorHeight = buildingLevel.getFloorToFloorHeight();
			// The upper bound is exclusive: with heights 10 and 9, elevation 9.99 gives level 0,
			// 10 gives level 1, and 19 gives -2. The result is the level's own number, not its
			// list index.
			if (elevation < (floorElevation + floorToFloorHeight)) {
				return buildingLevel.getLevel();
			} else {
				floorElevation += floorToFloorHeight;
			}
		}
		return -2;
	}

	/**
	 * Maps x to a column and y to a row, then looks up the cell; null when the level is rejected
	 * or absent.
	 */
	public final BuildingCell findContainingCell(int level, double x, double y) {

		// Validity is decided by BuildingLevel; a level that passes can still be missing here, and
		// getBuildingCellAt then returns null.
		if (BuildingLevel.isValidLevel(level)) {
			int col = findGridColumnContainingX(x);
			int row = findGridRowContainingY(y);
			return getBuildingCellAt(level, row, col);
		} else {
			return null;
		}
	}

	/**
	 * Same as queryZone with zone 0.
	 */
	public final ZoneInfoAccumulator.ZoneInfo queryZoneZero(double elevation) {
		return queryZone((byte)0, elevation);
	}
	
	public final ZoneInfoAccumulator.ZoneInfo queryZone(byte zone, double elevation)
	/*========================
	** Retrieve a ZoneInfo
	** object for the given
	** zone and elevation.
	== *//*===================*/ {
		// Any exception is logged and rethrown unchecked, so callers never see a checked exception
		// from the accumulator.
		try {
			return ZoneInfoAccumulator.queryModelZone(this, zone , elevation);
		} catch(Exception e){
			Logger.warning(e);
			throw new RuntimeException(e);
		}
	}

	//*************************************************************************
	//	SERIALIZATION AND DESERIALIZATION SUPPORT, DATA CLASS SUPPORT
	//*************************************************************************

	@SuppressWarnings("unused")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		/* Read the non-transient fields,
		 * then rebuild the transient ones.
		 */
		in.defaultReadObject();
		// Constructors don't run during deserialization, so the executor, listener list, event and
		// bounds would otherwise stay null. Transient fields not set there keep Java defaults:
		// roofSloped and roofSlopedInitialized are false.
		initializeTransients();
	}

	private void initializeTransients() {
		// The thread factory records each new thread into modelChangeThread. With one worker, that
		// is the thread performModelChangeRunnable compares against.
		modelChangeExecutor = Executors.newSingleThreadExecutor(runnable -> modelChangeThread = Executors.defaultThreadFactory().newThread(runnable));
		buildingModel3DChangeListenerList = new EventListenerList();
		buildingModel3DModelChangeEvent = new ChangeEvent(this);
		// The static counter is read and bumped with no lock.
		this.serialNumber = nextSerialNumber++;
		this.modelLeft = 0;
		// Bounds come from the grid: 20 columns of width 2.0 give modelRight 40; rows times cell
		// height give modelRear in the same way.
		this.modelRight = (float)(getBuildingGridColumnCount() * getBuildingGridCellWidth());
		this.modelFront = 0;
		this.modelRear = (float)(getBuildingGridRowCount() * getBuildingGridCellHeight());
	}

	/**
	 * Compares only the serialized state; roof mode, serial number and change counters are
	 * ignored.
	 */
	protected final boolean fieldsEqual(BuildingModel3D that) {
		return unitOfMeasure.equals(that.unitOfMeasure) &&
			   buildingGrid.equals(that.buildingGrid) &&
			   buildingLevels.equals(that.buildingLevels) &&
			   buildingCellHash.equals(that.buildingCellHash);
	}

	/**
	 * Symmetric: the instanceof check covers null, and fieldsEqual is called on the other model
	 * with this one.
	 */
	@Override
	public final boolean equals(Object object) {
		return (this == object) || object instanceof BuildingModel3D && ((BuildingModel3D)object).fieldsEqual(this);
	}

	/**
	 * Combines the same four fields equals compares, in base 31, so equal models hash equally.
	 */
	@Override
	public final int hashCode() {
		int hash = unitOfMeasure.hashCode();
		hash = hash * 31 + buildingGrid.hashCode();
		hash = hash * 31 + buildingLevels.hashCode();
		hash = hash * 31 + buildingCellHash.hashCode();
		return hash;
	}

	/**
	 * Serial number, change count and scheme id always appear; the full field dump only when
	 * showFields is true.
	 */
	private String toString(boolean showFields) {
		String super_toString = super.toString();
		String value = super_toString +
			"[serialNumber=" + serialNumber +
			",changeCount=" + changeCount +
			",schemeID=" +schemeID ;
		if (showFields) {
			value += ",buildingCellHash=" + buildingCellHash +
					 ",unitOfMeasure=" + unitOfMeasure +
					 ",buildingGrid=" + buildingGrid +
					 ",buildingLevels=" + buildingLevels;
		}
		value += "]";
		return value;
	}

	/**
	 * Short form; toString(true) is private and not used in the shown code.
	 */
	@Override
	public final String toString() { return toString(false); }

	/**
	 * Closes the object stream and then the file stream even when writing fails. Failures are
	 * logged, not thrown, so callers can't tell a failed save from a good one.
	 */
	public final void serializeTo(File file) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				ObjectOutputStream os = new ObjectOutputStream(out);
				try {
					os.writeObject(this);
				} finally {
					os.flush();
					os.close();
				}
			} finally {
				out.close();
			}
		} catch(FileNotFoundException fnfe) {
			Logger.severe(fnfe);
			Logger.err.println(this, ".serialize: " + fnfe.getMessage());
		} catch(IOException ioe) {
			Logger.severe(ioe);
			Logger.err.println(this, ".serialize: " + ioe.getMessage());
		}
	}

	/**
	 * Returns null on any caught failure. readObject rebuilds the transient state, so a returned
	 * model is ready for changes and listeners.
	 */
	public static BuildingModel3D deserializeFrom(File file) {
		try {
			FileInputStream in = new FileInputStream(file);
			try {
				ObjectInputStream is = new ObjectInputStream(in);
				try {
					return (BuildingModel3D)is.readObject();
				} finally {
					is.close();
				}
			} finally {
				in.close();
			}
		} catch(ClassNotFoundException cnfe) {
			Logger.severe(cnfe);
			Logger.err.println(
				"solar5.panels.Basic.BuildingModel3D.deserializeFrom: ClassNotFoundException:\n" +
				cnfe.getMessage()
			);
		} catch(FileNotFoundException fnfe) {
			Logger.severe(fnfe);
			Logger.err.println(
				"solar5.panels.Basic.BuildingModel3D.deserializeFrom: FileNotFoundException:\n" +
				fnfe.getMessage()
			);
		} catch(IOException ioe) {
			Logger.severe(ioe);
			Logger.err.println("solar5.panels.Basic.BuildingModel3D.deserializeFrom: IOException:\n" + ioe.getMessage());
		}
		return null;
	}

	//*************************************************************************
	//	CELL MODIFICATION METHODS
	//*************************************************************************

	private final void replaceBuildingCellAt(final int level, final int row, final int column, final BuildingCell buildingCell) {
		// Runs as a coalesced change; callers already on the change thread run it inline.
		performCoalescingModel3DChangeRunnable(new Runnable() {
			@Override
			public final void run() {
				BuildingCell oldBuildingCell = getBuildingCellAt(level, row, column);
				// Identical cells, by EqualsUtils.objectsEqual, leave the hash, the grid and the
				// listeners untouched.
				if (!EqualsUtils.objectsEqual(oldBuildingCell, buildingCell)) {
					// The hash is updated before the level grid, so the hash already holds the new
					// cell when the level points to it.
					buildingCellHash.replaceBuildingCell(oldBuildingCell, buildingCell);
					getBuildingLevelAt(level).setBuildingCellAt(row, column, buildingCell);
					buildingModel3DChanged("Replaced building cell at row: " + row + ", column: " + column + ": " + oldBuildingCell + " with: " + buildingCell);
				}
			}
		});
	}

	/**
	 * Returns the level's working grid; callers edit it and hand it back to
	 * commitBuildingCellGridChanges for the same level.
	 */
	public final BuildingCellGrid beginBuildingCellGridChanges(int level) {
		// Not to be called on AWT thread!
		if (EventQueue.isDispatchThread()) throw new AssertionError("Running on event dispatch thread.");
		// The level must exist, otherwise the call on null fails.
		return getBuildingLevelAt(level).beginBuildingCellGridChanges();
	}

	/**
	 * The counterpart of beginBuildingCellGridChanges; the level decides whether anything changed.
	 */
	public final void commitBuildingCellGridChanges(final int level, final BuildingCellGrid buildingCellGrid) {
		performCoalescingModel3DChangeRunnable(new Runnable() {
			@Override
			public final void run() {
				// The model is passed so the level can work with this model's cell hash while
				// committing.
				boolean buildingCellGridChangesCommitted =
					getBuildingLevelAt(level).
						commitBuildingCellGridChanges(BuildingModel3D.this, buildingCellGrid);
				// Nothing is announced when the level reports that no change was committed.
				if (buildingCellGridChangesCommitted) {
					buildingModel3DChanged("Committing building cell changes at level: " + level + ", with buildingCellGrid: " + buildingCellGrid);
				}
			}
		});
	}

	//*************************************************************************
	//	MODEL CHANGE LISTENER SUPPORT AND EVENT POPULATION, CHANGE PROCESSING
	//*************************************************************************

	public final void addBuildingModel3DChangeListener (ChangeListener changeListener) { buildingModel3DChangeListenerList.add(ChangeListener.class, changeListener); }

	/**
	 * Removing a listener that was never added has no effect.
	 */
	public final void removeBuildingModel3DChangeListener(ChangeListener changeListener) { buildingModel3DChangeListenerList.remove(ChangeListener.class, changeListener); }

	/**
	 * Called only from modelChangeNotify, so it runs on the change thread inside the updatingRoof
	 * guard.
	 */
	private void updateRoof() {
		if (roofSloped) createSlopedRoof();
		else createFlatRoof();
	}

	/**
	 * Defers delivery to the event dispatch thread. Listeners are read when the runnable runs, so
	 * one added in between still hears this event.
	 */
	private final void fireModelChangeOnEventQueue() {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public final void run() {
				// Each listener receives the same shared event object.
				ChangeListener[] changeListeners =
					buildingModel3DChangeListenerList.getListeners(ChangeListener.class);
				for (ChangeListener changeListener : changeListeners) {
					changeListener.stateChanged(buildingModel3DModelChangeEvent);
				}
			}
		});
	}

	//*************************************************************************
	//	COALESCING (DEFERRED EFFICIENT) MODEL CHANGE SUPPORT
	//*************************************************************************

	private final void performModelChangeRunnable(Runnable runnable) {
		// A change made from inside a change runs at once; waiting on the executor here would
		// deadlock its only thread.
		if (Thread.currentThread() == modelChangeThread) { // a change made by a change: other threads wait their turn
			runnable.run();
		} else try {
			// Other threads block until the change finishes, so changes are serialized and callers
			// see them done on return.
			modelChangeExecutor.submit(runnable).get();
		} catch(InterruptedException ie) {
			// On interrupt the wait ends but the task stays queued and may still run later.
			Logger.throwing(ie);
		} catch(ExecutionException ee) {
			Logger.throwing(ee);
			throw new RuntimeException(ee);
		}
	}

	/**
	 * Regenerates the roof and then fires one event. Roof work commits cells and loops back here,
	 * so the guard drops those nested calls.
	 */
	private final void modelChangeNotify() {
		// While updatingRoof is true, nested notifications are ignored; the event fired after
		// updateRoof covers them.
		if (!updatingRoof) {
			updatingRoof = true;
			updateRoof();
			updatingRoof = false;
			fireModelChangeOnEventQueue();
		}
	}

	/**
	 * Called only on the change thread, so plain increments need no lock.
	 */
	private final void pushChangingPrivate() {
		++changeDepth;
	}

	/**
	 * Each push needs a matching pop; an unmatched push keeps changeDepth above 0 and holds back
	 * every later notification.
	 */
	private final void popChangingPrivate() {
		--changeDepth;
		// Only the outermost pop with a pending change notifies; for example push, push, change,
		// pop (depth 1), pop (depth 0) gives one notification.
		if (changed && changeDepth == 0) {
			changed = false;
			modelChangeNotify();
		}
	}

	/**
	 * Lets callers group several public changes into one roof update and one event; each
	 * pushChanging must be followed by popChanging.
	 */
	public final void pushChanging() {
		performModelChangeRunnable(new Runnable() {
			@Override
			public final void run() {
				pushChangingPrivate();
			}
		});
	}

	/**
	 * Pops the scope opened by pushChanging; if changes were made in between and this ends the
	 * outermost scope, the roof is rebuilt and listeners notified.
	 */
	public final void popChanging() {
		performModelChangeRunnable(new Runnable() {
			@Override
			public final void run() {
				popChangingPrivate();
			}
		});
	}

	/**
	 * Wraps a change in its own scope, so its notifications are held until it ends or an enclosing
	 * scope closes.
	 */
	private final void performCoalescingModel3DChangeRunnable(final Runnable runnable) {
		performModelChangeRunnable(new Runnable() {
			@Override
			public final void run() {
				// If the runnable throws, the matching pop is skipped and the depth stays raised.
				pushChangingPrivate();
				runnable.run();
				popChangingPrivate();
			}
		});
	}

	/**
	 * The message argument is only the change's description; the shown body does not use it.
	 */
	private final void buildingModel3DChanged(String message) {
		++changeCount;
		// Inside a scope the change is only marked; otherwise, which happens only outside a
		// coalesced runnable, it notifies at once.
		if (changeDepth > 0) {
			changed = true;
		} else {
			modelChangeNotify();
		}
	}

	/**
	 * Counts calls to buildingModel3DChanged, including those made by roof regeneration.
	 */
	@Deprecated
	public final long getChangeCount() { return changeCount; }

	//*************************************************************************
	//	CONSTRUCTION SUPPORT
	//*************************************************************************

	public BuildingModel3D(BuildingGrid newBuildingGrid) {
		/* We have no levels yet. */
		this(UnitOfMeasure.getDefaultInstance(),
			 newBuildingGrid,
			 new ArrayList<BuildingLevel>(0));
	}

	/**
	 * Copies the cell hash and deep-copies the levels, but shares the unit of measure and grid
	 * with the source.
	 */
	public BuildingModel3D(BuildingModel3D building3D) {
		this(new BuildingCellHash(building3D.buildingCellHash),
			 building3D.unitOfMeasure,
			 building3D.buildingGrid,
			 building3D.getBuildingLevels());
		// On a fresh instance roofSlopedInitialized is false, so this always counts as a change
		// and regenerates the roof in the copied mode.
		setRoofSloped(building3D.roofSloped);
	}

	/**
	 * Rebuilds the levels on another grid and then rehashes, because the source hash copy may not
	 * match the rebuilt cells.
	 */
	private BuildingModel3D(BuildingModel3D building3D, BuildingGrid newBuildingGrid, BuildingCell buildingCell) {
		this(new BuildingCellHash(building3D.buildingCellHash),
			 building3D.unitOfMeasure,
			  newBuildingGrid,
			 building3D.createBuildingLevels(newBuildingGrid, buildingCell));
		// Replaces the copied hash contents when its size differs from the cells now in the
		// levels.
		rehashCells();
	}

	/**
	 * Starts with an empty cell hash.
	 */
	private BuildingModel3D(UnitOfMeasure newUnitOfMeasure,
									BuildingGrid newBuildingGrid,
									ArrayList<BuildingLevel> newBuildingLevels) {
		this(new BuildingCellHash(), newUnitOfMeasure, newBuildingGrid, newBuildingLevels);
	}

	/**
	 * All constructors end here; transient state is set last so the grid is available for the
	 * bounds.
	 */
	private BuildingModel3D(BuildingCellHash newBuildingCellHash,
									UnitOfMeasure newUnitOfMeasure,
									BuildingGrid newBuildingGrid,
									ArrayList<BuildingLevel> newBuildingLevels) {
		this.buildingCellHash = newBuildingCellHash;
		this.unitOfMeasure = newUnitOfMeasure;
		this.buildingGrid = newBuildingGrid;
		this.buildingLevels = newBuildingLevels;
		// Also creates this instance's executor thread.
		initializeTransients();
	}

	//*************************************************************************
	//	BASE LEVEL POPULATION METHODS
	//*************************************************************************

	public final void addBuildingLevel(final double floorToFloorHeight,
									   final double floorThickness,
									   final BuildingCell buildingCell) {
		// The new level's number is the current count, so it is appended on top, and its number
		// matches its list index.
		int level = getBuildingLevelsCount();
		// Every cell of the new level's grid starts as the given cell.
		BuildingCellGrid buildingCellGrid = new BuildingCellGrid(buildingGrid, buildingCell);
		BuildingLevelCells levelCells = new BuildingLevelCells(buildingCellGrid);
		addBuildingLevelAt(level, new BuildingLevel(level, levelCells, floorToFloorHeight, floorThickness));
	}

	//*************************************************************************
	//	SUPPORT FOR MASS PROCESSING METHODS
	//*************************************************************************

	private boolean hasRoomForRoof() {
		// Looks at the top level; with no levels the index is -1, the iterator is null, and there
		// is room.
		Iterator<BuildingCellNeighborSet> buildingCellNeighborSets = buildingCellNeighborSets(getBuildingLevelsCount() - 1, HABITABLE_CELL_FILTER);
		// Room means the top level has no habitable cell for the roof to need a level above it.
		return buildingCellNeighborSets == null || !buildingCellNeighborSets.hasNext();
	}

	/**
	 * Appends a level filled with the default cell, with the given heights.
	 */
	private void makeRoomForRoof(double floorToFloorHeight, double floorThickness) {
		addBuildingLevel(floorToFloorHeight, floorThickness, SimpleBuildingCell.getDefaultBuildingCellInstance());
	}

	/**
	 * True only when the level exists and at least one cell passes the habitable filter.
	 */
	public final boolean isHabitableLevel(final int level) {
		final BuildingCellFilter buildingCellFilter = new HabitableFilter();
		Iterator<BuildingCellNeighborSet> buildingCellNeighborSets = buildingCellNeighborSets(level, buildingCellFilter);
		return (buildingCellNeighborSets != null) && buildingCellNeighborSets.hasNext();
	}

	/**
	 * Empty means every cell equals the default cell; a missing level also counts as empty.
	 */
	public final boolean isEmptyLevel(final int level) {
		final BuildingCell buildingCell = SimpleBuildingCell.getDefaultBuildingCellInstance();
		final BuildingCellFilter buildingCellFilter =
			new BuildingCellFilter() {
				@Override
				public final boolean accept(final Cellular cellular) {
					// Any cell not equal to the default cell makes the level non-empty.
					return !cellular.equals(buildingCell);
				}
			};
		Iterator<BuildingCellNeighborSet> buildingCellNeighborSets =
			buildingCellNeighborSets(level, buildingCellFilter);
		// A missing level gives a null iterator and therefore true.
		return (buildingCellNeighborSets == null) || !buildingCellNeighborSets.hasNext();
	}

	/**
	 * -1 when there are no levels.
	 */
	public final int topBuildingLevel() {
		return getBuildingLevelsCount() - 1;
	}

	/**
	 * Also true when there are no levels, since a missing level counts as empty.
	 */
	public final boolean isTopBuildingLevelEmpty() {
		return isEmptyLevel(topBuildingLevel());
	}

	/**
	 * Copies the current top level's heights onto the new level; at least one level must exist.
	 */
	public final void addEmptyTopBuildingLevel() {
		int topBuildingLevel = topBuildingLevel();
		addBuildingLevel(
			getFloorToFloorHeightAt(topBuildingLevel),
			getFloorThicknessAt(topBuildingLevel),
			SimpleBuildingCell.getDefaultBuildingCellInstance()
		);
	}

	/**
	 * Removes the top level without checking that it is empty.
	 */
	public final void removeEmptyTopBuildingLevel() {
		removeTopBuildingLevel();
	}

	//*************************************************************************
	//	REGEN ROOF METHODS
	//*************************************************************************

	private static final String[] ATTR_STRINGS = {"A","R","X","L"};

	/**
	 * Draws each roof cell as a three-line plus sign from its attribute byte, two bits per arm;
	 * other cells print as dots.
	 */
	private void dumpBuildingCellGrid(BuildingCellGrid buildingCellGrid, int level, int rowCount, int columnCount) {
		Logger.entering("level: {0}", level);
		for (int i = 0; i < rowCount; ++i) {
			String a = "", b = "", c = "";
			for (int j = 0; j < columnCount; ++j) {
				BuildingCell buildingCell = buildingCellGrid.getBuildingCellAt(i, j);
				if (ROOF_CELL_FILTER.accept(buildingCell)) {
					byte roofCellAttributes = buildingCell.getAttributes();
					// Attribute 0x1B gives indices 3, 2, 1, 0 for bit pairs 0-1, 2-3, 4-5 and 6-7,
					// drawn as " A  ", "R+L " and " X  ".
					int aIndex = ((roofCellAttributes >> 0) & 3);
					int bIndex = ((roofCellAttributes >> 2) & 3);
					int cIndex = ((roofCellAttributes >> 4) & 3);
					int dIndex = ((roofCellAttributes >> 6) & 3);
					// The top arm uses bits 6-7, the middle line bits 4-5 and 0-1, and the bottom
					// arm bits 2-3.
					a += " " + ATTR_STRINGS[dIndex] + "  ";
					b += ATTR_STRINGS[cIndex] + "+" + ATTR_STRINGS[aIndex] + " ";
					c += " " + ATTR_STRINGS[bIndex] + "  ";
				} else {
					a += "... ";
					b += "... ";
					c += "... ";
				}
			}
			Logger.finer("row: {0} a: {1}", i, a);
			Logger.finer("row: {0} b: {1}", i, b);
			Logger.finer("row: {0} c: {1}", i, c);
			Logger.finer("row: {0} d: ", i);
		}
	}

	/**
	 * Runs as a coalesced change, so a real change regenerates the roof in the new mode before
	 * listeners hear of it.
	 */
	public final void setRoofSloped(final boolean roofSloped) {
		performCoalescingModel3DChangeRunnable(new Runnable() {
			@Override
			public final void run() {
				// Changes only when the value differs or on the first call.
				if (BuildingModel3D.this.roofSloped != roofSloped || !roofSlopedInitialized) {
					BuildingModel3D.this.roofSloped = roofSloped;
					roofSlopedInitialized = true;
					buildingModel3DChanged("Set roof sloped: " + roofSloped);
				}
			}
		});
	}

	/**
	 * Shows a warning dialog whose text and title come from the resource keys for an invalid roof.
	 */
	public final void displayInvalidRoofMessage(Solar5App application) {
		application.showWarningMessageDialog(
			Properties.getDialogText("CreateSlopedRoof.InvalidRoof"),
			Properties.getDialogTitle("CreateSlopedRoof.InvalidRoof")
		);
	}

	/**
	 * Runs on the change thread from updateRoof. Each level above 0 becomes a roof layer over the
	 * level below, and roof cells get corner and edge elevations from a step grid.
	 */
	private void createSlopedRoof() {
		long elapsed = -System.currentTimeMillis();
		
		// With no levels, or a top level with no habitable cells, the current top level can hold
		// the roof.
		boolean hasRoom = hasRoomForRoof();

		if (!hasRoom) {
			// Add an empty level above the top one to hold the roof:
			makeRoomForRoof(8.0, 1.0);
		}

		// The default empty cell and the under-eaves cell map to matching roof cells when roofed,
		// and back when unroofed.
		int rows = getBuildingGridRowCount();
		int columns = getBuildingGridColumnCount();
		BuildingCell emptyBuildingCell = SimpleBuildingCell.getDefaultBuildingCellInstance();
		BuildingCell betweenBuildingCell = SimpleBuildingCell.getOutdoorUnderEavesBuildingCellInstance();

		BuildingCell emptyRoofBuildingCell = RoofBuildingCell.getRoofAutomaticEdgesBuildingCellInstance();
		BuildingCell betweenRoofBuildingCell = RoofBuildingCell.getRoofUnderEavesAutomaticEdgesBuildingCellInstance();
		int totalBuildingLevels = getBuildingLevelsCount();
		boolean invalid = false;
		// Read after makeRoomForRoof, so a level just added is included. Level 0 never gets a roof
		// because it has no level below.
		for (int level = 1; level < totalBuildingLevels; ++level) {
			RoofStepGrid buildingStepGrid = new RoofStepGrid(rows, columns);
			// Live level below, read directly; only the current level's working grid is edited.
			BuildingLevel buildingLevel = getBuildingLevelAt(level - 1);
			BuildingCellGrid buildingCellGrid = beginBuildingCellGridChanges(level);
			for (int i = 0; i < rows; ++i) {
				for (int j = 0; j < columns; ++j) {
					BuildingCell buildingCell = buildingCellGrid.getBuildingCellAt(i, j);
					BuildingCell replacementBuildingCell = null;
					// The roofable test uses the cell directly below, not the cell being replaced.
					boolean roofable = ROOFABLE_CELL_FILTER.accept(buildingLevel.getBuildingCellAt(i, j));
					if (roofable) {
						// Over a roofable cell only the two known empty kinds become roof cells;
						// other contents are left alone.
						if (buildingCell.equals(emptyBuildingCell)) replacementBuildingCell = emptyRoofBuildingCell;
						else if (buildingCell.equals(betweenBuildingCell)) replacementBuildingCell = betweenRoofBuildingCell;
					} else if (ROOF_CELL_FILTER.accept(buildingCell)) {
						// Over a non-roofable cell, existing roof cells revert: kind 5 becomes the
						// under-eaves cell, any other the empty cell.
						if (buildingCell.getKind() == 5) replacementBuildingCell = betweenBuildingCell;
						else replacementBuildingCell = emptyBuildingCell;
					}
					// Writes go to the working grid, so the passes below see the replacements.
					if (replacementBuildingCell != null) buildingCellGrid.setBuildingCellAt(i, j, replacementBuildingCell);
				}
			}
			// Marks non-roof roofable cells of this level as inside for the step grid; roof cells
			// are loaded next.
			for (int i = 0; i < rows; ++i) {
				for (int j = 0; j < columns; ++j) {
					BuildingCell buildingCell = buildingCellGrid.getBuildingCellAt(i, j);
					if (ROOFABLE_NON_ROOF_FILTER.accept(buildingCell)) {
						buildingStepGrid.initInsideCellAt(i, j);
					}
				}
			}
			// Roof cells are loaded with their attributes after all inside cells are marked.
			for (int i = 0; i < rows; ++i) {
				for (int j = 0; j < columns; ++j) {
					BuildingCell buildingCell = buildingCellGrid.getBuildingCellAt(i, j);
					if (ROOF_CELL_FILTER.accept(buildingCell)) {
						buildingStepGrid.initRoofCellAt(buildingCell.getAttributes(), i, j);
					}
				}
			}
			// One invalid level marks the whole roof invalid, but the pass carries on and still
			// writes elevations.
			boolean roofStepsValid = buildingStepGrid.prepSteps();
			if (!roofStepsValid) invalid = true;
			// Loads the step values that the elevation pass below reads.
			buildingStepGrid.loadSteps();
			for (int i = 0; i < rows; ++i) {
				for (int j = 0; j < columns; ++j) {
					// Only roof cells get new elevations; this includes cells just turned into
					// roof cells.
					BuildingCell buildingCell = buildingCellGrid.getBuildingCellAt(i, j);
					if (ROOF_CELL_FILTER.accept(buildingCell)) {
						// Step grid coordinates of this cell's corners, edge midpoints and center:
						int a = (i * 2);
						// The step grid has two points per cell plus one. Cell (1, 2) covers rows
						// 2 to 4 and columns 4 to 6, with its center at (3, 5).
						int b = (a + 1);
						int c = (b + 1);
						int d = (j * 2);
						int e = (d + 1);
						int f = (e + 1);
						boolean invalidCell = false;
						byte roofCellAttributes = buildingCell.getAttributes();
						// Cells with attribute byte 0xff are left with their current elevations.
						invalidCell = (roofCellAttributes == (byte)0xff);
						if (!invalidCell) {
							// The center value is the reference; the eight surrounding points are
							// stored relative to it.
							int middleValue = buildingStepGrid.getValueAt(b, e);
							// Each point is offset by the center and shifted by 1; a corner of 2
							// around a center of 3 gives 0.
							byte za = (byte)((buildingStepGrid.getValueAt(a, d) - middleValue) + 1);
							byte zb = (byte)((buildingStepGrid.getValueAt(a, e) - middleValue) + 1);
							byte zc = (byte)((buildingStepGrid.getValueAt(a, f) - middleValue) + 1);
							byte zd = (byte)((buildingStepGrid.getValueAt(b, f) - middleValue) + 1);
							byte ze = (byte)((buildingStepGrid.getValueAt(c, f) - middleValue) + 1);
							byte zf = (byte)((buildingStepGrid.getValueAt(c, e) - middleValue) + 1);
							byte zg = (byte)((buildingStepGrid.getValueAt(c, d) - middleValue) + 1);
							byte zh = (byte)((buildingStepGrid.getValueAt(b, d) - middleValue) + 1);
							// The center keeps its absolute step value.
							byte centerSlope = (byte)(middleValue);
							// Each side pairs its edge midpoint with one corner to pick a segment
							// type.
							byte leftSlope = RoofBuildingCell.findSegmentTypeFromMidpointAndCornerValues(zb, za);
							byte frontSlope = RoofBuildingCell.findSegmentTypeFromMidpointAndCornerValues(zd, zc);
							byte rightSlope = RoofBuildingCell.findSegmentTypeFromMidpointAndCornerValues(zf, ze);
							byte rearSlope = RoofBuildingCell.findSegmentTypeFromMidpointAndCornerValues(zh, zg);
							// The copy's elevation arguments go in the order center, left, front,
							// rear, right.
							buildingCellGrid.setBuildingCellAt(i, j, ((RoofBuildingCell)buildingCell).copyWithElevations(centerSlope, leftSlope, frontSlope, rearSlope, rightSlope));
						}
					}
				}
			}
			// Commits inline on the change thread; the updatingRoof guard keeps this from starting
			// another roof pass.
			commitBuildingCellGridChanges(level, buildingCellGrid);
		}
		// Overwrites the previous result, so a valid pass clears an earlier invalid flag.
		setInvalidRoof(invalid);
		if (invalid) {
			Logger.warning("InvalidRoof");
			Solar5App application = Solar5App.getApplication();
			// The dialog appears only while the floor planner panel is current; otherwise the
			// warning is only logged.
			if (application != null && application.getCurrentPanel() instanceof FloorPlannerPanel) {
				displayInvalidRoofMessage(application);
			}
		}
		elapsed += System.currentTimeMillis();
	}

	/**
	 * Replaces every roof cell on every level, level 0 included, with the default empty cell.
	 * Levels added for a sloped roof stay in place.
	 */
	private void createFlatRoof() {
		// Always raises AssertionError on the event dispatch thread, whether or not assertions are
		// enabled.
		if (EventQueue.isDispatchThread()) throw new AssertionError("Running on event dispatch thread.");
		long elapsed = -System.currentTimeMillis();
		int rows = getBuildingGridRowCount();
		int columns = getBuildingGridColumnCount();
		BuildingCell emptyBuildingCell = SimpleBuildingCell.getDefaultBuildingCellInstance();
		int totalBuildingLevels = getBuildingLevelsCount();
		// The level count is fixed before the loop, and no levels are added or removed.
		for (int level = 0; level < totalBuildingLevels; ++level) {
			BuildingCellGrid buildingCellGrid = beginBuildingCellGridChanges(level);
			// Covers the whole grid from (0, 0), passing the roof-cell filter so only roof cells
			// are replaced.
			buildingCellGrid.setBuildingCellArea(0, 0, rows, columns, emptyBuildingCell, ROOF_CELL_FILTER);
			commitBuildingCellGridChanges(level, buildingCellGrid);
		}
		elapsed += System.currentTimeMillis();
	}

	//*************************************************************************
	//	MASS ORDINAL ZONE PROCESSING SUPPORT
	//*************************************************************************


	private BuildingCellGrid createBuildingCellGridFromCellsPanel(CellsPanel cellsPanel, BuildingCell[] modeToBuildingCellMap) {
		// Builds a cell grid from a cells panel, mapping each panel mode to a cell through the
		// given array.
		int rows, columns;
		/* Swap the rows for
		 * the alternate
		 * coordinate system
		 * here, but not the
		 * the columns:
		 */
		BuildingCellGrid buildingCellGrid = new BuildingCellGrid(buildingGrid);
		// Sizes come from the panel, while the grid is built from this model's grid.
		rows = cellsPanel.getHeightInCells();
		columns = cellsPanel.getWidthInCells();
		// With 10 panel rows, grid row 0 reads panel row 9 and grid row 9 reads panel row 0;
		// columns keep their index.
		int last = rows - 1;
		for (int i = 0; i < rows; ++i) {
			for (int j = 0; j < columns; ++j) {
				// The mode is used directly as an index, so every mode the panel returns must be
				// within the array.
				final int mode = cellsPanel.getMode((last - i), j);
				buildingCellGrid.setBuildingCellAt(i, j, modeToBuildingCellMap[mode]);
			}
		}
		// Registers the grid's cells with this model's cell hash before the grid is returned.
		buildingCellGrid.enhashBuildingCells(this);
		return buildingCellGrid;
	}

}
