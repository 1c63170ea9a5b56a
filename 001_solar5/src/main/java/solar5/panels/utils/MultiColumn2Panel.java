/*
 * Builds a data-entry grid with one or two header rows, a label on each row and one input field
 * per column, taking labels and field properties from the subclass's screen getters. The
 * TablePanel constructor lays out the headers first, then creates one MultiColumn2Item per row,
 * and each item adds its row label and fields to the panel. One focus listener is shared by every
 * field. It records a field's text when the field gains focus, and on focus loss it calls the
 * subclass's validateInput if the text changed. Cells are then reached by row and column through
 * the items array.
 */
package solar5.panels.utils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.MissingResourceException;

import javax.swing.JLabel;
import javax.swing.JPanel;

import solar5.Logger;
import solar5.Solar5App;

public abstract class MultiColumn2Panel extends Solar5Panel {

	/**
	 * The constraints are static and changed between adds. Because GridBagLayout copies them on
	 * each add, every add uses whatever gridwidth and insets were set last, even by another
	 * instance.
	 */
	private static GridBagConstraints gbc = new GridBagConstraints();
	private static GridBagConstraints gbcComment = new GridBagConstraints();
	private static Insets colLabelInsets = new Insets(0, 2, 0, 2);
	private static Insets rowLabelInsets = new Insets(0, 0, 0, 4);
	private static Insets dataInsets = new Insets(0, 0, 0, 0);

	private boolean isEditable;
	
	/**
	 * Holds the text of the field as it was when the field gained focus. focusLost compares the
	 * current text against it.
	 */
	private String before;
	private FocusListener fl;
	
	protected int getColumnCount() { return columnCount; }
	protected int getRowCount() { return rowCount; }

	private int columnCount;
	private int rowCount;
	private Solar5TableColumnHeader columnHeaders[];

	/**
	 * Counts permanent focus gains. checkIfInputAllowed runs only while the count is zero or less,
	 * which in this code means only on the panel's first focus gain.
	 */
	private int inputCheckCount = 0;
	
	InputFieldProperties[] ifp;
	MultiColumn2Item[] items;

	class TableLabel extends JLabel {
		
		TableLabel() {
			if (Solar5App.MAC_OS_X_LAF) putClientProperty("JComponent.sizeVariant", "small");
		}

		TableLabel(String text) {
			super(text);
			if (Solar5App.MAC_OS_X_LAF) putClientProperty("JComponent.sizeVariant", "small");
		}
	}
	
	class MultiColumn2Item {

		protected Solar5InputField[] inputFields;

		public MultiColumn2Item(JPanel panel, String rowLabelString, int r, int columnCount) {
			gbc.gridwidth = 1;
			gbc.insets = rowLabelInsets;
		
			panel.add(new TableLabel(rowLabelString), gbc);
			inputFields = new Solar5InputField[columnCount];

			gbc.insets = dataInsets;

			for (int c = 0; c < columnCount; c++) {
				// The last field takes the remaining width, which ends the grid row so the next
				// item starts on a new line.
				if (c == columnCount - 1) gbc.gridwidth = GridBagConstraints.REMAINDER;
		
				Solar5InputField inputField = new Solar5InputField(
				columnHeaders[c], ifp[r], r, c);
		
				panel.add(inputField, gbc);
				inputField.addFocusListener(fl);
				
				inputFields[c] = inputField;
			}	
		}
	}
	
	class TablePanel extends JPanel {

		// a non-empty label spans the following empty labels
		private void addColumnLabels(String[] labelStrings) {
			// For labels {"A","","","B"}, "A" gets gridwidth 3 and "B" gets gridwidth 1.
			int len = labelStrings.length;
			gbc.gridx = GridBagConstraints.RELATIVE;
			gbc.gridwidth = 1;
			// This empty cell sits above the row-label column so the headers line up over the
			// fields.
			add(new TableLabel(), gbc);
	
			for (int c = 0; c < len; c++) {
				if (labelStrings[c].length() != 0) {
					int r = c + 1;
					while (r < len) {
						if (labelStrings[r].length() == 0) r++;
						else break;
					}
					gbc.gridwidth = r - c;
					add(new TableLabel(labelStrings[c]), gbc);
				}
			}
			// A trailing label with REMAINDER closes the header row.
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			add(new JLabel(), gbc);
		}
	
