/*
 * Swing screen for the base case of a home energy design, holding answers about construction,
 * house type, stories, floor area, roof shape, location and project name in fields of the panel.
 * Location comes from a zip code typed into or picked from an editable combo box, a city chosen
 * within that zip code, or a weather file picked from the same box, in which case zip_code becomes
 * Solar5DataIntegrity.EPW_FILE. storeInput copies the fields into the shared Solar5DataIntegrity
 * object, and checkFloorArea calls it on every accepted size or floor change. Six S5SwingTimer
 * objects defer the latitude prompt, rate questions and one-time notices until after the event
 * that set them off. The static numDialogsRunning counter and the inside_SetLatitude flag let
 * waitBeforeMenuClick hold back navigation until those dialogs close, and next() stops the timers,
 * asks any pending latitude question, validates through canClose, stores and then clicks a menu
 * item chosen by scheme id.
 */
package solar5.panels.Basic;

import heed.logging.Logger;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.WaitPanel;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5ProtoPanel;
import solar5.panels.utils.Solar5TableColumnHeader;
import solar5.utils.S5FileUtils;
import solar5.utils.S5SwingTimer;
import solar5.zipcode.ZipCode;
import solar5.zipcode.ZipCodeDB;

public class BasecasePanel extends Solar5ProtoPanel {

	/**
	 * Passed to waitBeforeMenuClick, which skips menuClick for -1, so the screen is not left.
	 */
	private static final int STAYINBASECASE = -1;
	/**
	 * Static, so it is shared by every panel instance; it counts firings of the initial-design
	 * timers, and their checks of zero or one keep the notices to the first firings.
	 */
	private static int count_inits = 0;
	/**
	 * const_or_remodel and house_type hold the radio button ID plus one, so they are 1-based,
	 * while roof_type holds the ID directly; the constructor raises non-positive stored values of
	 * the first two to 1.
	 */
	private int const_or_remodel, house_type,
			square_feet_house, roof_type;
	/**
	 * Loaded from sdi, with 2 used when the stored value is zero or negative.
	 */
	private int number_of_floors;
	/**
	 * Holds a postal code, a special code from 1 to 16 that triggers the latitude prompt, or
	 * Solar5DataIntegrity.EPW_FILE after a weather file is picked; a stored zero becomes 90024.
	 */
	private int zip_code;
	private String project_name;
	private int city_index; // 0 = no choice made, positive = index of choice
	private String city_name;
	/**
	 * Set to false only when setZipCode finds no cities for a code; canClose refuses to leave the
	 * screen while it is false.
	 */
	private boolean good_zipcode = true;
	/**
	 * Set only by user changes, never by the constructor call; storeInput for later schemes uses
	 * it to warn and clear the stored month and day.
	 */
	private boolean zipcode_changed = false;
	/**
	 * Filled by getCityNames; numCities counts the leading prompt entry when there are several
	 * cities, so three matches give 4, and canClose uses numCities > 1 to demand a city choice.
	 */
	private String[] cityNames;
	private String[] cityLongNames;
	private int numCities;

	/**
	 * Each counter keeps its timer's dialog to a single showing per panel instance, however often
	 * the timer fires.
	 */
	private int count_electricrates = 0;
	private int count_gasrates = 0;
	private int count_userpollution = 0;
	private int count_no_energy_rates = 0;
	private int count_no_restore_cal_rates = 0;
	private int count_no_energy_rates_user_modified = 0;
	/**
	 * Special zip code most recently entered by the user; SetLatitude indexes zip_latitudes with
	 * global_zipCode - 1, so it must hold 1 to 17 before the latitude timer fires.
	 */
	private int global_zipCode = 0;
	/**
	 * -1 means not yet entered; SetLatitude loops until the value lies from 32 to 42, and
	 * storeInput writes it only when positive.
	 */
	private float latitude;
	private int count_latitudes = 0;

	// Default latitudes, indexed by zip code minus one.
	private static final String zip_latitudes[] = { "41.8", "38.4", "38.4",
			"37.4", "34.9", "33.9", "32.7", "33.6", "34.2", "33.9", "40.2",
			"38.5", "36.8", "35.7", "32.8", "41.3", "34.9" };

	/**
	 * next() sets it before calling canClose, so canClose's store-and-stay branch runs only when
	 * canClose is called some other way first.
	 */
	private boolean nextPressed;

	private String titles[];
	private String oldText;

	private static final int SQUARE_FOOTAGE = 0, NUMBER_OF_FLOORS = 1;

	private static final boolean USE_NEW_LAYOUT = true;

	private static int numInits = 0;
	/**
	 * Raised around each deferred dialog and lowered after it; waitBeforeMenuClick polls until it
	 * returns to zero, and the constructor resets it.
	 */
	private static int numDialogsRunning = 0;

	/**
	 * Built once in the constructor; canClose asks it to verify the floors and size fields before
	 * anything else.
	 */
	private final ContentPanel contentPanel;

	/**
	 * Zip code selector together with a combo box of the cities the zip code
	 * contains.
	 */
	class MyZipCodePanel extends MyFlowPanel {
		/**
		 * Both files live in the TMY directory; the .dat file is loaded back into a
		 * RenamedFilesHashtable when it exists.
		 */
		private final String renamedFilesDat = "renamedFiles.dat";
		private final String renamedFilesLog = "renamedFiles.log";
		/**
		 * Texts for the three fixed entries at the top of the zip code menu, and help text passed
		 * to its model.
		 */
		private final String tryAnother = getScreenString("TryAnother");
		private final String tryClimateZone1 = getScreenString("TryClimateZone1");
		private final String tryClimateZone2 = getScreenString("TryClimateZone2");
		private final String LoadEPWHelp = getScreenString("LoadEPWHelp");
		private final String importAFile = getScreenString("ImportAFile");

		private final String zipCodeToolTip = getScreenString("ZipCodeToolTip");

		/**
		 * Combo box listing the cities found in the zip code database for the
		 * selected zip code.
		 */
		class ZipCodeCitiesComboBox extends MyComboBox {
			/**
			 * number of times the selection changed
			 */
			volatile int countChanged = 0;

			/**
			 * @param zipCode
			 * @return all the city names associated with this zipCode
			 */
			private String[] getCityNames(int zipCode) {
				// The database instance is obtained for the TMY directory of the application on
				// every lookup.
				ZipCodeDB zipCodeDB = ZipCodeDB.getZipCodeDBInstance(BasecasePanel.this.solar5App
						.getTMYDirectory());
				// A null array means the code is not in the database; the fields below are then
				// left as they were.
				ZipCode[] zipCodes = zipCodeDB.getZipCodeArray(zipCode);

				if (zipCodes != null) {
					numCities = zipCodes.length;
					// With several matches an extra slot is added for the prompt, so 3 matches
					// give arrays of length 4 with cities at indexes 1 to 3.
					if (numCities > 1)
						numCities++;
					// Both arrays are replaced on each lookup; with several cities
					// cityLongNames[0] is left null because slot 0 holds only the prompt.
					cityNames = new String[numCities];
					cityLongNames = new String[numCities];
					if (numCities > 1) {
						// first entry asks the user to select a city
						cityNames[0] = new String("Click to Select City");

						for (int i = 1; i < numCities; i++) {
							cityNames[i] = zipCodes[i - 1].getCity();
							// Long name joins city, rate zone, climate zone, CEC zone and
							// getSCERateZone, for example "A r:c:z:s" for city A.
							cityLongNames[i] = zipCodes[i - 1].getCity() + " "
									+ zipCodes[i - 1].getRateZone() + ":"
									+ zipCodes[i - 1].getClimateZone() + ":"
									+ zipCodes[i - 1].getCecZone() + ":"
									+ zipCodes[i - 1].getSCERateZone();
						}
					} else if (numCities == 1) {
						// A single match goes in slot 0 with no prompt entry.
						cityNames[0] = zipCodes[0].getCity();
						cityLongNames[0] = zipCodes[0].getCity() + " "
								+ zipCodes[0].getRateZone() + ":"
								+ zipCodes[0].getClimateZone() + ":"
								+ zipCodes[0].getCecZone() + ":"
								+ zipCodes[0].getSCERateZone();
					}
					// Returns the field itself, so later lookups overwrite the array a caller
					// holds.
					return cityNames;
				}
				return null;
			}

