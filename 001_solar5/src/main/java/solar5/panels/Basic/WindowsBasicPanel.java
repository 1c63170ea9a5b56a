/*
 * Presents the building's window and door groups as a table with one row per group, reading and
 * writing each cell directly through the Solar5DataIntegrity (sdi) getters and setters by row
 * index. The orientation column uses combo boxes whose names are rotated by the user's orientation
 * (1 to 4) through the remap tables. translateToSDIMapping turns a chosen name back into an sdi
 * orientation ID. In the full panel a CatalogPane below the table lists the same groups, its
 * selection and the table's are kept in step through setSelectedRowIndex, and edits that reach the
 * end of setValueAt rebuild its model. initializeTableModel must run before orientation cells or
 * tips are read, since it clamps userOrient, which indexes the remap tables, and loads the
 * windowsmisc texts. A trailing empty row lets the user add a group by picking an orientation, and
 * picking the remove entry on a row deletes that group.
 */
package solar5.panels.Basic;

import heed.utils.AbsoluteOrientation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.model.WindowsModel3D;
import solar5.panels.utils.CatalogPane;
import solar5.panels.utils.MultiColumnPanel;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Fonts;
import solar5.utils.S5ComboBox;
import solar5.utils.S5SwingTimer;

/**
 * Main JPanel where window property values are entered.
 */
public class WindowsBasicPanel extends MultiColumnPanel implements ActionListener {
	/**
	 * Static, so it counts every WindowsBasicPanel built in this JVM, sub-panels included;
	 * getCellToolTipText shows the introductory tip only while it is at most 1.
	 */
	private static int numInits = 0;
	/**
	 * Row key letters: row i shows types[i]. The 26 letters cover the largest row count
	 * initializeTableModel allows, which is 25 groups plus the add row.
	 */
	private static final String[] types = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
			"P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private static final int FIRST_WINDOW_INDEX = 0;
	private static final int FIRST_DOOR_INDEX = 5;

	/**
	 * Returns the key letter for a row index, or null outside 0 to 25; for example 2 gives "C" and
	 * 26 gives null.
	 */
	static final String getType(int windowIndex) {
		return ((windowIndex >= FIRST_WINDOW_INDEX) && (windowIndex < types.length)) ? types[windowIndex] : null;
	}

	private static final String frontWindowOrientationName = Properties.getString("WindowOrientationName.frontwindow");
	private static final String leftSideWindowOrientationName = Properties.getString("WindowOrientationName.leftsidewindow");
	private static final String rearWindowOrientationName = Properties.getString("WindowOrientationName.rearwindow");
	private static final String rightSideWindowOrientationName = Properties.getString("WindowOrientationName.rightsidewindow");
	private static final String roofOrientationName = Properties.getString("WindowOrientationName.roof");

	private static final String frontDoorOrientationName = Properties.getString("WindowOrientationName.frontdoor");
	private static final String leftSideDoorOrientationName = Properties.getString("WindowOrientationName.leftsidedoor");
	private static final String rearDoorOrientationName = Properties.getString("WindowOrientationName.reardoor");
	private static final String rightSideDoorOrientationName = Properties.getString("WindowOrientationName.rightsidedoor");

	private static final String addWindowOperatorName = Properties.getString("WindowOperatorName.addtype");
	private static final String removeWindowOperatorName = Properties.getString("WindowOperatorName.removetype");

	/**
	 * For each user orientation (row userOrient-1), maps a slot to the index in
	 * windowOrientationNames shown for it: columns 0 to 3 are walls, 4 the roof and 5 to 8 doors.
	 * In row 1 the walls rotate, so slot 0 shows index 3.
	 */
	private static int[][] userOrientationRemap = { { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 },
			{ 3, 0, 1, 2, 4, 8, 5, 6, 7, 9, 10 },
			{ 2, 3, 0, 1, 4, 7, 8, 5, 6, 9, 10 },
			{ 1, 2, 3, 0, 4, 6, 7, 8, 5, 9, 10 } };

	/**
	 * Row by row the inverse of userOrientationRemap, with unmap[r][remap[r][k]] == k, so a name
	 * picked in the combo maps back to the slot it was shown for; row 1 here equals remap row 3
	 * and vice versa.
	 */
	private static int[][] userOrientationUnmap = { { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 },
			{ 1, 2, 3, 0, 4, 6, 7, 8, 5, 9, 10 },
			{ 2, 3, 0, 1, 4, 7, 8, 5, 6, 9, 10 },
			{ 3, 0, 1, 2, 4, 8, 5, 6, 7, 9, 10 } };

