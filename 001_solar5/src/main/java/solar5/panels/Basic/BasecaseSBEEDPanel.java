/*
 * Swing panel that gathers the first design inputs of a project (construction choice, stories,
 * floor area, roof shape, location and project name) and copies them into the shared
 * Solar5DataIntegrity object sdi. The constructor loads the outer fields from sdi, builds the
 * nested ContentPanel and MyZipCodePanel whose listeners edit those fields, and storeInput writes
 * them back in one of three ways chosen by sdi.getIdnum0(). A location is a zip code, a climate
 * zone 1 to 16 or an EPW weather file, and a second combo box picks a city when the zip code has
 * several. Swing timers put off dialogs (latitude prompt, rate and EPW warnings, read-only
 * notices) until after the panel is shown, while numDialogsRunning and inside_SetLatitude count
 * the open ones. canClose and next stop the timers, store the input and call waitBeforeMenuClick,
 * which polls until those dialogs close before moving on.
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
import javax.swing.JPanel;
import javax.swing.Timer;

import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.WaitPanel;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5ProtoPanel;
import solar5.panels.utils.Solar5TableColumnHeader;
import solar5.utils.S5FileUtils;
import solar5.zipcode.ZipCode;
import solar5.zipcode.ZipCodeDB;

/**
 * <p>BasecaseSBEEDPanel handles the initial design inputs which begin the SBEED procedure:
 * construction type, number of stories, floor area, roof shape, zip code or EPW climate file,
 * and project name.</p>
 */
@SuppressWarnings("serial")
public class BasecaseSBEEDPanel extends Solar5ProtoPanel {
    /**
     * Static, so it is shared by every instance: counts firings of the 30-second initial-design
     * notices, and those notices show their message only while the count is still low.
     */
    private static int count_inits = 0;
    /**
     * Sentinel for waitBeforeMenuClick: wait for open dialogs but do not call menuClick.
     */
    private static final int STAYINBASECASE = -1;
    // Private variables used only by this Panel
    private int const_or_remodel;
    @SuppressWarnings("unused")
    @Deprecated
    private int house_type;
    /**
     * Total floor area; defaults to 2000 when sdi holds a non-positive value, and after that it
     * changes only through checkFloorArea once the per-story limit passes.
     */
    private int square_feet_house;
    /**
     * 0-based index of the selected roof radio button, stored into sdi unchanged.
     */
    private int roof_type;
    /**
     * Read from sdi (default 1) and written back by storeInput; none of the shown fields edits it.
     */
    private int number_of_spaces;
    /**
     * Number of stories; defaults to 2 and, like the area, is updated only by checkFloorArea.
     */
    private int number_of_floors;
    /**
     * Holds a real zip code, a climate zone 1 to 16 or Solar5DataIntegrity.EPW_FILE; a 0 from sdi
     * becomes 90024 in the constructor.
     */
    private int zip_code;
    private String project_name;
    /**
     * Selected entry of the city combo box; with several cities entry 0 is the "Click to Select
     * City" prompt, which canClose rejects, and storeInput raises any non-positive value to 1.
     */
    private int city_index;
    /**
     * Written only through setCityName: a city entry, an EPW file's text, or a single space when
     * no city applies.
     */
    private String city_name;
    /**
     * Cleared when setZipCode rejects a code and set again by any accepted code; canClose refuses
     * to leave while it is false.
     */
    private boolean good_zipcode = true;
    /**
     * Set only by user changes of location, never while the combo box is being built; the
     * non-initial branch of storeInput uses it to reset the TMY month and day.
     */
    private boolean zipcode_changed = false;

    /**
     * Filled by getCityNames and shared with the outer panel; cityLongNames has the same length
     * and adds the zone fields to each city.
     */
    private String[] cityNames;
    private String[] cityLongNames;
    /**
     * Length of cityNames, counting the prompt entry; canClose uses a value above 1 to demand a
     * real city choice.
     */
    private int numCities;

    /**
     * Screen strings are looked up once, when the instance is built.
     */
    private final String howManyIdenticalSpaces = getScreenString("HowManyIdenticalSpaces");
    private final String canBeIndividualRooms = getScreenString("CanBeIndividualRooms");
    private final String howManyStories = getScreenString("HowManyStories");
    private final String howBigEachStory = getScreenString("HowBigWillEachStoryBe");
    private final String squareFeet = getScreenString("SquareFeet");


    /**
     * Each count_* counter caps its warning dialog at one showing per panel instance.
     */
    private int count_electricrates = 0;
    private int count_gasrates = 0;
    private int count_userpollution = 0;
    private int count_InCalifornia = 0;
    private int count_no_energy_rates = 0;
    /**
     * Climate zone 1 to 16 last entered by the user; SetLatitude uses it to pick its default
     * answer.
     */
    private int global_zipCode = 0;
    /**
     * -1 means no latitude entered yet; storeInput copies it into sdi only when it is positive.
     */
    private float latitude;
    private int count_latitudes = 0;

    /**
     * Default latitude answers indexed by climate zone minus one: for zone 3, index 2 gives
     * "38.4", which SetLatitude offers in its dialog and uses as is if the dialog is cancelled.
     */
    private static final String[] zip_latitudes = {
        "41.8",   // zip=1
        "38.4",   // zip=2
        "38.4",   // zip=3
        "37.4",   // zip=4
        "34.9",   // zip=5
        "33.9",   // zip=6
        "32.7",   // zip=7
        "33.6",   // zip=8
        "34.2",   // zip=9
        "33.9",   // zip=10
        "40.2",   // zip=11
        "38.5",   // zip=12
        "36.8",   // zip=13
        "35.7",   // zip=14
        "32.8",   // zip=15
        "41.3",   // zip=16
        "34.9",
    };

    /**
     * Sets the city name.
     * @param name new city name, ignored if null
     * @param code identifies the caller; not otherwise used
     */
    public void setCityName(String name, int code) {
        // A null name leaves city_name unchanged, so callers can pass through lookups that may
        // return null.
        if (name != null) {
            city_name = new String(name);
        }
    }

    /**
     * Row holding the editable zip code / EPW combo box and, beside it, cityPanel with the city
     * combo box; cityPanel is hidden when a zip code has no cities.
     */
    class MyZipCodePanel extends MyFlowPanel {
        /**
         * Names of the files in the TMY directory that hold the table of renamed EPW files and its
         * log.
         */
        private final String renamedFilesDat = "renamedFiles.dat";
        private final String renamedFilesLog = "renamedFiles.log";

        private final String tryAnother = getScreenString("TryAnother");
        private final String tryClimateZone1 = getScreenString("TryClimateZone1");
        private final String tryClimateZone2 = getScreenString("TryClimateZone2");
        private final String LoadEPWHelp = getScreenString("LoadEPWHelp");
        private final String importAFile = getScreenString("ImportAFile");
        private final String zipCodeToolTip = getScreenString("ZipCodeToolTip");
        /**
         * Assigned only at the end of the constructor; the city combo box is built before it, so
         * setZipCode calls made during that build see null and skip the visibility change.
         */
        private final MyFlowPanel cityPanel;

