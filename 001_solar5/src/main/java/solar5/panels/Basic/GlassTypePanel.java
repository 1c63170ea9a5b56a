/*
 * Shows and edits the window glazing choice as two radio groups, frame type (panel rows 3 to 4)
 * and window type (rows 8 to 18), backed by a glazing map ID held in the data-integrity object.
 * getGUIValue splits that ID into one value per group, and the constructor selects and enables
 * buttons from those values. validateInput turns a click into a glazing id from windowCombo,
 * writes it through setActualValue, then refreshes labels with setWindowDisplayText and loadData.
 * A negative map ID marks the glazing as locked: its buttons are disabled and the title rows show
 * locked text until a title row is clicked, which re-enables them.
 */
package solar5.panels.Basic;

import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.RadioButtonPanel;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.server.Solar5Server;

public class GlassTypePanel
	extends RadioButtonPanel {
	Solar5Server	lserver;
	int	idnum0;
	private ButtonGroup	GlassFrameType	= new ButtonGroup();

	private ButtonGroup	GlassType	= new ButtonGroup();

	private	static final int	MAX	= 2;	// number of radio groups
	private	static final	int	FRAMETYPE	= 0;	// frame type radio group
	private	static final	int	WINDOWTYPE	= 1;	// window type radio group

	private static final int	ALUMINUM	= 1;	// frame type value for aluminum.
	private static final int	WOODVINYL	= 2;	// frame type value for wood/vinyl.
	private static final int	WOOD_OFFSET	= 20;	// offset for Wood/vinyl in database.
	private int[]	titleList	= {1, 6};	// title rows of the radio groups
	private int[]	start	= {3, 8}; // first panel row of each radio group
	private int[]	stop	= {4, 18}; // last panel row of each radio group
	private int[]	rbListSizes	= new int[MAX]; // initialized by program
	private int[]	comments	= {19, 20, 21}; 
	private int[]	indent	= {20, 21}; 
	/**
	 * Same ids as the wood/vinyl row of windowCombo, in window-row order; read only through
	 * getWindowTypeRemap.
	 */
	private int[]	windowTypeRemap	= {	
										25,
										21,
										22,
										23,
										29,
										24,
										26,
										27,
										30,
										28,
										31
								 }; 
	// glazing ids indexed by [frame type][window type]
	private int[][]	windowCombo	= {
			{
				5,
				1,
				2,
				3,
				9,
				4,
				6,
				7,
				10,
				8,
				11
			},
			{
				25,
				21,
				22,
				23,
				29,
				24,
				26,
				27,
				30,
				28,
				31
			},
	};
private static final int WOODVINYL_POSITION	= 4;
	/**
	 * Panel row of the chosen button in each group, or 0 while none has been recorded;
	 * getSelectedValue turns these rows back into a glazing id.
	 */
	private int[] selected 	= new int[MAX]; 
	private String[]	sMiscLabels;
	private String[] 	sLabels	 = Properties.getScreenLines("GlassType");
	private String[]	sAluminumLabels;
	private String[]	sWoodVinylLabels;



	/**
	 * A row outside 0..10 falls back to the first entry instead of throwing, so -1 and 11 both
	 * give 25.
	 */
	private int getWindowTypeRemap(int inRow) {
		if( inRow  >= 0 && inRow < windowTypeRemap.length) {
			return windowTypeRemap[inRow];
		} else {
			return windowTypeRemap[0];
		}
	}

	/**
	* Returns the GUI value of a radio group, negative when the glazing is not changeable.
	**/
	private int getGUIValue(int row) {
		int result, sign, spare;
		int mapID = sdi.getWindowglazingGUIMapID();
		sign = 1;
		spare = 1;
		sdi.debugPause("getGUIValue("+row + ") windowGlazingMapID HANDLE=" + mapID);
		System.err.println("getGUIValue("+row + ") windowGlazingMapID=" + mapID);
		// The sign is split off here and put back on the result, so both groups of a locked
		// glazing come out negative; for example, -23 gives frame -2 and window -3.
		if (mapID < 0) {
			sign = -1;
			mapID *= -1;
		}
		switch(row) {
			case FRAMETYPE:
				// IDs up to WOOD_OFFSET (20) are aluminum and higher ones are wood/vinyl, so 20
				// gives frame 1 but 21 gives frame 2.
				if (mapID <= ALUMINUM * WOOD_OFFSET) {
					result = ALUMINUM;
				} else {
					result = WOODVINYL;
				}
				break;
			case WINDOWTYPE:
				if (mapID <= ALUMINUM * WOOD_OFFSET) {
					result = mapID; // Aluminum
				} else {
					result = mapID - WOOD_OFFSET; // Wood or other
				}
				break;
			default:
			System.err.println("getGUIValue("+row + ") NOT RETURNING ANYTHING");
				result = 1;
				break;
		}
		return result * sign;
	}

	/**
	 * Writes the glazing for an id, ignoring its sign, then relabels the window rows. Only a
	 * button pick passes updateHandle true, so restoring through a title row never shows the
	 * wood/vinyl notice for window types 9 and 10.
	 */
	private void setActualValue(int newValuex, boolean updateHandle) {
		Solar5DataIntegrity sdiRef = getSDIRef();
		int value = newValuex;
		System.err.println("setActualValue("+value + "," + updateHandle +")");
		if (value < 0) {
			value *= -1;
		}
		sdiRef.debugPause("setActualValue("+value + "," + updateHandle + ")");
		sdiRef.setAllWindowGlazingsGUI(sdiRef.getWindowglazingGUIMapID(value),true);
		if (value > WOOD_OFFSET && updateHandle) {
			// The window type is read back after the write above, not taken from the argument.
			if (getGUIValue(WINDOWTYPE )== 9
					|| getGUIValue(WINDOWTYPE) == 10) {
				showInformationMessageDialog(sMiscLabels[1], sMiscLabels[2]);
			}
		}
		setWindowDisplayText();
	}

	/**
	 * Fills window-type rows 8 to 18 with formatted labels from the aluminum or wood/vinyl set,
	 * chosen by the current frame type; a locked glazing keeps its title text, because the title
	 * is replaced only for positive values.
	 */
	private void setWindowDisplayText() {
		Logger.notice.println(this, ".setWindowDisplayText");
		Solar5DataIntegrity sdiRef = getSDIRef();
		Object[] myArgs = {
				new Integer((int) sdiRef.getCeczone()),
				new Double(0.4 * (1 - 0)),
				new Double(0.4 * (1 - 0)),
				new Double(0.63 * (1 - 0))

		};
		Object[] myArgs2 = {
				new Integer((int) sdiRef.getCeczone())
		};
		int guiValue = getGUIValue(FRAMETYPE);
		int zoneIs01_03_05 = 0;
		// CEC zones 1, 3 and 5 give the first window row misc label 12 instead of its normal
		// label.
		switch ((int) sdiRef.getCeczone()) {
			case 0:
				break;
			case 1:
				zoneIs01_03_05 = 1;
				break;
			case 2:
				break;
			case 3:
				zoneIs01_03_05 = 1;
				break;
			case 4:
				break;
			case 5:
				zoneIs01_03_05 = 1;
				break;
			default:
				break;
		}
			switch (Math.abs(guiValue)) {
				case WOODVINYL:
					if (guiValue > 0) {
						setLabeltext(titleList[WOODVINYL - 1], sWoodVinylLabels[titleList[WOODVINYL - 1]]);
					}
					// WOODVINYL - 1 equals WINDOWTYPE, so both branches address rows 8 to 18. Here
					// row i takes glazing object entry i - 8 + 20, so row 8 maps to 20 and row 18
					// to 30; the aluminum loop uses i - 8 without the offset.
					for (int i = start[WOODVINYL-1]; i <= stop[WOODVINYL-1]; i++) {
						Object[] myArgs3 = sdiRef.getWindowGLazingObjectList(i -start[WOODVINYL - 1]
							+ WOOD_OFFSET
							);
						String str;
						if (i == start[WOODVINYL - 1] && zoneIs01_03_05 == 1) {
							str = MessageFormat.format(sMiscLabels[12], myArgs3);
						} else {
							str = MessageFormat.format(sWoodVinylLabels[i], myArgs3);
						}
						setLabeltext(i, str);
					}
					break;
				default:	// aluminum
					if (guiValue > 0) {
						setLabeltext(titleList[WINDOWTYPE], sAluminumLabels[titleList[WINDOWTYPE]]);
					}
					for (int i = start[WINDOWTYPE]; i <= stop[WINDOWTYPE]; i++) {
						Object[] myArgs3 = sdiRef.getWindowGLazingObjectList((int) i -start[WINDOWTYPE]);
						String str;
						if (i == start[WINDOWTYPE] && zoneIs01_03_05 == 1) {
							str = MessageFormat.format(sMiscLabels[12], myArgs3);
						} else {
							str = MessageFormat.format(sAluminumLabels[i], myArgs3);
						}
						setLabeltext(i, str);
					}
					break;
			}
	}	

	/**
	 * While window type 1 is stored, shows its title text and disables the frame buttons (rows 3
	 * and 4); it does nothing for a locked glazing.
	 */
	private void loadData() {
		int guiValue = getGUIValue(FRAMETYPE );
		if( guiValue  < 0) {
			return;
		}
		if( getGUIValue(WINDOWTYPE) == 1 ) {
			Object [] myArgs = {
				new Integer((int)sdi.getCeczone())
			};
			setLabeltext(1,MessageFormat.format(sMiscLabels[11],myArgs));
			 setItemEnabled(3,false);
			 setItemEnabled(4,false);
		} else {
			setLabeltext(1,sLabels[WINDOWTYPE]);
			setItemEnabled(3,true);
			setItemEnabled(4,true);
		}
		return;
	}

public GlassTypePanel(Solar5App parentFrame,
	Solar5DataIntegrity sdi) {
		super("GlassType", parentFrame, sdi);
		sMiscLabels	= Properties.getScreenLines("GlassTypeMisc");
		sAluminumLabels	= Properties.getScreenLines("GlassTypeAluminum");
		sWoodVinylLabels	= Properties.getScreenLines("GlassTypeWoodVinyl");
		idnum0 = sdi.getIdnum0();
		setFormModelChanging(true);
		// Sizes are inclusive row counts: 4 - 3 + 1 = 2 frame types and 18 - 8 + 1 = 11 window
		// types.
		for(int i=0;i<rbListSizes.length;i++) {
			rbListSizes[i] = stop[i] - start[i] + 1;
		}

		// Eliminate clear button
		cancelItem(FRAMETYPE);
		setWindowDisplayText();

		for (int radio = 0; radio < titleList.length; radio++) {
			cancelItem(titleList[radio] + 1);
			setLargeFont(titleList[radio]);
			float f0 = getGUIValue(radio);
			sdi.debugPause("GlassTypePanel:radio group[" + radio + "]=" + f0);
			System.err.println("GlassTypePanel:radio group[" + radio + "]=" + f0);
				turnOffItem(2);
				// A positive value means the glazing can be changed: the title row is hidden and
				// the row after it is blanked; otherwise the title shows the locked text for that
				// group.
				if (f0 > 0) {	// changeable
					turnOffItem(titleList[radio]);
					setLabeltext(titleList[radio]+1, "");
				} else {
					if (radio == FRAMETYPE) {
					  setLabeltext(titleList[radio], sMiscLabels[0]);
				  } else if (radio == WINDOWTYPE) {
					  setLabeltext(titleList[radio], sMiscLabels[4]);
				  }
				}
			for (int position = start[radio]; position <= stop[radio]; position++) {
					switch (radio) {
						case FRAMETYPE:
							addItemToButtonGroup(position, GlassFrameType);
							break;
						case WINDOWTYPE:
							addItemToButtonGroup(position, GlassType);
							break;
					}

				// Buttons are 1-based within their group, so window row 10 is value 3. For a
				// locked value of -3, every row is disabled and row 10 is selected, but
				// selected[radio] stays 0, so getSelectedValue falls back to index 0.
				int xPosition = position - start[radio] +1;
				if (f0 == (xPosition)) {
					setItemSelected(position, true);
					selected[radio] = position;
				} else {
					if (f0 <= 0 ) {
						setItemEnabled(position, false);
					}
					if (f0 * (-1) == (xPosition)) {
						setItemSelected(position, true);
					}
				}
			}
		}


		

		// Rows 19 to 21 are hidden, then rows 20 and 21 are relabelled with an eight-space indent.
		for (int idx = 0; idx < comments.length; idx++) {
			turnOffItem(comments[idx]);
			} 
		for (int idx = 0; idx < indent.length; idx++) {
			setLabeltext(indent[idx], "        " + sLabels[indent[idx]]);
		}
		setFormModelChanging(false);
		loadData();
		}

/**
 * Converts the recorded rows into 0-based indexes, replaces any index outside its group with 0,
 * then looks up windowCombo; for example, frame row 4 and window row 10 give windowCombo[1][2] =
 * 22. Each wood/vinyl entry equals the aluminum entry plus WOOD_OFFSET.
 */
int getSelectedValue() {
	int frame0Based = selected[FRAMETYPE] - start[FRAMETYPE];				
	int window0Based = selected[WINDOWTYPE] - start[WINDOWTYPE];				
	int result = 0;
	if (frame0Based < 0 || frame0Based >= rbListSizes[FRAMETYPE] ) {
		frame0Based = 0;
	}
	if (window0Based < 0 || window0Based >= rbListSizes[WINDOWTYPE] ) {
		window0Based = 0;
	}
	result = windowCombo[frame0Based][window0Based];	
	return result;
}

/**
 * Handles a click on a panel row and always returns true. A title row (1 or 6) rewrites the stored
 * glazing from its absolute value and unlocks both groups. A button row records the choice and
 * writes its glazing id only when it differs from the recorded row. In every case the era is set
 * to 6, setCalcbasic runs and loadData refreshes the title and frame buttons.
 */
public boolean validateInput(int index0Based, JComponent j) {
	Logger.notice.println(this, ".validateInput: " + index0Based);
 	idnum0 = sdi.getIdnum0();

    boolean isTitle = false;
	Logger.debug.println("radio line # = "+index0Based);
    for(int i=0; i < titleList.length; i++ ) {
		if(index0Based == titleList[i]) {
			 isTitle = true;
			 break;
		}
	}
	if(isTitle == true ) {
		int value = (int) sdi.getWindowglazing();
		if(value < 0) {
			 value *= -1; // absolute value
		}
		setActualValue(value, false);
		for(int i=0;i<titleList.length;i++) {
			for (int position = start[i]; position <= stop[i];position++) {
				setItemEnabled(position,true);
			}
			restoreLabelText(titleList[i]);
			setLabeltext(titleList[i]+1,"");
			setItemSelected(titleList[i],false);
			softTurnOffItem(titleList[i]);
		}
		setWindowDisplayText();

		} else {
			for (int radio = 0; radio < titleList.length; radio++) {
				if ((index0Based >= start[radio]) && (index0Based <= stop[radio])) {
					if (selected[radio] != index0Based) {
						selected[radio] = index0Based;
						setActualValue(getSelectedValue(), true);
					}
					break;
				}
			}
			setItemSelected(index0Based, true);
		}

 	sdi.setEra(6);
    sdi.setCalcbasic();
	loadData();
	return true;
}

public void removeNotify() {
	Logger.debug.println(this, ".removeNotify");
	super.removeNotify();
}

public boolean canClose() {
	Logger.debug.println(this, ".canClose");
	Logger.debug.println("Item 0 is: "+getItemInputText(0));
	return true;
}

public boolean next() {
	Logger.debug.println(this, ".next");
	return false;
	}

public boolean buttonPressed() { return true;}

}
