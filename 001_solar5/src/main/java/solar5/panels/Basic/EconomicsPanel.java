/*
 * Presents a fixed table of nine scheme rows and ten columns comparing each scheme's annual energy
 * cost, its savings against a chosen reference scheme, estimated DIY and contracted costs, and
 * payback years. Every cell read points the shared Solar5DataIntegrity at the row's scheme index,
 * reads the value, and then restores the previous index, so the current scheme is left as it was.
 * The radio-button column picks the reference scheme. setReferenceScheme caches that scheme's
 * gS(57) cost and stores it as the economics ID, and the savings, percent and payback columns are
 * measured against that cached cost. Only the reference radio column and the two cost-estimate
 * columns accept edits, and 12-day plot rows show only their number and label.
 */
package solar5.panels.Basic;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.MultiColumnPanel;
import solar5.panels.utils.RelativeSize;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Fonts;
import solar5.panels.utils.Solar5TextArea;
import solar5.utils.S5RadioButtonCellEditor;

public class EconomicsPanel extends MultiColumnPanel  {

  // Table structure
  private static final int COLUMN_SELECT_REFERENCE=0;
  private static final int COLUMN_SCHEME_NUMBER=1;
  private static final int COLUMN_SCHEME_NAME=2;
  private static final int COLUMN_ENERGY_COST=3;
  private static final int COLUMN_RELATIVE_COST=4;
  private static final int COLUMN_PERCENT_DIFFERENCE=5;
  private static final int COLUMN_EST_COST_DIY=6;
  private static final int COLUMN_EST_COST_CONTRACTED=7;
  private static final int COLUMN_PAY_BACK_YEARS_DIY=8;
  private static final int COLUMN_PAY_BACK_YEARS_CONTRACTED=9;

  /**
   * Key for this screen's strings in Properties; it is also the screen name handed to the
   * superclass.
   */
  private static final String screenID = "economics";
  
  public EconomicsPanel(Solar5App theApp, Solar5DataIntegrity sdi) {
    super (screenID, theApp, sdi, /* showHelpIconAtRowHeadingTop = */ false,
							true, /* usePseudoCellHeadingNullCell = */ true, /* centerColumnHeaders = */ true);

		// These formats are static and shared by every instance. They are built at class load,
		// before this constructor runs, so each construction re-applies the same settings.
		if (rowNumberFormat instanceof DecimalFormat) {
			((DecimalFormat)rowNumberFormat).setDecimalSeparatorAlwaysShown(true);
		}
		// N/A-aware cost columns show whole currency units, and payback years show exactly one
		// decimal, e.g. 12.5.
		naCurrencyFormat.setMaximumFractionDigits(0);
		naYearFormat.setMinimumFractionDigits(1);
		naYearFormat.setMaximumFractionDigits(1);
	}
  
  public void removeNotify() {
    Logger.debug.println(this, ".removeNotify");
    // The exit condition is reset before the superclass detaches the component.
    resetExitCondition();
    super.removeNotify();
  }

  public boolean canClose() {
    Logger.debug.println(this, ".canClose");
    Logger.debug.println("exiting Exit");
    return true;
  }

  public boolean next() {
    Logger.debug.println(this, ".next");
    return false;
  }

	private static final String dashString = Properties.getScreenString (screenID, "dash");
	private static final String neverString = Properties.getScreenString (screenID, "never");
	private static final String is12DayPlot = Properties.getScreenString (screenID, "is12DayPlot");
  /**
   * The array is static and shared, and initializeTableModel overwrites its relative-cost entry,
   * so the header text is common to all instances.
   */
  private static final String[] columnNames = Properties.getScreenColLabels3(screenID);
  /**
   * Read at class load from the untouched relative-cost label, before initializeTableModel
   * replaces that entry. It therefore stays the pattern that formatSchemeIDString fills with the
   * scheme number.
   */
  private static final String schemeIDMessageFormat = columnNames[COLUMN_RELATIVE_COST];
  /**
   * Sentinel for an estimate that is not available. The NA formats are built around it, and
   * getValueAt compares estimates against it exactly.
   */
  private static final float naValue = Float.MAX_VALUE;
  private static final String naString = Properties.getScreenString (screenID, "na");
	private static final Locale numberLocale = Locale.US;
	/**
	 * Null formats: getColumnFormat returns null for the radio column and the name column.
	 */
	private static final NumberFormat radioButtonFormat = null;
	private static final NumberFormat rowNumberFormat = NumberFormat.getIntegerInstance(numberLocale);
	private static final NumberFormat stringFormat = null;
	private static final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(numberLocale);
	private static final NumberFormat naCurrencyFormat = NANumberFormat.getCurrencyInstance(naValue, naString, numberLocale);
	private static final NumberFormat naYearFormat = NANumberFormat.getInstance(naValue, naString, numberLocale);
	private static final NumberFormat PercentFormat = NumberFormat.getPercentInstance(numberLocale);