        /**
         * Lists the cities of the current zip code, showing at most ten entries; its action events
         * go to checkIfChanged.
         */
        class ZipCodeCitiesComboBox extends MyComboBox {
            /**
             * Number of checkIfChanged calls so far; the first call only increments it, so the
             * first action event is never treated as a user choice.
             */
            volatile int countChanged = 0;

            /**
             * @param zipCode climate zone or zip code
             * @return list of city names, or null if the zip code is unknown.
             */
            private String[] getCityNames(int zipCode) {
                // Looks the code up in the ZipCodeDB instance for the TMY directory; a null array
                // means the code is unknown.
                ZipCode[] zipcodes = ZipCodeDB.getZipCodeDBInstance(solar5App.getTMYDirectory()).getZipCodeArray(zipCode);
				if (zipcodes != null) {
					// With several cities one extra slot is added for the prompt, so 3 cities give
					// numCities 4: cityNames[0] is the prompt and cityNames[1..3] are the cities.
					numCities = zipcodes.length;
					if (numCities > 1)
						++numCities;	// Prepend "Click to Select City"
	                cityNames = new String[numCities];
	                cityLongNames = new String[numCities];
					if (numCities > 1) {
						cityNames[0] = new String("Click to Select City");
						for (int i = 1; i < numCities; ++i) {
		                    cityNames[i] = zipcodes[i-1].getCity();
		                    // Long form is city, a space, then rate zone, climate zone, CEC zone
		                    // and SCE rate zone joined by colons; slot 0 stays null when it holds
		                    // the prompt.
		                    cityLongNames[i] = zipcodes[i-1].getCity() +
		                         	" " + zipcodes[i-1].getRateZone() +
                    				":" + zipcodes[i-1].getClimateZone() +
                    				":" + zipcodes[i-1].getCecZone() +
                    				":" + zipcodes[i-1].getSCERateZone();
						}
					} else if (numCities == 1) {
	                    // A single city goes at index 0 with no prompt, so it is selected
	                    // directly.
	                    cityNames[0] = zipcodes[0].getCity();
	                    cityLongNames[0] = zipcodes[0].getCity() +
	                     	" " + zipcodes[0].getRateZone() +
	    				":" + zipcodes[0].getClimateZone() +
	    				":" + zipcodes[0].getCecZone() +
	    				":" + zipcodes[0].getSCERateZone();
					}

					// Returns the outer field itself, so the caller and the outer panel share one
					// array.
					return cityNames;
                }
                return null;
            }

            /**
             * Constructor. Create a combo box listing the cities of the given zip code.
             * @param zipCode initial zip code
             * @param listener selection listener
             * @param numRows number of rows to display
             */
            public ZipCodeCitiesComboBox(int zipCode, ActionListener listener, int numRows) {
                // numRows is given as 0 by the shown caller; setZipCode then resets the visible
                // row count to the list length.
                super(listener, numRows);
                // initConstructor true fills the list without starting timers, showing dialogs or
                // setting zipcode_changed.
                setZipCode(zipCode, true);
                // Clears the changed flag set by filling the list, so setup does not count as a
                // user choice.
                clearChanged();
            }

            /**
             * @param zipCode the zip code stored as either an integer, or a constant
             * @param initConstructor true when called from the constructor
             * @return true if the zipCode is good.
             */
            public boolean setZipCode(int zipCode, boolean initConstructor) {
                System.err.println("BEFORE setZipCode(zipCode=" + zipCode + ", initConstructor=" + initConstructor);
                // A climate zone typed by the user resets the latitude and starts the latitude
                // timer, whose callback asks for a latitude; the pending initial-design notice is
                // stopped so it does not compete with that dialog.
                if (!initConstructor && zipCode >= 1 && zipCode <= 16) {
                    count_latitudes = 0;  // Reset the number of latitudes!
                    latitude = -1.0f;
                    global_zipCode = zipCode;
                    if (timer1_InitialDesign != null) timer1_InitialDesign.stop();
                    timer2_SetLatitude.start();
                }

                // Beyond the initial design (idnum0 above 1), any user-modified rates or emissions
                // start timer3, whose callback asks once about the modified pollution data.
                if (!initConstructor && sdi.getIdnum0() > 1 &&
                     (sdi.areElectricRatesUserModified() ||
                     sdi.areGasRatesUserModified() ||
                     sdi.arePollutionEmissionsUserModified()) ) {
                    if (timer1_InitialDesign != null) timer1_InitialDesign.stop();
                    timer3_Rates.start();
                }

                // Choosing an EPW file empties and disables the city list and starts timer4, which
                // shows warning 102 once.
                if (!initConstructor && zipCode == Solar5DataIntegrity.EPW_FILE) {
                    removeAllItems();
                    setEnabled(false);
                    if (timer1_InitialDesign != null) timer1_InitialDesign.stop();
                    timer4_EnergyRates.start();
                }

                // For an EPW file no city lookup is done; the location counts as good and the
                // method returns at once.
                if (zipCode == Solar5DataIntegrity.EPW_FILE) {
                    System.err.println("CHANGE:zipCode = EPW_FILE, initConstructor = " + initConstructor);
                    if (!initConstructor) zipcode_changed = true;
                    good_zipcode = true;
                    return true;  // OK -- EPW file in use, with no city displayed.
                }
                setEnabled(true);
                // This local shadows the field but holds the same array, which getCityNames also
                // stored there.
                String[] cityNames = getCityNames(zipCode);
                // Unknown code: city name becomes a space, the city row is hidden and false is
                // returned, which makes the zip code listener reset its combo box and open its
                // popup.
                if (cityNames == null) {
                    setCityName(" ", 0);
                    if (cityPanel != null)  cityPanel.setVisible(false);
                    System.err.println("CHANGE:No City, zipCode=" + zipCode +  ", city_index=" + city_index + ", initConstructor = " + initConstructor);
                    good_zipcode = false;
                	return false;
                } else {
	                // The first entry is shown as is (prompt or single city), later ones as "i :
	                // name"; with 12 cities numCities is 13 and len 10, so the prompt and cities 1
	                // to 9 are listed.
	                removeAllItems();
	                addItem(cityNames[0]);
	                int len = cityNames.length <= 10 ? cityNames.length : 10;
	                for (int i = 1; i < len; i++) {
	                    addItem( i + " : " +  cityNames[i] );
	                }
	                System.err.println("CHANGE:city_index=" + city_index + ", numItems=" + len + ", initConstructor = " + initConstructor);
	                // Keeps the saved city_index when it fits the list; with index 0 and several
	                // entries the name is taken from entry 0 while the selection moves to entry 1.
	                if (city_index < len) {
	                    setCityName(cityNames[(int)city_index], 1);
	                    if (len > 1 && city_index == 0)
	                        setItemIndex(1);
	                    else
	                        setItemIndex(city_index);
	                } else {
	                    // An index beyond the list falls back to the name of entry 0, leaving
	                    // city_index and the selection as they were.
	                    setCityName(cityNames[0], 2);
	                }
	                // Showing as many rows as entries means the popup of up to ten entries needs
	                // no scrolling.
	                setMaximumRowCount(len);
	                if (cityPanel != null)
	                    cityPanel.setVisible(true);
	                good_zipcode = true;
	                // Only user changes reach this block: it marks the location as changed for
	                // storeInput and may show a read-only notice.
	                if (!initConstructor) {
	                    zipcode_changed = true;
	                    // A real zip code (above 16) needs no latitude prompt, so a pending one is
	                    // cancelled and the latitude cleared.
	                    if (zipCode > 16) { latitude = -1.0f; timer2_SetLatitude.stop(); }
	                    if (sdi.getNumSchemes() >= 3) {
	                        // Counted in numDialogsRunning so that waitBeforeMenuClick keeps
	                        // waiting while this notice is open.
	                        ++numDialogsRunning;
	                        showInformationMessageDialog(Properties.getDialogText("BaseCaseReadOnlyScheme1"),
	                                                               Properties.getDialogTitle("BaseCaseReadOnlyScheme1"));
	                        --numDialogsRunning;
	                    }
	                }
                }
                return true;
            }

