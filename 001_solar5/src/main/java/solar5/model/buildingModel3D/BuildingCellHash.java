/*
 * Keeps one canonical instance for each distinct BuildingCell value, together with a count of how
 * many holders use it. enhashBuildingCell returns the stored equal instance and raises its count,
 * dehashBuildingCell lowers the count and drops the entry at zero, and replaceBuildingCell does
 * both in that order. The copying paths build new HashValue objects, so counts in one table do not
 * change with another, while the cells themselves stay shared.
 */
package solar5.model.buildingModel3D;

import heed.logging.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BuildingCellHash implements Serializable {
    static final long serialVersionUID = -8744868154751146294L;

    // ------------------------------------------------------------

    class HashValue implements Cloneable, Serializable {
	static final long serialVersionUID = -4649076678025566546L;

	private final BuildingCell buildingCell;
	/**
	 * Number of outstanding enhash calls for this value; it starts at 1 for the call that creates
	 * the entry.
	 */
	private int count;

	private HashValue(BuildingCell buildingCell) {
	    this.buildingCell = buildingCell;
	    this.count = 1;
	}

	public String toBriefString() {
	    return super.toString() + "[" + "N=" + count + ",C=" + buildingCell.toBriefString() + "]";
	}

	@Override
	public String toString() {
	    return super.toString() + "[" + "count=" + count + ",buildingCell=" + buildingCell + "]";
	}
    }

    // ------------------------------------------------------------

    private final HashMap<BuildingCell, HashValue> hashMap;

    // ------------------------------------------------------------

    public BuildingCell enhashBuildingCell(BuildingCell buildingCell) {
	BuildingCell result;

	// The lookup uses BuildingCell value equality. On a hit the caller gets back the first
	// instance stored rather than its argument, so it should keep the returned reference.
	if (hashMap.containsKey(buildingCell)) {
	    HashValue hashValue = hashMap.get(buildingCell);

	    hashValue.count++;
	    result = hashValue.buildingCell;
	} else {
	    // HashMap accepts a null key, so a null cell is counted like any other.
	    hashMap.put(buildingCell, new HashValue(buildingCell));
	    result = buildingCell;
	}

	return result;
    }

    public void dehashBuildingCell(BuildingCell buildingCell) {
	// Cells that were never enhashed are ignored, and any equal instance lowers the shared count.
	if (hashMap.containsKey(buildingCell)) {
	    HashValue hashValue = hashMap.get(buildingCell);

	    hashValue.count--;
	    if (hashValue.count == 0) {
		hashMap.remove(buildingCell);
	    }
	}
    }

    public BuildingCell replaceBuildingCell(BuildingCell oldCell,
					    BuildingCell newCell) {
	// The decrement comes first: if oldCell equals newCell and its count was 1, the entry is
	// removed and then re-added with newCell as the canonical instance and a count of 1; with a
	// higher count the net count is unchanged.
	if (oldCell != null) {
	    dehashBuildingCell(oldCell);
	}

	return enhashBuildingCell(newCell);
    }

    public int getHashMapSize() {
	return hashMap.size();
    }

    public void updateHashMap(BuildingCellHash other) {
	// Replaces this table's contents; each entry gets a new HashValue carrying the other table's
	// count, so later changes on either side stay separate.
	hashMap.clear();
	for (Map.Entry<BuildingCell, HashValue> entry : other.hashMap.entrySet()) {
	    HashValue newValue = new HashValue(entry.getValue().buildingCell);
	    newValue.count = entry.getValue().count;
	    hashMap.put(entry.getKey(), newValue);
	}
    }

    public void cleanupHashMap() {
	Logger.entering();

	// Go through the whole hash making note of items with zero or
	// negative counts.
	ArrayList<BuildingCell> zombies = new ArrayList<BuildingCell>();

	// Keys are gathered first and removed in a second loop, because removing entries during
	// entrySet iteration would throw ConcurrentModificationException.
	for (Map.Entry<BuildingCell,HashValue> entry : hashMap.entrySet()) {
	    int count = entry.getValue().count;

	    if (count == 0) {
		solar5.Logger.notice.println(this, ".cleanupHashMap: Zero count: " + entry.getValue());
		zombies.add(entry.getKey());
	    } else if (count < 0) {
		solar5.Logger.notice.println(this, ".cleanupHashMap: Negative count: " + entry.getValue());
		zombies.add(entry.getKey());
	    }
	}

	// Go through the noted items and remove them from the main
	// hash.
	for (BuildingCell zombie : zombies) {
	    hashMap.remove(zombie);
	}

	Logger.exiting();
    }

    // ------------------------------------------------------------
    // Constructors

    protected BuildingCellHash(HashMap<BuildingCell, HashValue> hashMap) {
	this.hashMap = hashMap;
    }

    public BuildingCellHash() {
	this(new HashMap<BuildingCell, HashValue>());
    }

    public BuildingCellHash(int initialCapacity) {
	this(new HashMap<BuildingCell, HashValue>(initialCapacity));
    }

    public BuildingCellHash(int initialCapacity, float loadFactor) {
	this(new HashMap<BuildingCell, HashValue>(initialCapacity, loadFactor));
    }

    private static final HashMap<BuildingCell, HashValue> copyOfHashMap(BuildingCellHash model) {
	return new HashMap<BuildingCell, HashValue>(model.hashMap);
    }

    public BuildingCellHash(BuildingCellHash other) {
	this(copyOfHashMap(other));

	// Static method called to satify requirement that this() be
	// the first statement in the function.

	// We need to create new entries, because the source entry are
	// shared rather than cloned by HashMap(Map) constructor. This
	// can be a problem because changing the count in one
	// BuildingCellHash affects another.
	for (BuildingCell buildingCell : hashMap.keySet()) {
	    // A put on a key already present swaps only the value, which HashMap does not count as a
	    // structural change, so the keySet iteration can continue.
	    HashValue newValue = new HashValue(buildingCell);
	    newValue.count = hashMap.get(buildingCell).count;
	    hashMap.put(buildingCell, newValue);
	}
    }

    // ------------------------------------------------------------

    @Override
    public final int hashCode() {
	return hashMap.hashCode();
    }

    @Override
    public final boolean equals(Object obj) {
	return (this == obj
		|| (obj instanceof BuildingCellHash
		    && hashMap.equals(((BuildingCellHash) obj).hashMap)));
    }

    @Override
    public String toString() {
	return super.toString() + "[hashMap=" + hashMap + "]";
    }

    // ------------------------------------------------------------

    public void dumpCellHash(String label, boolean details) {
	Logger.entering(label);

	int itemCount = 0;
	int count = 0;
	for (Map.Entry<BuildingCell, HashValue> entry : hashMap.entrySet()) {
	    // With details, each entry's brief form is printed; itemCount counts distinct cells and
	    // count sums their reference counts.
	    if (details) {
		solar5.Logger.notice.println(entry.getValue().toBriefString());
	    }
	    
	    itemCount++;
	    count += entry.getValue().count;
	}

	Logger.exiting("totals: items: " + itemCount + ", count: " + count);
    }

    // ------------------------------------------------------------

}