	private final void setReferenceSchemeID(int idnum0) {
		__referenceSchemeID = idnum0;
	}
	/**
	 * 0-based row index of the reference scheme. It is set only through setReferenceScheme, which
	 * replaces a 12-day row with row 0.
	 */
	private int __referenceSchemeID;
	private final int getReferenceSchemeID() {
		return __referenceSchemeID;
	}

	private final void setReferenceAnnualEnergyCosts(double annualEnergyCosts) {
		__referenceAnnualEnergyCosts = annualEnergyCosts;
	}
	/**
	 * Reference scheme's gS(57) cost, cached when the reference is chosen. The savings, percent
	 * and payback columns subtract from it.
	 */
	private double __referenceAnnualEnergyCosts;
	private final double getReferenceAnnualEnergyCosts() {
		return __referenceAnnualEnergyCosts;
	}

	private String formatSchemeIDString (int idnum0) {
		// Turns the 0-based index into the 1-based scheme number, e.g. index 2 becomes 3.
		return MessageFormat.format(schemeIDMessageFormat, new Integer(idnum0+ 1));
	}

	/**
	 * Switches the shared data object to the reference scheme just long enough to read its cost
	 * and record it as the economics ID, then restores the caller's index.
	 */
	private final void setReferenceScheme (int referenceSchemeID) {
		Solar5DataIntegrity sdiRef = getSDIRef();
		// A 12-day plot row is not kept as the reference; picking one, say row 4, makes row 0 the
		// reference instead.
		if (sdiRef.is12Day(referenceSchemeID)) {
			referenceSchemeID = 0;
		}
		setReferenceSchemeID(referenceSchemeID);
		int idnum0 = sdiRef.getIdnum0();
		sdiRef.setIdnum0(referenceSchemeID);
		setReferenceAnnualEnergyCosts (sdiRef.gS(57));
		sdiRef.setEconomicsID(referenceSchemeID);
		sdiRef.setIdnum0(idnum0);
	}

	private final void changeReferenceScheme (int idnum0) {
		// The relative-cost header is renamed to the clicked row's number.
		setReferenceScheme(idnum0);
		changeColumnName(COLUMN_RELATIVE_COST, formatSchemeIDString(idnum0));
	}

	// constants
	private static final String PROJECT = "project";
	private static final String DESCRIPTION = "description";

	// GUI components
	private Box headerPanel;
	private Box footerPanel;
  
