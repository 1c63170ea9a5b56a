package solar5.panels.Advanced;

import java.awt.Component;
import java.awt.Font;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.MultiColumnPanel;
import solar5.panels.utils.RelativeSize;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Fonts;

/**
 * Table panel showing one row of monthly emissions. Columns 1 to 5 read and write slot 1 of
 * getPollute/setPollute on the shared data object.
 */
public class PollutionGasPanel extends MultiColumnPanel {
	private String[] sMiscLabels;
	private String[] sMiscSharedLabels;
	private String[] auxNames1, auxNames2;

	/** This method initializes the client portion of the panel that displays the pollution data.
	 ** It is invoked by the {@link solar5.panels.utils.MultiColumnPanel} class, parent to this derived object.
	 **/
	protected void initializeTableModel(final Solar5DataIntegrity sdi) {
		// nrowf is range-checked against the shared label array before the national branch uses it
		// as an index.
		int nrowf = sdi.getNrowf();
		setColumnNamesRef(getScreenColLabels3());
		auxNames1 = getScreenColLabels2();
		auxNames2 = getScreenColLabels();
		sMiscLabels = Properties.getScreenLines("PollutionGasMisc");
		sMiscSharedLabels = Properties.getScreenLines("PollutionSharedMisc");

		// Screen Auxiliary small table column labels
		auxNames1[0] = ""; // Fuel1 type
		// The first aux label starts empty, so an unmatched fuel type or row leaves it blank.
		if (sdi.getNflag(49)) {
			// International Scheme: label chosen by fuel type.
			switch ((int)sdi.getFueltype()) {
				// Fuel types 0 and 1 share label 30. Type 2 uses label 32 and type 3 uses label
				// 31, so those two are swapped against the type number.
				case 0:
				case 1:
					auxNames1[0] = sMiscSharedLabels[30];
					break;
				case 2:
					auxNames1[0] = sMiscSharedLabels[32];
					break;
				case 3:
					auxNames1[0] = sMiscSharedLabels[31];
					break;
				default:
					break;
			}
		} else if (nrowf >= 0  &&  nrowf < sMiscSharedLabels.length) {
			// National Scheme...determine where the fuel data is, then
			//	 find the corresponding string:
			int pdata = (int)sdi.getPdata(0, nrowf);
			// In the national scheme the label appears only when the first data column of row
			// nrowf matches the fuel type. That value must be 1 for types 0 and 1, and the type
			// number itself for types 2 and 3.
			int fueltype = (int)sdi.getFueltype();
			switch (fueltype) {
				case 0:
				case 1:
					if (pdata == 1)
						auxNames1[0] = sMiscSharedLabels[nrowf];
					break;
				case 2:
				case 3:
					if (pdata == fueltype)
						auxNames1[0] = sMiscSharedLabels[nrowf];
					break;
				default:
					break;
			}
		}

		// Header rows are added in this order: auxNames1 first, then auxNames2.
		addAuxTableHeaderColumnNames(auxNames1);
		addAuxTableHeaderColumnNames(auxNames2);
	}
	
	/**
	 * Only the international scheme (flag 49) sets a title in header cell (0, 1). Otherwise the
	 * existing header is left as it is.
	 */
	private void updateTableTitle(final Solar5DataIntegrity sdi) {
		// Screen Title
		if (sdi.getNflag(49)) {
			setAuxTableHeaderColumnName(0, 1, sMiscLabels[0]);
		}
	}

	/**
	 ** Constructor.
	 ** @param ui The parent {@link solar5.Solar5App} object.
	 ** @param sdi A reference to the requisite {@link solar5.panels.utils.Solar5DataIntegrity} object.
	 ** @see solar5.panels.utils.Solar5Panel
	 ** @see solar5.panels.utils.MultiColumnPanel
	 **/
	public PollutionGasPanel(final Solar5App ui, final Solar5DataIntegrity sdi) {
		super("PollutionGas", ui, sdi);  // populate ScreenLabels for us.
	}

	public void removeNotify() {
		Logger.debug.println(this, ".removeNotify");
		super.removeNotify();		// Send remove() to kids, etc.
	}

	public boolean canClose() {
		Logger.debug.println(this, ".canClose");
		return true;
	}

	public boolean next() {
		Logger.debug.println(this, ".next");
		return false;
	}

	/**
	 ** @return 1 (gross screens have one row)
	 **/
	public final int getRowCount() {
		return 1;
	}

	/**
	 ** @return 6 (six quantities of emissions to display).
	 **/
	public final int getColumnCount() {
		return 6;
	}

	/**
	 * Column 0 holds the row label text and every other column is a Float, matching getValueAt.
	 */
	public Class getColumnClass(final int columnIndex) {
		return (columnIndex == 0) ? String.class : Float.class;
	}

	public final Object getValueAt(final int rowIndex, final int columnIndex) {
		Object o = null;
		final Solar5DataIntegrity sdiRef = getSDIRef();

		switch(columnIndex) {
			case  0:	// This is the column with the category labels
				o = (Object)getRowLabel(rowIndex);
				break;
			case  1:	// Monthly metric tonnes of CO2
				o = (Object)(new Float(sdiRef.getPollute(0 /* rose */,
														 1 /* mtonnes */)));
				break;
			case  2:	// Monthly kg pollutants: NOx
				o = (Object)(new Float(sdiRef.getPollute(1 /* white bar */,
														 1 /* mtonnes */)));
				break;
			case  3:	// Monthly kg pollutants: SOx
				o = (Object)(new Float(sdiRef.getPollute(2 /* blue bar */,
														 1 /* mtonnes */)));
				break;
			case  4:	// Monthly kg pollutants: PM
				o = (Object)(new Float(sdiRef.getPollute(3 /* pink bar */,
														 1 /* mtonnes */)));
				break;
			case  5:	// Monthly kg emissions: former Multifuel column
				o = (Object)(new Float(sdiRef.getPollute(5 /* total from all fuels--ELEC + GAS + LPG...no diesel */,
														 1 /* mtonnes */)));
				break;
			default:
				// Any other column yields text rather than a Float, e.g. "Err[6]" for column 6.
				o = "Err[" + columnIndex + "]";
		}

		return o;
	}

