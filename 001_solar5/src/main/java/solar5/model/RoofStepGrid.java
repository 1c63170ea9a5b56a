/*
 * Models a roof footprint on a node grid at twice the cell resolution plus one, so cell (r, c)
 * spans nodes 2r..2r+2 by 2c..2c+2 and neighbouring cells share their edge and corner nodes.
 * Callers first mark cells with initInsideCellAt and initRoofCellAt, whose contributions add up at
 * shared nodes. They then call prepSteps to turn each node into ignore, start or to-be-determined,
 * and then loadSteps to number the to-be-determined nodes by their step distance from the start
 * nodes. The dump methods log the grid through Logger in several formats, one for each stage.
 */
package solar5.model;

import solar5.Logger;
import solar5.utils.S5IntegerGrid;

public class RoofStepGrid extends S5IntegerGrid {
	private static final int SCALE = 2;		// grid nodes per cell step
	private static final int VALUES_PER_CELL = 3;	// one cell is 3 wide, 1 roof block
	

	/**
	 * Because this is below ROOF_TBD, no level assigned by loadSteps can be mistaken for a node
	 * that is still unassigned.
	 */
	private static final int MAX_STEPS = 1000;	// upper bound on step levels

	/**
	 * Being negative, this never equals the lastLevel that loadSteps compares against, so ignored
	 * nodes never seed a step.
	 */
	public static final int ROOF_IGNORE	= -1;
	public static final int ROOF_START	= 0;
	public static final int ROOF_TBD	= 1024;

	/**
	 * A shared node reaches ROOF_FLOATS from two edge-centre halves or four corner quarters, which
	 * is why the fractions are 2 and 1.
	 */
	public static final int ROOF_FLOATS	= 4;
	public static final int ROOF_FLOATS_HALF = 2;
	public static final int ROOF_FLOATS_QTR = 1;

	public static final int OUTSIDE	= 0;
	public static final int INSIDE	= 8;

	/**
	 * Being negative, a node still holding this value always becomes ROOF_START in prepSteps.
	 */
	public static final int ROOF_FLAT	= -INSIDE;

	/**
	 * A grid of rows by colums cells gets 2*rows+1 by 2*colums+1 nodes, so 3 by 4 cells give 7 by
	 * 9 nodes.
	 */
	public RoofStepGrid(int rows, int colums) {
		super(rows*SCALE+1, colums*SCALE+1, OUTSIDE, ROOF_START);
	}

	private void loadInitialValuesFromCellAt(int value, int row, int column) {
		// Doubling row and column turns the cell index into its first node, and VALUES_PER_CELL
		// then covers the cell's three nodes in each direction, edges included. The literal 2 has
		// to stay equal to SCALE.
		int endRow = (row*=2)+VALUES_PER_CELL, endColumn = (column*=2)+VALUES_PER_CELL;
		for(int y=row; y<endRow; y++)
			for(int x=column; x<endColumn; x++)
				setValueAt(value, y, x);
	}

	/**
	 * INSIDE is added only while the node is still below it, so a node shared by several inside
	 * cells carries it once. An edge centre gets 0+2+8 = 10 from one cell and 12 from two, and the
	 * corner of four cells ends at 8+1+1+1+1 = 12.
	 */
	private void setOrIncrementInsideValueAt(int increment, int row, int column) {
		int gridIndex = getGridIndexAt(row, column);
		int oldValue = getValueAt(gridIndex);
		boolean splitInside = oldValue < INSIDE;
		int newValue = oldValue + increment + (splitInside ? INSIDE : 0);
		setValueAt(newValue, gridIndex);
	}

	/**
	 * This is the reverse of the inside increment: a node above INSIDE drops it once before
	 * adding. An edge centre at 10 from one inside cell becomes 10+2-8 = 4 = ROOF_FLOATS when a
	 * roof cell adds its half, while a node at exactly INSIDE keeps it.
	 */
	private void setOrIncrementRoofValueAt(int increment, int row, int column) {
		int gridIndex = getGridIndexAt(row, column);
		int oldValue = getValueAt(gridIndex);
		boolean splitInside = oldValue > INSIDE;
		int newValue = oldValue + increment - (splitInside ? INSIDE : 0);
		setValueAt(newValue, gridIndex);
	}

