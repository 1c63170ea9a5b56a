/*
 * Builds a Swing table screen whose table model calls back into this panel for its size, values,
 * formats, editability and rendering hooks, so subclasses supply data by implementing the abstract
 * model methods. Each constructor calls createMainPanel, which loads input-field properties,
 * column names and row labels from the property path and lets the subclass fill its data. It then
 * creates the MCPTableModel, MCPTable and default input verifier, and wraps the table with an
 * optional header, footer, comments and image. When row labels exist, view column 0 is a static
 * label column, so each per-column lookup subtracts one before indexing the column arrays. Changes
 * reach the view through the fire methods, which forward to the table model.
 */
package solar5.panels.utils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.text.Format;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;

/*
 Common superclass for the panels that show a table of values. The table is an MCPTable
 backed by an MCPTableModel which delegates to this panel.
 */
public abstract class MultiColumnPanel extends Solar5Panel {

    /**
     * Row labels for the static first column; null when there are none, which makes
     * getRowLabelsCount return -1.
     */
    private String[] __rowLabels;
    /**
     * A non-null array is stored only when at least one label is non-null and non-empty; an
     * all-empty array is dropped and the field keeps its value (null at construction), so no label
     * column appears. Passing null clears the field.
     */
    private void setRowLabelsRef(String[] rowLabels) {
        if (rowLabels != null) {
            for (int i = 0, xe = rowLabels.length; i < xe; i++) {
                String rowLabel = rowLabels[i];
                if (rowLabel != null && rowLabel.length() > 0) {
                    __rowLabels = rowLabels;
                    return;
                }
            }
             // else all names were empty (null or 0-length)
            return;
        }
        __rowLabels = rowLabels;
    }
    /**
     * Callers test for a count above 0 to decide whether view column 0 is the row-label column; -1
     * means no labels were stored.
     */
    public final int getRowLabelsCount() { return __rowLabels == null ? -1 : __rowLabels.length; }
    /**
     * Writes into the stored array, so labels must have been stored and row must lie within
     * getRowLabelsCount.
     */
    protected final void setRowLabel(int row, String label) { __rowLabels[row] = label; }
    public final String getRowLabel(int row) { return __rowLabels[row]; }
    private final String[] getRowLabelsRef() { return __rowLabels; }
    
    
    /**
     * Names for the data columns only, so view column c maps to index c-1 when row labels exist.
     */
    private String[] __columnNames;
    protected final void setColumnNamesRef(String[] columnNames) { __columnNames = columnNames; }
    private final String[] getColumnNamesRef() { return __columnNames; }
    
    
    /**
     * Header text for the row-label column, used by getColumnName when the shifted index is -1.
     */
    private String __rowTitle;
    protected final void setRowTitle(String rowTitle) { __rowTitle = rowTitle; }
    private final String getRowTitle() { return __rowTitle; }

    /**
     * Puts the main component in the BorderLayout center and the top component in the north, which
     * stacks the table headers above the table.
     */
    class PanelWithTop extends JPanel {
        private final Component mainComponent;
        private final Component topComponent;
        protected final Component getMainComponent() { return mainComponent; }
        protected final Component getTopComponent() { return topComponent; }
        public PanelWithTop(Component mainComponent, Component topComponent) {
            super(new BorderLayout());
            this.mainComponent = mainComponent;
            this.topComponent = topComponent;
            add(mainComponent, "Center");
            add(topComponent, "North");
        }
    } // class PanelWithTop

    class TablePanel extends JPanel {
        public TablePanel(String propertyPath) {
            // Reads the stored table, so it must be built after setTableRef has run in
            // createMainPanel.
            MCPTable table = getTableRef();
            JComponent tableHeaders = table.getTableHeaders();
            add(new PanelWithTop(table, tableHeaders));
        }
    } // class TablePanel
    
    @Deprecated
    protected int getNumDataRows() { 
        // Always -1 in this class.
        return -1; 
    }
    
    /**
     * Called by createMainPanel after column names, row labels and input-field properties are
     * stored but before the table model exists, so the fire methods have no model to reach during
     * that first call; modelChanged calls it again later.
     */
    protected abstract void initializeTableModel(Solar5DataIntegrity sdi);
    
    /**
     * Runs once after the table is built and again on every table model event through the listener
     * added in createMainPanel; this version only logs.
     */
    protected void initializeTable(JTable table) {
        Logger.notice.println(this, ".initializeTable");
    }
        
    private final void setInputFieldPropertiesRef(final InputFieldProperties [] inputFieldPropertiesRef) { __inputFieldProperties = inputFieldPropertiesRef; }
    private final InputFieldProperties [] getInputFieldPropertiesRef() { return __inputFieldProperties; }
    