			/**
			 * setZipCode with initConstructor true fills the list without starting any timer or
			 * setting zipcode_changed, and clearChanged keeps that filling from counting as a user
			 * selection.
			 */
			public ZipCodeCitiesComboBox(int zipCode, ActionListener listener,
					int columns) {
				super(listener, columns);
				setZipCode(zipCode, true);
				clearChanged();
			}

			// user input
			public boolean setZipCode(int zipCode, boolean initConstructor) {

				// Trace of each call on the standard error stream.
				System.err.println("BEFORE setZipCode(zipCode=" + zipCode
						+ ", initConstructor=" + initConstructor);
				
				// A user-entered special code resets latitude to -1 and schedules the latitude
				// prompt through timer2; the initial-design timer is stopped so its notice does
				// not appear alongside.
				if (initConstructor == false && zipCode >= 1 && zipCode <= 16) {
					count_latitudes = 0;
					latitude = -1.0f;
					global_zipCode = zipCode;
					if (timer1_InitialDesign != null) {
						timer1_InitialDesign.stop();
					}
					timer2_SetLatitude.start();
				}

				// For schemes above 1 with any user-modified electric, gas or pollution data,
				// timer3 asks whether to keep those changes.
				if (initConstructor == false && sdi.getIdnum0() > 1
						&& (sdi.areElectricRatesUserModified() || sdi.areGasRatesUserModified() || sdi
								.arePollutionEmissionsUserModified())) {
					if (timer1_InitialDesign != null) {
						timer1_InitialDesign.stop();
					}
					timer3_Rates.start();
				}

				// For schemes above 1 every user change schedules the tariff questions of timer6,
				// which ask only once per panel.
				if (initConstructor == false && sdi.getIdnum0() > 1) {
					timer6_EnergyRatesUserModified.start();
				}

				// A weather file has no city list, so the city box is emptied and disabled, and
				// timer4 shows its warning once.
				if (initConstructor == false
						&& zipCode == Solar5DataIntegrity.EPW_FILE) {
					// Clear the combo box.
					removeAllItems();
					setEnabled(false);
					if (timer1_InitialDesign != null) {
						timer1_InitialDesign.stop();
					}
					timer4_EnergyRates.start();
				}

				// EPW_FILE returns before the city lookup; zipcode_changed is set only for user
				// changes, and the location counts as good.
				if (zipCode == Solar5DataIntegrity.EPW_FILE) {
					System.err.println("CHANGE:zipCode = EPW_FILE, initConstructor = "
							+ initConstructor);
					if (initConstructor == false) {
						zipcode_changed = true;
					}
					good_zipcode = true;
					return true;
				}

				// Re-enables the box in case an earlier weather file choice disabled it.
				setEnabled(true);
				String[] cities = getCityNames(zipCode);
				// Unknown code: the city name is blanked, the city row hidden, and false tells the
				// zip code listener to reset its menu.
				if (cities == null) {
					// no city names defined for this zip code
					setCityName(" ", 0);
					// cityPanel is still null during the first call, because the cities box is
					// built before cityPanel is assigned.
					if (cityPanel != null) {
						cityPanel.setVisible(false);
					}
					System.err.println("CHANGE:No City, zipCode="
							+ zipCode + ", city_index=" + city_index
							+ ", initConstructor = " + initConstructor);

					good_zipcode = false;
					return false;
				} else {
					removeAllItems();
					// First entry is shown plain and later ones get a number prefix; at most 10
					// entries are listed, so with 15 cities only the prompt and cities 1 to 9
					// appear.
					addItem(cities[0]);
					int cityNameCount_UpperLimit = (cities.length <= 10 ? cities.length
							: 10);
					for (int i = 1; i < cityNameCount_UpperLimit; i++) {
						addItem(i + " : " + cities[i]);
					}

					System.err.println("CHANGE:city_index=" + city_index
							+ ", numItems=" + cityNameCount_UpperLimit
							+ ", initConstructor = " + initConstructor);

					// A stored city_index within the list is kept; index 0 with several entries
					// selects entry 1, the first real city, while city_name takes the entry at
					// city_index, here the prompt text.
					if (city_index < cityNameCount_UpperLimit) {
						setCityName(cities[city_index], 1);
						if (cityNameCount_UpperLimit > 1 && city_index == 0)
							setItemIndex(1);
						else
							setItemIndex(city_index);
					} else {
						// An index past the list, such as 5 with 3 entries, falls back to entry 0
						// for the name and leaves the selection as it is.
						setCityName(cities[0], 2);
					}

					// The popup shows every listed entry without scrolling.
					setMaximumRowCount(cityNameCount_UpperLimit);
					if (cityPanel != null) {
						cityPanel.setVisible(true);
					}
					good_zipcode = true;

					// Check for read only mode if 3+ schemes
					if (initConstructor == false) {
						zipcode_changed = true;
						// A code above 16 is a real postal code, so any latitude prompt pending
						// from an earlier special code is cancelled and the stale latitude
						// discarded.
						if (zipCode > 16) { latitude = -1.0f; timer2_SetLatitude.stop(); }
						// With three or more schemes a read-only notice is shown, counted in
						// numDialogsRunning while it is open.
						if (sdi.getNumSchemes() >= 3) {
							++numDialogsRunning;
							showInformationMessageDialog(Properties.getDialogText("BaseCaseReadOnlyScheme1"), 
									Properties.getDialogTitle("BaseCaseReadOnlyScheme1"));
							--numDialogsRunning;
						}
					}
					return true;
				}
			}

			/**
			 * Stores the selected city once the selection has changed, ignoring
			 * the first call.
			 */
			public void checkIfChanged() {
				// countChanged > 0 is what skips the first call; city_index then takes the combo
				// index, where 0 is the prompt when several cities are listed.
				if (isChanged() && countChanged > 0) {
					city_index = getSelectedIndex();
					clearChanged();

					// The name comes from the displayed item, so it keeps the number prefix, for
					// example "2 : B".
					setCityName((String) getSelectedItem(), 3);
					System.err.println("checkIfChanged:city_name=" + city_name);
				}
				// Counted on every call, whether or not the selection changed.
				countChanged++;
			}
		}

		/**
		 * True for names of 5 to 11 characters ending in .epw in any case, so "abc.epw" passes and
		 * "weather_station.epw" fails.
		 */
		private final boolean isFileNameDOSSafe(String fileKey) {
			final int length = fileKey.length();
			return (length > 4 && length < 12 && fileKey.toLowerCase()
					.endsWith(".epw"));
		}

		/**
		 * Renames the file on disk to a hex form of its name plus .epw, records the new name
		 * against the old in renamedFiles and saves it; the caller stores the returned name as the
		 * climate file name.
		 */
		private String renameFile(File file, RenamedFilesHashtable renamedFiles) {
			// if the file's name is not DOS safe, rename it to a hex-encoded name
			String fileKey = file.getName();
			if (!isFileNameDOSSafe(fileKey)) {
				String newFileName = S5FileUtils.nameHexify(fileKey) + ".epw";
				file.renameTo(new File(file.getParent(), newFileName));
				renamedFiles.putAndSave(newFileName, fileKey);
				fileKey = newFileName;
			}
			return fileKey;
		}

