/*
 * Presents a 15-row, 7-column appliance table for the SBEED screen, reading and writing through
 * the shared Solar5DataIntegrity object. Rows 0-5 each show one stored value on the diagonal (row
 * r in column r+1), row 6 is a blank separator, rows 7-13 map to appliance slots 0-6, and row 14
 * shows per-field equipment loads. The INPUT_ROW_START and TOTAL_ROW constants tie getValueAt,
 * setValueAt, editability and rendering to the same layout. Which input columns are editable
 * depends on the building type read from the shared object at each call.
 */
package solar5.panels.Basic;

import javax.swing.SwingConstants;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.MultiColumnPanel;
import solar5.panels.utils.Solar5DataIntegrity;

@SuppressWarnings("serial")
public class AppliancesSBEEDPanel extends MultiColumnPanel {

    /**
     * Loaded in the constructor; updateTableTitle uses the first entry as header text when flag 49
     * is set.
     */
    private String[] m_sMiscLabels;

    @Override
    protected void initializeTableModel(Solar5DataIntegrity sdi) {
        setColumnNamesRef(getScreenColLabels3());
        auxNames1 = getScreenColLabels2();
        auxNames2 = getScreenColLabels();
        // The row title is the first line of the AppliancesSBEEDRowTitle screen text.
        setRowTitle((Properties.getScreenLines("AppliancesSBEEDRowTitle"))[0]);
        addAuxTableHeaderColumnNames(auxNames1);
        addAuxTableHeaderColumnNames(auxNames2);
    }
    private String[] auxNames1;
    private String[] auxNames2;

    private void updateTableTitle(Solar5DataIntegrity sdi) {
        // Switches header row 0, column 1 between the misc label and the default second-set label
        // according to flag 49.
        if (sdi.getNflag(49)) {
            setAuxTableHeaderColumnName(0, 1, m_sMiscLabels[0]);
        } else {
            setAuxTableHeaderColumnName(0, 1, getScreenColLabel2(1));
        }
    }

    public AppliancesSBEEDPanel(Solar5App app, Solar5DataIntegrity sdi) {
        super("AppliancesSBEED", app, sdi);
        // Assigned only after super returns, so the field is still null during any callback the
        // superclass constructor makes.
        m_sMiscLabels = Properties.getScreenLines("AppliancesSBEEDMisc");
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

    @Override
    public final int getRowCount() {
        // Seven top rows, seven appliance rows and one total row give indices 0-14.
        return 7 + 3 + 1 + 3 + 1;
    }

    @Override
    public final int getColumnCount() {
        return 7;  // rowlabel + col1-col6
    }

    @Override
    public Class getColumnClass(int col)
    {
        return (col == 0) ? String.class : Float.class;
    }
    /**
     * Rows 7-13 are the appliance rows with slot index row - 7, and the total row is 14.
     */
    private final static int INPUT_ROW_START = 7;
    private final static int NUM_INPUT_ROWS = 7;
    private final static int TOTAL_ROW = INPUT_ROW_START + NUM_INPUT_ROWS;

    @Override
    public final Object getValueAt(int row, int col) {
        Object thisValue = null;
        final Solar5DataIntegrity sdiRef = getSDIRef();
        if (col == 0) {
            // labels and text
            switch (row) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                // Rows 0-6 and the total row show fixed labels; rows 7-13 show stored appliance
                // names, e.g. row 9 shows slot 2.
                case TOTAL_ROW:
                    thisValue = getRowLabel(row);
                    break;
                default:
                    thisValue = sdiRef.getAppliancename(row - INPUT_ROW_START);
                    break;
            }
        } else {
            // numbers
            switch (row) {
                // Rows 0-5 place their single value diagonally, row r in column r+1; every other
                // numeric column in those rows stays null.
                case 0:
                    if (col == 1) {
                        thisValue = new Float(sdiRef.getDAgasD());
                    }
                    break;
                case 1:
                    if (col == 2) {
                        thisValue = new Float(sdiRef.getRAelectD());
                    }
                    break;
                case 2:
                    if (col == 3) {
                        thisValue = new Float(sdiRef.getEAelectD());
                    }
                    break;
                case 3:// einput
                    if (col == 4) {
                        thisValue = new Float(sdiRef.getEhoodSD());
                    }
                    break;
                case 4:// einput
                    if (col == 5) {
                        thisValue = new Float(sdiRef.getEhoodLD());
                    }
                    break;
                case 5:// einput
                    if (col == 6) {
                        thisValue = new Float(sdiRef.getElevD());
                    }
                    break;
                case 6:
                    // Row 6 returns an empty string in every numeric column, so it renders blank
                    // although the column class is Float.
                    thisValue = new String("");
                    break;
                case TOTAL_ROW:
                    // The total reads getEquipmentLoad(col-1) directly; this panel does no summing
                    // of slots.
                    thisValue = new Float(sdiRef.getEquipmentLoad(col - 1));
                    break;
                default:
                    // Rows 7-13 read slot row-7, field col-1, so row 9 column 3 is slot 2, field
                    // 2.
                    thisValue = new Float(sdiRef.getAppliance(row - INPUT_ROW_START, col - 1));
                    break;
            }
        }
        return thisValue;
    }

