/*
 * Builds a read-only summary table with nine rows and eight columns, reading each cell from the
 * shared Solar5DataIntegrity object. initializeTableModel fills the column titles, header and
 * footer from screen lines and records the cost total at index 0. For each cell, getValueAt sets
 * the data object's index to 0 to read a baseline, sets it to the row number to read the cell,
 * then restores the index the caller had. Cells after column 0 are hidden when getLstskm for the
 * row is empty.
 */
package solar5.panels.Basic;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.MultiColumnPanel;
import solar5.panels.utils.RelativeSize;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Fonts;
import solar5.panels.utils.Solar5TextArea;

public class SummaryPanel extends MultiColumnPanel
{
	private final boolean inDialog;

	public SummaryPanel(Solar5App solar5App, Solar5DataIntegrity sdi)
	{
		// Passes inDialog as false, so the constructor below runs menuCalcAndReturn whenever
		// calcmode is nonzero.
		this(solar5App, sdi, false);
	}
	public SummaryPanel(Solar5App solar5App, Solar5DataIntegrity sdi, final boolean inDialog)
	{
		super("summary", solar5App, sdi, false, true);
		// schemeIDFormat is static, so this applies to every instance. With it, the ID 3 formats
		// as "3." in the US locale.
		if (schemeIDFormat instanceof DecimalFormat)
			((DecimalFormat)schemeIDFormat).setDecimalSeparatorAlwaysShown(true);
		this.inDialog = inDialog;
		// A nonzero calcmode triggers menuCalcAndReturn at once, except when the panel is shown in
		// a dialog.
		if (sdi.getCalcmode() != 0 && !this.inDialog)
		{
			this.menuCalcAndReturn();
		}
	}
	public void removeNotify()
	{
		Logger.debug.println(this, ".removeNotify");
		resetExitCondition();
		super.removeNotify();
	}
	public boolean canClose()
	{
		Logger.debug.println(this, ".canClose");
		Logger.debug.println("exiting Exit");
		// Closing is always allowed; the log lines only trace the call.
		return true;
	}
	public boolean next()
	{
		Logger.debug.println(this, ".next");
		return false;
	}
	@Override
	protected void initializeTableModel(Solar5DataIntegrity sdi)
	{
		screenLines = getScreenLines();
		columnNames = new String []
		{
			" ",
			screenLines[8],
			screenLines[9],
			screenLines[10],
			screenLines[11],
			screenLines[12],
			screenLines[23],
			screenLines[24]
		};
		final String text1 = MessageFormat.format("{0} {1}", new Object[]{screenLines[2], sdi.getIdproj()} );
		// The total area is cast to int before MessageFormat's number style formats it, so 1234.7
		// is shown as 1234 with locale grouping.
		final String text2 = MessageFormat.format("{0} {1,number} {2} {3} {4} {5}", new Object[]{screenLines[3], new Integer((int)sdi.getAreat()), screenLines[4], sdi.getIdtype(), screenLines[5], sdi.getName()});
		// the doesColumnPreferredSizeUseAuxTableHeaderValue() method makes auxHeaderValues[5] the governing value when sizing tableColumns[5]
		addAuxTableHeaderColumnNames(new String[]{" ", "", screenLines[6], "", "", screenLines[22], screenLines[25], ""}, true);
		addAuxTableHeaderColumnNames(
			new String[]{
				" ", "", "", "", "", screenLines[7], "", "",
			});
		headerPanel = Box.createVerticalBox();
		JLabel headerLabel = new JLabel(screenLines[1]);
		headerLabel.setFont(Solar5Fonts.createBoldFontVariant(headerLabel.getFont(), RelativeSize.LARGE));
		headerPanel.add(headerLabel);
		headerPanel.add(Box.createVerticalStrut(5));
		headerPanel.add(new JLabel(text1));
		headerPanel.add(new JLabel(text2));
		// Five screen lines are joined with single spaces into one paragraph, shown in small bold
		// above the warning text.
		final String infoText = screenLines[15] + " " + screenLines[16] + " " + screenLines[17] + " " + screenLines[18] + " " + screenLines[19];
		final String warningText = screenLines[21];
		JComponent infoArea = new Solar5TextArea(infoText);
		infoArea.setFont(Solar5Fonts.createBoldFontVariant(infoArea.getFont(), RelativeSize.SMALL));
		Solar5TextArea warningArea = new Solar5TextArea(warningText);
		footerPanel = Box.createVerticalBox();
		footerPanel.add(Box.createVerticalStrut(20));
		footerPanel.add(infoArea);
		footerPanel.add(Box.createVerticalStrut(10));
		footerPanel.add(warningArea);
		// remember the base case cost total, used as the reference for the savings column
		int priorSchemeId = sdi.getIdnum0();
		sdi.setIdnum0(0);
		costTotal1 = sdi.getCosttotal();
		if (costTotal1 == 0) costTotal1 = 1;
		sdi.setIdnum0(priorSchemeId);
	}
	@Override
	protected JComponent getHeaderPanel()
	{
		return headerPanel;
	}
	@Override
	protected JComponent getFooterPanel()
	{
		return footerPanel;
	}
	/**
	 * The table size is fixed whatever the data holds. classes, columnFormats and columnNames each
	 * need exactly eight entries, or index lookups fail.
	 */
	private static int DEFAULT_ROW_COUNT= 9;
	private static int DEFAULT_COLUMN_COUNT= 8;

