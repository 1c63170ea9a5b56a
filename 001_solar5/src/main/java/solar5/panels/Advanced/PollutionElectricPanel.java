/*
 * Shows a one-row, six-column table of electric pollution figures and writes edits back into the
 * shared data object. initializeTableModel builds the column names and two extra header rows,
 * choosing the first extra row's title from flag 49 or from the current nrowe row. getValueAt and
 * setValueAt use the same column mapping: column 0 is the row label, and columns 1 to 5 read and
 * write getPollute and setPollute with first index 0, 1, 2, 3 and 5 and second index 0. Every
 * accepted edit marks the data and then re-applies the header title through updateTableTitle.
 */
package solar5.panels.Advanced;

import java.awt.Component;
import java.awt.Font;

import javax.swing.SwingConstants;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.MultiColumnPanel;
import solar5.panels.utils.RelativeSize;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Fonts;

public class PollutionElectricPanel
   extends MultiColumnPanel
{
	private String [] sMiscLabels;
	private String [] sMiscSharedLabels;
	private String[] auxNames1;
	private String[] auxNames2;
	@Override
	protected void initializeTableModel(Solar5DataIntegrity initialValues)
	{
		// nrowe is used below as an index, so it is range-checked against the shared labels before
		// use.
		final int nrowe = initialValues.getNrowe();
		// set the column headers
		setColumnNamesRef(getScreenColLabels3());

		auxNames1 = getScreenColLabels2();
		auxNames2 = getScreenColLabels();

		sMiscLabels = Properties.getScreenLines("PollutionElectricMisc");
		sMiscSharedLabels = Properties.getScreenLines("PollutionSharedMisc");

		// Cleared first, so the first extra header stays blank unless one of the two conditions
		// below holds.
		auxNames1[0] = "";

		// set first row title
		if(initialValues.getNflag(49))
		{
			auxNames1[0] = sMiscSharedLabels[0];
		}
		else if (nrowe >= 0 && nrowe < sMiscSharedLabels.length && (int)initialValues.getPdata(0,nrowe) == 4)
		{
			auxNames1[0] = sMiscSharedLabels[nrowe];
		}

		addAuxTableHeaderColumnNames(auxNames1); // aux column
		addAuxTableHeaderColumnNames(auxNames2); // aux column

	}

	/**
	 * When flag 49 is set, overwrites column 1 of extra header row 0 with the first misc label.
	 * Otherwise it changes nothing.
	 */
	private void updateTableTitle(Solar5DataIntegrity initialValues)
	{
		// set column title
		if(initialValues.getNflag(49))
		{
			setAuxTableHeaderColumnName(0, 1, sMiscLabels[0]);
		}
	}


	/**
	 * Create a new instance of PollutionElectricPanel.
	 *
	 * @param solar5App
	 * @param initialValues
	 */
	public PollutionElectricPanel(Solar5App solar5App, Solar5DataIntegrity initialValues)
	{
        super("PollutionElectric", solar5App, initialValues);
    }

    /**
     * This method is called when the panel is removed.
     */
    @Override
    public void removeNotify()
    {
        Logger.debug.println(this,".removeNotify");
        super.removeNotify();
    }

    @Override
    public boolean canClose()
    {
        Logger.debug.println(this,".canClose");
		return true;
    }

    /**
     * Handle the case of moving to the next screen
     */
    @Override
    public boolean next()
    {
        Logger.debug.println(this,".next");
        return false;
    }

    ///////////// concrete TableModel implementation /////////////

    /**
     * @see javax.swing.table.TableModel#getRowCount()
     */
    @Override
    public final int getRowCount()
	{
       return 1;
    }

    /**
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
    public final int getColumnCount()
	{
       return 6;
	}

    /**
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    @Override
    public Class getColumnClass(int columnIndex)
	{
		// Matches getValueAt: a String label in column 0 and a Float in every other column.
		if (columnIndex == 0)
		{
			return String.class;
		}
		else
		{
			return Float.class;
		}
	}

    /**
     * @see javax.swing.table.TableModel#getValueAt(int,int)
     */
    @Override
    public final Object getValueAt(int rowIndex, int columnIndex)
	{
		// Pollute first index 4 is skipped, so column 5 maps to index 5. Any column past 5 yields
		// an "Err[n]" string instead of a number.
		Object value = null;
        Solar5DataIntegrity sdi = getSDIRef();
		switch (columnIndex)
		{
		case 0:
			value = getRowLabel(rowIndex);
			break;
		case 1:
			value = new Float(sdi.getPollute(0,0));
			break;
		case 2:
			value = new Float(sdi.getPollute(1,0));
			break;
		case 3:
			value = new Float(sdi.getPollute(2,0));
			break;
		case 4:
			value = new Float(sdi.getPollute(3,0));
			break;
		case 5:
			value = new Float(sdi.getPollute(5,0));
			break;
		default:
			value = "Err[" + columnIndex + "]";
			break;
		}
		return value;
	}

    /**
     * @see javax.swing.table.TableModel#isCellEditable(int,int)
     */
    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex)
	{
		// The label column and column 5 are read-only. Columns 1 to 4 accept edits.
		switch(columnIndex)
		{
		case 0:
		case 5:
			return false;
		default:
			return true;
		}
	}

    /**
     * Built lazily and then reused, so it keeps the panel font in effect at first use.
     */
    private Font strongFont = null;

    /**
     * @see solar5.panels.utils.MultiColumnPanel#willRenderCell(java.lang.Object,boolean,boolean,boolean,boolean,boolean,int,int,java.awt.Component)
     */
    @Override
    protected Component willRenderCell(Object value, boolean isSelected,
                                       boolean hasFocus, boolean isExpanded, boolean isLeaf, boolean isEditing,
                                       int row, int column, Component rendererComp_)
    {
		// Only row -3 gets the large bold font. The renderer is returned unchanged for every other
		// row.
		if(row == -3)
		{
			if(strongFont == null)
			{
				strongFont = Solar5Fonts.createBoldFontVariant(getFont(),RelativeSize.LARGE);
			}
			rendererComp_.setFont(strongFont);
		}
        return rendererComp_;
    }

    /**
     * @see solar5.panels.utils.MultiColumnPanel#getCellHorizontalAlignment(java.lang.Object,int,int)
     */
    @Override
    public int getCellHorizontalAlignment(Object value, int row,int column)
	{
		// Rows below -1, such as -2 and -3, are left-aligned. All other rows use the base
		// alignment.
		return row < -1 ? SwingConstants.LEFT : super.getCellHorizontalAlignment(value, row, column);
	}

    /**
     * @see javax.swing.table.TableModel#setValueAt(java.lang.Object,int,int)
     */
    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex)
	{
        Solar5DataIntegrity sdi = getSDIRef();
		Logger.notice.println(this,".setValueAt: value: " + value + " (" + (value == null? "Null values have no class" : value.getClass().getName()) + "), row: " + rowIndex + ", column: " + columnIndex);

        // In a read-only scheme the edit is dropped silently: nothing is marked and the title is
        // not refreshed.
        if(sdi.isReadOnlyScheme())
		{
			return;
        }

        // A null value or one that is not a Number raises an exception here, before the data is
        // marked.
        float realValue = ((Number)value).floatValue();
		// Now update the fields in sdi
		sdi.setIdnum0();
        // Both markers run before the switch, so they are set even for an unmapped column that
        // only reaches debugPause.
        sdi.setCalcadvanced();
		switch (columnIndex)
		{
		case 1:
			sdi.setPollute(0,0,realValue);
			break;
		case 2:
			sdi.setPollute(1,0,realValue);
			break;
		case 3:
			sdi.setPollute(2,0,realValue);
			break;
		case 4:
			sdi.setPollute(3,0,realValue);
			break;
		case 5:
			sdi.setPollute(5,0,realValue);
			break;
		default:
			sdi.debugPause("PolluteElectricPanel.setValueAt: ERR:column=" + columnIndex);
			break;
		}
		updateTableTitle(sdi);
	}

	/**
	 * Accepts every value, so no edit is rejected at this step.
	 */
	@Override
	public boolean verifyInput(final Object value, final int row, final int column)
	{
		return true;
	}
	@Override
	public Object verifyFailed(final Object value, final int row, final int column)
	{
		return null;
	}
}