            /**
             * control recursion of setCityName and DataIntegrity.set functions.
             *  invoked in response to combo box selection
             */
            public void checkIfChanged() {
                // Acts only on a flagged change after the first call; city_name then gets the
                // displayed text, such as "2 : name", numbering prefix included.
                if (isChanged() && countChanged > 0) {
                    city_index = getSelectedIndex();
                    clearChanged();  // to ensure single firing
                    setCityName((String)getSelectedItem(), 3);
                    System.err.println("checkIfChanged:city_name=" + city_name);
	            }
                ++countChanged;
            }

        } // //////////////////// end ZipCodeCitiesComboBox //////////////////////////////////////////////

        /**
         * Accepts names of 5 to 11 characters ending in ".epw" in any case: "la.epw" passes,
         * "losangeles.epw" (14 characters) does not.
         */
        private final boolean isFileNameDOSSafe(String name) {
            int size = name.length();
            if (size <= 4 || size >= 12) return false;
            name = name.toLowerCase();
            return name.endsWith(".epw");
        }

        /**
         * Renames a file on disk whose name fails isFileNameDOSSafe and returns the name to use
         * from then on.
         */
        private String renameFile(File file, RenamedFilesHashtable renamedFilesHT) {
            String newName = file.getName();
            if (!isFileNameDOSSafe(newName)) {
                // The new name is nameHexify of the old full name plus ".epw".
                newName = S5FileUtils.nameHexify(newName) + ".epw";
                file.renameTo(new File(file.getParent(), newName));
                // file still holds the old path after renameTo, so getName here returns the old
                // name, and the table maps new name to old name.
                renamedFilesHT.putAndSave(newName, file.getName());
            }
            return newName;
        }

        /**
         * The fixed text entries that MyZipCodeComboBoxModel is built with, in the order the
         * listener's index switch is written for.
         */
        private ArrayList<ZipCodeComboBoxItem> getModelStaticItems() {
            ArrayList<ZipCodeComboBoxItem> sl = new ArrayList<ZipCodeComboBoxItem>();
            sl.add(new TextZipCodeComboBoxItem(tryAnother));
            sl.add(new TextZipCodeComboBoxItem(tryClimateZone1));
            sl.add(new TextZipCodeComboBoxItem(tryClimateZone2));
            return sl;
        }

        /**
         * Builds the zip code / EPW file selector, followed by a second combo box
         * to select the city if the zip code has more than one city.
         * EPW file names that are not DOS-safe are <code>hexify</code> ed, and
         * the renamedFiles list is updated accordingly.
         * @param locationColumn table column header
         * @param idnum0 current idnum0
         * @param TMYHomeDirectory directory holding the climate files
         */
        public MyZipCodePanel(Solar5TableColumnHeader locationColumn, int idnum0, File TMYHomeDirectory) {

            // Built first, from the current zip_code, so setZipCode runs in its constructor before
            // cityPanel exists.
            final ZipCodeCitiesComboBox zipCodeCitiesComboBox =
                            new ZipCodeCitiesComboBox(
                            zip_code,
                            new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    ZipCodeCitiesComboBox source = (ZipCodeCitiesComboBox)e.getSource();
                    source.checkIfChanged();
                }
            }, 0);

            // Both files live in the TMY directory; the table is read from the .dat file when it
            // exists, otherwise a new table bound to the same two files is made.
            final File renamedFilesFile = new File(TMYHomeDirectory, renamedFilesDat);
            final File renamedFilesLogFile = new File(TMYHomeDirectory, renamedFilesLog);
            final RenamedFilesHashtable renamedFilesHT = renamedFilesFile.exists() ?
                RenamedFilesHashtable.deserializeFrom(renamedFilesFile, renamedFilesLogFile) :
                new RenamedFilesHashtable(renamedFilesFile, renamedFilesLogFile);

            String selector;
            // For an EPW location the initial selector is the stored climate file's selector text,
            // also used as city name; if reading the file throws IOException, "90024" is selected
            // instead.
            if (zip_code == Solar5DataIntegrity.EPW_FILE) {
                try {
                    selector = new SelectableEPWFile(new File(TMYHomeDirectory, sdi.getClimatefilename())).getSelector();
                    setCityName(selector, 4);
                } catch (IOException e) {
                    solar5.Logger.err.println(e.getMessage());
                    selector = "90024";
                }
            } else {
                selector = Integer.toString(zip_code);
            }

            // The model gets the fixed text entries, the EPW help text and the directory to
            // search, then is preselected with the selector worked out above.
            final MyZipCodeComboBoxModel model =
                new MyZipCodeComboBoxModel(getModelStaticItems(),
                    LoadEPWHelp, TMYHomeDirectory);
            model.setSelectedItem(selector);