	protected void initializeTableModel(Solar5DataIntegrity sdi) {
		int idnum0 = sdi.getIdnum0();
		// The relative-cost label must be in columnNames before setColumnNamesRef takes the array.
		columnNames[COLUMN_RELATIVE_COST] = formatSchemeIDString(sdi.getEconomicsID());
		// The description fills getAreat() truncated to an int, then getIdtype() and getName(),
		// into the screen's pattern.
		String projectText = MessageFormat.format(getScreenString(PROJECT), sdi.getIdproj());
		String descriptionText = MessageFormat.format(getScreenString (DESCRIPTION),
					new Integer((int)sdi.getAreat()),
					sdi.getIdtype(),
					sdi.getName());
		setColumnNamesRef(columnNames);
	
		// Now, set a second layer of column labels
		addAuxTableHeaderColumnNames(getScreenColLabels2());
		addAuxTableHeaderColumnNames(getScreenColLabels());
		
		// This must run before any cell is read, because getValueAt compares rows with the cached
		// reference ID and cost.
		setReferenceScheme(sdi.getEconomicsID());

		headerPanel = Box.createVerticalBox();
			JLabel theTitleLabel = new JLabel(getScreenTitle());
			  theTitleLabel.setFont(Solar5Fonts.createBoldFontVariant(theTitleLabel.getFont(), RelativeSize.LARGE));
			headerPanel.add(theTitleLabel);
			headerPanel.add(Box.createVerticalStrut(5));	
			headerPanel.add(new JLabel(projectText));
			headerPanel.add(new JLabel(descriptionText));

			JComponent footnote1 = new Solar5TextArea (getScreenString ("footnote1"));
			JComponent footnote2 = new Solar5TextArea (getScreenString ("footnote2"));
			JComponent footnote3 = new Solar5TextArea (getScreenString ("footnote3"));
			JComponent footnote4 = new Solar5TextArea (getScreenString ("footnote4"));

			// One small bold font, derived from the first footnote, is shared by all four
			// footnotes.
			Font fontVariant = Solar5Fonts.createBoldFontVariant(footnote1.getFont(), RelativeSize.SMALL);
			footnote1.setFont(fontVariant);
			footnote2.setFont(fontVariant);
			footnote3.setFont(fontVariant);
			footnote4.setFont(fontVariant);

		footerPanel = Box.createVerticalBox();
			footerPanel.add(footnote1);
			footerPanel.add(Box.createVerticalStrut(5));
			footerPanel.add(footnote2);
			footerPanel.add(Box.createVerticalStrut(5));
			footerPanel.add(footnote3);
			footerPanel.add(Box.createVerticalStrut(5));
			footerPanel.add(footnote4);
			footerPanel.add(Box.createVerticalStrut(5));
	}

	// setup table
	protected void initializeTable(JTable theTable) {
	  	// The renderer and the editor get separate buttons. The renderer's button is reused to
	  	// paint every cell, while the editor's button stays live in the cell being edited.
	  	JRadioButton theRLFRadioButton = new JRadioButton();
	  	JRadioButton theREFRadioButton = new JRadioButton();

	  	// Check for Mac OS X L&F
		if (Solar5App.MAC_OS_X_LAF) {
			theRLFRadioButton.putClientProperty("JComponent.sizeVariant", "small");
			theREFRadioButton.putClientProperty("JComponent.sizeVariant", "small");
		}

	  	TableColumn firstColumn = theTable.getColumnModel().getColumn(0);
		firstColumn.setCellRenderer(createMCPRadioButtonCellRenderer(theRLFRadioButton));
		firstColumn.setCellEditor(new S5RadioButtonCellEditor(theREFRadioButton));

		// The width of column 0 and the height of every row follow the radio button's preferred
		// size.
		Dimension buttonSize = theRLFRadioButton.getPreferredSize();
		firstColumn.setPreferredWidth((int) buttonSize.getWidth());
		theTable.setRowHeight((int) buttonSize.getHeight());
	}
	
	protected JComponent getHeaderPanel() {
		return headerPanel;
	}

	protected JComponent getFooterPanel() {
		return footerPanel;
	}

	// constants
	private static int DEFAULT_ROW_COUNT = 9;
	private static int DEFAULT_COLUMN_COUNT = 10;
  
	/**
	 * Always nine rows, whether or not each scheme is in use; isCellHidden hides the rows of
	 * unused schemes.
	 */
	public final int getRowCount() {
		return DEFAULT_ROW_COUNT;
	}

	public final int getColumnCount() {
		return DEFAULT_COLUMN_COUNT;
	}

	/**
	 * Column classes by index. The Float columns can also receive a String (dash or never) or null
	 * from getValueAt.
	 */
	private static final Class[] classes =
		{ Boolean.class, Integer.class, String.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class };

	public Class getColumnClass(int columnIndex) {
		return classes[columnIndex];
	}

	/**
	 * One Format per column, indexed like classes. The relative-cost column uses plain currency,
	 * while the estimate and payback columns use the N/A-aware formats.
	 */
	private static final Format[] columnFormats = {
		radioButtonFormat, rowNumberFormat, stringFormat, currencyFormat, currencyFormat, PercentFormat, naCurrencyFormat, naCurrencyFormat, naYearFormat, naYearFormat };
	
	protected Format getColumnFormat(int columnIndex) {
		return columnFormats[columnIndex];
	}

	private static final boolean[] staticColumns = { true, true, true, true, false, false, false, false, false, false };

	public boolean isColumnStatic(int columnIndex) {
		return staticColumns[columnIndex];
	}