		/**
		 * build static part of menu model
		 * 
		 * @return the static menu items
		 */
		private ArrayList<ZipCodeComboBoxItem> getModelStaticItems() {
			// These entries fill model positions 0, 1 and 2 in this order, and the switch in the
			// zip code listener acts on exactly those positions.
			final ArrayList<ZipCodeComboBoxItem> items = new ArrayList<ZipCodeComboBoxItem>();
			items.add(new TextZipCodeComboBoxItem(tryAnother));
			items.add(new TextZipCodeComboBoxItem(tryClimateZone1));
			items.add(new TextZipCodeComboBoxItem(tryClimateZone2));
			return items;
		}

		/**
		 * Holds the city label and cities box; setZipCode hides it when a code has no cities.
		 */
		private final MyFlowPanel cityPanel;

		public MyZipCodePanel(Solar5TableColumnHeader tableColumnHeader,
				final int idnum, File tmyDirectory) {
			// The cities box is built first from the current zip_code, and its listener only
			// forwards each action to checkIfChanged.
			final ZipCodeCitiesComboBox cities = new ZipCodeCitiesComboBox(
					zip_code, new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent actionEvent) {
							ZipCodeCitiesComboBox sourceComboBox = (ZipCodeCitiesComboBox) actionEvent
									.getSource();
							sourceComboBox.checkIfChanged();
						}
					}, 0);

			final File renamedFilesDatFile = new File(tmyDirectory,
					renamedFilesDat);
			final File renamedFilesLogFile = new File(tmyDirectory,
					renamedFilesLog);
			// Loads the rename table when its .dat file exists, otherwise starts an empty one
			// bound to both files.
			final RenamedFilesHashtable renamedFiles = (renamedFilesDatFile
					.exists()) ? RenamedFilesHashtable.deserializeFrom(
					renamedFilesDatFile, renamedFilesLogFile)
					: new RenamedFilesHashtable(renamedFilesDatFile,
							renamedFilesLogFile);

			String selectedItem;
			// For a weather file the menu shows the file's selector and the city name is taken
			// from it; if the file cannot be read only the shown text falls back to "90024", while
			// zip_code stays EPW_FILE.
			if (zip_code == Solar5DataIntegrity.EPW_FILE) {
				try {
					SelectableEPWFile selectableEPWFile = new SelectableEPWFile(
							new File(tmyDirectory,
									sdi.getClimatefilename()));
					selectedItem = selectableEPWFile.getSelector();
					setCityName(selectedItem, 4);
				} catch (IOException e1) {
					solar5.Logger.err.println(e1.getMessage());
					selectedItem = "90024";
				}
			} else {
				selectedItem = Integer.toString(zip_code);
			}

			final MyZipCodeComboBoxModel model = new MyZipCodeComboBoxModel(
					getModelStaticItems(), LoadEPWHelp, tmyDirectory);

			model.setSelectedItem(selectedItem);

