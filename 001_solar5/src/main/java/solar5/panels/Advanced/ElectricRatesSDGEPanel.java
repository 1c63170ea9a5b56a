/*
 * Shows and edits a second layout of electric rate inputs, driven by the ElectricRatesSDGE screen
 * lines. Nineteen sdi fields map to rows 1 to 19 through TITLE_OFFSET. Each time loadData runs, it
 * refills them, sets the title and hides three rows. validateInput parses an edited row and stores
 * it, then runs sdi.testGasElectricRatesData and reloads the panel so the display matches sdi.
 */
package solar5.panels.Advanced;

import java.text.MessageFormat;

import javax.swing.JComponent;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.TwoColumnPanel;

public class ElectricRatesSDGEPanel
	extends TwoColumnPanel {
	private static final String propertiesString = "ElectricRatesSDGE";
	private static final String propertiesStringMisc = "ElectricRatesSDGEMisc";
	/**
	 * Field k sits on row k + 1; row 8, for instance, maps back to field 7, getEseecc1.
	 */
	private static final int TITLE_OFFSET = 1;

	private String[] sMiscLabels;

	/**
	 * The title row and rows 20 to 23, after the data fields, take no input.
	 */
	private int cancelInputList[] = new int[] {
					0, // title row
					20,
					21,
					22,
					23};

	private void loadData(Solar5DataIntegrity sdi) {
		sdi.setIdnum0();

		setItemValue(0 + TITLE_OFFSET, sdi.getEwinterbeg());

		setItemValue(1 + TITLE_OFFSET, sdi.getEwinterend());

		setItemValue(2 + TITLE_OFFSET, sdi.getEallocs());

		setItemValue(3 + TITLE_OFFSET, sdi.getEallocw());

		setItemValue(4 + TITLE_OFFSET, sdi.getSdebase());

		setItemValue(5 + TITLE_OFFSET, sdi.getEabovebase());

		setItemValue(6 + TITLE_OFFSET, sdi.getElectbase());

		setItemValue(7 + TITLE_OFFSET, sdi.getEseecc1());

		setItemValue(8 + TITLE_OFFSET, sdi.getEseecc2());

		setItemValue(9 + TITLE_OFFSET, sdi.getEseecc3());

		setItemValue(10 + TITLE_OFFSET, sdi.getEseecc4());

		setItemValue(11 + TITLE_OFFSET, sdi.getEseecc5());

		setItemValue(12 + TITLE_OFFSET, sdi.getEweecc1());

		setItemValue(13 + TITLE_OFFSET, sdi.getEweecc2());

		setItemValue(14 + TITLE_OFFSET, sdi.getEweecc3());

		setItemValue(15 + TITLE_OFFSET, sdi.getEweecc4());

		setItemValue(16 + TITLE_OFFSET, sdi.getEweecc5());

		setItemValue(17 + TITLE_OFFSET, sdi.getSdedwrbond());

		setItemValue(18 + TITLE_OFFSET, sdi.getSdeminbill());

		// Flag 81 selects a fixed title. Otherwise sMiscLabels[0] is formatted with the year, and
		// MessageFormat may group its digits, e.g. 2012 as 2,012 under a plain {0}.
		if (sdi.getNflag(81))
			setLabel(0, sMiscLabels[1]);
		else {
			Object args[] =
				{new Integer(sdi.getElectyear())
			};
			setLabel(0, MessageFormat.format(sMiscLabels[0], args));
		}

		// Rows 5, 12 and 17, which hold fields 4, 11 and 16, are hidden again on every reload.
		hideItem(4 + TITLE_OFFSET);

		hideItem(11 + TITLE_OFFSET);

		hideItem(16 + TITLE_OFFSET);
	}

	private void initElectricRatesSDGEPanel(Solar5DataIntegrity sdi) {
		// Labels must be loaded before loadData, which uses them for the title.
		sMiscLabels =
			Properties.getScreenLines(propertiesStringMisc);

		loadData(sdi);
		setLargeFont(0);
		for (int i = 0; i < cancelInputList.length; i++)
			cancelInput(cancelInputList[i]);
	}

	/**
	 * mem is passed through to the superclass, while the two-argument constructor passes false.
	 */
	public ElectricRatesSDGEPanel(Solar5App component,
		Solar5DataIntegrity sdi, boolean mem) {
		super(propertiesString, component, sdi, mem);

		initElectricRatesSDGEPanel(sdi);
	}

	public ElectricRatesSDGEPanel(Solar5App component, Solar5DataIntegrity sdi) {
		super(propertiesString, component, sdi, false);

		initElectricRatesSDGEPanel(sdi);
	}

	@Override
	public boolean validateInput(int index, JComponent c) {
		Logger.debug.println(this, ".validateInput: Validating line "
			+ index + ".");
		Logger.debug.println(this, ".validateInput: Data is "
			+ getItemValueAsString(index) + ".");

		float newValue;
		try {
			// Any unparsable text logs an error, restores the display from sdi and rejects the
			// edit.
			newValue = new Float(getItemValueAsString(index))
				.floatValue();
		} catch (Exception e) {
			Logger.err.println(Properties.getErrorString("badInput"));
			loadData(sdi);
			return false;
		}

		sdi.setIdnum0();

		switch (index - TITLE_OFFSET) {
			// The int cast truncates the winter begin and end values to whole numbers, so 10.9 is
			// stored as 10.
			case 0 :
				sdi.setEwinterbeg((int) newValue);
				break;
			case 1 :
				sdi.setEwinterend((int) newValue);
				break;
			case 2 :
				sdi.setEallocs(newValue);
				break;
			case 3 :
				sdi.setEallocw(newValue);
				break;
			case 4 :
				sdi.setSdebase(newValue);
				break;
			case 5 :
				sdi.setEabovebase(newValue);
				break;
			case 6 :
				sdi.setElectbase(newValue);
				break;
			case 7 :
				sdi.setEseecc1(newValue);
				break;
			case 8 :
				sdi.setEseecc2(newValue);
				break;
			case 9 :
				sdi.setEseecc3(newValue);
				break;
			case 10 :
				sdi.setEseecc4(newValue);
				break;
			case 11 :
				sdi.setEseecc5(newValue);
				break;
			case 12 :
				sdi.setEweecc1(newValue);
				break;
			case 13 :
				sdi.setEweecc2(newValue);
				break;
			case 14 :
				sdi.setEweecc3(newValue);
				break;
			case 15 :
				sdi.setEweecc4(newValue);
				break;
			case 16 :
				sdi.setEweecc5(newValue);
				break;
			case 17 :
				sdi.setSdedwrbond(newValue);
				break;
			case 18 :
				sdi.setSdeminbill(newValue);
				break;
			// An unknown row only reloads the display, skipping the rate test, and still accepts
			// the edit.
			default :
				Logger.debug.println("Unknown index!");
				loadData(sdi);
				return true;
		}
		sdi.testGasElectricRatesData(true);
		loadData(sdi);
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