    @Override
    public final boolean isCellEditable(int row, int col) {
        // Rows 0-5 are editable outside column 0, row 6 and the total row never are, and rows 7-13
        // depend on the column and building type.
        boolean thisEditable = true;
        switch (row) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                thisEditable = (col == 0) ? false : true;
                break;
            case INPUT_ROW_START - 1:
                thisEditable = false;
                break;
            case TOTAL_ROW:
                thisEditable = false;
                break;
            default:
                switch (col) {
                    case 1:// dho uses bd
                        // Column 1 is locked for building type 11.
                        if (this.sdi.getRntype() == 11) {
                            thisEditable = false; // not an input
                        }
                        break;
                    case 4:// din
                    case 5:
                        // Columns 4 and 5 accept input only for building type 10.
                        if (this.sdi.getRntype() != 10) {
                            thisEditable = false; // not an input
                        }
                        break;
                    // This label equals column 6. Since && binds before ||, column 6 is editable
                    // in the SBEED GUI, and otherwise only when the type is neither 10 nor 14;
                    // e.g. type 14 outside the SBEED GUI locks it.
                    case INPUT_ROW_START - 1: // emels
                        if (this.sdi.isSbeedGUI() || this.sdi.getRntype() != 10 && this.sdi.getRntype() != 14) {
                            thisEditable = true;
                        } else {
                            thisEditable = false; // not an input
                        }
                        break;
                    default:
                        // Columns 0, 2 and 3 of the input rows stay editable for every type.
                        thisEditable = true;
                        break;
                }
                break;
        }
        return thisEditable;
    }

    @Override
    public final boolean isCellShaded(int row, int col) {
        // Rows 0-6 are always shaded and, through the two methods below, never selectable or
        // focusable.
        boolean thisShaded = true;
        switch (row) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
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
        judgment = !isCellShaded(row, col);
        return judgment;
    }

    @Override
    public final boolean isCellFocusable(int row, int col) {
        boolean judgment;
        judgment = !isCellShaded(row, col);
        return judgment;
    }

    private java.awt.Font strongFont = null;

    @Override
    protected java.awt.Component willRenderCell(
            Object value, boolean isSelected, boolean hasFocus,
            boolean hasEditor, boolean isEditable, boolean isShaded,
            int row, int modelCol, java.awt.Component component) {
        // Bold applies to every cell of row -3, column 1 of row -2, and column 0 of rows -1, 6 and
        // 14.
        boolean makeBold = false;
        switch (row) {
            case -3:
                makeBold = true;
                break;
            case -2:
                if (modelCol == 1) {
                    makeBold = true;
                }
                break;
            case -1:
            case INPUT_ROW_START - 1:
            case TOTAL_ROW:
                if (modelCol == 0) {
                    makeBold = true;
                }
                break;
            default:
                break;
        }
        if (makeBold) {
            // The bold font is derived from the panel font once and cached, so later panel font
            // changes are not picked up.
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

        // Row -3 centres every column except 4 (right) and 5 (left), row -2 centres all, and row
        // -1 left-aligns column 0 and centres the rest; lower negative rows are left-aligned and
        // data rows use the superclass rule.
        switch (row) {
            case -3:
                switch (col) {
                    case 4:
                        thisAlignment = SwingConstants.RIGHT;
                        break;
                    case 5:
                        thisAlignment = SwingConstants.LEFT;
                        break;
                    default:
                        thisAlignment = SwingConstants.CENTER;
                        break;
                }
                break;
            case -2:
                thisAlignment = SwingConstants.CENTER;
                break;
            case -1:
                if (col == 0) {
                    thisAlignment = SwingConstants.LEFT;
                } else {
                    thisAlignment = SwingConstants.CENTER;
                }
                break;
            default:
                thisAlignment = (row <= -1) ? SwingConstants.LEFT : super.getCellHorizontalAlignment(value, row, col);
                break;
        }
        return thisAlignment;
    }

    @Override
    public final void setValueAt(Object aValue, int row, int col) {
        Logger.notice.println(this, ".setValueAt: value: " + aValue
                + " (" + ((aValue == null) ? "Null values have no class" : aValue.getClass().getName()) + ")"
                + ", row: " + row + ", column: " + col);
        final Solar5DataIntegrity sdiRef = this.getSDIRef();

        // Edits to a read-only scheme are discarded after logging.
        if (sdiRef.isReadOnlyScheme()) {
            return;
        }
        if (col == 0) {
            switch (row) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                // Rows 0-5 and the total row ignore writes; other rows store into slot row-7.
                case TOTAL_ROW:
                    break;
                default:
                    // toString is called on aValue, so a null name throws NullPointerException.
                    sdiRef.setAppliancename(row - INPUT_ROW_START, aValue.toString());
                    break;
            }
        } else {
            switch (row) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case TOTAL_ROW:
                    break;
                default:
                    // A value that is not a Number throws ClassCastException from this cast; e.g.
                    // row 8 column 2 stores into slot 1, field 1.
                    sdiRef.setAppliance(row - INPUT_ROW_START, col - 1, ((Number) aValue).floatValue());
                    break;
            }
        }
    }

    @Override
    public boolean verifyInput(Object value, int row, int column) {
        // All input passes; no check limits the values stored.
        return true;
    }

    @Override
    public Object verifyFailed(Object value, int row, int column) {
        return null;
    }
}