    /**
     * Runs inside each constructor, so the overrides it calls run before subclass field
     * initializers. Properties, names and labels are read first because initializeTableModel may
     * use them; the model and table must be stored before TablePanel and the listener call
     * getTableRef; each wrapper replaces tablePanel2, so the returned panel is the outermost one.
     */
    protected JPanel createMainPanel(String propertyPath, Solar5DataIntegrity sdi) {
        setInputFieldPropertiesRef(getScreenInputFieldProperties()); 
        setColumnNamesRef(Properties.getScreenColLabels2(propertyPath));
        
        setRowLabelsRef(Properties.getScreenRowLabels(propertyPath));
        
        initializeTableModel(sdi);
        
        MCPTableModel tableModel = new MCPTableModel(this);
        setTableModelRef(tableModel);
        MCPTable table = new MCPTable(tableModel);
        setTableRef(table);
        // Re-applies table setup on every model event, including the structure changes fired by
        // changeColumnName and setAuxTableHeaderColumnName.
        tableModel.addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent te) {
                initializeTable(getTableRef());
            }
        });
        
        // One verifier serves every cell unless getCellInputVerifier is overridden.
        setDefaultCellInputVerifierRef(new MCPInputVerifier(table));
        
        initializeTable(table);
        
        TablePanel tablePanel = new TablePanel(propertyPath);
        
        JPanel tablePanel2 = tablePanel;
        
        JComponent footerPanel = getFooterPanel();
        JComponent headerPanel = getHeaderPanel();
        
        // The header sits in a left-aligned FlowLayout panel above the table and the footer goes
        // below, stacked in a vertical box inside a plain JPanel.
        if (headerPanel != null || footerPanel != null) {
            Box box = Box.createVerticalBox();
            if (headerPanel != null) {
                JPanel headerPanelLeftJustified = new JPanel(new FlowLayout(FlowLayout.LEFT));
                headerPanelLeftJustified.add(headerPanel);
                box.add(headerPanelLeftJustified);
            }
            box.add(tablePanel2);
            if (footerPanel != null) {
                box.add(footerPanel);
            }
            JPanel pane = new JPanel();
            pane.add(box);
            tablePanel2 = pane;
        }
        
        // Sub-panels get neither comments nor image. Comments wrap the panel only when the list is
        // non-empty and DisplayComment returns true; the image is added last, so it sits east of
        // everything, comments included.
        if (! isForSubPanel()) {
            CommentItem [] screenCommentItems = getScreenCommentItems();
            if (screenCommentItems != null && screenCommentItems.length > 0) {
                if (DisplayComment()) {
                    tablePanel2 = new CommentedTablePanel(tablePanel2, screenCommentItems);
                }
            }
            
            ImageIcon image = Properties.getScreenImage(propertyPath);
            if (image != null) {
                tablePanel2 = new PanelWithPicture(tablePanel2, image);
            }
        }
        
        return tablePanel2;
    } // createMainPanel(String, Solar5DataIntegrity)
    
    protected JComponent getHeaderPanel() {
        return null;
    }
        
    protected JComponent getFooterPanel() {
        return null;
    }
    
    
    public final JPanel getMainPanel() {
        return _mainPanel;
    }
    /**
     * Final, assigned once in every constructor from createMainPanel.
     */
    private final JPanel _mainPanel;
    
    /**
     * One radio button is reused for all cells, so its state is reset on every call: selected only
     * for Boolean TRUE and unselected for any other value, null included. Under the macOS look and
     * feel it also requests the small size variant.
     */
    public static final TableCellRenderer createMCPRadioButtonCellRenderer(final JRadioButton radioButton) {
        return new TableCellRenderer() {
            @Override
            public Component getTableCellRendererComponent(
                    javax.swing.JTable table, 
                    Object      value, 
                    boolean     isSelected, 
                    boolean     hasFocus, 
                    int         row, 
                    int         column)
            {
                radioButton.setSelected((value instanceof Boolean) && ((Boolean)value).booleanValue());
                
                if (Solar5App.MAC_OS_X_LAF) {
                    radioButton.putClientProperty("JComponent.sizeVariant", "small");
                }
                
                return radioButton;
            }
        };
    }
    
    /**
     * Null until createMainPanel stores it; the fire methods and findColumn need it set.
     */
    private MCPTableModel __tableModel;
    private final void setTableModelRef(MCPTableModel tableModel) { __tableModel = tableModel; }
    private final MCPTableModel getTableModelRef() { return __tableModel; }
    
    private MCPTable __mcpTable;
    private final void setTableRef(MCPTable table) { __mcpTable = table; }
    protected final MCPTable getTableRef() { return __mcpTable; }
    
    private MCPInputVerifier __defaultCellInputVerifier;
    private final void setDefaultCellInputVerifierRef(MCPInputVerifier div) { __defaultCellInputVerifier = div; }
    private final MCPInputVerifier getDefaultCellInputVerifierRef() { return __defaultCellInputVerifier; }
    
    /**
     * One entry per data column, without the row-label column; read by getColumnFormat and
     * getPrototypeDisplayValue.
     */
    private InputFieldProperties [] __inputFieldProperties;
    
    /**
     * The constructors differ only in what they pass to Solar5Panel; each then builds the main
     * panel and adds it to the pane from getCenterPaneRef.
     */
    public MultiColumnPanel(final String propertyPath, Solar5App mainApp, Solar5DataIntegrity sdi) {
        super(propertyPath, mainApp, sdi, false);
        __rowTitle = null;
        _mainPanel = createMainPanel(propertyPath, sdi);
        Container centerPane = getCenterPaneRef();
        centerPane.add(_mainPanel);
    }
    
    public MultiColumnPanel(final String propertyPath, Solar5App mainApp, Solar5DataIntegrity sdi, boolean showFactorBorder) {
        super(propertyPath, mainApp, sdi, showFactorBorder, showFactorBorder, false);
        _mainPanel = createMainPanel(propertyPath, sdi);
        Container centerPane = getCenterPaneRef();
        centerPane.add(_mainPanel);
    }

    public MultiColumnPanel(final String propertyPath, Solar5App mainApp, Solar5DataIntegrity sdi, boolean hasScaleWatcher, boolean showFactorBorder) {
        super(propertyPath, mainApp, sdi, hasScaleWatcher, showFactorBorder, false);
        _mainPanel = createMainPanel(propertyPath, sdi);
        Container centerPane = getCenterPaneRef();
        centerPane.add(_mainPanel);
    }

    public MultiColumnPanel(final String propertyPath, Solar5App mainApp, Solar5DataIntegrity sdi, boolean hasScaleWatcher, boolean showFactorBorder, boolean isSubPanel) {
        super(propertyPath, mainApp, sdi, hasScaleWatcher, showFactorBorder, isSubPanel);
        _mainPanel = createMainPanel(propertyPath, sdi);
        Container centerPane = getCenterPaneRef();
        centerPane.add(_mainPanel);
    }

    public MultiColumnPanel(final String propertyPath, Solar5App mainApp, Solar5DataIntegrity sdi, boolean hasScaleWatcher, boolean showFactorBorder, boolean isSubPanel, boolean withHelpMenuItem) {
        super(propertyPath, mainApp, sdi, hasScaleWatcher, showFactorBorder, isSubPanel, withHelpMenuItem);
        _mainPanel = createMainPanel(propertyPath, sdi);
        Container centerPane = getCenterPaneRef();
        centerPane.add(_mainPanel);
    }

    public MultiColumnPanel(final String propertyPath, Solar5App mainApp, Solar5DataIntegrity sdi, 
            boolean hasScaleWatcher, boolean showFactorBorder,
            final int numCallSelfModelUpdate, final int numCallSelfComputation) 
    {
        super(propertyPath, mainApp, sdi, hasScaleWatcher, showFactorBorder, numCallSelfModelUpdate, numCallSelfComputation);
        _mainPanel = createMainPanel(propertyPath, sdi);
        Container centerPane = getCenterPaneRef();
        centerPane.add(_mainPanel);
    }
    
    public void selectFirstEditableTextCell() {
        getTableRef().selectFirstEditableTextCell();
    }
    
    public void selectFirstEditableTextCellStartingAt(int row, int col, boolean lastRowIsWithinADay) {
        getTableRef().selectFirstEditableTextCellStartingAt(row, col, lastRowIsWithinADay);
    }
    
    /**
     * colIndex indexes the names array directly, with no shift for the row-label column; an index
     * outside the array changes nothing, yet the structure-changed event still fires and the
     * headers refresh.
     */
    protected void changeColumnName(int colIndex, String colName) {
        if (getColumnNamesRef() != null && getColumnNamesRef().length > colIndex) {
            getColumnNamesRef()[colIndex] = colName;
        }
        fireTableStructureChanged();
    }
    
    /**
     * With row labels, column 0 becomes -1 and shows the row title, or a space when there is none,
     * and column 3 shows names[2]; without row labels column 0 shows names[0]. A null name and the
     * marker _BLANK_ both show as a single space.
     */
    public String getColumnName(int columnIndex) {
        if (this.getRowLabelsCount() > 0) {
            columnIndex--;
        }
        String colName = null;
        if (columnIndex >= 0) {
            colName = getColumnNamesRef()[columnIndex];
        }
        if (colName == null && columnIndex == -1) {
            colName = getRowTitle();
        }
        if (colName == null) {
            colName = " ";
        }
        if (colName.equals("_BLANK_")) {
            colName = " ";
        }
        return colName;
    }
    
    public boolean isColumnStatic(int columnIndex) {
        // Only the row-label column is static, and only when row labels exist.
        return columnIndex == 0 && this.getRowLabelsCount() > 0;
    }
    
    protected final Object getAuxTableHeaderValue(int rowIndex, int columnIndex) {
        return getTableRef().getAuxTableHeaderValue(rowIndex, columnIndex);
    }
    
    protected final void addAuxTableHeaderColumnNames(String [] ahColumnNames) {
        addAuxTableHeaderColumnNames(ahColumnNames, false);
    }
    
    /**
     * Each call appends one header row of names, creating the list on first use; names are stored
     * per data column, without the row-label column.
     */
    protected final void addAuxTableHeaderColumnNames(String [] ahColumnNames, boolean postValidate) {
        ArrayList auxTableHeadersColumnNames = getAuxTableHeadersColumnNames();
        if (auxTableHeadersColumnNames == null) {
            auxTableHeadersColumnNames = new ArrayList();
            setAuxTableHeadersColumnNames(auxTableHeadersColumnNames);
        }
        auxTableHeadersColumnNames.add(ahColumnNames);
    }
    
    private final void setAuxTableHeadersColumnNames(ArrayList<String[]> au) { 
        __auxTableHeadersColumnNames = au; 
    }
    private ArrayList<String[]> __auxTableHeadersColumnNames;
    private final ArrayList<String[]> getAuxTableHeadersColumnNames() { 
        return __auxTableHeadersColumnNames; 
    }
    
    protected final int getAuxTableHeadersColumnNamesSize() {
       ArrayList au = getAuxTableHeadersColumnNames();
       // -1 when no header row has been added yet.
       return au == null ? -1 : au.size();
    }
    
    /**
     * Returns true if the specified aux-table-header contains a non-null
     * array of column names.  If the specified aux-table-header does not
     * exist, false is returned.
     */
    public boolean hasAuxTableHeaderColumnNames(int auxTableHeaderIndex) {
        // A header that was never added, including any index when the list is absent, gives false
        // instead of an exception.
        return getAuxTableHeadersColumnNamesSize() > auxTableHeaderIndex && 
            getAuxTableHeadersColumnNames().get(auxTableHeaderIndex) != null;
    }
    
    /**
     * Shifts columnIndex past the row-label column as getColumnName does, then fires a structure
     * change; the header row must already exist.
     */
    public final void setAuxTableHeaderColumnName(int auxTableHeaderIndex, int columnIndex, String newName) {
        if (this.getRowLabelsCount() > 0) {
            columnIndex--;
        }
        getAuxTableHeadersColumnNames().get(auxTableHeaderIndex)[columnIndex] = newName;
        fireTableStructureChanged();
    }
    
    
    public abstract boolean verifyInput(Object aValue, int rowIndex, int columnIndex);
    
    public String getAuxTableHeaderColumnName(int auxTableHeaderIndex, int columnIndex) {
        if (this.getRowLabelsCount() > 0) {
            columnIndex--;
        }
        String colName = null;
        // The row-label column maps to -1 and shows a space; other columns read the shifted index,
        // with _BLANK_ shown as a space.
        if (columnIndex < 0) {
            colName = " ";
        } else {
            colName = getAuxTableHeadersColumnNames().
               get(auxTableHeaderIndex)[columnIndex];
        }
        if (colName.equals("_BLANK_")) {
            colName = " ";
        }
        return colName;
    }
    
    public boolean doesColumnPreferredSizeUseAuxTableHeaderValue(int rowIndex, int columnIndex) {
        return false;
    }

    public abstract Object verifyFailed(Object aValue, int rowIndex, int columnIndex);

    protected Format getColumnFormat(int columnIndex) {
        if (this.getRowLabelsCount() > 0) {
            columnIndex--;
        }
        // The row-label column has no format; other columns use the format of the matching
        // input-field property.
        return columnIndex < 0 ? null :
            getInputFieldPropertiesRef()[columnIndex].getFormat();
    }
    
    /**
     * Returns the value whose preferred size is used to size the
     * specified column.
     */
    protected Object getPrototypeDisplayValue(int columnIndex) {
        // Example with row labels and pattern #,##0.00 at ifProps[1]: view column 2 shifts to 1,
        // getColumnClass is asked about view column 2 again, and a non-Boolean column yields
        // 0,000.00, sized for every digit place. Boolean columns size to TRUE; the label column,
        // columns without a pattern or past the array size to the empty string.
        if (this.getRowLabelsCount() > 0) {
            columnIndex--;
        }
        InputFieldProperties [] ifProps = getInputFieldPropertiesRef();
        final int numIFProps = ifProps != null ? ifProps.length : -1;
        String formatPattern = (numIFProps >= 0 && columnIndex >= 0 && columnIndex < numIFProps ? 
                ifProps[columnIndex].getFormatPattern() : null);
        return getColumnClass(this.getRowLabelsCount() > 0 ? columnIndex + 1 : columnIndex) == Boolean.class ? Boolean.TRUE : 
            formatPattern == null ? "" : formatPattern.replace('#', '0');
    }
    
    // overridable by descendants
        protected Component willRenderCell(Object value, boolean isSelected, 
               boolean editingThisCell, boolean hasFocus, boolean isFocusOwner, 
               boolean isFixedColumn, int rowIndex, int columnIndex,
               Component component) 
            {
               // Returns the renderer's component unchanged; subclasses may adjust or replace it
               // before it is drawn.
               return component;
            }
        
        protected Component willEditCell(Object value, boolean isSelected, 
               int rowIndex, int columnIndex, Component component) 
            {
               // Returns the editor component unchanged unless a subclass overrides it.
               return component;
            }
        
        public abstract Class getColumnClass(int column);

	public abstract int getColumnCount();

	public abstract int getRowCount();

	public abstract Object getValueAt(int rowIndex, int columnIndex);

	/**
	 * Every cell is read-only here; selectability and focusability follow this unless overridden.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }

	public abstract void setValueAt(Object value, int rowIndex, int columnIndex);

	public boolean isCellSelectable(int rowIndex, int columnIndex) {
            return isCellEditable(rowIndex, columnIndex);
        }
        
	public boolean isCellFocusable(int rowIndex, int columnIndex) {
           return isCellEditable(rowIndex, columnIndex);
        }
        
	public boolean isCellHidden(int rowIndex, int columnIndex) {
           return false;
        }
        
        public boolean isCellShaded(int rowIndex, int columnIndex) {
            // Read-only panels shade every cell.
            if (this.isReadOnly()) {
                return true;
            }
            return false;
        }
        
	public int getCellHorizontalAlignment(Object value, int rowIndex, int columnIndex) 
	{ return -1; 
        }

	/**
	 * Uses the column format and ignores value and row.
	 */
	public Format getCellFormat(Object value, int rowIndex, int columnIndex) 
	{ return getColumnFormat(columnIndex); }

	public MCPInputVerifier getCellInputVerifier(int rowIndex, int columnIndex)
	{ return getDefaultCellInputVerifierRef(); }

	public String willParseInput(String value, int rowIndex, int columnIndex) 
	{ return null; }

	public void parseFailed(String value, int rowIndex, int columnIndex) 
	{ Logger.err.println(Properties.getErrorString("badInput") + ": " + value); }

	public String getCellToolTipText(int rowIndex, int columnIndex)
	{ return null; }
    
    public boolean DisplayComment(){
        return true;
    }


    
    /**
     * Rebuilds data from the current integrity object, then fires a data change, which also reruns
     * initializeTable through the listener.
     */
    public void modelChanged() {
        initializeTableModel(getSDIRef());
        fireTableDataChanged();
    }
    
    public int findColumn(String name) { 
        return getTableModelRef().findColumn(name); 
    }
    
    /**
     * These forward to the table model so its listeners, the table and the initializeTable
     * listener among them, are notified.
     */
    protected void fireTableCellUpdated(int i, int j) {
        getTableModelRef().fireTableCellUpdated(i, j);
    }
    
    protected void fireTableChanged(TableModelEvent tme) {
        getTableModelRef().fireTableChanged(tme);
    }
    protected void fireTableDataChanged() {
        getTableModelRef().fireTableDataChanged();
    }
    protected void fireTableRowsDeleted(int i, int j) {
        getTableModelRef().fireTableRowsDeleted(i, j);
    }
    protected void fireTableRowsInserted(int i, int j) {
        getTableModelRef().fireTableRowsInserted(i, j);
    }
    protected void fireTableRowsUpdated(int i, int j) {
        getTableModelRef().fireTableRowsUpdated(i, j);
    }
    protected void fireTableStructureChanged() {
        getTableModelRef().fireTableStructureChanged();
    }
    
} // class MultiColumnPanel