	/**
	 * The centre belongs to this cell alone and is set outright. Edge centres and corners are
	 * shared with neighbours, so they take fractions through the accumulating setter.
	 */
	public void initInsideCellAt(int row, int column) {
		int minRow = row*SCALE, midRow = minRow+1, maxRow = minRow+SCALE;
		int minColumn = column*SCALE, midColumn = minColumn+1, maxColumn = minColumn+SCALE;
		setValueAt(INSIDE, midRow, midColumn);
		setOrIncrementInsideValueAt(ROOF_FLOATS_HALF, midRow, maxColumn);
		setOrIncrementInsideValueAt(ROOF_FLOATS_HALF, maxRow, midColumn);
		setOrIncrementInsideValueAt(ROOF_FLOATS_HALF, midRow, minColumn);
		setOrIncrementInsideValueAt(ROOF_FLOATS_HALF, minRow, midColumn);
		setOrIncrementInsideValueAt(ROOF_FLOATS_QTR, maxRow, maxColumn);
		setOrIncrementInsideValueAt(ROOF_FLOATS_QTR, maxRow, minColumn);
		setOrIncrementInsideValueAt(ROOF_FLOATS_QTR, minRow, minColumn);
		setOrIncrementInsideValueAt(ROOF_FLOATS_QTR, minRow, maxColumn);
	}

	// Roof attribute names
	private final String[] ATTR_STRINGS =
		{		"A", "R",   "X",   "L" };

	// attribute 2 flattens the node, attribute 1 lets it float
	private final void adjustEdgeCenterNodeForAttributesAt(int attrsAtNode, int row, int column) {
		// The flat and float settings replace whatever neighbours contributed, while any other
		// attribute value adds a half share.
		if(attrsAtNode == 2)
			setValueAt(ROOF_FLAT, row, column);
		else if(attrsAtNode == 1)
			setValueAt(ROOF_FLOATS, row, column);
		else
			setOrIncrementRoofValueAt(ROOF_FLOATS_HALF, row, column);
	}

	/**
	 * A corner is flattened if either adjoining side flattens it and floats only when both sides
	 * float; otherwise it adds a quarter share.
	 */
	private final void adjustEdgeCornerNodeForAttributesAt(int thisAttr, int nextAttr, int row, int column) {
		if(thisAttr == 2 || nextAttr == 2)
			setValueAt(ROOF_FLAT, row, column);
		else if(thisAttr == 1 && nextAttr == 1)
			setValueAt(ROOF_FLOATS, row, column);
		else
			setOrIncrementRoofValueAt(ROOF_FLOATS_QTR, row, column);
	}

	public void initRoofCellAt(byte b, int row, int column) {
		// all attribute bits set: whole cell is flat
		if(b == -1)
			loadInitialValuesFromCellAt(ROOF_FLAT, row, column);
		else {
			// Each side takes two bits, with north lowest: for b = 0x06, attrN is 2 and attrE is
			// 1, while attrS and attrW are 0.
			int attrN = (b >> 0) & 3;
			int attrE = (b >> 2) & 3;
			int attrS = (b >> 4) & 3;
			int attrW = (b >> 6) & 3;

			int minRow = row*SCALE, midRow = minRow+1, maxRow = minRow+SCALE;
			int minColumn = column*SCALE, midColumn = minColumn+1, maxColumn = minColumn+SCALE;

			// The centre node belongs to this cell only, so it is set to the full float value
			// directly.
			setValueAt(ROOF_FLOATS, midRow, midColumn);

			adjustEdgeCenterNodeForAttributesAt(attrN, midRow, maxColumn);
			adjustEdgeCenterNodeForAttributesAt(attrE, maxRow, midColumn);
			adjustEdgeCenterNodeForAttributesAt(attrS, midRow, minColumn);
			adjustEdgeCenterNodeForAttributesAt(attrW, minRow, midColumn);

			// Each corner combines the two sides that meet there, paired N-E, E-S, S-W and W-N.
			adjustEdgeCornerNodeForAttributesAt(attrN, attrE, maxRow, maxColumn);
			adjustEdgeCornerNodeForAttributesAt(attrE, attrS, maxRow, minColumn);
			adjustEdgeCornerNodeForAttributesAt(attrS, attrW, minRow, minColumn);
			adjustEdgeCornerNodeForAttributesAt(attrW, attrN, minRow, maxColumn);
		}
	}