		public TablePanel(String where) {
			super(new GridBagLayout());

			final Solar5DataIntegrity sdi = getSDIRef();
	
			// Temporary focus changes, such as a switch to another window, are ignored, so they
			// never trigger validation.
			fl = new FocusAdapter() {
				public void focusGained(FocusEvent ev) {
					if (! ev.isTemporary()) {
						Logger.debug.println(this, ".fl (FocusListener): gained focus");
				
						if (inputCheckCount <= 0) sdi.checkIfInputAllowed();
				
						Solar5InputField ifield = (Solar5InputField)ev.getComponent();
						before = getItemValueAsString(ifield.getRow(), ifield.getCol());
				
						inputCheckCount++;
					}
				}

				public void focusLost(FocusEvent ev) {
					if (! ev.isTemporary()) {
						Logger.debug.println(this, ".fl (FocusListener): lost focus");

						Solar5InputField ifield = (Solar5InputField)ev.getComponent();
						// When no text was recorded, the field is validated without a comparison.
						if (before != null) {
							String after = getItemValueAsString(ifield.getRow(), ifield.getCol());
							if (! before.equals(after)) {
								validateInput(sdi, ifield.getRow(), ifield.getCol());
							}
						} else {
							validateInput(sdi, ifield.getRow(), ifield.getCol());
						}
					}
				}
			};

			ifp = getScreenInputFieldProperties();

			String[] colLabels = getScreenColLabels();
			String[] colLabels2 = getScreenColLabels2();

			// The first header row sets the column count, so each item gets one field per entry in
			// colLabels.
			columnCount = colLabels.length;
			columnHeaders = new Solar5TableColumnHeader[columnCount];

			// Headers must exist before the items are built, because each field is given its
			// column's header.
			for (int c = 0; c < columnCount; c++)
				columnHeaders[c] = new Solar5TableColumnHeader(new Integer(c));

			// Since gbc is shared, this anchor stays in effect while the items are built.
			gbc.anchor = GridBagConstraints.WEST;
			gbc.insets = colLabelInsets;
			addColumnLabels(colLabels);

			addColumnLabels(colLabels2);

			String[] rowLabels = getScreenRowLabels();

			rowCount = rowLabels.length;
			items = new MultiColumn2Item[rowCount];

			// Each item reads ifp[r], so the property array needs at least rowCount entries.
			for (int r = 0; r < rowCount; r++) {
				items[r] = new MultiColumn2Item(this, rowLabels[r], r, columnCount);
			}

			// a missing comment start column is ignored
			try {
				int commentStartColumn = getScreenValue("commentStartColumn").intValue();
			} catch (NullPointerException ex) {
			} catch (MissingResourceException ex) {
			} catch (Exception ex) {
				Logger.debug.println(this, ".CommentedTablePanel: Exception: " + ex.getMessage());
				ex.printStackTrace();
			}

			// Read-only schemes freeze every field, and isEditable then stops enableItem from
			// unfreezing them.
			if (sdi.isReadOnlyScheme()) {
				isEditable = false;
				disableAllItems();
			} else
				isEditable = true;
		}
	}

	public MultiColumn2Panel(String keyBase, Solar5App app,
	Solar5DataIntegrity sdi) {
		this(keyBase, app, sdi, false, false, false);
	}

	public MultiColumn2Panel(String keyBase, Solar5App app,
	Solar5DataIntegrity sdi,
	boolean makeFirstEditable, boolean isSecond, boolean isLast) {

		super(keyBase, app, sdi, makeFirstEditable, isSecond, isLast);

		JPanel basePanel = new TablePanel(keyBase);

		// The table is built first and is wrapped only when the screen supplies at least one
		// comment item.
		CommentItem[] customComments = getScreenCommentItems();

		if (customComments != null && customComments.length > 0)
			basePanel = new CommentedTablePanel(basePanel, customComments);

		getCenterPaneRef().add(basePanel);
	}

	public abstract boolean validateInput(Solar5DataIntegrity sdi, int row, int col);

	public void setItemValue(int r, int c, double value) {
		items[r].inputFields[c].setValue(value);
	}
	public void setItemValue(int r, int c, String value) {
		items[r].inputFields[c].setValue(value);
	}
	public String getItemValueAsString(int r, int c) {
		return items[r].inputFields[c].getValueAsString();
	}
	public void disableItem(int r, int c) {
		items[r].inputFields[c].setFrozen(true);
	}
	public void disableAllItems() {
		int rows = getRowCount();
		for (int r = 0; r < rows; r++) {
			int cols = getColumnCount();
			for (int c = 0; c < cols; c++) {
				disableItem(r, c);
			}
		}
	}
	public void enableItem(int r, int c) {
		// This does nothing when the scheme is read-only.
		if (isEditable) items[r].inputFields[c].setFrozen(false);
	}
	public void OFF_FOR_TASK_868_turnOffItem(int r, int c) {
		items[r].inputFields[c].setHidden(true);
		items[r].inputFields[c].setEnabled(false);
	}
	/**
	 * The field keeps its place in the layout but looks blank: it takes the panel's background and
	 * loses its border and opacity.
	 */
	public void turnOffItem(int r, int c) {
		items[r].inputFields[c].setBackground(getBackground());
		items[r].inputFields[c].setEnabled(false);
		items[r].inputFields[c].setBorder(null);
		items[r].inputFields[c].setOpaque(false);
	}
}