            final ZipCodeComboBox zipCodeCombo =
             new ZipCodeComboBox(model,
                       new ActionListener() {
                /**
                 * Handles a change of the selected item in the zip code combo box:
                 * a typed zip code, one of the static text items, or an EPW file.
                 * If a new EPW file is selected, zipCodeCitiesComboBox is updated
                 * and the file is <code>hexify</code> ed if necessary.
                 */
                @Override
                public void actionPerformed(ActionEvent e) {
                    ZipCodeComboBox source = (ZipCodeComboBox)e.getSource();
                    // Events not flagged as user changes are ignored; the flag is cleared at the
                    // end of the handler.
                    if (!source.isChanged())
                      return;
                    // this code can be triggered by assignment of zipCodeCitiesComboBox -- double triggering
                    // is prevented by source.clearChanged().
                    source.getLastSelectedIndex();
                    final Object lastSelectedItem = source.getLastSelectedItem();
                    final int selectedIndex = source.getSelectedIndex();
                    final Object selectedItem = source.getSelectedItem();
                    // Index -1 means typed text that matches no entry; text equal to the last
                    // selected popup entry is left alone.
                    if (selectedIndex == -1) {
                        if (!source.isLastSelectedPopup(selectedItem)) {
                            try {
                                // Typed text is parsed as an integer: "5" is a climate zone and
                                // starts the latitude prompt, a larger number is looked up as a
                                // zip code; "abc" throws and resets the combo box like an unknown
                                // code.
                                int selectedCode = Integer.parseInt((String)selectedItem);
                                // zip_code is updated only when setZipCode accepts the code, so a
                                // rejected code keeps the previous location.
                                if (zipCodeCitiesComboBox.setZipCode(selectedCode, false)) {
                                    zip_code = selectedCode;
                                    source.setLastSelectedPopupItem(null);
                                } else { // bad numeric zip code
                                     source.setSelectedIndex(0); // first item
                                     source.showPopup();
                                }
                            } catch (NumberFormatException ex) { // not a popup item, not a zip code
                                source.setSelectedIndex(0); // first item
                                source.showPopup();
                            }
                        }
                    } else {
                        // Non-negative indexes are entries of the model: 0 and 1 restore the
                        // previous selection and blank the city name, 2 restores only, 3 reports a
                        // bad EPW file, and anything higher is a new EPW file.
                        switch (selectedIndex) {
                            case 0: // selected text one
                                source.setSelectedItem(lastSelectedItem);
                                source.selectAll();
                                setCityName(" ", 5);
                                break;
                            case 1: // selected text two
                                source.setSelectedItem(lastSelectedItem);
                                source.selectAll();
                                setCityName(" ", 6);
                                break;
                            case 2: // previously selected EPW
                                source.setSelectedItem(lastSelectedItem);
                                break;
                            case 3:
                                { // bad epw was selected
                                    showErrorMessageDialog(Properties.getDialogText("BadEPWFile"),
                                        Properties.getDialogTitle("BadEPWFile"));
                                    source.setSelectedItem(lastSelectedItem);
                                }
                                break;
                            default:
                                { // new epw was selected
                                    // The file entry's text becomes the city name and it is
                                    // remembered as the last popup entry, so retyping the same
                                    // text later is ignored.
                                    setCityName(selectedItem.toString(), 7);
                                    source.setLastSelectedPopupItem(selectedItem);
                                    File file = ((SelectableEPWFile)selectedItem).getFile();
                                    String fileName = file.getName();
                                    // Only names longer than 12 characters are passed to
                                    // renameFile, which renames them when isFileNameDOSSafe
                                    // rejects them.
                                    if (fileName.length() > 12)
                                        fileName = renameFile(file, renamedFilesHT);

                                    // zip_code and the climate file name are set before
                                    // setZipCode, so its timers and checks already see the EPW
                                    // location.
                                    zip_code = Solar5DataIntegrity.EPW_FILE;
                                    sdi.setClimatefilename(fileName);
                                    zipCodeCitiesComboBox.setZipCode(zip_code, false);

                                    solar5.Logger.debug.println(this, ".actionPerformed: selectedItem: "
                                            + selectedItem + ", file: " + file + ", fileName: " + fileName);
                                }
                                break;
                        }
                    }
                    source.clearChanged();
                }
            }, 0);

            zipCodeCombo.setToolTipText(zipCodeToolTip);

            // With the Mac OS X look and feel the selectors are stacked vertically.
            if (Solar5App.MAC_OS_X_LAF)
                this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            add(zipCodeCombo);