	/**
	 * Replaces every accumulated value with a step state. OUTSIDE, or anything at or above INSIDE,
	 * is ignored. Values below ROOF_FLOATS, which include flat nodes and partial shares 1 to 3,
	 * become ROOF_START, and 4 to 7 become ROOF_TBD. It returns false only when some node became
	 * ROOF_TBD and none became ROOF_START, since loadSteps grows levels only outward from start
	 * nodes.
	 */
	public final boolean prepSteps() {
		boolean foundSteps = false, foundRoof = false;

		for(int j=0; j<rowCount; j++) {
			for(int i=0; i<columnCount; i++) {
				int oldValue = getValueAt(j, i);
				int newValue;
				if(oldValue == OUTSIDE || oldValue >= INSIDE)
					newValue = ROOF_IGNORE;
				else {
					if(oldValue < ROOF_FLOATS) {
						newValue = ROOF_START;
						foundSteps = true;
					} else {
						newValue = ROOF_TBD;
						foundRoof = true;
					}
				}
				setValueAt(newValue, j, i);
			}
		}

		return foundSteps || !foundRoof;
	}

	public boolean loadSteps() {
		boolean didSetValueAt = true;
		// Levels are numbered outward from 1, and the loop stops once a level's first pass assigns
		// nothing or MAX_STEPS is reached.
		for(int level = 1; didSetValueAt && level < MAX_STEPS; level++) {
			main_loop:
				{
					int lastLevel = level - 1;
					didSetValueAt = false;
					for(int row=0; row<rowCount; row++) {
						for(int column=0; column<columnCount; column++) {
							int oldValue = getValueAt(row, column);
							// Matching lastLevel rather than level means nodes set earlier in this
							// same scan do not spread the level further, so each pass moves the
							// front exactly one node.
							if(oldValue == ROOF_TBD && (getValueAt(row-1, column) == lastLevel ||
									getValueAt(row+1, column) == lastLevel ||
									getValueAt(row, column-1) == lastLevel ||
									getValueAt(row, column+1) == lastLevel)) {
								setValueAt(level, row, column);
								didSetValueAt = true;
								continue;
							}
							// in a second pass for this level look at corners after all NSEW neighbors
						}
					}
					// shortcut if not changed or have terminated
					if(!didSetValueAt)
						break main_loop;
					didSetValueAt = false;

					for(int row=0; row<rowCount; row++) {
						for(int column=0; column<columnCount; column++) {
							int SValue = getValueAt(row-1, column);
							int NValue = getValueAt(row+1, column);
							int WValue = getValueAt(row, column-1);
							int EValue = getValueAt(row, column+1);
							boolean NLevel = (NValue == level);
							boolean SLevel = (SValue == level);
							boolean ELevel = (EValue == level);
							boolean WLevel = (WValue == level);

							// A still-unassigned node whose two adjacent orthogonal neighbours
							// already hold this level also takes it when the diagonal node between
							// them holds lastLevel. This fills corners that the orthogonal pass
							// skips.
							if(getValueAt(row, column) == ROOF_TBD && ((ELevel && NLevel && getValueAt(row+1, column+1) == lastLevel)
									||	(NLevel && WLevel && getValueAt(row+1, column-1) == lastLevel)
									||	(WLevel && SLevel && getValueAt(row-1, column-1) == lastLevel)
									||	(SLevel && ELevel && getValueAt(row-1, column+1) == lastLevel)))
								setValueAt(level, row, column);
							else
								didSetValueAt = true;
						}
					}
				}
		}
		return !didSetValueAt;
	}

	/**
	 * Logs the raw values from the marking stage: INSIDE as X, OUTSIDE as '.', ROOF_TBD as R and
	 * 16 or more as '*'. Anything else prints as the hex of its low byte, so -8 prints F8; level
	 * only labels the header.
	 */
	public void dump000(int level) {
		StringBuilder sb = new StringBuilder(String.format("level: %d%n", level));
		for(int j=0; j<rowCount; j++) {
			sb.append(String.format("row: %02d: ", j));
			for(int i=0; i<columnCount; i++) {
				int value = getValueAt(j, i);
				String sval = value == INSIDE ? "X"
						: value == OUTSIDE ? "."
								: value == ROOF_TBD ? "R"
										: value >= (INSIDE+8) ? "*" 
												: String.format("%X", value & 0xFF);
				sb.append(sval);
			}
			sb.append(String.format("%n"));
		}
		Logger.notice.println(this, ".dump000: " + sb);
	}