	@Override
	public final int getRowCount()
	{
		return DEFAULT_ROW_COUNT;
	}
	final static private Class classes[] = {Integer.class, String.class, Float.class, Float.class, Float.class, Float.class, Float.class, Float.class};
	private static final Locale numberLocale = Locale.US;
	private static final NumberFormat schemeIDFormat = NumberFormat.getIntegerInstance(numberLocale);
	/**
	 * Column 1 holds text, so its format entry is null.
	 */
	private static final NumberFormat stringFormat = null;
	private static final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(numberLocale);
	private static final NumberFormat percentFormat = NumberFormat.getPercentInstance(numberLocale);
	private static final NumberFormat numberFormat = NumberFormat.getNumberInstance(numberLocale);
	private static final String is12DayPlot = Properties.getScreenString("summary", "is12DayPlot");
	private static final Format[] columnFormats = new Format[]
	{
		schemeIDFormat, stringFormat, currencyFormat, currencyFormat, currencyFormat, percentFormat, numberFormat, numberFormat
	};
	@Override
	public Class getColumnClass(int columnIndex)
	{
		// Any index outside 0 to 7 throws ArrayIndexOutOfBoundsException.
		return classes[columnIndex];
	}

	@Override
	public final int getColumnCount()
	{
		return DEFAULT_COLUMN_COUNT;
	}

	@Override
	protected Format getColumnFormat(int columnIndex)
	{
		final Format format = columnFormats[columnIndex];
		return format;
	}

	@Override
	public String getColumnName(int columnIndex)
	{
		return columnNames[columnIndex];
	}
	public boolean isColumnStatic(int columnIndex)
	{
		return true;
	}

	private Box headerPanel, footerPanel;
	String screenLines[];
	String columnNames[];
	/**
	 * Set in initializeTableModel from index 0 and never zero. It is the denominator for the
	 * savings column.
	 */
	double costTotal1;

	public final Object getValueAt(int rowIndex, int columnIndex)
	{
		Object retVal = null;
		float carbonBaseLine;
		final Solar5DataIntegrity sdi = getSDIRef();
		// Row numbers are shown 1-based, so row 0 displays 1.
		final int rowNumber = rowIndex + 1;
		final int priorSchemeId = sdi.getIdnum0();
		sdi.setIdnum0(0);
		carbonBaseLine = sdi.gS(77);
		// The baseline is clamped to a tiny positive value so that the column 7 division cannot
		// divide by zero.
		if (carbonBaseLine <= 0)
			carbonBaseLine = 0.0000001f;
		sdi.setIdnum0(rowIndex);
		// In 12-day mode only the row number and the is12DayPlot text are shown; every other
		// column is null.
		if (sdi.is12Day())
		{
			switch (columnIndex)
			{
				case 0:
					retVal = new Integer(rowNumber);
					break;
				case 1:
					retVal = is12DayPlot;
					break;
				default:
					break;
			}
		}
		else
		{
			switch (columnIndex)
			{
				case 0:
					retVal = new Integer(rowNumber);
					break;
				case 1:
					retVal = sdi.getLstskm(rowIndex);
					break;
				case 2:
					retVal = new Float(sdi.gS(56));
					break;
				case 3:
					retVal = new Float(sdi.gS(78));
					break;
				case 4:
					retVal = new Float(sdi.gS(57));
					break;
				case 5:
					// Savings equal (base minus row) divided by base, given only for rows after
					// the first and only in 365-day mode. For example, a base of 2000 and a row
					// total of 1500 give 0.25, shown as 25%.
					if (rowIndex > 0 && sdi.is365Day())
					{
						double d = sdi.getCosttotal();
						if (d == 0) d = 1;
						retVal = new Float((costTotal1 - d) / costTotal1);
					}
					else
						retVal = null;
					break;
				case 6:
					// The value is truncated toward zero before boxing, so 12.9 shows as 12.
					retVal = new Float((int)sdi.gS(77));
					break;
				case 7:
					float x = sdi.gS(77);
					// The row's value is turned into a whole percentage of the baseline: 45
					// against 60 gives 75.
					retVal = new Float((int)(100 * x / carbonBaseLine));
					break;
				default:
					retVal = null;
					break;
			}
		}
		// Every read moves the data object's index, so it must be restored before returning.
		// Otherwise other code would see the last row painted.
		sdi.setIdnum0(priorSchemeId);
		return retVal;
	}
	@Override
	public void setValueAt(Object value, int rowIndex, int columnIndex)
	{
	}
	public final boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return false;
	}
	public final boolean isCellShaded(int rowIndex, int columnIndex)
	{
		return false;
	}
	public final boolean isCellHidden(int rowIndex, int columnIndex)
	{
		if (columnIndex <= 0) return false;
		// Column 0 always shows; the other columns are hidden when getLstskm for the row returns
		// an empty string.
		return getSDIRef().getLstskm(rowIndex).length() == 0;
	}
	public int getCellHorizontalAlignment(Object value, int rowIndex, int columnIndex)
	{
		// Columns 0 and 1 are always left-aligned. Columns 2 and up, for row indexes of -2 and
		// above, use the superclass alignment.
		if (rowIndex >= -2 && columnIndex >= 2)
			return super.getCellHorizontalAlignment(value, rowIndex, columnIndex);
		else
			return SwingConstants.LEFT;
	}
	public boolean verifyInput(Object value, int rowIndex, int columnIndex)
	{
		return true;
	}
	public Object verifyFailed(Object value, int rowIndex, int columnIndex)
	{
		return null;
	}
	public final boolean doesColumnPreferredSizeUseAuxTableHeaderValue(int rowIndex, int columnIndex)
	{
		return rowIndex == 0 && columnIndex == 5;
	}
}
