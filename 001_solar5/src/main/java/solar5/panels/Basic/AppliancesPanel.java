/*
 * Presents a 14-row, 6-column editable table of appliance loads backed by the shared
 * Solar5DataIntegrity object, with no copy of the values kept in the panel. Rows 0-2 show three
 * single stored values, rows 3-12 map to appliance slots 0-9 (name in column 0, five numbers in
 * columns 1-5), and row 13 is a computed total. getValueAt and setValueAt turn table coordinates
 * into slot and field indices by subtracting 3 from the row and 1 from the column. The shading,
 * editability and alignment methods classify the same row ranges, so the renderer and editor agree
 * on the layout.
 */
package solar5.panels.Basic;

import javax.swing.SwingConstants;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.MultiColumnPanel;
import solar5.panels.utils.Solar5DataIntegrity;

@SuppressWarnings("serial")
public class AppliancesPanel extends MultiColumnPanel {

    private String[] sMiscLabels;

    @Override
    protected void initializeTableModel(Solar5DataIntegrity sdi) {
        // Column titles come from the third label set, and the second and first sets become two
        // extra header rows, added in that order, so header indices used elsewhere depend on this
        // sequence.
        setColumnNamesRef(getScreenColLabels3());
        auxNames1 = getScreenColLabels2();
        auxNames2 = getScreenColLabels();
        addAuxTableHeaderColumnNames(auxNames1);
        addAuxTableHeaderColumnNames(auxNames2);
    }
    private String[] auxNames1;
    private String[] auxNames2;

    @SuppressWarnings("unused")
    private void updateTableTitle(Solar5DataIntegrity sdi) {
        if (sdi.getNflag(49)) {
            setAuxTableHeaderColumnName(0, 1, sMiscLabels[0]);
        } else {
            setAuxTableHeaderColumnName(0, 1, getScreenColLabel2(1));
        }
    }

    public AppliancesPanel(Solar5App app, Solar5DataIntegrity sdi) {
        super("Appliances", app, sdi);
    }

    @Override
    public void removeNotify() {
        Logger.debug.println(this, ".removeNotify");
        super.removeNotify();
    }

    @Override
    public boolean canClose() {
        Logger.debug.println(this, ".canClose");
        return true;
    }

    @Override
    public boolean next() {
        Logger.debug.println(this, ".next");
        return false;
    }

    // Data table modeling methods.
    @Override
    public final int getRowCount() {
        // 10 appliance rows, plus 3 top rows and 1 totals row.
        return 10 + 4;
    }

    @Override
    public final int getColumnCount() {
        return 6;  // rowlabel + col1-col5
    }

    @Override
    public Class getColumnClass(int col)
    {
        // Column 0 holds text labels or appliance names; every other column reports Float so edits
        // arrive as numbers, which setValueAt then casts to Number.
        return (col == 0) ? String.class : Float.class;
    }

    @Override
    public final Object getValueAt(int row, int col) {
        // Null is returned for any cell with nothing to show, such as row 0 outside columns 1-2 or
        // row 2 outside column 5.
        Object thisValue = null;

        if (col == 0) {
            switch (row) {
                case 0:
                case 1:
                case 2:
                case 13:
                    // Rows 0-2 and the total row show fixed labels rather than stored names.
                    thisValue = getRowLabel(row);
                    break;
                case 3:
                    // For the first appliance row, a stored name of a single space shows the
                    // default row label instead; rows 4-12 show the stored name as is, e.g. row 7
                    // shows slot 4.
                    if (this.getSDIRef().getAppliancename(row - 3).equals(" ") == true) {
                        thisValue = getRowLabel(row);
                    } else {
                        thisValue = this.getSDIRef().getAppliancename(row - 3);
                    }
                    break;
                default:
                    thisValue = this.getSDIRef().getAppliancename(row - 3);
                    break;
            }
        } else {
            switch (row) {
                // Each of rows 0-2 fills only its own columns: row 0 columns 1-2, row 1 columns
                // 3-4, row 2 column 5.
                case 0:
                    switch (col) {
                        case 1:
                            thisValue = new Float(this.getSDIRef().getRAgasD());
                            break;
                        case 2:
                            thisValue = new Float(this.getSDIRef().getRAelectD());
                            break;
                        default:
                            break;
                    }
                    break;
                case 1:
                    switch (col) {
                        case 3:
                            thisValue = new Float(this.getSDIRef().getDAgasD());
                            break;
                        case 4:
                            thisValue = new Float(this.getSDIRef().getDAelectD());
                            break;
                        default:
                            break;
                    }
                    break;
                case 2:
                    switch (col) {
                        case 5:
                            thisValue = new Float(this.getSDIRef().getEAelectD());
                            break;
                        default:
                            break;
                    }
                    break;
                case 13: {
                    // The total sums field col-1 over all ten slots in double precision and adds
                    // the equipment load for that field; e.g. column 2 adds field 1 of slots 0-9
                    // to getEquipmentLoad(1).
                    double sum = 0.0;
                    for (int j = 0; j < 10; j++) {
                        sum += this.getSDIRef().getAppliance(j, col - 1);
                    }
                    thisValue = new Float(sdi.getEquipmentLoad(col - 1) + (float) sum);
                    break;
                }
                default:
                    // Rows 3-12 read slot row-3, field col-1, so row 3 column 1 is slot 0, field
                    // 0.
                    thisValue = new Float(this.getSDIRef().getAppliance(row - 3, col - 1));
                    break;
            }
        }
        return thisValue;
    }