	/**
	 * Like dump000 but shows values relative to INSIDE, so an interior node at 12 prints 4 and an
	 * unshared outer node at 2 prints FA. Values of 24 or more print '*'.
	 */
	public void dump00(int level) {
		StringBuilder sb = new StringBuilder(String.format("level: %d%n", level));
		for(int j=0; j<rowCount; j++) {
			sb.append(String.format("row: %02d: ", j));
			for(int i=0; i<columnCount; i++) {
				int value = getValueAt(j, i);
				String sval = value == INSIDE ? "X"
						: value == OUTSIDE ? "."
								: value == ROOF_TBD ? "R"
										: value >= (INSIDE+16) ? "*" 
												: String.format("%X", (value-INSIDE) & 0xFF);
				sb.append(sval);
			}
			sb.append(String.format("%n"));
		}
		Logger.notice.println(this, ".dump00: " + sb);
	}

	/**
	 * Values from ROOF_TBD+1 up to ROOF_TBD+9 print as their single offset digit, and any other
	 * value prints in decimal.
	 */
	public void dump(int level) {
		StringBuilder sb = new StringBuilder(String.format("level: %d%n", level));
		for(int j=0; j<rowCount; j++) {
			sb.append(String.format("row: %02d: ", j));
			for(int i=0; i<columnCount; i++) {
				int value = getValueAt(j, i);
				Object oval = value == INSIDE ? "X"
						: value == OUTSIDE ? "."
								: value == ROOF_TBD ? "R"
										: (value-ROOF_TBD >= 0 && value-ROOF_TBD < 10) ? (value - ROOF_TBD)
												: value;
				sb.append(oval);
			}
			sb.append(String.format("%n"));
		}
		Logger.notice.println(this, ".dump: " + sb);
	}

	/**
	 * Prints each node as at least three hex digits followed by a space; negative values appear as
	 * eight digits, for example -1 as ffffffff.
	 */
	public void dump0(int level) {
		StringBuilder sb = new StringBuilder(String.format("level: %d%n", level));
		for(int j=0; j<rowCount; j++) {
			sb.append(String.format("row: %02d: ", j));
			for(int i=0; i<columnCount; i++) {
				int value = getValueAt(j, i);
				String sval = String.format("%03x ", value);
				sb.append(sval);
			}
			sb.append(String.format("%n"));
		}
		Logger.notice.println(this, ".dump0: " + sb);
	}
	/**
	 * Shows the step states after prepSteps: ignore as '.', start as 0, unassigned as R and levels
	 * in decimal, with no separator between nodes.
	 */
	public void dump2(int level) {
		StringBuilder sb = new StringBuilder(String.format("level: %d%n", level));
		for(int j=0; j<rowCount; j++) {
			sb.append(String.format("row: %02d: ", j));
			for(int i=0; i<columnCount; i++) {
				int value = getValueAt(j, i);
				Object oval = value == ROOF_IGNORE ? "."
						: value == ROOF_START ? "0"
								: value == ROOF_TBD ? "R"
										: value;
				sb.append(oval);
			}
			sb.append(String.format("%n"));
		}
		Logger.notice.println(this, ".dump2: " + sb);
	}


	/**
	 * Only ROOF_IGNORE is replaced, and every other value, ROOF_TBD included, prints in decimal
	 * with no separator, so multi-digit values run together.
	 */
	public void dump3(int level) {
		StringBuilder sb = new StringBuilder(String.format("level: %d%n", level));
		for(int j=0; j<rowCount; j++) {
			sb.append(String.format("row: %02d: ", j));
			for(int i=0; i<columnCount; i++) {
				int value = getValueAt(j, i);
				Object oval = value == ROOF_IGNORE ? "."
						: value;
				sb.append(oval);
			}
			sb.append(String.format("%n"));
		}
		Logger.notice.println(this, ".dump3: " + sb);
	}
}