	/**
	 * Reference cost minus sdi.gS(57) for the current scheme. With a reference of 1000, a scheme
	 * at 800 gives 200, and a scheme at 1200 gives -200, which willRenderCell paints red.
	 */
	private final double findAnnualSavings() {
		return getReferenceAnnualEnergyCosts() - sdi.gS(57);
	}

	/**
	 * Fraction saved relative to the reference, e.g. (1000 - 800) / 1000 = 0.2, which
	 * PercentFormat shows as 20%.
	 */
	private final double findAnnualPercent() {
		double referenceCost = getReferenceAnnualEnergyCosts();
		// A zero reference cost is replaced by a tiny value, so the division gives a large finite
		// fraction instead of infinity or NaN.
		if (referenceCost==0.0) {
			referenceCost = 1.0e-5; // to avoid divide-by-zero condition
		}
		return (referenceCost - sdi.gS(57))/referenceCost;
	}
	
	/**
	 * Payback is capital cost divided by savings, e.g. 3000 / 200 = 15.0. When savings are zero or
	 * negative, the method returns the never string instead.
	 */
	private final Object findYearsToPayoff (double capitalCosts) {
		double annualSavings = findAnnualSavings();
		if (annualSavings <= 0.00) {
			return neverString;
		}
		float years = new Float (capitalCosts/annualSavings);
		return years;
	}

	public final Object getValueAt(int rowIndex, int columnIndex) {
		Object result = null;
		// The scheme number shown to the user is 1-based.
		int idnum0 = rowIndex+ 1;
		Solar5DataIntegrity sdiRef = getSDIRef();
		int oldIDNUM0 = sdiRef.getIdnum0();
		// This index switch makes every per-scheme read below refer to this row's scheme.
		sdiRef.setIdnum0(rowIndex);
		boolean isReferenceCase = rowIndex==getReferenceSchemeID();
		// 12-day plot rows fill only the radio, number and label columns; their other columns stay
		// null.
		if (sdiRef.is12Day()) {
			switch (columnIndex) {
				case COLUMN_SELECT_REFERENCE :
					result = new Boolean (isReferenceCase);
					break;
				case COLUMN_SCHEME_NUMBER :
					result = new Integer (idnum0);
					break;
				case COLUMN_SCHEME_NAME :
					result = is12DayPlot;
					break;
			}
		}
		else {
			switch (columnIndex) {
				case COLUMN_SELECT_REFERENCE :
					result = new Boolean (isReferenceCase);
					break;
				case COLUMN_SCHEME_NUMBER :
					result = new Integer (idnum0);
					break;
				case COLUMN_SCHEME_NAME :
					result = sdiRef.getLstskm(rowIndex);
					break;
				case COLUMN_ENERGY_COST :
					result = new Float (sdiRef.gS(57));
					break;
				case COLUMN_RELATIVE_COST :
					// The reference row shows a dash instead of its savings against itself.
					result = isReferenceCase ?
						dashString : new Float (findAnnualSavings());
					break;
				case COLUMN_PERCENT_DIFFERENCE :
					result = new Float (findAnnualPercent());
					break;
				case COLUMN_EST_COST_DIY :
					result = new Float (sdiRef.getEstimatedCostsDIY(rowIndex));
					break;
				case COLUMN_EST_COST_CONTRACTED :
					result = new Float (sdiRef.getEstimatedCostsContracted(rowIndex));
					break;
				case COLUMN_PAY_BACK_YEARS_DIY :
					// An N/A estimate is passed through as the naValue sentinel rather than
					// divided, so the payback cell reaches naYearFormat. Any other estimate is
					// divided by the annual savings.
					result = isReferenceCase ? dashString :
						(sdiRef.getEstimatedCostsDIY(rowIndex)==naValue) ? 
						new Float(naValue) : findYearsToPayoff(sdiRef.getEstimatedCostsDIY(rowIndex));
					break;
				case COLUMN_PAY_BACK_YEARS_CONTRACTED :
					result = isReferenceCase ? dashString :
						(sdiRef.getEstimatedCostsContracted(rowIndex)==naValue) ?
						new Float(naValue) : findYearsToPayoff(sdiRef.getEstimatedCostsContracted(rowIndex));
					break;
			}
		}
		// The index is restored for every column, including columns that left result null.
		sdiRef.setIdnum0(oldIDNUM0);
		return result;
	}