	/**
	 * The label column and the column 5 total are read-only here. setValueAt still stores column 5
	 * if it is called directly.
	 */
	public final boolean isCellEditable(final int row, final int col) {
		switch (col) {
			case 0:	// Widget index
			case 5:	// Last column...monthly total
				return false;
			default:
				return true;
		}
	}

	/**
	 * Created on the first render of row -3 and then reused for every later cell of that row.
	 */
	private Font strongFont = null;

	/** Sets a large bold font on the emphasized row (row -3).
	 ** The base method returns the {@link java.awt.Component} provided in the argument list.
	 ** This method must access {@link javax.swing.JTable#getFont()} for the custom font.
	 ** This method is called once from {@link javax.swing.JTable#prepareRenderer} for each visible cell.<br>
	 ** The return value becomes the <i>rendererComponent</i> of the base method prepareRenderer.
	 ** @param c The value to be rendered.
	 ** @param isSelected Whether the cell is selected.
	 ** @param hasFocus Whether the cell has the focus.
	 ** @param isEditing Whether the cell is editable.
	 ** @param code Not used.
	 ** @param flag Not used
	 ** @param row The row number of the cell being displayed.
	 ** @param column The column number of the cell being displayed.
	 ** @return The given {@link java.awt.Component}, possibly with a modified font.
	 ** @see #getCellHorizontalAlignment
	 **/
	protected Component willRenderCell(final Object c,
									   final boolean isSelected,
									   final boolean hasFocus,
									   final boolean isEditing,
									   final boolean code,
									   final boolean flag,
									   final int row,
									   final int column,
									   final Component retValue) {
		if (row == -3) {
			if (strongFont == null) {
				strongFont = Solar5Fonts.createBoldFontVariant(getFont(), RelativeSize.LARGE);
			}
			retValue.setFont(strongFont);
		}
		return retValue;
	}

	/** This method returns either {@link javax.swing.SwingConstants#LEFT} (for row&lt;-1), or the superclass alignment (otherwise).
	 ** @param c A reference to the value which is to be rendered as a table cell.
	 ** @param row The row number of the displayed cell.
	 ** @param column The column number of the displayed cell.
	 ** @see #willRenderCell
	 **/
	public int getCellHorizontalAlignment(final Object c, final int row, final int column) {
		// Rows below -1 (e.g. -2, -3) are left-aligned. Row -1 and data rows keep the superclass
		// alignment.
		return (row < -1) ? javax.swing.SwingConstants.LEFT : super.getCellHorizontalAlignment(c, row, column);
	}

	public final void setValueAt(final Object value, final int rowIndex,
								 final int columnIndex)
	{
		final Solar5DataIntegrity sdiRef = getSDIRef();
		Logger.notice.println(this,
							  ".setValueAt: value: " + value +
							  " (" + (value == null ? "Null values have no class" : value.getClass().getName()) + ")" +
							  ", row: " + rowIndex +
							  ", column: " + columnIndex);

		// In a read-only scheme the edit is logged but never stored.
		if (sdiRef.isReadOnlyScheme())
			return; // Read-Only

		// value must be a Number. A null value or a non-Number throws here, before either flag is
		// set.
		float f = ((Number)value).floatValue();

		// Both calls run for every stored edit, before the column switch, even for an unknown
		// column.
		sdiRef.setIdnum0();
		sdiRef.setCalcadvanced();
		switch(columnIndex) {
			case  1:	// Monthly metric tonnes of CO2
				sdiRef.setPollute(0 /* rose */,
								  1 /* mtonnes */,
								  f);
				break;
			case  2:	// Monthly kg pollutants: NOx
				sdiRef.setPollute(1 /* white bar */,
								  1 /* mtonnes */,
								  f);
				break;
			case  3:	// Monthly kg pollutants: SOx
				sdiRef.setPollute(2 /* blue bar */,
								  1 /* mtonnes */,
								  f);
				break;
			case  4:	// Monthly kg pollutants: PM
				sdiRef.setPollute(3 /* pink bar */,
								  1 /* mtonnes */,
								  f);
				break;
			case  5:	// Monthly kg emissions: former Multifuel column
				sdiRef.setPollute(5 /* total from all fuels--ELEC + GAS + LPG...no diesel */,
								  1 /* mtonnes */,
								  f);
				break;
			default:
				sdiRef.debugPause("PolluteElectricPanel.setValueAt: ERR:column=" + columnIndex);
		}

		// The title is refreshed after every write, including one for an unknown column.
		updateTableTitle(sdiRef);
	}

	/**
	 ** Triggered before a setValueAt occurs in order to verify the input.<br>
	 ** Return false if verification failed to disallow any change to the model (skip a call to setValueAt).
	 **/
	public boolean verifyInput(final Object value, final int rowIndex,	final int columnIndex) {
		return true; // Every input is accepted.
	}

	/**
	 ** Triggered when input fails verification.<br>
	 ** This implementation does nothing and returns null.
	 **/
	public Object verifyFailed(final java.lang.Object value, final int rowIndex, final int columnIndex) {
		return null;
	}
}