	/**
	 * Combo entries in display order: four wall windows, the roof, then four doors at indices 5 to
	 * 8.
	 */
	private static final String[] windowOrientationNames = { frontWindowOrientationName, leftSideWindowOrientationName,
			rearWindowOrientationName, rightSideWindowOrientationName, roofOrientationName, frontDoorOrientationName,
			leftSideDoorOrientationName, rearDoorOrientationName, rightSideDoorOrientationName };

	private final CatalogPane catalogPane;
	/**
	 * Row index last pushed to the catalog pane; it stays -1 until the constructor selects row 0.
	 */
	private int selectedRowIndex = -1;
	private boolean sortedWindowsYet; // Whether the windows were sorted since the table model was initialized.
	/**
	 * Screen texts from the WindowsBasicMisc property block: indices 2 and 3 feed the delete
	 * confirmation, 6 and 7 the introductory tips, and 8 and 9 the shading notice.
	 */
	String[] windowsmisc;
	private S5SwingTimer timer;
	/**
	 * Static, so the timed information popup appears at most once per JVM across all panels.
	 */
	private static int popUpOnceOnly = 0;
	/**
	 * User orientation from 1 to 4, used as userOrient-1 to pick the remap row; it is set and
	 * clamped in initializeTableModel.
	 */
	int userOrient;

	/** Maps an orientation list index to the SDI window orientation ID. */
	private int translateToSDIMapping(int orientationIndex) {
		// Wall slots map to 1 to 4, the roof to 51 and door slots to 11 to 14.
		// findWindowOrientationIndex yields only 0 to 8 because the name list has 9 entries, so 9
		// and 10 are not reached from there.
		switch (orientationIndex) {
		case 0:
			return 1;
		case 1:
			return 2;
		case 2:
			return 3;
		case 3:
			return 4;

		case 4:
			return 51;

		case 5:
			return 11;
		case 6:
			return 12;
		case 7:
			return 13;
		case 8:
			return 14;
		case 9:
			return 101;
		case 10:
			return 201;
		// An unmatched name arrives here as -1 and falls back to the same ID as slot 0.
		default:
			return 1;

		}
	}

	private final String findWindowOrientationName(int sdiValueID) {
		String result;

		switch (sdiValueID) {
		case 1:
		case 2:
		case 3:
		case 4: {
			// For walls the ones digit picks the slot, which the remap row rotates. With
			// userOrient 2 and ID 1, remap[1][0] is 3, which gives the right side window name.
			result = windowOrientationNames[userOrientationRemap[userOrient-1][(sdiValueID % 10)- 1]];
		}
			break;

		// Each roof ID shows the single roof name whatever the user orientation.
		case 5:
		case 51:
		case 52:
		case 53:
		case 54:
			result = roofOrientationName;
			break;

		case 11:
		case 12:
		case 13:
		case 14:
			// Doors reuse the wall rotation and then add 5. With userOrient 2 and ID 11 this is 5
			// + 3 = 8, the right side door name.
			result = windowOrientationNames[5 + userOrientationRemap[userOrient-1][(sdiValueID % 10)- 1]];
			break;
		// Any other ID, including 0 on an empty row, gives null, which getValueAt shows as the add
		// entry.
		default:
			result = null;
		}
		return result;
	}

	private final int findWindowOrientationIndex(String windowOrientationName) {
		if (windowOrientationName != null) {
			for (int k = 0; k < windowOrientationNames.length; ++k) {
				if (windowOrientationName.equals(windowOrientationNames[k])) {
					// Linear search by equals, after which position k is turned back into an
					// unrotated slot. With userOrient 2 the right side window (k 3) gives
					// unmap[1][3] = 0, and translateToSDIMapping turns that into ID 1, which is
					// the ID findWindowOrientationName showed it for.
					return userOrientationUnmap[userOrient-1][k];
				}
			}
		}

		// Null or unknown names give -1.
		return -1;
	}

