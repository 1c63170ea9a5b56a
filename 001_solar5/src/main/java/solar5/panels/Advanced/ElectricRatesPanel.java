/*
 * Shows and edits electric rate inputs held in sdi. Data field k sits on row k + TITLE_OFFSET, so
 * loadData fills rows 2 to 12 and validateInput maps an edited row back by subtracting the offset.
 * Each accepted edit is stored and checked by sdi.testGasElectricRatesData, and then the whole
 * panel is reloaded. Row 0 carries a title chosen from the electricratesMisc lines.
 */
package solar5.panels.Advanced;

import java.text.MessageFormat;

import javax.swing.JComponent;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.TwoColumnPanel;

public class ElectricRatesPanel extends TwoColumnPanel {
	/**
	 * Example: row 8 minus 2 gives field 6, the getEallocs value.
	 */
	private static final int TITLE_OFFSET = 2;

	String strMisc[];

	/**
	 * Input is cancelled on the title row and on rows 14 to 19, which lie past the data fields.
	 */
	private int cancelInputList[] = new int[]{
			0,	// title row
			14,
			15,
			16,
			17,
			18,
			19
	};

	private void loadData(Solar5DataIntegrity sdi) {
		sdi.setIdnum0();

		setItemValue(0 + TITLE_OFFSET, sdi.getEmetersf());
		setItemValue(1 + TITLE_OFFSET, sdi.getElectbase());
		setItemValue(2 + TITLE_OFFSET, sdi.getEabovebase());
		setItemValue(3 + TITLE_OFFSET, sdi.getEtier3());
		setItemValue(4 + TITLE_OFFSET, sdi.getEtier4());
		setItemValue(5 + TITLE_OFFSET, sdi.getEtier5());
		setItemValue(6 + TITLE_OFFSET, sdi.getEallocs());
		setItemValue(7 + TITLE_OFFSET, sdi.getEallocw());
		setItemValue(8 + TITLE_OFFSET, sdi.getEwinterbeg());
		setItemValue(9 + TITLE_OFFSET, sdi.getEwinterend());
		setItemValue(10 + TITLE_OFFSET, sdi.getEminimumsf());

		// pick the title string for the selected electric utility
		if (sdi.getNflag(81)) {
			setLabel(
				0,
				strMisc[
					2]);
		} else {
			int electricRateZone =
				(int) sdi.getStratfield(0);
			// MessageFormat groups the Integer year by locale unless the pattern sets a format,
			// e.g. 2012 becomes 2,012 under a plain {0}.
			Object args[] =
				{new Integer(sdi.getElectyear())
			};
			String title;

			// Zones 1 to 7 use strMisc[zone + 2], so zone 4 gives strMisc[6]. Any other zone uses
			// strMisc[1] when getEratezone() is negative and strMisc[0] otherwise.
			switch (electricRateZone) {
				case 1 :
					title = MessageFormat.format(strMisc[3], args);
					break;
				case 2 :
					title = MessageFormat.format(strMisc[4], args);
					break;
				case 3 :
					title = MessageFormat.format(strMisc[5], args);
					break;
				case 4 :
					title = MessageFormat.format(strMisc[6], args);
					break;
				case 5 :
					title = MessageFormat.format(strMisc[7], args);
					break;
				case 6 :
					title = MessageFormat.format(strMisc[8], args);
					break;
				case 7 :
					title = MessageFormat.format(strMisc[9], args);
					break;
				default :
					if (sdi.getEratezone() < 0)
						title = MessageFormat.format(strMisc[1], args);
					else
						title = MessageFormat.format(strMisc[0], args);
			}

			setLabel(0, title);	// set the TITLE
		}
	}

	private void initElectricRatesPanel(Solar5DataIntegrity sdi) {
		// strMisc must be loaded before loadData, which reads it for the title.
		strMisc =
			Properties.getScreenLines("electricratesMisc");

		loadData(sdi);
		setLargeFont(0);

		for (int i = 0; i < cancelInputList.length; i++)
			cancelInput(cancelInputList[i]);

		// Row 2 holds field 0, so it is cancelled for isPGE projects; row 7, which holds field 5,
		// is cancelled for all.
		if (sdi.isPGE()) {
			cancelItem(2);
		}

		cancelItem(7);
	}

	public ElectricRatesPanel(Solar5App component, Solar5DataIntegrity sdi, boolean share) {
		// Both constructors pass false to the superclass and run the same setup.
		super("electricrates", component, sdi, false);
		initElectricRatesPanel(sdi);
	}

	public ElectricRatesPanel(Solar5App component, Solar5DataIntegrity sdi) {
		super("electricrates", component, sdi, false);

		initElectricRatesPanel(sdi);
	}

	@Override
	public boolean validateInput(int row, JComponent c) {
		Logger.debug.println(this, ".validateInput: Validating line "
			+ row + ".");
		Logger.debug.println(this, ".validateInput: Data is "
			+ getItemValueAsString(row) + ".");

		float newValue;
		try {
			newValue = new Float(getItemValueAsString(row))
				.floatValue();
		} catch (Exception e) {
			Logger.err.println(Properties.getErrorString("badInput"));
			loadData(sdi);
			return false;
		}

		sdi.setIdnum0();
		sdi.setCalcadvanced();

		// An unknown row is logged but still goes through the rate test and reload below.
		switch (row - TITLE_OFFSET) {
			case 0 :
				sdi.setEmetersf(newValue);
				break;
			case 1 :
				sdi.setElectbase(newValue);
				break;
			case 2 :
				sdi.setEabovebase(newValue);
				break;
			case 3 :
				sdi.setEtier3(newValue);
				break;
			case 4 :
				sdi.setEtier4(newValue);
				break;
			case 5 :
				sdi.setEtier5(newValue);
				break;
			case 6 :
				sdi.setEallocs(newValue);
				break;
			case 7 :
				sdi.setEallocw(newValue);
				break;
			case 8 :
				sdi.setEwinterbeg(newValue);
				break;
			case 9 :
				sdi.setEwinterend(newValue);
				break;
			case 10 :
				sdi.setEminimumsf(newValue);
				break;
			default :
				Logger.debug.println("Unknown index!");
				break;
		}

		sdi.testGasElectricRatesData(true);

		loadData(sdi);	// re-display values

		return true;
	}

	@Override
	public void removeNotify() {
		Logger.debug.println(this, ".removeNotify");
		super.removeNotify();
	}

	@Override
	public boolean next() {
		Logger.debug.println(this, ".next");

		return false;
	}
}