    @Override
    public final boolean isCellEditable(int row, int col) {
        // Rows 3-12 are fully editable, including the name column; rows 0-2 are editable outside
        // column 0, and the total row never is.
        boolean thisEditable = true;
        switch (row) 
        {
            case 0:
            case 1:
            case 2:
                thisEditable = (col == 0) ? false : true;
                break;
            case 13:
                thisEditable = false;
                break;
            default:
                break;
        }
        return thisEditable;
    }

    @Override
    public final boolean isCellShaded(int row, int col) {
        // Rows 0-2 are always shaded; all other rows defer to the superclass rule.
        boolean thisShaded = true;
        switch (row) {
            case 0:
            case 1:
            case 2:
                break;
            default:
                thisShaded = super.isCellShaded(row, col);
                break;
        }
        return thisShaded;
    }

    @Override
    public final boolean isCellSelectable(int row, int col) {
        boolean judgment;
        // Selection follows shading alone, so rows 0-2 are never selectable.
        judgment = !isCellShaded(row, col);
        return judgment;
    }

    @Override
    public final boolean isCellFocusable(int row, int col) {
        boolean judgment;
        judgment = !isCellShaded(row, col);
        return judgment;
    }

    // Render a cell that may need 'special' treatment. Default is a no-op.
    // Return is either "component" (no-op) or some renderer that has been modified.
    private java.awt.Font strongFont = null;
    /**
     * Only row -3, which lies above the data rows, is drawn in a bold, larger font; the font is
     * built from the panel font on first use and reused afterwards, so later panel font changes
     * are not picked up.
     */
    @Override
    protected java.awt.Component willRenderCell(
            Object value, boolean isSelected, boolean hasFocus,
            boolean hasEditor, boolean isEditable, boolean isShaded,
            int row, int modelCol, java.awt.Component component) {
        if (row == -3) {
            if (strongFont == null) {
                strongFont = solar5.panels.utils.Solar5Fonts.createBoldFontVariant(
                        getFont(), solar5.panels.utils.RelativeSize.LARGE);
            }
            component.setFont(strongFont);
        }
        return component;
    }

    // todo this should return a constant.
    @Override
    public int getCellHorizontalAlignment(Object value, int row, int col) {
        // Column 0 is the labels. These are mostly left-justfied but some are centered.
        // Other columns for these rows have no content and are blank unless wholetable is overriden.

        int thisAlignment = SwingConstants.LEFT;

        // Rows -2 and -1 are centred, row -3 and any lower negative row are left-aligned, and rows
        // 0 and up use the superclass alignment.
        switch (row) 
        {
            case -3:
                thisAlignment =  SwingConstants.LEFT;
                break;
            case -2:
                thisAlignment = SwingConstants.CENTER;
                break;
            case -1:
                thisAlignment = SwingConstants.CENTER;
                break;
            default:
                thisAlignment = (row <= -1) ? SwingConstants.LEFT : super.getCellHorizontalAlignment(value, row, col);
                break;
        }
        return thisAlignment;
    }

    @Override
    public final void setValueAt(Object aValue, int row, int col) {
        // Every edit is logged first, even one that is then ignored.
        Logger.notice.println(this, ".setValueAt: value: " + aValue +
                " (" + ((aValue == null) ? "Null values have no class" : aValue.getClass().getName()) + ")" +
                ", row: " + row + ", column: " + col);
        // In a read-only scheme the edit is dropped, so the table keeps showing the stored value.
        if (this.getSDIRef().isReadOnlyScheme() == true) {
            return;
        }
        if (col == 0) {
            switch (row) {
                case 0:
                case 1:
                case 2:
                case 13:
                    break;
                default:
                    // toString is called on aValue, so a null name throws NullPointerException;
                    // row 5 stores into slot 2.
                    this.getSDIRef().setAppliancename(row - 3, aValue.toString());
                    break;
            }
        } else {
            switch (row) {
                case 0:
                case 1:
                case 2:
                case 13:
                    break;
                default:
                    // A value that is not a Number throws ClassCastException from this cast;
                    // setCalcbasic runs after each numeric store but not after a name change.
                    this.getSDIRef().setAppliance(row - 3, col - 1, ((Number) aValue).floatValue());
                    this.getSDIRef().setCalcbasic();
                    break;
            }
        }
    }

    @Override
    public boolean verifyInput(Object value, int row, int column) {
        // Every value passes; no range check is done on appliance inputs.
        return true;
    }

    @Override
    public Object verifyFailed(Object value, int row, int column) {
        return null;
    }
}