	/**
	 * Display-only combo: the names, a separator, then the add entry, which getValueAt shows on
	 * rows without a group.
	 */
	private static final S5ComboBox createWindowOrientationCellRendererComboBox(final boolean readOnlyVersion) {
		final S5ComboBox comboBox = new S5ComboBox(windowOrientationNames);
		if (readOnlyVersion) {
			comboBox.setEnabled(false);
		}

		comboBox.addSeparator();
		comboBox.addItem(addWindowOperatorName);

		return comboBox;
	}

	private final S5ComboBox createWindowOrientationCellEditorComboBox(final boolean readOnlyVersion) {
		// Checks edits before the editor commits them. The add entry (matched by reference) and
		// the last item, the remove entry, pass at once. Picking an orientation name first asks
		// for confirmation with OK/Cancel, and any other position passes.
		final S5ComboBox comboBox = new S5ComboBox(windowOrientationNames) {
			protected boolean validateEdit(final Object anEditValue, final Object anOldValue) {
				final int lastItemIndex = this.getItemCount() - 1;
				final int penultimateItemIndex = lastItemIndex - 1;
				final int currentSelectedItemIndex = this.getSelectedIndex();
				boolean isValid = false;

				// Adding a new kind is always allowed.
				if (anEditValue == addWindowOperatorName) {
					isValid = true;
				} else if (currentSelectedItemIndex == lastItemIndex) { // Remove.
					isValid = true;
				} else if (currentSelectedItemIndex < penultimateItemIndex) { // Changing an existing orientation.
					final String[] buttonLabels = {
							"This will reset the positions of all windows of this kind.",
							"This operation is not reversable.",
							"Are you sure you want to do this?"
						};

					isValid = (showConfirmDialog(buttonLabels, "Warning!",
								JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) == JOptionPane.OK_OPTION);
				} else {
					isValid = true;
				}

				return isValid;
			}
		};
		if (readOnlyVersion) {
			comboBox.setEnabled(false);
		}

		comboBox.addSeparator();
		comboBox.addItem(removeWindowOperatorName);
		// Shows up to 11 items without scrolling, enough for the 9 names and the two trailing
		// entries.
		comboBox.setMaximumRowCount(11);

		return comboBox;
	}

	public WindowsBasicPanel(final Solar5App solar5App, final Solar5DataIntegrity sdi) {
		this(solar5App, sdi, false);
		// Only a full panel built before the popup has been shown gets the 20-second timer; later
		// panels leave timer null.
		if (popUpOnceOnly < 1) {
			timer = new S5SwingTimer(20000, this);// 20sec
			timer.start();
		} else {
			timer = null;
		}
	}

	public void actionPerformed(ActionEvent e) {
		// Timer callback: it stops the timer, shows information message 165 from sdi and bumps the
		// static counter, so any later firing from any panel does nothing.
		if (popUpOnceOnly < 1) {
			if (timer != null) {
			  timer.stop();
			}

			sdi.displayInformation(WindowsBasicPanel.this, 165);
			popUpOnceOnly += 1;
		}
	}

	private void setSelectedRowIndex(final int selectedRowIndex) {
	  // The table and catalog listeners each push their selection into the other, and this
	  // equality check ends the round trip once both agree. It dereferences catalogPane, so only
	  // the full panel may call it.
	  if (this.selectedRowIndex != selectedRowIndex) {
		this.selectedRowIndex = selectedRowIndex;
		catalogPane.selectItem(selectedRowIndex);
	  }
	}

    public int getSelectedRowIndex() {
        return selectedRowIndex;
    }