    /**
     * Only three columns act on edits. The radio column changes the reference, and the two
     * estimate columns store numbers; a value that is not a Number leaves those rows unchanged.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		boolean isNumberValue = false;
		float doubleValue = 0.0f;
		Solar5DataIntegrity sdiRef = getSDIRef();
		if (aValue instanceof Number) {
			isNumberValue = true;
			// The value is narrowed to float before it is stored.
			doubleValue = ((Number)aValue).floatValue();
		}
		switch (columnIndex) {
			case COLUMN_SCHEME_NUMBER:
			// not supposed to be editable
				break;
			case COLUMN_SELECT_REFERENCE :
			// user is selecting a different reference scheme
				changeReferenceScheme(rowIndex);
				break;
			case COLUMN_EST_COST_DIY :
				if (isNumberValue) {
					sdiRef.setEstimatedCostsDIY(rowIndex, doubleValue);
					// Only this row is refreshed; its payback cells depend on the new estimate.
					fireTableRowsUpdated(rowIndex, rowIndex);
				}
				break;
			case COLUMN_EST_COST_CONTRACTED :
				if (isNumberValue) {
					sdiRef.setEstimatedCostsContracted(rowIndex, doubleValue);
					fireTableRowsUpdated(rowIndex, rowIndex);
				}
				break;
		}
    }

    /**
     * Editable columns are 0 (the reference radio) and 6–7 (the estimates).
     */
    private static final boolean[] editableColumns =
		{ true, false, false, false, false, false, true, true, false, false };
	
	public final boolean isCellEditable(int rowIndex, int columnIndex) {
		// 12-day plot rows are read-only, and isCellShaded shades them.
		if (getSDIRef().is12Day(rowIndex)) {
			return false;
		}
		return editableColumns[columnIndex] && !isCellHidden(rowIndex, columnIndex);
	}

	public final boolean isCellShaded(int rowIndex, int columnIndex) {
		if (getSDIRef().is12Day(rowIndex)) {
			return true;
		}
		return false;
	}

	public final boolean isCellHidden(int rowIndex, int columnIndex) {
		// A scheme with an empty name shows only its number; every other cell in its row is hidden
		// and therefore not editable.
		return columnIndex!=COLUMN_SCHEME_NUMBER && getSDIRef().getLstskm(rowIndex).length()==0;
	}

	// heading rows (negative indices) are left aligned, the cost columns right aligned
	public int getCellHorizontalAlignment (Object aValue, int rowIndex, int columnIndex) {
		return (rowIndex<=-1) ? SwingConstants.LEFT :
			   (rowIndex>=0 && columnIndex>=COLUMN_RELATIVE_COST) ? SwingConstants.RIGHT : super.getCellHorizontalAlignment(aValue, rowIndex, columnIndex);
	}
	protected Component willRenderCell (Object aValue, boolean isSelected, boolean hasFocus, boolean leaf, boolean expanded, boolean row, int rowIndex, int columnIndex, Component theComponent) {
		Component result = theComponent;
		// Negative numbers, such as savings of -200 for a scheme costing more than the reference,
		// are drawn in red.
		if (aValue instanceof Number && ((Number)aValue).doubleValue()<0.0) {
			result.setForeground(Color.red);
		}
		return result;
	}



	public boolean verifyInput (Object aValue, int rowIndex, int columnIndex) {
		// Every value is accepted; the edit attempt is only logged.
		Logger.notice.println(this, ".verifyInput: aValue: " + aValue + ", rowIndex: " + rowIndex + ", columnIndex: " + columnIndex);
		return true;
	}

	// supplements the behavior of verifyInput when it returns false (i.e., e.g.,
	// permit display of a dialog box to the user). Also, in the case of an
	// error, the method provides the opportunity for the controller to provide
	// something to be 'pasted into' the table cell (but on a single line).
	public Object verifyFailed (Object aValue, int rowIndex, int columnIndex) {
		return null;
	}
	
	public final boolean doesColumnPreferredSizeUseAuxTableHeaderValue (int rowIndex, int columnIndex) {
		// Only the energy-cost and relative-cost columns also size themselves by the auxiliary
		// header labels.
		return columnIndex==COLUMN_ENERGY_COST || columnIndex==COLUMN_RELATIVE_COST;
	}

}
