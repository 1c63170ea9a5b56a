/*
 * Edits daylighting inputs. loadData copies six sdi values into rows 0, 2, 3, 5, 7 and 12 and
 * marks the blind rows from strategy field 35. checkDisableEnable greys out dependent rows.
 * validateInput parses an edited row as a float and writes it back to sdi.
 */
package solar5.panels.Advanced;

import javax.swing.JComponent;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.TwoColumnPanel;

public class DaylightingPanel extends TwoColumnPanel {
	/**
	 * Rows never used on this screen; rows 9 and 10 stay on but are always disabled.
	 */
	private int off[] =
		{
			1,
			4,
			6,
			8,
			11,
			13,
			14,
			15,
			16,
			17,
			18,
			19,
			20 };

	private void loadData(Solar5DataIntegrity sdi) {
		setItemValue(0, sdi.getPercentdl());
		setItemValue(2, sdi.getDillum());
		setItemValue(3, sdi.getLights());
		setItemValue(5, sdi.getWallr());
		setItemValue(7, sdi.getWidthdl());
		setItemValue(12, sdi.getSkyfloor());

		int blindId = (int) sdi.getStratfield(35);

		// Blind ids 5 to 8 mark row 9 with **, and id 9 shows 45 in row 10. Ids 10 to 12 mark row
		// 10, and other ids leave both rows untouched.
		switch (blindId) {
			case 5 :
			case 6 :
			case 7 :
			case 8 :
				setItemString(9, "**");
				break;
			case 9 :
				setItemString(10, "45");
				break;
			case 10 :
			case 11 :
			case 12 :
				setItemString(10, "**");
				break;
			default :
				break;
		}
	}

	private void checkDisableEnable(Solar5DataIntegrity sdi) {
		disableItem(9);
		disableItem(10);

		// Dependent rows are editable only while the daylit percentage is above zero; 0 or a
		// negative value disables them.
		if (sdi.getPercentdl() <= (float) 0.0) {
			disableItem(2);
			disableItem(3);
			disableItem(5);
			disableItem(7);
			disableItem(12);
		} else {
			enableItem(2);
			enableItem(3);
			enableItem(5);
			enableItem(7);
			enableItem(12);
		}
	}

	public DaylightingPanel(Solar5App app, Solar5DataIntegrity sdi) {
		super("daylight", app, sdi);

		for (int i = 0; i < off.length; i++)
			turnOffItem(off[i]);

		loadData(sdi);
		checkDisableEnable(sdi);
	}

	@Override
	public boolean validateInput(int row, JComponent c) {
		Logger.debug.println(this, ".validateInput: Validating line "
			+ row + ".");
		Logger.debug.println(this, ".validateInput: Data is "
			+ getItemValueAsString(row) + ".");

		// Any parse failure, such as the text abc, logs an error, restores the shown values from
		// sdi and rejects the edit.
		float newValue;
		try {
			newValue = new Float(getItemValueAsString(row))
				.floatValue();
		} catch (Exception e) {
			Logger.err.println(Properties.getErrorString("badInput"));
			this.loadData(sdi);
			return false;
		}

		// These run before the switch, so they happen for every parsed value, even one on an
		// unknown row.
		sdi.setIdnum0();
		sdi.setCalcadvanced();

		switch (row) {
			case 0 :
				sdi.setPercentdl(newValue);
				checkDisableEnable(sdi);
				break;
			case 2 :
				sdi.setDillum(newValue);
				break;
			case 3 :
				sdi.setLights(newValue);
				break;
			case 5 :
				sdi.setWallr(newValue);
				break;
			case 7 :
				sdi.setWidthdl(newValue);
				break;
			// Edits to the blind rows reload the panel so the markers from loadData are redrawn.
			case 9 :
				sdi.setTrblind(newValue);
				this.loadData(sdi);
				checkDisableEnable(sdi);
				break;
			case 10 :
				sdi.setBangle(newValue);
				this.loadData(sdi);
				break;
			case 12 :
				sdi.setSkyfloor(newValue);
				break;
			default :
				Logger.debug.println("Unknown index!");
				break;
		}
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