	WindowsBasicPanel(final Solar5App solar5App, final Solar5DataIntegrity sdi, final boolean isSubPanel) {
		super("WindowsBasic", solar5App, sdi, isSubPanel, isSubPanel, false, false);
		numInits += 1;

		if (isSubPanel) {
			catalogPane = null;
		} else {
			final WindowsModel3D windowsCatalogBuilder = new WindowsModel3D(sdi);
			catalogPane = new CatalogPane(sdi, windowsCatalogBuilder, AbsoluteOrientation.UNDEFINED, true);
			getMainPanel().add(new LowerPanel(catalogPane), BorderLayout.SOUTH);
			// Catalog to table: a new catalog selection moves the table's editing focus to that
			// row, and an edited catalog item repaints its row.
			catalogPane.addChangeListener(new ChangeListener(){
				public void stateChanged(final ChangeEvent event) {

          Logger.entering("Catalog Changed: {0}", event);

					final CatalogPane source = (CatalogPane) event.getSource();
					final int selectedItem = source.getSelectedItemIndex();
					// -1 means the catalog has no selection; the second test skips selections that
					// match the row already recorded.
					if ((selectedItem != -1) && (selectedItem != getSelectedRowIndex())) {
						selectFirstEditableTextCellStartingAt(selectedItem, 0, true);
						setSelectedRowIndex(selectedItem);
					}
					final int editedItem = source.getEditedItemIndex();
					if (editedItem != -1) {
						fireTableRowsUpdated(editedItem, editedItem);
					}
				}
			});

			// Starts both views on the first row; because selectedRowIndex is still -1, the
			// catalog is told.
			setSelectedRowIndex(0);

			final JTable table = getTableRef();
			// Table to catalog: getMinSelectionIndex is -1 when nothing is selected, and that -1
			// is passed on to the catalog.
			table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				public final void valueChanged(final ListSelectionEvent event) {
					final ListSelectionModel lsm = (ListSelectionModel) event.getSource();
					final int firstIndex = lsm.getMinSelectionIndex();
					setSelectedRowIndex(firstIndex);
				}
			});