			final ZipCodeComboBox zipCodes = new ZipCodeComboBox(model,
					new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent actionEvent) {
							final ZipCodeComboBox sourceZipCodeComboBox = ((ZipCodeComboBox) actionEvent
									.getSource());
							// Acts only on changes the box has flagged, and clears the flag at the
							// end so the next event starts fresh.
							if (sourceZipCodeComboBox.isChanged()) {
								sourceZipCodeComboBox.getLastSelectedIndex();
								final Object lastSelectedItem = sourceZipCodeComboBox
										.getLastSelectedItem();
								final int selectedIndex = sourceZipCodeComboBox
										.getSelectedIndex();
								final Object selectedItem = sourceZipCodeComboBox
										.getSelectedItem();
								// Index -1 means text typed into the editable field rather than a
								// list entry; it is handled only when isLastSelectedPopup reports
								// false for it.
								if (selectedIndex == -1) {

									// user entered zip code into editable field

									if (!sourceZipCodeComboBox
											.isLastSelectedPopup(selectedItem)) {

										final String zipCode = ((String) selectedItem);
										try {
											// A number accepted by setZipCode becomes zip_code; a
											// number with no cities, or text such as "abc" that
											// fails to parse, resets the menu to entry 0 and
											// reopens the popup.
											final int zipCodeInt = Integer
													.parseInt(zipCode);
											if (cities.setZipCode(zipCodeInt,
													false)) {
												BasecasePanel.this.zip_code = zipCodeInt;
												sourceZipCodeComboBox
														.setLastSelectedPopupItem(null);
											} else {
												// reset menu to its initial state as the zip code is unknown
												sourceZipCodeComboBox.setSelectedIndex(0);
												// display the reset menu
												sourceZipCodeComboBox.showPopup();
											}
										} catch (NumberFormatException e) {
											// reset menu to its initial state as zip code was illegal
											sourceZipCodeComboBox.setSelectedIndex(0);
											// display the reset menu
											sourceZipCodeComboBox.showPopup();
										}
									}

								} else {

									// Entries 0 and 1 restore the previous item, select its text
									// for editing and blank the city; entry 2 only restores; entry
									// 3 shows a bad-file error first; any other index is a weather
									// file entry.
									switch (selectedIndex) {
									case 0:
										sourceZipCodeComboBox
												.setSelectedItem(lastSelectedItem);
										sourceZipCodeComboBox.selectAll();
										setCityName(" ", 5);
										break;

									case 1:
										sourceZipCodeComboBox
												.setSelectedItem(lastSelectedItem);
										sourceZipCodeComboBox.selectAll();
										setCityName(" ", 6);
										break;

									case 2:
										sourceZipCodeComboBox
												.setSelectedItem(lastSelectedItem);
										break;

									case 3:
										showErrorMessageDialog(
												Properties.getDialogText("BadEPWFile"),
												Properties.getDialogTitle("BadEPWFile"));
										sourceZipCodeComboBox
												.setSelectedItem(lastSelectedItem);
										break;

									// The weather file choice becomes the last popup item, a name
									// over 12 characters is renamed, and zip_code and the climate
									// file name are set before setZipCode so that call sees the
									// EPW state.
									default:
										setCityName(selectedItem.toString(), 7);
										sourceZipCodeComboBox
												.setLastSelectedPopupItem(selectedItem);
										final File file = ((SelectableEPWFile) selectedItem)
												.getFile();
										String fileName = file.getName();
										if (fileName.length() > 12) {
											fileName = renameFile(file,
													renamedFiles);
										}

										zip_code = Solar5DataIntegrity.EPW_FILE;
										sdi.setClimatefilename(fileName);
										cities.setZipCode(zip_code, false);

										solar5.Logger.debug.println(this, ".actionPerformed:" +
										" selectedItem: " + selectedItem +
										", file: " + file +
										", fileName: " + fileName);
										break;
									}
								}
								sourceZipCodeComboBox.clearChanged();
							}
						}
					}, 0);

			zipCodes.setToolTipText(zipCodeToolTip);
			// Under the Mac look and feel the zip box and city row are stacked vertically.
			if (Solar5App.MAC_OS_X_LAF) {
				setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			}
			add(zipCodes);
			cityPanel = new MyFlowPanel();
			cityPanel.add(new MyLabel("  "
					+ getScreenString("WhatIsYourZipcode.contains") + "  "));
			cityPanel.add(cities);
			cityPanel.add(new MyLabel("  " + getScreenString("WhatIsYourZipcode.city")));
			add(cityPanel);
		}
	}

	/**
	 * Form laid out on a GridBagLayout with one row per question: labels in column 0 with label
	 * insets, controls in column 1 spanning the rest; radio listeners write straight into the
	 * outer fields, and the two number fields go through checkFloorArea.
	 */
	class ContentPanel extends JPanel {

		private final IntegerFormattedTextField floorsField, sizeField;

		private final Solar5TableColumnHeader tableColumnHeader = new Solar5TableColumnHeader();

		/**
		 * Keeps the number-of-stories warning to one showing while floors stay at 4 or more;
		 * dropping below 4 clears it.
		 */
		private boolean didWarnNumStories;

		private final void resetNumStoriesWarning() {
			didWarnNumStories = false;
		}

		/**
		 * Returns true only when the warning was just shown, which checkFloorArea turns into a
		 * failed check, so the first verification with 4 or more floors fails and the next passes.
		 */
		private final boolean showNumStoriesWarning() {
			if (!didWarnNumStories) {
				// warn once about the number of stories
				sdi.displayWarning(63);
				didWarnNumStories = true;
				return true;
			}
			return false;
		}

		private static final int hgrid = 0;
		private static final int htop = 13;
		private static final int hbottom = 0;
		private static final int hleft = 0;
		private static final int hright = 20;
		private static final int hgap = 0;

		/**
		 * Labels get 13 pixels above and 20 to the right; fields get no padding.
		 */
		private final Insets labelInsets = new Insets(htop, hleft, hbottom, hright);
		private final Insets fieldInsets = new Insets(0, hgap, 0, hgrid);

		public ContentPanel(File tmyDirectory, GridBagLayout glb) {
			super(glb);

			final GridBagConstraints gbc = new GridBagConstraints();

			// Keeps the default insets of the constraints so each section can restore them after
			// placing its label.
			final Insets old_fieldInsets = gbc.insets;

			{
				gbc.fill = GridBagConstraints.HORIZONTAL;
				gbc.weighty = 0;
				gbc.anchor = GridBagConstraints.NORTH;

				{
					gbc.gridy = 0;
					gbc.gridx = 0;
					gbc.gridwidth = 1;
					MyBoldLabel title = new MyBoldLabel(getScreenString("INITIAL_DESIGN"), 0);
					add(title, gbc);
				}

				// WHAT WOULD YOU LIKE TO DO?
				{
					// Each section moves to a new grid row before adding its label and controls.
					gbc.gridy++;
					gbc.gridx = 0;
					gbc.gridwidth = 1;
					final String theLabel = getScreenString("WhatWouldYouLikeToDo");
					final String[] choices = getScreenChoices("WhatWouldYouLikeToDo");

					gbc.insets = labelInsets;
					gbc.ipady = 0;
					add(new MyLabel(theLabel, 11), gbc);
					gbc.ipady = 0; // restore default
					gbc.insets = old_fieldInsets;

					ButtonGroup group = new ButtonGroup();
					ActionListener alist = new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// Stores the button ID plus one, so const_or_remodel is 1-based.
							const_or_remodel = ((MyRadioButton) e.getSource())
									.getID() + 1;
						}
					};

					// Maps button positions 0, 1, 2 to IDs 0, 2, 1; for const_or_remodel 3,
					// values[2] is 1, so the button at position 1 is checked, and its ID 2 gives
					// back 3 when clicked.
					final int values[] = new int[] { 0, 2, 1 };
					final int defaultValue = values[Math.max(const_or_remodel - 1, 0)];

					gbc.gridx = 1;
					gbc.gridwidth = GridBagConstraints.REMAINDER;

					Box buttonsBox = new MyBox();
					for (int i = 0; i < choices.length; i++) {
						buttonsBox
								.add(new MyRadioButton(choices[i], values[i],
										group, alist, sdi.getIdnum0(),
										i == defaultValue));
					}

					add(buttonsBox, gbc);
				}

				// WHAT KIND OF HOME WILL IT BE?
				{
					gbc.gridy++;
					gbc.gridx = 0;
					gbc.gridwidth = 1;
					gbc.insets = labelInsets;
					gbc.ipady = 0;
					add(new MyLabel(getScreenString("WhatKindOfHomeWillItBe"),
							11), gbc);
					gbc.ipady = 0;
					gbc.insets = old_fieldInsets;

					final String[] choices = getScreenChoices("WhatKindOfHomeWillItBe");
					ButtonGroup group = new ButtonGroup();
					ActionListener alist = new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// Stores the button ID plus one; deflt below turns it back into a
							// 0-based position.
							house_type = ((MyRadioButton) e.getSource()).getID() + 1;
						}
					};

					int deflt = Math.max(house_type - 1, 0);

					Box buttonsBox = new MyBox();
					gbc.gridx = 1;
					gbc.gridwidth = GridBagConstraints.REMAINDER;

					for (int i = 0; i < choices.length; i++) {
						buttonsBox.add(new MyRadioButton(choices[i], i, group,
								alist, sdi.getIdnum0(), i == deflt));
					}
					add(buttonsBox, gbc);
				}

				// HOW MANY STORIES DOES YOUR HOME HAVE?
				{
					gbc.gridy++;
					gbc.gridx = 0;
					gbc.gridwidth = 1;
					gbc.insets = labelInsets;
					gbc.ipady = 0;
					add(new MyLabel(getScreenString("HowManyStoriesDoesYourHomeHave"),
									11), gbc);
					gbc.ipady = 0;
					gbc.insets = old_fieldInsets;

					final int fillSaved = gbc.fill;
					gbc.gridx = 1;
					gbc.gridwidth = GridBagConstraints.REMAINDER;
					gbc.anchor = GridBagConstraints.NORTHWEST;
					// NONE keeps the floors field at its own size instead of stretching across the
					// cell.
					gbc.fill = GridBagConstraints.NONE;

					floorsField = new IntegerFormattedTextField(
							number_of_floors, 2);
					floorsField
							.addValuePropertyChangeListener(new PropertyChangeListener() {
								public final void propertyChange(
										PropertyChangeEvent evt) {
									final int value = ((Number) evt.getNewValue()).intValue();
									checkFloorArea(square_feet_house, value);
								}
							});

					// Parses the current text rather than the committed value, so verify() checks
					// exactly what is typed; unparsable text fails.
					floorsField.setInputVerifier(new InputVerifier() {
						public final boolean verify(JComponent input) {
							final JFormattedTextField.AbstractFormatter formatter = floorsField.getFormatter();
							try {
								Object value = formatter.stringToValue(floorsField.getText());
								if (value instanceof Number) {
									if (checkFloorArea(square_feet_house, ((Number) value).intValue())) { return true; }
								}
							} catch (ParseException e) {
								// not a valid number
							}
							return false;
						}
					});

					// the fields are read-only after the initial design
					if (sdi.getIdnum0() != 0) {
						floorsField.setEnabled(false);
					}

					Box horizontalBox = new MyBox();
					horizontalBox.add(floorsField);
					add(horizontalBox, gbc);

					gbc.fill = fillSaved;
				}

				// HOW BIG WILL YOUR HOME BE?
				{
					gbc.gridy++;
					gbc.gridx = 0;
					gbc.gridwidth = 1;
					gbc.insets = labelInsets;
					gbc.ipady = 0;
					add(new MyLabel(getScreenString("HowBigWillYourHomeBe"), 11), gbc);
					gbc.ipady = 0;
					gbc.insets = old_fieldInsets;

					// The constraints are saved here and restored after the size row so later rows
					// start from the same state.
					final int gridxSaved = gbc.gridx;
					final int gridySaved = gbc.gridy;
					final int gridwidthSaved = gbc.gridwidth;
					final Insets insetsSaved = gbc.insets;

					gbc.gridx = 1;
					gbc.gridwidth = GridBagConstraints.REMAINDER;
					gbc.insets = fieldInsets;

					final MyFlowPanel sizePanel = new MyFlowPanel();
					// Numbers parallel to the size menu choices; a choice is applied only when its
					// number is positive.
					final Number[] values = getScreenValues("HowBigWillYourHomeBe");
					sizeField = new IntegerFormattedTextField(square_feet_house, 6);
					sizeField.addValuePropertyChangeListener(new PropertyChangeListener() {
								public final void propertyChange(PropertyChangeEvent evt) {
									final int value = ((Number) evt.getNewValue()).intValue();
									checkFloorArea(value, number_of_floors);
								}
							});

					sizeField.setInputVerifier(new InputVerifier() {
						public final boolean verify(JComponent input) {
							final JFormattedTextField.AbstractFormatter formatter = sizeField.getFormatter();
							try {
								Object value = formatter.stringToValue(sizeField.getText());
								if (value instanceof Number) {
									if (checkFloorArea(((Number) value).intValue(), number_of_floors)) 
										{
											return true;
										}
								}
							} catch (ParseException e) {
								// not a valid number
							}
							return false;
						}
					});

					// the fields are read-only after the initial design
					if (sdi.getIdnum0() != 0) {
						sizeField.setEnabled(false);
					}

					sizePanel.add(sizeField);

					sizePanel.add(new MyLabel("  "
							+ getScreenString("HowBigWillYourHomeBe.units")
							+ "  "));

					// A flagged size choice sets square_feet_house and shows the value in
					// sizeField.
					final ActionListener sizeListener = new ActionListener() {
						public final void actionPerformed(ActionEvent e) {
							MyComboBox sourceMyComboBox = (MyComboBox) e
									.getSource();
							int selectedIndex = sourceMyComboBox
									.getSelectedIndex();

							if (sourceMyComboBox.isChanged()) {

								sourceMyComboBox.clearChanged();

								if (selectedIndex >= 0
										&& selectedIndex < values.length) {
									final int value = values[selectedIndex]
											.intValue();
									if (value > 0) {
										square_feet_house = value;
										sizeField.setValue(value);
									}
								}

							}
						}
					};
					final MyComboBox sizes = new MyComboBox(
							getScreenChoices("HowBigWillYourHomeBe"),
							sizeListener, sdi.getIdnum0());
					sizePanel.add(sizes);
					Box horizontalBox = new MyBox();
					horizontalBox.add(sizePanel);
					add(horizontalBox, gbc);

					gbc.gridx = gridxSaved;
					gbc.gridy = gridySaved;
					gbc.gridwidth = gridwidthSaved;
					gbc.insets = insetsSaved;

				}

				// WHAT IS THE ROOF SHAPE?
				{
					gbc.gridy++;
					gbc.gridx = 0;
					gbc.gridwidth = 1;
					gbc.insets = labelInsets;
					gbc.ipady = 0;
					add(new MyLabel(getScreenString("WhatIsTheRoofShape"), 11), gbc);
					gbc.ipady = 0;
					gbc.insets = old_fieldInsets;

					final String[] choices = getScreenChoices("WhatIsTheRoofShape");
					ButtonGroup group = new ButtonGroup();
					ActionListener alist = new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// Stores the ID as is, so roof_type is 0-based, unlike the two answers
							// above.
							roof_type = ((MyRadioButton) e.getSource()).getID();
						}
					};
					int deflt = roof_type;
					Box buttonsBox = new MyBox();
					gbc.gridx = 1;
					gbc.gridwidth = GridBagConstraints.REMAINDER;
					for (int i = 0; i < choices.length; i++) {
						buttonsBox.add(new MyRadioButton(choices[i], i, group,
								alist, sdi.getIdnum0(), i == deflt));
					}
					add(buttonsBox, gbc);
				}

				// WHAT IS YOUR ZIPCODE?
				{
					gbc.gridy++;
					gbc.gridx = 0;
					gbc.gridwidth = 1;
					gbc.insets = labelInsets;
					gbc.ipady = 0;
					add(new MyLabel(getScreenString("WhatIsYourZipcode"), 11), gbc);
					gbc.insets = old_fieldInsets;
					gbc.gridx = 1;
					gbc.gridwidth = GridBagConstraints.REMAINDER;
					final MyZipCodePanel presetZipCodePanel = new MyZipCodePanel(
							tableColumnHeader, sdi.getIdnum0(),
							tmyDirectory);
					Box horizontalBox = new MyBox();
					horizontalBox.add(presetZipCodePanel);
					add(horizontalBox, gbc);
				}

				// WHAT IS THE NAME OF THIS PROJECT?
				{
					gbc.gridy++;
					gbc.gridx = 0;
					gbc.gridwidth = 1;
					// Saves the insets in force so the project row restores them after its label.
					Insets restoreInsets = gbc.insets;
					gbc.ipady = 0;
					gbc.insets = labelInsets;
					add(new MyLabel(getScreenString("WhatIsTheNameOfThisProject"),
							11), gbc);
					gbc.ipady = 0;
					gbc.insets = restoreInsets;
					gbc.gridx = 1;
					gbc.gridwidth = GridBagConstraints.REMAINDER;
					gbc.fill = GridBagConstraints.NONE;

					// The focus adapter keeps the text from when focus was gained and writes
					// project_name on a permanent focus loss only if the text changed; temporary
					// losses are ignored.
					final MyTextField proj_field = new MyTextField(
							project_name, 32,
							new FocusAdapter() {
								private String oldText;

								@Override
								public void focusGained(FocusEvent e) {
									if (!e.isTemporary()) {
										final MyTextField source = (MyTextField) e
												.getComponent();
										oldText = source.getText();
									}
								}

								@Override
								public void focusLost(FocusEvent e) {
									if (!e.isTemporary()) {
										final MyTextField source = (MyTextField) e
												.getComponent();
										String newText = source.getText();
										if (!newText.equals(oldText)) {
											project_name = newText;
										}
									}
								}
							}, sdi.getIdnum0());

					Box horizontalBox = new MyBox();
					horizontalBox.add(proj_field);
					add(horizontalBox, gbc);
				}

				// TO PROCEED, CLICK THE NEXT BUTTON BELOW
				{
					gbc.gridy++;
					gbc.fill = GridBagConstraints.HORIZONTAL;
					gbc.gridx = 1;
					gbc.gridwidth = GridBagConstraints.REMAINDER;
					gbc.insets = labelInsets;

					Box verticalBox = new MyBox();
					final MyBoldLabel label = new MyBoldLabel(
							getScreenString("ToProceedClickTheNextButtonBelow"));
					verticalBox.add(label);
					add(verticalBox, gbc);
				}
			}

			// rowHeights stays null unless set on the layout, so this debug output runs only in
			// that case.
			if (glb.rowHeights != null) {
				for (int row = 0; row < glb.rowHeights.length; row++) {
					sdi
							.debugPause("glb.rowHeights[" + row + "]="
									+ glb.rowHeights[row]);
				}
			}
		}


		/**
		 * 2000 square feet over 2 floors is 1000 per floor, within 4032, so both values are
		 * stored; 20000 over 4 is 5000, so an error dialog is shown and nothing is stored; with 0
		 * floors and a positive area the quotient is infinite and also rejected.
		 */
		private boolean checkFloorArea(int squareFeet, int numFloors) {
			final double areaPerFloor = ((double) squareFeet) / numFloors;
			if (areaPerFloor > 4032) {
				showErrorMessageDialog(Properties.getDialogText("FloorTooLarge"),
						Properties.getDialogTitle("FloorTooLarge"));
				return false;
			} else {
				square_feet_house = squareFeet;
				number_of_floors = numFloors;
				// Every accepted change is written to sdi at once through storeInput.
				storeInput(sdi);
				boolean isOK = true;
				// Four or more stories pass only after the one-time warning has been shown.
				if (numFloors >= 4) {
					isOK = !showNumStoriesWarning();
				} else {
					resetNumStoriesWarning();
				}
				return isOK;
			}
		}

		/**
		 * Runs the floors verifier first and skips the size verifier when it fails; either may
		 * show dialogs.
		 */
		final boolean verify() {
			if (!floorsField.getInputVerifier().verify(floorsField)) { return false; }
			if (!sizeField.getInputVerifier().verify(sizeField)) { return false; }
			return true;
		}

	}

	/**
	 * Static re-entry guard: the input dialog keeps events running, so the timer can fire again
	 * while a prompt is open.
	 */
	private static boolean inside_SetLatitude = false;

	/**
	 * Asks until the latitude is from 32 to 42; for global_zipCode 3 the offered default is
	 * "38.4", an entry of 45 or unparsable text asks again, and cancelling takes 38.4; with
	 * latitude already in range it only counts and returns.
	 */
	public void SetLatitude(String calledFrom) {
		if (inside_SetLatitude)
			return;
		inside_SetLatitude = true;
		while (latitude < 32 || latitude > 42) {
			Object[] messageArguments = { new String(
					zip_latitudes[global_zipCode - 1]) };
			// Message 105 gets the default latitude as its argument; the title is message 104
			// followed by calledFrom.
			String qString = MessageFormat.format(sdi.getMiscString(104 + 1),
					messageArguments);
			Object maxStr = showInputDialog(qString, sdi.getMiscString(104)
					+ calledFrom, JOptionPane.QUESTION_MESSAGE,
					null, null,
					zip_latitudes[global_zipCode - 1]);
			if (maxStr != null) {
				try {
					latitude = Float.parseFloat(maxStr.toString());
				} catch (NumberFormatException e) {
					// not a number: ask again
				}
			} else {
				latitude = Float.parseFloat(zip_latitudes[global_zipCode - 1]);
			}
		}
		++count_latitudes;
		inside_SetLatitude = false;
	}

	/**
	 * Fields are loaded from sdi with defaults before the form is built, because the buttons,
	 * fields and zip panel take their initial values from them; timers 2, 3, 4 and 6 are started
	 * only by setZipCode.
	 */
	public BasecasePanel(final Solar5App  app, final Solar5DataIntegrity sdi) {
		super("Basecase", app, sdi);

		count_latitudes             = 0;
		count_electricrates         = 0;
		count_gasrates              = 0;
		count_userpollution         = 0;
		count_no_energy_rates       = 0;
		count_no_restore_cal_rates  = 0;
		count_no_energy_rates_user_modified = 0;

		global_zipCode = 0;
		latitude = -1.0f;
		nextPressed = false;
		numDialogsRunning = 0;

		// Read before the form is built so the cities box restores the stored choice, and read
		// again after it.
		city_index = sdi.getCityindexGUI();

		solar5App.setItemy(140);

		timer2_SetLatitude = new S5SwingTimer(10, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				SetLatitude(" ");
			}
		});
		timer2_SetLatitude.stop();

		// Each category is asked once: for electric rates any answer but yes clears flag 81, for
		// gas any answer but yes sets fuel type 0 with data integrity off around the set, and for
		// pollution only an explicit no clears flag 49.
		timer3_Rates = new S5SwingTimer(200, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				++numDialogsRunning;

				if (sdi.areElectricRatesUserModified() == true && (count_electricrates < 1)) {
					if (showConfirmYesNoDialog(sdi.getMiscString(107 + 1),
							sdi.getMiscString(107)) != JOptionPane.YES_OPTION) {
						sdi.setNflag(81, false);
					}
					count_electricrates++;
				}
				if (sdi.areGasRatesUserModified() && (count_gasrates < 1)) {
					if (showConfirmYesNoDialog(sdi.getMiscString(109 + 1),
							sdi.getMiscString(109)) != JOptionPane.YES_OPTION) {
						sdi.setDataintegrity(false);
						sdi.setFueltype(0.0f);
						sdi.setDataintegrity(true);
					}
					count_gasrates++;
				}
				if (sdi.arePollutionEmissionsUserModified() == true && (count_userpollution < 1)) {
					if (showConfirmYesNoDialog(sdi.getMiscString(205 + 1),
							sdi.getMiscString(205)) == JOptionPane.NO_OPTION) {
						sdi.setNflag(49, false);
					}
					count_userpollution++;
				}
                --numDialogsRunning;
			}
		});
		timer3_Rates.stop();

		// Shows warning 102 once after a weather file is chosen.
		timer4_EnergyRates = new S5SwingTimer(200, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				++numDialogsRunning;

				if (count_no_energy_rates < 1) {
					sdi.displayWarning(102);
					count_no_energy_rates++;
				}
                --numDialogsRunning;
			}
		});
		timer4_EnergyRates.stop();

		// Asks once, after 5 seconds; yes sets flag 28, and any other answer, including closing
		// the dialog, clears it.
		timer5_RestoreCaliforniaUtilities = new S5SwingTimer(5000, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				++numDialogsRunning;

				if (count_no_restore_cal_rates <= 0) {
					count_no_restore_cal_rates++;
					final int type = showConfirmYesNoDialog(
							sdi.getMiscString(286),
							sdi.getMiscString(285));
					switch (type) {
					case JOptionPane.YES_OPTION:
						sdi.setNflag(28, true);
						break;
					default:
						sdi.setNflag(28, false);
						break;
					}
				}
                --numDialogsRunning;
			}
		});

		// Clears flags 81 and 82, then sets each back only when its tariff is in range and the
		// user answers yes; an electric tariff of 6.5 asks question 283, while 8.0 asks nothing
		// and leaves flag 81 cleared.
		timer6_EnergyRatesUserModified = new S5SwingTimer(200, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent actionEvent) {
				++numDialogsRunning;
				
				if (count_no_energy_rates_user_modified <= 0) {
					count_no_energy_rates_user_modified++;
					sdi.setNflag(81, false);
					float elec_tariff = sdi.getStratfield(0);
					if (elec_tariff >= 5.0f && elec_tariff < 8.0f) {
						if (sdi.displayYesNoQuestion(283)) {
							sdi.setNflag(81, true);
						}
					}
					sdi.setNflag(82, false);
					float gas_tariff = sdi.getStratfield(2);
					if (gas_tariff >= 5.0f && gas_tariff < 9.0f) {
						if (sdi.displayYesNoQuestion(287)) {
							sdi.setNflag(82, true);
						}
					}
				}

                --numDialogsRunning;
			}
		});
		timer6_EnergyRatesUserModified.stop();

		// Runs only for schemes above 1 that had the original California utilities.
		if (sdi.getIdnum0() > 1 && sdi.wasOriginalCaliforniaUtilities() == true) {
			timer5_RestoreCaliforniaUtilities.start();
		} else {
			timer5_RestoreCaliforniaUtilities.stop();
		}

		// Stored values are truncated to int; zero or negative construction and house types become
		// 1.
		const_or_remodel = (int) sdi.getConstructiontype();
		if (const_or_remodel <= 0)
			const_or_remodel = 1;
		house_type = (int) sdi.getHousetype();
		if (house_type <= 0)
			house_type = 1;

		roof_type = sdi.getRoofTypeBaseCase();
		square_feet_house = (int) sdi.getAreat();
		if (square_feet_house <= 0)
			square_feet_house = 2000;
		number_of_floors = (int) sdi.getFloors();
		if (number_of_floors <= 0)
			number_of_floors = 2;
		zip_code = (int) sdi.getZipcode();
		if (zip_code == 0) {
			zip_code = 90024;
		}
		project_name = sdi.getProjectname();

		// Every field the form reads must be set before the ContentPanel below is built.
		titles = getScreenChoices("Titles");

		// Put it all together
		contentPanel = new ContentPanel(solar5App.getTMYDirectory(), new GridBagLayout());

		// Put some glue above and below all the vertical contents.
		setLayout(new BorderLayout());
		add(Box.createVerticalGlue(), BorderLayout.NORTH);
		add(contentPanel, BorderLayout.CENTER);
		add(Box.createVerticalGlue(), BorderLayout.SOUTH);

		// Menu mode 0 with fewer than three schemes, 6 for scheme 0 with three or more; other
		// cases leave the mode unchanged.
		if (sdi.getNumSchemes() < 3) {
			sdi.setMenumode(0);
		}
		else if (sdi.getIdnum0() == 0) {
			sdi.setMenumode(6);
		}

		// The stored city name replaces any name set while the zip panel was being built.
		city_name = sdi.getName();
		city_index = sdi.getCityindexGUI();

		// The static numInits counter makes sure we only get the first
		// InitialDesign dialog.
		if ((numInits < 1) && (sdi.getIdnum0() == 0) && (sdi.getNumSchemes() < 3)) {
			numInits++;
			// One-shot notice 30 seconds after the first scheme-0 panel with fewer than three
			// schemes.
			timer1_InitialDesign = new S5SwingTimer(30000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					++numDialogsRunning;

					if (count_inits <= 0) {
						showInformationMessageDialog(Properties.getDialogText("InitialDesign"), Properties.getDialogTitle("InitialDesign"));
					}
					count_inits++;

					--numDialogsRunning;
				}
			});
			timer1_InitialDesign.setRepeats(false);
			timer1_InitialDesign.start();
		}
		else if (sdi.getIdnum0() == 1) {
			// Scheme 1 always gets its read-only notice after one second.
			timer1_InitialDesign = new S5SwingTimer(1000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					++numDialogsRunning;
					showInformationMessageDialog(Properties.getDialogText("BaseCaseReadOnlyScheme2"), Properties.getDialogTitle("BaseCaseReadOnlyScheme2"));
					--numDialogsRunning;
				}
			});
			timer1_InitialDesign.setRepeats(false);
			timer1_InitialDesign.start();			
		}
		else if (sdi.getIdnum0() != 0) {
			// Other non-zero schemes get a notice only when idnum1 is at least 3 and the stored
			// zip code still equals the panel's, or when idnum1 is 1 with three or more schemes.
			timer1_InitialDesign = new S5SwingTimer(30000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					++numDialogsRunning;

					if ((sdi.getIdnum1()  >= 3) &&
						 (Math.floor(sdi.getZipcode()) == Math.floor(zip_code))) {
						showInformationMessageDialog(Properties.getDialogText("BaseCaseReadOnly"), Properties.getDialogTitle("BaseCaseReadOnly"));
					}
					else if ((sdi.getIdnum1()  == 1) && (sdi.getNumSchemes() >= 3)){
						showInformationMessageDialog(Properties.getDialogText("BaseCaseReadOnlyScheme1"), Properties.getDialogTitle("BaseCaseReadOnlyScheme1"));
					}

					--numDialogsRunning;
				}
			});
			timer1_InitialDesign.setRepeats(false);
			timer1_InitialDesign.start();
		}
		else 
		{
			// Reached for scheme 0 once numInits is at least 1 or when there are three or more
			// schemes.
			timer1_InitialDesign = new S5SwingTimer(30000, new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent actionEvent) {
					++numDialogsRunning;

					// With three or more schemes the read-only notice shows while count_inits is
					// at most 1; otherwise the load-data notice shows only on the first firing.
					if ((count_inits <= 1) && (sdi.getNumSchemes() >= 3)) {
						showInformationMessageDialog(Properties.getDialogText("BaseCaseReadOnlyScheme1"), Properties.getDialogTitle("BaseCaseReadOnlyScheme1"));
					}
					else if (count_inits <= 0) {
						showInformationMessageDialog(Properties.getDialogText("BaseCaseLoadData"), Properties.getDialogTitle("BaseCaseLoadData"));
					}
					count_inits++;

					--numDialogsRunning;
				}
			});
			timer1_InitialDesign.setRepeats(false);
			timer1_InitialDesign.start();
		}
		// initialize the energy rates flags
		sdi.setupInitialEnergyRatesFLags();
	}
	
	/**
	 * Scheme 0 writes every answer and recalculates; scheme 1 writes nothing; other schemes write
	 * only the location and latitude, with a warning when the stored month is set and the location
	 * changed.
	 */
	public void storeInput(Solar5DataIntegrity sdi) {
		if (sdi.getIdnum0() == 0) {
			sdi.setIdnum0(0);
			// Records the previous construction type before it is overwritten.
			sdi.setLstskm(0, (int) sdi.getConstructiontype());
			sdi.setConstructiontype(const_or_remodel);
			sdi.setHousetype(house_type);
			sdi.setFloorsAbsolute(number_of_floors);
			sdi.setRoofTypeBaseCase(roof_type);
			sdi.setAreatAbsolute(square_feet_house);
			// -1 goes straight to setZipcode; any other code is written with a city index, and a
			// non-positive city_index is raised to 1 in the field itself first.
			if (zip_code == -1) {
				sdi.setZipcode(zip_code);
			} else {
				if (city_index <= 0 )
					city_index = 1;

				sdi.setZipcodeGUI(zip_code, city_index);
			}

			sdi.setProjectname(project_name);
			sdi.setName(city_name);
			// Latitude is written only once a value has been entered, since -1 marks none.
			if (latitude > 0) {
				sdi.setSlat(latitude);
			}
			// Both calculations run after every field has been written.
			sdi.setCalctitle24B();
			sdi.setData();

		} else if (sdi.getIdnum0() != 1) { // scheme 1 stores nothing; this is for all other schemes
			if (zip_code == -1) {
				sdi.setZipcode(zip_code);
			} else {
				if (city_index <= 0 )
					city_index = 1;

				sdi.setZipcodeGUI(zip_code, city_index);
			}
			sdi.setName(city_name);
			if (latitude > 0) {
				sdi.setSlat(latitude);
			}

			// A location change with a stored month set shows warning 189 and clears the month and
			// day.
			if (sdi.getTmymon() != 0 && zipcode_changed) {
				sdi.displayWarning(189);
				sdi.setTmymon(0);
				sdi.setTmyday(0);
			}
			sdi.setCalcadvanced();
		}
	}
	
	/**
	 * A null name leaves the previous city name unchanged.
	 */
	public void setCityName(final String str, final int callerPosition) {
		if (str != null) {
			city_name = new String(str);
		}
	}
	
	/**
	 * Stops and drops every timer when the panel leaves its container; the other methods check for
	 * null, so they do nothing after this.
	 */
	@Override
	public void removeNotify() {
		if (timer1_InitialDesign != null) {
			timer1_InitialDesign.stop();
			timer1_InitialDesign = null;
		}
		if (timer2_SetLatitude != null) {
			timer2_SetLatitude.stop();
			timer2_SetLatitude = null;
		}
		if (timer3_Rates != null) {
			timer3_Rates.stop();
			timer3_Rates = null;
		}
		if (timer4_EnergyRates != null) {
			timer4_EnergyRates.stop();
			timer4_EnergyRates = null;
		}
		if (timer5_RestoreCaliforniaUtilities != null) {
			timer5_RestoreCaliforniaUtilities.stop();
			timer5_RestoreCaliforniaUtilities = null;
		}
		if (timer6_EnergyRatesUserModified != null) {
			timer6_EnergyRatesUserModified.stop();
			timer6_EnergyRatesUserModified = null;
		}
		super.removeNotify();
	}

	/**
	 * Verifies the number fields, stops all timers, may store and stay on a first pass, then
	 * refuses to close for a bad location, a missing city choice, fewer than 1 floor or too little
	 * area.
	 */
	@Override
	public boolean canClose() {
		Logger.logEntering(this, "canClose.0");

		if (!contentPanel.verify()) {
			Logger.logExiting(this, "canClose.1", false);
			return false;
		}

		if (timer1_InitialDesign != null) {
			timer1_InitialDesign.stop();
		}
		if (timer2_SetLatitude != null) {
			timer2_SetLatitude.stop();
		}
		if (timer3_Rates != null) {
			timer3_Rates.stop();
		}
		if (timer4_EnergyRates != null) {
			timer4_EnergyRates.stop();
		}
		if (timer5_RestoreCaliforniaUtilities != null) {
			timer5_RestoreCaliforniaUtilities.stop();
		}
		if (timer6_EnergyRatesUserModified != null) {
			timer6_EnergyRatesUserModified.stop();
		}

		solar5.Logger.debug.println(this, ".canClose");
		// First pass outside scheme 1: stores the answers, waits for open dialogs, runs
		// WaitPanel.doStuffInToolkit and stays on the screen.
		if ( !nextPressed && sdi.getIdnum0() != 1) {
			storeInput(sdi);
			nextPressed = true;
			waitBeforeMenuClick(STAYINBASECASE);
			WaitPanel.doStuffInToolkit(solar5App, sdi);
			Logger.logExiting(this, "canClose.2 idnum0="+sdi.getIdnum0(), false);
			return false;
		}
		if (!good_zipcode) {
			showWarningMessageDialog(Properties.getDialogText("LocationNotSelected"), Properties.getDialogTitle("LocationNotSelected"));
			Logger.logExiting(this, "canClose.3", false);
			return false;
		} else if (city_index == 0 && numCities > 1 && zip_code > 16) {
			showWarningMessageDialog(
					Properties.getDialogText("CityNotSelected"),
					Properties.getDialogTitle("CityNotSelected"));
			Logger.logExiting(this, "canClose.4", false);
			return false;
		} else if (number_of_floors < 1) {
			showWarningMessageDialog(
					Properties.getDialogText("LessThan1Floor"),
					Properties.getDialogTitle("LessThan1Floor"));
			Logger.logExiting(this, "canClose.5", false);
			return false;
		} else if (square_feet_house < (number_of_floors * 16)) {
			showWarningMessageDialog(
					Properties.getDialogText("SqFtTooSmall"),
					Properties.getDialogTitle("SqFtTooSmall"));
			Logger.logExiting(this, "canClose.6", false);
			return false;
		}
		Logger.logExiting(this, "canClose.7", true);
		return true;
	}

	/**
	 * Sleeps 100 ms, then polls every 100 ms on the calling thread while the latitude prompt or
	 * any counted dialog is open; interruptions are only logged, and menuId -1 skips the click.
	 */
	private void waitBeforeMenuClick(int menuId) {

		// Wait until the latitude question and any other dialogs are closed
		// before clicking the menu.
		// 1. Allow 100 milliseconds before testing inside_SetLatitude or numDialogsRunning
		try { Thread.sleep(100); } catch (InterruptedException e) {
			solar5.Logger.debug.println(this, "waitBeforeMenuClick():1 Exception=" + e.getMessage());
		}
		// 2. While inside_SetLatitude or numDialogsRunning > 0 Thread.sleep(100)
		while(inside_SetLatitude || numDialogsRunning > 0) {
			try { Thread.sleep(100); } catch (InterruptedException e) {
				solar5.Logger.debug.println(this, "waitBeforeMenuClick():2 Exception=" + e.getMessage());
			}
		}
		if (menuId != -1)
			menuClick(menuId);
	}

	/**
	 * Always returns true; staying on the screen is signalled by not clicking a menu item.
	 */
	@Override
	public boolean next() {

		Logger.logEntering(this, "next");

		boolean inSetLatitude = false;

		solar5.Logger.debug.println(this, ".next");
		nextPressed = true;

		if (timer1_InitialDesign != null) {
			timer1_InitialDesign.stop();
		}

		// Records whether a latitude prompt was pending before stopping its timer, so the question
		// is asked at once below instead of being lost.
		if (timer2_SetLatitude != null) {
			inSetLatitude = timer2_SetLatitude.isRunning();
			timer2_SetLatitude.stop();
		}

		if (timer3_Rates != null) {
			timer3_Rates.stop();
		}

		if (timer4_EnergyRates != null) {
			timer4_EnergyRates.stop();
		}

		if (timer5_RestoreCaliforniaUtilities != null) {
			timer5_RestoreCaliforniaUtilities.stop();
		}

		if (timer6_EnergyRatesUserModified != null) {
			timer6_EnergyRatesUserModified.stop();
		}

		// the pending latitude question is asked now
		if (inSetLatitude == true) {
			SetLatitude(".");
		}

		if (!canClose()) {
			return true; // stays with the screen's warning (no location, city, floors or floor area)
		}
        
		// Stored again after validation so sdi holds the final answers before navigation.
		storeInput(sdi);

		int targetX = 0;
		    
		switch (sdi.getIdnum0()) {
		// Scheme 0 goes to item 232 for a vintage home; otherwise it falls through to case 1 and
		// goes to item 142; other schemes stay and run WaitPanel.doStuffInToolkit.
		case 0:
			if (sdi.isVintageHome() == true) {
				targetX = 232;
				waitBeforeMenuClick(targetX);
				break;
			}
		case 1:
			targetX = 142;
			waitBeforeMenuClick(targetX);
			break;
		default:
			waitBeforeMenuClick(STAYINBASECASE);
			WaitPanel.doStuffInToolkit(solar5App, sdi);
		}
        
        Logger.logExiting(this, "next", true);
        return true;
    }

    //Stop the timers if they are running
    @Override
    public void stopTimers() {
        // Paired with restartTimers, which calls restartIfWasRunning on the same six timers.
        Logger.entering();

        if (timer1_InitialDesign != null) {
            timer1_InitialDesign.stopIfRunning();
        }
        if (timer2_SetLatitude != null) {
            timer2_SetLatitude.stopIfRunning();
        }
        if (timer3_Rates != null) {
            timer3_Rates.stopIfRunning();
        }
        if (timer4_EnergyRates != null) {
            timer4_EnergyRates.stopIfRunning();
        }
        if (timer5_RestoreCaliforniaUtilities != null) {
            timer5_RestoreCaliforniaUtilities.stopIfRunning();
        }
        if (timer6_EnergyRatesUserModified != null) {
            timer6_EnergyRatesUserModified.stopIfRunning();
        }
        
        Logger.exiting();
    }

	//Restart the timers that were running when stopped
	@Override
	public void restartTimers() {
		Logger.entering();
		
		if (timer1_InitialDesign != null) {
			timer1_InitialDesign.restartIfWasRunning();
		}
		if (timer2_SetLatitude != null) {
			timer2_SetLatitude.restartIfWasRunning();
		}
		if (timer3_Rates != null) {
			timer3_Rates.restartIfWasRunning();
		}
		if (timer4_EnergyRates != null) {
			timer4_EnergyRates.restartIfWasRunning();
		}
        if (timer5_RestoreCaliforniaUtilities != null) {
            timer5_RestoreCaliforniaUtilities.restartIfWasRunning();
        }
        if (timer6_EnergyRatesUserModified != null) {
            timer6_EnergyRatesUserModified.restartIfWasRunning();
        }
        
      Logger.exiting();
	}
	
	/**
	 * timer1 stays null until the end of the constructor and every timer is set to null again by
	 * removeNotify, so uses outside the constructor check for null.
	 */
	private S5SwingTimer timer1_InitialDesign, timer2_SetLatitude, timer3_Rates, timer4_EnergyRates, 
	  timer5_RestoreCaliforniaUtilities, timer6_EnergyRatesUserModified;
	
	private int old_idnum = 0;
}