            // The city row is built after the zip code combo box and added after it, so it sits to
            // its right, or below it when the layout is vertical.
            cityPanel = new MyFlowPanel();
            cityPanel.add(new MyLabel("  " + getScreenString("WhatIsYourZipcode.contains") + "  "));
            cityPanel.add(zipCodeCitiesComboBox);
            cityPanel.add(new MyLabel("  " + getScreenString("WhatIsYourZipcode.city")));
            add(cityPanel);
        }
    } // end MyZipCodePanel

    /** Panel holding the initial design inputs. */
    class ContentPanel extends JPanel
    {
        /**
         * Kept as fields so verify can run their input verifiers when Next is pressed.
         */
        private final IntegerFormattedTextField floorsField;
        private final IntegerFormattedTextField sizeField;
        private final Solar5TableColumnHeader tableColumnHeader = new Solar5TableColumnHeader();
        /**
         * Builds one GridBag row per input, label in column 0 and input in column 1 spanning the
         * rest: title, construction, stories, area, roof, location, project name and the closing
         * instruction.
         */
        public ContentPanel(File TMYHomeDirectory, GridBagLayout glb) {
            super(glb);

            GridBagConstraints gbc = new GridBagConstraints();
            Insets insets = new Insets(13,0,0,20);
            // The default insets are kept so each label row can use the 13-pixel top gap and then
            // restore them.
            Insets insets_default = gbc.insets;

            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.weighty = 0;
            gbc.anchor = GridBagConstraints.NORTH;
            gbc.gridy = 0;

            gbc.gridx = 0;
            gbc.gridwidth = 1;
            this.add(new MyBoldLabel(getScreenString("INITIAL_DESIGN"),0),gbc);
            gbc.gridy++;

            gbc.gridx = 0;
            gbc.gridwidth = 1;
            gbc.insets = insets;
            gbc.ipady = 0;
            this.add(new MyLabel(getScreenString("WhatWouldYouLikeToDo"),11),gbc);
            gbc.ipady = 0;
            gbc.insets = insets_default;

                final String[] choices = getScreenChoices("WhatWouldYouLikeToDo");
                final ButtonGroup radioButtonGroup = new ButtonGroup();
                final ActionListener actionListener =new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                int choice = ((MyRadioButton)e.getSource()).getID();
                                // Radio IDs are 0 to 2, so the stored value is 1 to 3.
                                const_or_remodel = choice+1;
                            }};
                final int storedChoices[] = {0,1,2};
                // Turns the 1-based stored value back into a button index: const_or_remodel 2
                // preselects button 1.
                final int storedChoice = storedChoices[Math.max(const_or_remodel-1,0)]; // 1-based to 0-based
                gbc.gridx = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;

                    MyBox radioBox=new MyBox();
                    for(int k=0;k<choices.length;++k)
                        radioBox.add(new MyRadioButton(choices[k],storedChoices[k],radioButtonGroup,actionListener,sdi.getIdnum0(), k==storedChoice));
                this.add(radioBox,gbc);
            gbc.gridy++;

            final int idx = Math.max(house_type-1,0);

            gbc.gridx = 0;
            gbc.gridwidth = 1;
            gbc.insets = insets;
            gbc.ipady = 0;
            this.add(new MyLabel(howManyStories,11),gbc);
            gbc.ipady = 0;
            gbc.insets = insets_default;
                gbc.gridx = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.anchor = GridBagConstraints.NORTHWEST;
                gbc.fill = GridBagConstraints.NONE;
                    // Two-column field seeded with number_of_floors; every value change rechecks
                    // the area per story with the current area.
                    floorsField = new IntegerFormattedTextField(number_of_floors, 2);
                    floorsField.addValuePropertyChangeListener(new PropertyChangeListener() {
                        public final void propertyChange(PropertyChangeEvent e) {
                            int number_of_floors = ((Number)e.getNewValue()).intValue();
                            checkFloorArea(BasecaseSBEEDPanel.this.square_feet_house,number_of_floors);
                        }});
                    // Verifier parses the text itself and fails on parse errors, non-numbers or a
                    // failing checkFloorArea; a false result keeps the focus in the field under
                    // Swing's InputVerifier rules.
                    floorsField.setInputVerifier(new InputVerifier() {
                            public final boolean verify(JComponent input) {
                                JFormattedTextField.AbstractFormatter formatter = floorsField.getFormatter();
                                try {
                                    Object val;
                                    val = formatter.stringToValue(floorsField.getText());
                                    if (!(val instanceof Number))
                                        return false;
                                    int number_of_floors = ((Number)val).intValue();
                                    if (!checkFloorArea(BasecaseSBEEDPanel.this.square_feet_house,number_of_floors))
                                        return false;
                                } catch (ParseException exc) {
                                    return false;
                                }
                                return true;
                            }
                    });
                    // Stories and area are editable only in the initial design (idnum0 0).
                    if (sdi.getIdnum0() != 0)
                        floorsField.setEnabled(false);
                    radioBox = new MyBox();
                    radioBox.add(floorsField);
                this.add(radioBox,gbc);
                gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.gridy++;

            gbc.gridx = 0;
            gbc.gridwidth = 1;
            gbc.insets = insets;
            gbc.ipady = 0;
            this.add(new MyLabel(howBigEachStory,11),gbc);
            gbc.ipady = 0;
            gbc.insets = insets_default;

                gbc.gridx = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                {
                    final MyFlowPanel squareFeetPanel = new MyFlowPanel();
                getScreenValues("HowBigWillYourHomeBe");

                  // Six-column area field checked like the stories field, this time with the
                  // current number of stories.
                  sizeField = new IntegerFormattedTextField(square_feet_house, 6);
                  sizeField.addValuePropertyChangeListener(new PropertyChangeListener() {
                        public final void propertyChange(PropertyChangeEvent e) {
                            int square_feet_house = ((Number)e.getNewValue()).intValue();
                            checkFloorArea(square_feet_house,BasecaseSBEEDPanel.this.number_of_floors);
                        }});
                    sizeField.setInputVerifier(new InputVerifier() {
                            public final boolean verify(JComponent input) {
                                JFormattedTextField.AbstractFormatter formatter = sizeField.getFormatter();
                                try {
                                    Object val;
                                    val = formatter.stringToValue(sizeField.getText());
                                    if (!(val instanceof Number))
                                        return false;
                                    int square_feet_house = ((Number)val).intValue();
                                    if (!checkFloorArea(square_feet_house,BasecaseSBEEDPanel.this.number_of_floors))
                                        return false;
                                } catch (ParseException exc) {
                                    return false;
                                }
                                return true;
                            }
                    });
                  if (sdi.getIdnum0() != 0)
                      sizeField.setEnabled(false);
                  squareFeetPanel.add(sizeField);
                  squareFeetPanel.add(new MyLabel("  " + squareFeet + "  "));
                 radioBox = new MyBox();
                 radioBox.add(squareFeetPanel);
                } // END squareFeetPanel
                this.add(radioBox,gbc);
            gbc.gridy++;

            gbc.gridx = 0;
            gbc.gridwidth = 1;
            gbc.insets = insets;
            gbc.ipady = 0;
            this.add(new MyLabel(getScreenString("WhatIsTheRoofShape"),11),gbc);
            gbc.ipady = 0;
            gbc.insets = insets_default;

                final String[] roofChoices = getScreenChoices("WhatIsTheRoofShape");
                final ButtonGroup roofRadioButtonGroup = new ButtonGroup();
                final ActionListener roofActionListener =new ActionListener() {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                int roofChoice = ((MyRadioButton)e.getSource()).getID();
                                roof_type = roofChoice;
                            }};
                // Roof radio IDs equal their index k, so roof_type needs no conversion.
                int roofStoredChoice = roof_type; // 0-based
                 radioBox=new MyBox();
                gbc.gridx = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;

                for(int k=0;k<roofChoices.length;++k)
                    radioBox.add(new MyRadioButton(roofChoices[k],k,roofRadioButtonGroup,roofActionListener,sdi.getIdnum0(), k==roofStoredChoice));
                this.add(radioBox,gbc);
            gbc.gridy++;

            gbc.gridx = 0;
            gbc.gridwidth = 1;
            gbc.insets = insets;
            this.add(new MyLabel(getScreenString("WhatIsYourZipcode"),11),gbc);
            gbc.ipady = 0;
            gbc.insets = insets_default;
                radioBox=new MyBox();
                gbc.gridx = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                {
                 // The location row gets the TMY directory that holds the climate files and EPW
                 // rename table.
                 MyZipCodePanel myZip = new MyZipCodePanel(tableColumnHeader, sdi.getIdnum0(), TMYHomeDirectory);
                 radioBox.add(myZip);
                }
                this.add(radioBox, gbc);
            gbc.gridy++;

            gbc.gridx = 0;
            gbc.gridwidth = 1;
            gbc.insets = insets;
            gbc.ipady = 0;
            this.add(new MyLabel(getScreenString("WhatIsTheNameOfThisProject"),11),gbc);
            gbc.ipady = 0;
            gbc.insets = insets_default;
                gbc.gridx = 1;
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.fill = GridBagConstraints.NONE;
                    // Keeps the text at permanent focus gain and stores a different text as
                    // project_name at permanent focus loss; temporary focus moves, such as to a
                    // dialog, are skipped.
                    final FocusAdapter projectNameField = new FocusAdapter() {
                            public void focusGained(FocusEvent e) {
                                if (!e.isTemporary()) oldText = ((MyTextField)e.getComponent()).getText();
                            }
                            private String oldText;
                            public void focusLost(FocusEvent e) {
                                 if (e.isTemporary())
                                     return;
                                 final String newText = ((MyTextField)e.getComponent()).getText();
                                 if (!newText.equals(oldText)) BasecaseSBEEDPanel.this.project_name = newText;
                            }
                    };
                     MyTextField projectNameText =
                        new MyTextField(project_name,32, projectNameField, sdi.getIdnum0());
                     radioBox=new MyBox();
                radioBox.add(projectNameText);
                this.add(radioBox,gbc);

            gbc.gridy++;
            gbc.fill = GridBagConstraints.HORIZONTAL;
            gbc.gridx = 1;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.insets = insets;
            MyBoldLabel instruction = new MyBoldLabel(getScreenString("ToProceedClickTheNextButtonBelow"));

            radioBox=new MyBox();
            radioBox.add(instruction);
            this.add(radioBox,gbc);
            // Debug output: pauses once for each row height when the layout has any.
            if (glb.rowHeights != null)
               for (int i=0; i<glb.rowHeights.length; ++i)
                    sdi.debugPause("glb.rowHeights["+i+"]="+glb.rowHeights[i]);
        } // END Constructor ContentPanel

        /**
         * @param numOfSpaces number of identical spaces
         * @return true if the number is between 1 and 99
         */
        private boolean checkNumberOfSpaces(int numOfSpaces) {
            // Accepts 1 to 99 spaces; any other value shows the IdenticalSpacesError dialog and
            // returns false.
            if(numOfSpaces>0 && numOfSpaces<100) return true;
            showErrorMessageDialog(Properties.getDialogText("IdenticalSpacesError"),Properties.getDialogTitle("IdenticalSpacesError"));
            return false;
        }

        /**
         * Checks the floor area per story and stores the values if acceptable.
         * @param square_feet_house total floor area
         * @param number_of_floors number of stories
         * @return false if a story would be too large
         */
        private boolean checkFloorArea(int square_feet_house, int number_of_floors) {
        	Logger.logEntering(this, "checkFloorArea", "area: {0}, floors: {1}", new Object[]{square_feet_house,number_of_floors});
            // Divides as double: 2000 square feet on 2 stories gives 1000 per story, which is
            // compared with sdi.getMaxSqFtPerFloor().
            double sqFtPerFloor = (double) square_feet_house / number_of_floors;
            if(sqFtPerFloor>sdi.getMaxSqFtPerFloor()) {
                showErrorMessageDialog(Properties.getDialogText("FloorTooLarge"),Properties.getDialogTitle("FloorTooLarge"));
                return false;
            }
            // Values are stored only after the limit check, so a rejected edit leaves the previous
            // area and stories in place.
            BasecaseSBEEDPanel.this.square_feet_house = square_feet_house;
            BasecaseSBEEDPanel.this.number_of_floors = number_of_floors;

            // Above 33856 per story only a warning is shown; the values are still accepted.
            if(sqFtPerFloor>33856) {
                showWarningMessageDialog(Properties.getDialogText("LargeBuildingArea"),Properties.getDialogTitle("LargeBuildingArea")); // sq ft.
            }
            // Each accepted change writes the whole panel to sdi at once, not only on Next.
            storeInput(sdi);
            return true;
        }

        /**
         * <p><code>verify</code> verifies all input fields on the Panel, and shows message dialogs as necessary.
         * @return false only if any field is unacceptable.
         */
        final boolean verify() {
          // Runs the stories verifier, then the area one, stopping at the first failure; each may
          // show dialogs and, on success, store the input.
          InputVerifier vf = floorsField.getInputVerifier();
          if(!vf.verify(floorsField)) return false;
          vf = sizeField.getInputVerifier();
          if (!vf.verify(sizeField)) return false;
          return true;
        }

    } // END ContentPanel

    private static final int SQUARE_FOOTAGE = 0;
    private static final int NUMBER_OF_FLOORS = 1;
    private static final int NUMBER_OF_SPACES = 1;
    /**
     * Static, so the 30-second InitialDesign timer branch is set up at most once per run, however
     * many panels are made.
     */
    private static int numInits = 0;
    /**
     * Static count of dialogs opened from timers and setZipCode; each is wrapped in ++ and --, and
     * waitBeforeMenuClick polls until it is zero.
     */
    private static int numDialogsRunning = 0;
    /**
     * Lets canClose store the input and stay on the panel the first time, then run its checks on
     * later calls.
     */
    private boolean nextPressed;
    private String[] titles;
    private String oldText;
    /**
     * timer1 shows one-shot notices, timer2 runs the latitude prompt, timer3 the pollution
     * question and timer4 the EPW warning; timer5 is set to null in the constructor and is only
     * stopped elsewhere.
     */
    private Timer timer1_InitialDesign, timer2_SetLatitude, timer3_Rates,timer4_EnergyRates, timer5_RestoreCaliforniaUtilities;
    /**
     * Static guard against re-entering SetLatitude while its dialog is open; waitBeforeMenuClick
     * also polls it.
     */
    private static boolean inside_SetLatitude = false;
    private int old_idnum;
    private final ContentPanel contentPanel;

    /**
     * Asks for the latitude of the selected climate zone until a value between 32 and 42 is given.
     * @param dummyString suffix appended to the dialog title
     */
    public void SetLatitude(String dummyString) {
        // Requires global_zipCode between 1 and 17 to index zip_latitudes; setZipCode only sets it
        // for 1 to 16.
        if (inside_SetLatitude) return;
        inside_SetLatitude = true;
        // Keeps asking until the latitude is between 32 and 42: for zone 7 the default is "32.7",
        // an answer of "45" asks again, and cancelling accepts 32.7.
        while(latitude < 32 || latitude > 42) {
            Object[] message_parameters = new Object[] { new String(zip_latitudes[global_zipCode-1]) };
            final String message = MessageFormat.format(sdi.getMiscString(104+1), message_parameters);
            final String title = sdi.getMiscString(104) + dummyString;
            final int message_type = 3;
            // The default latitude fills both the message text (misc string 105) and the preset
            // answer.
            Object tmp_latitude = showInputDialog(message, title, message_type, null, null, zip_latitudes[global_zipCode-1]);
            // A null result means the dialog was cancelled, so the default is taken; text that is
            // not a number becomes -1 and the loop asks again.
            if (tmp_latitude != null) {
                try {
                    latitude = Float.parseFloat(tmp_latitude.toString());
                } catch (NumberFormatException ex) {
                    latitude = -1.0f;
                }
            } else {
                latitude = Float.parseFloat(zip_latitudes[global_zipCode-1]);
            }
        }
        // Counts accepted latitudes.
        ++count_latitudes;
        inside_SetLatitude = false;
    }

    /**
     * Constructor accepts data in Solar5DataIntegrity format and stores internally the fields required for the Panel
     * @param solar5App the application
     * @param sdi the data to display
     */
    public BasecaseSBEEDPanel(Solar5App solar5App, Solar5DataIntegrity sdi) {
        // Counters and latitude are reset per instance, while numDialogsRunning, though static, is
        // reset here too.
        super("Basecase", solar5App, sdi);
        count_latitudes = 0;
        count_electricrates = 0;
        count_gasrates = 0;
        count_userpollution = 0;
        count_no_energy_rates = 0;
        global_zipCode = 0;
        latitude = -1;
        nextPressed = false;
        numDialogsRunning = 0;
        city_index = sdi.getCityindexGUI();
        this.solar5App.setItemy(140);

		// Timers are created idle; setZipCode starts timer2, timer3 and timer4 when a location
		// changes.
		timer2_SetLatitude = new Timer(10,new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                SetLatitude(" ");
			}
        });
        timer2_SetLatitude.stop();

		// Asks the pollution question at most once; a dialog result of 1 clears sdi flag 49.
		timer3_Rates = new Timer(200,new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                ++numDialogsRunning;
                if (sdi.arePollutionEmissionsUserModified() && count_userpollution < 1) {
                    if (1 == showConfirmYesNoDialog(sdi.getMiscString(205+1),
                                    sdi.getMiscString(205))) {
                        sdi.setNflag(49,false);
                    }
                    count_userpollution++;
                }
                --numDialogsRunning;
            }
 		});
        timer3_Rates.stop();

		// Shows warning 102 once per panel after an EPW file is chosen.
		timer4_EnergyRates = new Timer(200,new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				++numDialogsRunning;
                if (count_no_energy_rates < 1) {
                    sdi.displayWarning(102);
                   	count_no_energy_rates++;
                }
                --numDialogsRunning;
            }
		});
		timer4_EnergyRates.stop();

		timer5_RestoreCaliforniaUtilities = null;


        /** Initialize the private variables from DataIntegrity */
        const_or_remodel = (int) sdi.getConstructiontype();
        // Fields are loaded before ContentPanel is built because its inputs are seeded from them;
        // non-positive values get defaults.
        if(const_or_remodel <=0) const_or_remodel = 1;
        house_type = (int) sdi.getHousetype();
        if(house_type <=0) house_type = 1;
        roof_type = sdi.getRoofTypeBaseCase();
        square_feet_house =(int) sdi.getAreat();
        if(square_feet_house <=0) square_feet_house = 2000;
        number_of_floors =(int) sdi.getFloors();
        if(number_of_floors <=0) number_of_floors = 2;
        number_of_spaces = sdi.getNMulti();
        if(number_of_spaces <=0) number_of_spaces = 1;
        // A stored zip code of 0 means use the default 90024.
        zip_code = (int) sdi.getZipcode();
        if(zip_code == 0) {   // 0 means use the default
            zip_code = 90024;
        }
        project_name = sdi.getProjectname();
        titles = getScreenChoices("Titles");

        /** Set up the main pane with the nested GridBagLayout content panel */
        contentPanel = new ContentPanel(solar5App.getTMYDirectory(),new GridBagLayout());
        // Vertical glue above and below centres the content vertically.
        setLayout (new BorderLayout());
        add(Box.createVerticalGlue(), BorderLayout.NORTH);
        add(contentPanel, BorderLayout.CENTER);
        add(Box.createVerticalGlue(), BorderLayout.SOUTH);
        // Menu mode 0 with fewer than 3 schemes, otherwise 6 only in the initial design.
        if(sdi.getNumSchemes() < 3) sdi.setMenumode(0);
        else
            if(sdi.getIdnum0() == 0) sdi.setMenumode(6);
        // Read again after ContentPanel is built, replacing whatever setCityName calls made during
        // construction, such as the EPW selector text.
        city_name = sdi.getName();
        city_index = sdi.getCityindexGUI();

        // One one-shot notice is chosen per panel: after 1 second when idnum0 is 1, otherwise
        // after 30 seconds; user location changes stop it before it fires.
        if(sdi.getIdnum0() == 1){
            timer1_InitialDesign = new Timer(1000,new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                ++numDialogsRunning;
                    showInformationMessageDialog(Properties.getDialogText("BaseCaseReadOnlyScheme2"),Properties.getDialogTitle("BaseCaseReadOnlyScheme2"));
                --numDialogsRunning;
            }});
            timer1_InitialDesign.setRepeats(false);
            timer1_InitialDesign.start();
        }
        else
        if(numInits < 1 && sdi.getIdnum0() == 0 && sdi.getNumSchemes() < 3) {
            // numInits is static, so only the first qualifying panel of a run takes this branch.
            ++numInits;
            timer1_InitialDesign = new Timer(30000,new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    ++numDialogsRunning;
                    if (count_inits <= 0)
                        showInformationMessageDialog(Properties.getDialogText("InitialDesign"),Properties.getDialogTitle("InitialDesign"));
                    ++count_inits;
                    --numDialogsRunning;
                }});
            timer1_InitialDesign.setRepeats(false);
            timer1_InitialDesign.start();
        } else if(sdi.getIdnum0() != 0) {
                 // For idnum0 2 and above the notice depends on idnum1, the scheme count and
                 // whether the location is unchanged.
                 timer1_InitialDesign = new Timer(30000,new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        ++numDialogsRunning;
                        // Compares the integer parts of the stored and current zip codes, so this
                        // notice appears only if the location was not changed.
                        if (sdi.getIdnum1() >= 3 && Math.floor(sdi.getZipcode()) == Math.floor(zip_code))
                            showInformationMessageDialog(Properties.getDialogText("BaseCaseReadOnly"),Properties.getDialogTitle("BaseCaseReadOnly"));
                        else
                            if (sdi.getIdnum1() == 1 && sdi.getNumSchemes() >= 3)
                                showInformationMessageDialog(Properties.getDialogText("BaseCaseReadOnlyScheme1"),
                                        Properties.getDialogTitle("BaseCaseReadOnlyScheme1"));
                        --numDialogsRunning;
                    }});
                     timer1_InitialDesign.setRepeats(false);
                     timer1_InitialDesign.start();
            } else if (sdi.getIdnum0() == 0) {
                 // Remaining initial-design panels show the scheme notice while count_inits is at
                 // most 1, or the load-data notice on the first firing.
                 timer1_InitialDesign = new Timer(30000,new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        ++numDialogsRunning;
                        if (count_inits <= 1 && sdi.getNumSchemes() >= 3)
                            showInformationMessageDialog(Properties.getDialogText("BaseCaseReadOnlyScheme1"),
                                                                   Properties.getDialogTitle("BaseCaseReadOnlyScheme1"));
                        else
                            if (count_inits <= 0)
                                showInformationMessageDialog(Properties.getDialogText("BaseCaseLoadData"),Properties.getDialogTitle("BaseCaseLoadData"));
                        ++count_inits;
                        --numDialogsRunning;
                    }
                });
               timer1_InitialDesign.setRepeats(false);
               timer1_InitialDesign.start();

            }
     // Called last, after the fields and timers are set up.
     sdi.setupInitialEnergyRatesFLags();
    }

    /**
     * Store all information currently on the Panel into the specified data structure.
     * @param d to be assigned
     */
    public void storeInput(Solar5DataIntegrity d) {
        // idnum0 0 writes every input, 1 only recalculates, and any other value writes the
        // location, city, spaces and latitude.
        switch(d.getIdnum0()) {
            case 0: // Initialize(0)
                {
                d.setIdnum0(0);
                // The previous construction type is saved into slot 0 of lstskm before being
                // overwritten.
                d.setLstskm(0, (int) d.getConstructiontype());
                d.setConstructiontype(const_or_remodel);
                d.setNMulti(number_of_spaces);
                d.setFloorsAbsolute(number_of_floors);
                d.setRoofTypeBaseCase(roof_type);
                d.setAreatAbsolute(square_feet_house);

                // Stratfield 8 and 9 are set only while there are fewer than 3 schemes.
                if(d.getNumSchemes() < 3) {
                  d.setStratfield(8, 0.0F);
                  d.setStratfield(9, 4.0F);
                }
                // A zip code of -1 goes through setZipcode with no city; others go with a city
                // index of at least 1.
                if (zip_code == -1)
                 {
                   d.setZipcode(zip_code);
                 }
                else
                   {
                       if (city_index <=0) city_index = 1;  // Default if unspecified
                       d.setZipcodeGUI(zip_code,city_index);
                   }

                d.setIdproj(project_name);
                d.setName(city_name);
                // Only a latitude actually entered (positive) is stored; otherwise sdi keeps its
                // own.
                if (latitude > 0) d.setSlat(latitude);
                d.setCalctitle24B();

                // The setters run before setCalctitle24B and setData so both see the new inputs.
                d.setData();
                }
                break;
            case 1:
                {
                     d.setCalcenergyefficient();
                     d.setData();
                }
                break;
            default:
                {
                d.setNMulti(number_of_spaces);
                if (zip_code == -1)
                 {
                   d.setZipcode(zip_code);
                 }
                else
                   {
                       if (city_index <=0) city_index = 1;  // Default if unspecified
                       d.setZipcodeGUI(zip_code,city_index);
                   }

                d.setName(city_name);
                if (latitude > 0) d.setSlat(latitude);
                // A location change clears a nonzero TMY month and day and shows warning 189.
                if (d.getTmymon() != 0 && zipcode_changed) {
                    d.displayWarning(189);
                    d.setTmymon(0); d.setTmyday(0);
                }
                d.setCalcadvanced();
                break;
                }
        }
    }

    @Override
    public void removeNotify() {
        // Stops every timer and drops it when the panel leaves its container, so no callback opens
        // a dialog for a removed panel; later code checks each timer for null.
        if (timer1_InitialDesign != null) { timer1_InitialDesign.stop(); timer1_InitialDesign = null; }
        if (timer2_SetLatitude != null) { timer2_SetLatitude.stop(); timer2_SetLatitude = null; }
        if (timer3_Rates != null) { timer3_Rates.stop(); timer3_Rates = null; }
        if (timer4_EnergyRates != null) { timer4_EnergyRates.stop(); timer4_EnergyRates = null; }
        if (timer5_RestoreCaliforniaUtilities != null) { timer5_RestoreCaliforniaUtilities.stop(); timer5_RestoreCaliforniaUtilities = null; }
        super.removeNotify();
    }

    /** When the Next button is clicked, this method ensures that the panel
     * checked for consistency. If the data is inconsistent, Next button will
     * not proceed to the next panel.
     * @return whether the preceding panel can be closed, hence the new one installed.
     */
    @Override
    public boolean canClose() {
        Logger.logEntering(this, "canClose.0");

        // Field verifiers run first; their dialogs explain any refusal.
        if (!contentPanel.verify()) {
        	Logger.logExiting(this, "canClose.1", false);
        	return false;
        }

        // Timers are stopped so no deferred dialog appears after the decision to leave.
        if (timer1_InitialDesign != null) timer1_InitialDesign.stop();
        if (timer2_SetLatitude != null) timer2_SetLatitude.stop();
        if (timer3_Rates != null) timer3_Rates.stop();
        if (timer4_EnergyRates != null) timer4_EnergyRates.stop();
        if (timer5_RestoreCaliforniaUtilities != null) timer5_RestoreCaliforniaUtilities.stop();

        solar5.Logger.debug.println(this, ".canClose");

        // First call outside idnum0 1: stores the input, waits for open dialogs, runs
        // WaitPanel.doStuffInToolkit and returns false so the panel stays; later calls skip this
        // block.
        if (!nextPressed && sdi.getIdnum0() != 1) {
            storeInput(sdi);
            nextPressed = true;
            waitBeforeMenuClick(STAYINBASECASE);
            WaitPanel.doStuffInToolkit(solar5App, sdi);
            Logger.logExiting(this, "canClose.2 idnum0="+sdi.getIdnum0(), false);

            return false;
        }

        // Refuses while the last location entered was rejected by setZipCode.
        if(!good_zipcode) {
            showWarningMessageDialog(Properties.getDialogText("LocationNotSelected"),Properties.getDialogTitle("LocationNotSelected"));
            Logger.logExiting(this, "canClose.3", false);
            return false;
        }
        // With several cities for a real zip code, index 0 is still the prompt, so a city must be
        // chosen.
        if(city_index == 0 && numCities > 1 && zip_code > 16) {
            showWarningMessageDialog(Properties.getDialogText("CityNotSelected"),Properties.getDialogTitle("CityNotSelected"));
            Logger.logExiting(this, "canClose.4", false);
            return false;
        }

        if(number_of_floors < 1) {
            showWarningMessageDialog(Properties.getDialogText("LessThan1Floor"),Properties.getDialogTitle("LessThan1Floor"));
            Logger.logExiting(this, "canClose.5", false);
            return false;
        }

        // At least 16 square feet per story: 2 stories need an area of 32 or more.
        if(square_feet_house < 4* 4* number_of_floors) {
            showWarningMessageDialog(Properties.getDialogText("SqFtTooSmall"),Properties.getDialogTitle("SqFtTooSmall"));
            Logger.logExiting(this, "canClose.6", false);
            return false;
        }

        Logger.logExiting(this, "canClose.7", true);
        return true;
    }

    /**
     * Blocks the calling thread: sleeps 100 ms, then polls every 100 ms while the latitude prompt
     * or any counted dialog is open; interruptions are logged and the wait goes on.
     */
    private void waitBeforeMenuClick(int menu_item_num) {
        try { Thread.sleep(100); } catch (InterruptedException ex) { solar5.Logger.debug.println(this, "waitBeforeMenuClick():1 Exception="+ex.getMessage()); }
         while (inside_SetLatitude || numDialogsRunning >0)  {
            try { Thread.sleep(100); } catch (InterruptedException ex) { solar5.Logger.debug.println(this, "waitBeforeMenuClick():2 Exception="+ex.getMessage()); }
         }
        // Runs menuClick with the given item unless the sentinel asks to stay.
        if (menu_item_num != STAYINBASECASE) menuClick(menu_item_num);
    }

    /**
     * Unlike canClose, moves on unconditionally: stops the timers, stores the input and always
     * returns true.
     */
    @Override
    public boolean next() {
        Logger.logEntering(this, "next");
        boolean wasLatitudeTimerRunning = false;
        solar5.Logger.debug.println(this, ".next");
        nextPressed = true;

        if (timer1_InitialDesign != null) timer1_InitialDesign.stop();
        // Records whether a latitude prompt was still pending before stopping its timer.
        if (timer2_SetLatitude != null) { wasLatitudeTimerRunning = timer2_SetLatitude.isRunning(); timer2_SetLatitude.stop(); }
        if (timer3_Rates != null) timer3_Rates.stop();
        if (timer4_EnergyRates != null) timer4_EnergyRates.stop();
        if (timer5_RestoreCaliforniaUtilities != null) timer5_RestoreCaliforniaUtilities.stop();

        // Runs a pending prompt now, synchronously, so the latitude is entered before storeInput
        // copies it into sdi.
        if(wasLatitudeTimerRunning) SetLatitude("."); // Ask for the latitude now
        storeInput(sdi);

		// idnum0 0 and 1 go to menu item 236 once dialogs close; other values stay and run
		// WaitPanel.doStuffInToolkit.
		switch (sdi.getIdnum0()) {
            case 0 : // Initial Design
                        waitBeforeMenuClick(236);
                        break;
            case 1 : waitBeforeMenuClick(236); break;
            default : // Input and other menu items.
            {
                waitBeforeMenuClick(STAYINBASECASE);
                WaitPanel.doStuffInToolkit(solar5App, sdi);
            }
		}
        Logger.logExiting(this, "next", true);
        return true;
    }
}