			// Edits are already blocked by isCellEditable in read-only mode; this listener shows
			// the read-only message on each click.
			if (isReadOnly()) {
				table.addMouseListener(new MouseAdapter() {
					public final void mouseReleased(final MouseEvent e) {
						sdi.readOnlyMessage();
					}
				});
			}
		}
	}

	protected void finalize() throws Throwable {
		heed.logging.Logger.logEntering(this, "finalize");

		super.finalize();
	}

	/** Overrides method in MultiColumnPanel.
	 * @param sdi a Solar5DataIntegrity object.
	 */
	protected JPanel createMainPanel(final String name, final Solar5DataIntegrity sdi) {
		final JPanel windowsJPanel = super.createMainPanel(name, sdi);
		// Puts the superclass's panel in a scroll pane at the center of a BorderLayout panel,
		// which leaves the other regions free for extra components.
		final JPanel mainPanel = new JPanel(new BorderLayout());
		final JScrollPane scrollPane = new JScrollPane(windowsJPanel,
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		mainPanel.add(scrollPane);
		return mainPanel;
	}

	/**
	 * Deletes the group from sdi first and then drops the table row, so the row count follows the
	 * deletion.
	 */
	private final void deleteWindowAssembly(final int windowIndex) {
		final Solar5DataIntegrity sdi = getSDIRef();
		sdi.deleteWindowAssembly(windowIndex);
		removeRow(windowIndex);
	}

	/**
	 * Shared zero-check for quantity, width and height that returns true when the caller must not
	 * store the value. For example, entering 0 as width on a row with quantity 2 asks to delete:
	 * Yes removes the group, No leaves it unchanged, and both return true. When the stored
	 * quantity is already 0 or less it returns false and the value is stored.
	 */
	boolean userDeletingWindow(final int windowIndex, final float windowQuantity) {
		boolean deleteNow;
		final Solar5DataIntegrity sdi = getSDIRef();

		if ((windowQuantity <= 0) && (sdi.getWindowquantity(windowIndex) > 0)) {
			if (showConfirmYesNoDialog(windowsmisc[2], windowsmisc[3]) == JOptionPane.YES_OPTION) {
				deleteWindowAssembly(windowIndex);
			}
			deleteNow = true;
		} else {
			deleteNow = false;
		}

		return deleteNow;
	}

	/** Overrides the method in our superclass,
	 * stops the timer when the panel is removed.
	 */
	 public void removeNotify() {
		 Logger.debug.println(this, ".removeNotify");
		 // Drops the timer so that a panel taken off screen does not show the popup later.
		 if (timer != null) {
			 timer.stop();
			 timer = null;
		 }
		 super.removeNotify();
	 }

	/** Override.
	 * @return boolean
	 */
	public boolean canClose() {
		boolean close;

		if (timer != null) {
			timer.stop();
		}
		timer = null;

		// Sorts and recomputes surface area at most once after initialization, whether the user
		// leaves through canClose or next.
		if (!sortedWindowsYet) {
			final Solar5DataIntegrity sdi = getSDIRef();
			sdi.sortWindows();
			sdi.recalculateSurfaceArea(true);
			sortedWindowsYet = true;
		}

		// Closing is never refused.
		close = true;
		Logger.debug.println(this, ".close");

		return close;
	}

	public boolean next() {
		if (!sortedWindowsYet) {
			final Solar5DataIntegrity sdi = getSDIRef();

			sdi.sortWindows();
			sdi.recalculateSurfaceArea(true);
			sortedWindowsYet = true;
		}

		Logger.debug.println(this, ".next");
		// Always returns false, after the one-time sort.
		return false;
	}

	public void stopTimers() {
		heed.logging.Logger.entering();

		if (timer != null) {
			// Works as a pair with restartTimers; a null timer, after the popup or removal, is
			// skipped.
			timer.stopIfRunning();
		}

		heed.logging.Logger.exiting();
	}

	public void restartTimers() {
		heed.logging.Logger.entering();

		if (timer != null) {
			timer.restartIfWasRunning();
		}

		heed.logging.Logger.exiting();
	}

	/** Overrides the method in MultiColumnPanel. */

	protected void initializeTableModel(final Solar5DataIntegrity sdi) {
		final String[] screenColLabels = getScreenColLabels();
		addAuxTableHeaderColumnNames(screenColLabels);

		// Placeholder counts; the real row count is set at the end once the groups are counted.
		setRowCount(DEFAULT_ROW_COUNT);
		setColumnCount(DEFAULT_COLUMN_COUNT);

		windowsmisc = Properties.getScreenLines("WindowsBasicMisc");
		sdi.fixWindowOrientationsIfNecessary();
		// determine user's orientation
		userOrient=(int)sdi.getUserOrientation();
		// test validity of orientation data
		if ((userOrient < 1) || (userOrient > 4)) {
			userOrient = 1;
		}
		sdi.sortWindows();
		sdi.recalculateSurfaceArea();
		sortedWindowsYet = false; // So that when the user clicks on the 'Next' button, we can call sortWindows and recalculateSurfaceArea, if we need to.

		int numRows = 0;
		// Counts groups from row 0 and stops at the first one with orientation 0 or no quantity,
		// so groups after a gap are not shown. For example, groups on rows 0 to 2 with row 3 at
		// orientation 0 give 3. At most 25 groups are counted.
		for (int i = 0; i < 25; ++i) {
			final float groupOrientation = sdi.getWindoworientation(i);
			if ((groupOrientation == 0) || (sdi.getWindowquantity(i) <= 0)) {
				break;
			} else {
				numRows += 1;
			}
		}

		if (!isForSubPanel()) {
			numRows += 1; // Room for the last row add-new-kind operator.
		}

		setRowCount(numRows);
	}

	/** Overrides method in MultiColumnPanel.
	 * @param table JTable
	 */
	protected void initializeTable(final JTable table) {
		// The sub-panel keeps the default renderer and editor, since none of its cells are
		// editable.
		if (!isForSubPanel()) {
			final boolean readOnlyVersion = isReadOnly();
			final S5ComboBox orientationRendererComboBox = createWindowOrientationCellRendererComboBox(readOnlyVersion);
			final S5ComboBox orientationEditorComboBox = createWindowOrientationCellEditorComboBox(readOnlyVersion);

			final TableColumnModel tableColumns = table.getColumnModel();
			final TableColumn fenestrationOrientationColumn = tableColumns.getColumn(COLUMN_ORIENTATION);
			// The renderer ends with the add entry and the editor with the remove entry.
			fenestrationOrientationColumn.setCellRenderer(S5ComboBox.createComboBoxCellRenderer(orientationRendererComboBox));
			fenestrationOrientationColumn.setCellEditor(S5ComboBox.createComboBoxCellEditor(orientationEditorComboBox));
		}
	}

	private void insertRow(final int rowIndex) {
		Logger.notice.println(this, ".insertRow: " + rowIndex);

		// Used after a group is built on the empty add row: the count grows by one so a fresh add
		// row appears, and focus moves to the first editable cell of the new group.
		setRowCount(getRowCount() + 1);
		fireTableRowsInserted(rowIndex, rowIndex);

		selectFirstEditableTextCellStartingAt(rowIndex, 0, false);
	}

	private void removeRow(final int rowIndex) {
		Logger.notice.println(this, ".removeRow: " + rowIndex);

		setRowCount(getRowCount() - 1);
		fireTableRowsDeleted(rowIndex, rowIndex);

		// Moves focus to the row above the removed one, or stays on row 0; removing row 3 selects
		// row 2.
		selectFirstEditableTextCellStartingAt(rowIndex == 0 ? 0 : rowIndex - 1, 0, false);
	}

	/**
	 * Starting counts until initializeTableModel runs; 11 is one column for each of the column
	 * constants 0 to 10.
	 */
	private static int DEFAULT_ROW_COUNT = -1;
	private static int DEFAULT_COLUMN_COUNT = 11;

	private int rowCount;
	private int columnCount;

	public final int getRowCount() {
		return rowCount;
	}

	private final void setRowCount(final int numRows) {
		rowCount = numRows;
	}

	private static final Class[] classes = {
		String.class, String.class, Integer.class, Float.class, Float.class,
		Float.class, Float.class, Float.class, Float.class,
		String.class, String.class
	};

	public Class getColumnClass(int column) {
		// Indexed by column number, so a column outside 0 to 10 throws
		// ArrayIndexOutOfBoundsException.
		return classes[column];
	}

	public final int getColumnCount() {
		return columnCount;
	}

	private final void setColumnCount(final int numCols) {
		columnCount = numCols;
	}

	/**
	 * @param rowIndex int
	 * @param columnIndex int
	 * @return Object
	 */
	public final Object getValueAt(int rowIndex, int columnIndex) {
		final Object value;
		final Solar5DataIntegrity sdi = getSDIRef();

		switch (columnIndex) {

		case COLUMN_KEY: {
			// The letter appears only for rows with a positive quantity, so the trailing add row
			// shows blank.
			if (sdi.getWindowquantity(rowIndex)>0) {
			  value=types[rowIndex];
			} else {
			  value="";
			}
		}
		break;

		case COLUMN_ORIENTATION: {
			final String windowOrientationName = findWindowOrientationName((int) sdi.getWindoworientation(rowIndex, 1));

			// An ID with no name, such as 0 on the empty row, shows the add entry so the user can
			// pick an orientation there.
			if (windowOrientationName == null) {
				value = addWindowOperatorName;
			} else {
				value = windowOrientationName;
			}
		} break;
		case COLUMN_QUANTITY:
			value = new Integer((int) sdi.getWindowquantity(rowIndex));
			break;
		case COLUMN_WIDTH:
			value = new Float(sdi.getWindowwidth(rowIndex));
			break;
		case COLUMN_HEIGHT:
			value = new Float(sdi.getWindowheight(rowIndex));
			break;
		case COLUMN_OVERHANG_DEPTH:
			value = new Float(sdi.getWindowoverhangdepth(rowIndex));
			break;
		case COLUMN_OVERHANG_OFFSET:
			value = new Float(sdi.getWindowoverhangoffset(rowIndex));
			break;
		case COLUMN_LEFT_FIN_DEPTH:
			value = new Float(sdi.getFinld(rowIndex));
			break;
		case COLUMN_LEFT_FIN_OFFSET:
			value = new Float(sdi.getFinlo(rowIndex));
			break;
		case COLUMN_RIGHT_FIN_DEPTH:
			value = new Float(sdi.getFinrd(rowIndex));
			break;
		case COLUMN_RIGHT_FIN_OFFSET:
			value = new Float(sdi.getFinro(rowIndex));
			break;
		default:
			value = null;
		}
		return value;
	}

	/** Override.
	 * @param rowIndex int
	 * @param columnIndex int
	 * @return boolean
	 */
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		boolean isEditable = false;

		// The key column is never editable. On a row with quantity 0 only the orientation can be
		// edited, so such a row can only be turned into a new group.
		if ((!isReadOnly()) && (!isForSubPanel())) {
			if (columnIndex != COLUMN_KEY) {
				if ((columnIndex == COLUMN_ORIENTATION) || (getSDIRef().getWindowquantity(rowIndex) != 0)) {
					isEditable = true;
				}
			}
		}
		return isEditable;
	}

	/**
	 * Returns true if the cell should be hidden.
	 * Makes the cell appear empty.
	 */
	public final boolean isCellHidden(final int rowIndex, final int columnIndex) {
    boolean result = 0 != 0;

		// Matches isCellEditable: while the quantity is 0, every cell except orientation looks
		// empty.
		if ((columnIndex != COLUMN_ORIENTATION) && (getSDIRef().getWindowquantity(rowIndex) == 0)) {
			result = true;
		}

		return result;
	}

	public int getCellHorizontalAlignment(final Object cellValue, final int rowIndex, final int columnIndex) {
		// Negative row indices are left-aligned; all others use the superclass rule.
		return (rowIndex <= -1) ? SwingConstants.LEFT : super.getCellHorizontalAlignment(cellValue, rowIndex, columnIndex);
	}

	/** Overrides method in MultiColumnPanel.
	 * @param rowIndex int
	 * @param columnIndex int
	 * @return java.lang.String
	 */
	public String getCellToolTipText(int rowIndex, int columnIndex)
	{
		final int windowGroupCount = getSDIRef().getNumWindowAssemblies();

		String tip;
		// numInits counts all constructions, so the fixed tip shows only while one panel has been
		// built; with more than 6 groups it uses windowsmisc[7] instead of windowsmisc[6].
		if (numInits <= 1) {
			if (windowGroupCount <= 6) {
				tip = windowsmisc[6];
			} else {
				tip = windowsmisc[7];
			}
		} else {
			tip = super.getCellToolTipText(rowIndex, columnIndex);
		}

		return tip;
	}

	public final void setValueAt(final Object cellValue, int rowIndex, int columnIndex) {
		final Solar5DataIntegrity sdi = getSDIRef();
		if (sdi.isReadOnlyScheme()) {
			return; // Just ignore any cell value changes, no matter where they come from.
		}
		// Non-numbers, such as the orientation strings, become 0; only the numeric columns use
		// this value.
		final float newCellValue = (cellValue instanceof Number) ? ((Number) cellValue).floatValue() : 0f;
		sdi.setCalcbasic();

		switch (columnIndex) {
		case COLUMN_KEY:

		break;
		case COLUMN_ORIENTATION: {
			final String userStringData = (String) cellValue;

			// A null value does nothing; the cast above succeeds on null.
			if (cellValue == null)
				return;

			boolean isDeletingWindow = false;

      int windowOrientationIndex = -1;

			if (userStringData.equals(removeWindowOperatorName)) {
				isDeletingWindow = true;
			} else {
				// An unknown name gives -1, which translateToSDIMapping turns into ID 1.
				windowOrientationIndex = findWindowOrientationIndex(userStringData);
			}

			final int sdiWindowID = translateToSDIMapping(windowOrientationIndex);// convert Properties index-> SDI window groups

			final boolean isDoor;

			isDoor = sdi.isDoorType(sdiWindowID);

      // A row whose orientation ID is 0 holds no group, as on the trailing add row.
      final boolean windowRemovedByUser = ((int) sdi.getWindoworientation(rowIndex, 1) == 0);

			// Removing on an empty row changes nothing and returns before the catalog refresh.
			if (windowRemovedByUser && isDeletingWindow) {// already deleted, nothing more to do.
        return;
			} else if (isDeletingWindow) {
				if (showConfirmYesNoDialog(windowsmisc[2], windowsmisc[3]) == JOptionPane.YES_OPTION) {
					deleteWindowAssembly(rowIndex);
				}
			} else {
				// If sdi reports no room for another group of this ID, the edit is dropped here.
				if (sdi.isEnoughSpaceForWindow(sdiWindowID)) { // Check for user.
					sdi.rebuildWindowAssembly(rowIndex, sdiWindowID, false, isDoor);

	                // Filling the empty row turns it into a group, so insertRow adds a new empty
	                // row. With 3 groups, picking an orientation on row 3 raises the count from 4
	                // to 5.
	                if (windowRemovedByUser) {
	                	insertRow(rowIndex);
	                }

					if (sdi.getOperableShadingStrategy() > 1.0f) {
						showInformationMessageDialog(windowsmisc[9], windowsmisc[8]);
					}
				}
			}
		} // COLUMN_ORIENTATION
			break;
		case COLUMN_QUANTITY:
			// A quantity, width or height of zero or less on a live group goes to the delete
			// prompt instead of being stored. The overhang and fin values below are stored as
			// given, zero included.
			if (!userDeletingWindow(rowIndex, newCellValue))
				sdi.setWindowquantity(rowIndex, newCellValue);
			break;
		case COLUMN_WIDTH:
			if (!userDeletingWindow(rowIndex, newCellValue))
			  sdi.setWindowwidth(rowIndex, newCellValue);
			break;
		case COLUMN_HEIGHT:
			if (!userDeletingWindow(rowIndex, newCellValue))
			  sdi.setWindowheight(rowIndex, newCellValue);
			break;
		case COLUMN_OVERHANG_DEPTH:
			sdi.setWindowoverhangdepth(rowIndex, newCellValue);
			break;
		case COLUMN_OVERHANG_OFFSET:
			sdi.setWindowoverhangoffset(rowIndex, newCellValue);
			break;
		case COLUMN_LEFT_FIN_DEPTH:
			sdi.setFinld(rowIndex, newCellValue);
			break;
		case COLUMN_LEFT_FIN_OFFSET:
			sdi.setFinlo(rowIndex, newCellValue);
			break;
		case COLUMN_RIGHT_FIN_DEPTH:
			sdi.setFinrd(rowIndex, newCellValue);
			break;
		case COLUMN_RIGHT_FIN_OFFSET:
			sdi.setFinro(rowIndex, newCellValue);
			break;
		default: // Unknown column!
			Logger.debug.println("Unknown column!");
			sdi.getCalcmode();
		} // switch columnNumber

		sdi.setCalcbasic();
	    // Every edit reaches this point except the early returns in the orientation case; the
	    // catalog is then refreshed from a new WindowsModel3D.
	    sdi.checkForBuildingShadingWindows();

	    // end result is to populate catalogPane with current units
		if (catalogPane != null) {
			WindowsModel3D updatedWindowsTableModel = new WindowsModel3D(sdi);
			catalogPane.modelChanged(updatedWindowsTableModel);
		} else {
			Logger.notice.println(this, ".validateInput: catalogPane is null.");
		}
	}

	/**
	 * Built once from the first rendered component's font and reused for all later cells.
	 */
	private Font smallerFont; // Cached smaller font for the sub-panel version.

	/** Overrides the method in MultiColumnPanel.
	 * Uses a smaller font in the sub-panel version.
	 * @param cellValue
	 * @param isSelected
	 * @param isCellEditor
	 * @param isEmptyCell
	 * @param isConditionReverse
	 * @param isInFocus
	 * @param rowIndex
	 * @param columnIndex
	 * @param c component
	 * @return Component
	 */
	protected Component willRenderCell(final Object cellValue,
							  final boolean isSelected,
							  final boolean isCellEditor,
							  final boolean isEmptyCell,
							  final boolean isConditionReverse,
							  final boolean isInFocus,
							  final int rowIndex,
			                  final int columnIndex,
							  final Component c) {
		if (isForSubPanel()) {
			if (smallerFont == null) {
				smallerFont = Solar5Fonts.getResizedFont(c.getFont(), -2f);
			}
			c.setFont(smallerFont);
		}

		return c;
	}

	/**
	 *
	 * @param swValue
	 * @param rowIndex int
	 * @param columnIndex int
	 * @return boolean
	 */
	public boolean verifyInput(final Object swValue, final int rowIndex, final int columnIndex) {
		// Accepts every value; the only gate in this file is the zero-check in setValueAt for
		// quantity, width and height.
		return true;
	}

	/**
	 *
	 * @param swValue java.lang.Object
	 * @param rowIndex int
	 * @param columnIndex int
	 */
	public Object verifyFailed(final Object swValue, final int rowIndex, final int columnIndex) {
		return null;
	}

	/**
	 * Column indices, used by classes, getValueAt, setValueAt and the editability checks.
	 */
	private static final int COLUMN_KEY = 0;
	private static final int COLUMN_ORIENTATION = 1;
	private static final int COLUMN_QUANTITY = 2;

	private static final int COLUMN_WIDTH = 3;
	private static final int COLUMN_HEIGHT = 4;
	private static final int COLUMN_OVERHANG_DEPTH = 5;
	private static final int COLUMN_OVERHANG_OFFSET = 6;
	private static final int COLUMN_LEFT_FIN_DEPTH = 7;
	private static final int COLUMN_LEFT_FIN_OFFSET = 8;
	private static final int COLUMN_RIGHT_FIN_DEPTH = 9;
	private static final int COLUMN_RIGHT_FIN_OFFSET = 10;
}
