/*
 * Shows and edits the climate and site values held in Solar5DataIntegrity as numbered rows of a
 * two-column panel. The constructor first sets up the rows: it switches off input on title and
 * comment rows, enlarges the titles, makes some rows read-only and picks labels from data flags
 * and stratfield 27. It then calls loadData to fill the rows. validateInput parses one edited
 * field and writes it back through the matching setter. It then marks an advanced calculation and
 * reloads every row, so derived displays such as effective temperature follow the edit.
 */
package solar5.panels.Advanced;

import heed.logging.Logger;

import javax.swing.JComponent;

import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5TextField;
import solar5.panels.utils.TwoColumnPanel;

/**
The interface to the climate data.
*/

public
class ClimatePanel extends TwoColumnPanel  {

    /**
     * Label strings from the "climateMisc" screen lines, indexed 0 to 7 below, so that resource
     * must supply at least eight lines.
     */
    private String sMiscLabels[];

    /**
     * Row indexes: ZIPCODE=1, SLAT=2, CECZONE=3, TITLE_SITECON=5, DESMIN=6, DESMAX=7, HDD=8,
     * TITLE_DESIGNCON=10, COMLOW=11 through TMYDAY=16, and COMMENT1..4=18..21; each +2 leaves one
     * unused row between groups.
     */
    private static final int TITLE_LOCATION = 0;
    private static final int ZIPCODE = TITLE_LOCATION+1;
    private static final int SLAT = ZIPCODE+1;
    private static final int CECZONE = SLAT+1;
    private static final int TITLE_SITECON = CECZONE+2;
    private static final int DESMIN = TITLE_SITECON+1;
    private static final int DESMAX = DESMIN+1;
    private static final int HDD = DESMAX+1;
    private static final int TITLE_DESIGNCON = HDD+2;
    private static final int COMLOW = TITLE_DESIGNCON+1;
    private static final int COMHI =  COMLOW+1;
    private static final int EFFECTIVETEMP = COMHI + 1;
    private static final int RF = EFFECTIVETEMP + 1;
    private static final int TMYMON = RF + 1;
    private static final int TMYDAY = TMYMON +1;
    private static final int COMMENT1 = TMYDAY +2;
    private static final int COMMENT2 = COMMENT1 +1;
    private static final int COMMENT3 = COMMENT2 +1;
    private static final int COMMENT4 = COMMENT3 +1;

    /**
     * Title and comment rows that only display text and take no input.
     */
    private int inputOff[] = {
        TITLE_LOCATION,
        TITLE_SITECON,
        TITLE_DESIGNCON,
        COMMENT1,
        COMMENT2,
        COMMENT3,
        COMMENT4
                 };

    private int inputTitle[] = {
        TITLE_LOCATION,
        TITLE_SITECON,
        TITLE_DESIGNCON
                 };

    /**
     * Rows shown read-only; their values still come from loadData.
     */
    private int disableList[]={ZIPCODE, CECZONE,DESMIN, DESMAX,HDD};

    public ClimatePanel(Solar5App s5App, Solar5DataIntegrity s5DataIntegrity) {
        super("climate",s5App,s5DataIntegrity);

        sMiscLabels = Properties.getScreenLines("climateMisc");

        for(int i = 0; i < inputOff.length;i++)
            cancelInput(inputOff[i]);

        for(int i = 0; i < inputTitle.length;i++)
            setLargeFont(inputTitle[i]);

        for(int i=0; i < disableList.length;i++)
            disableItem(disableList[i]);

        // An HDD value of -1 marks heating degree days as absent; loadData and validateInput test
        // the same value.
        if (s5DataIntegrity.getHdd() == -1.0f)
                disableItem(HDD);

        if(s5DataIntegrity.isEPWData()) {
            setLabel(ZIPCODE, sMiscLabels[0]);
            setLabel(CECZONE, sMiscLabels[1]);
            }

            // Runs after the EPW relabel, so a zipcode value of 1 to 17 gets label 2 even for EPW
            // data.
            if(s5DataIntegrity.getZipcode()>=1f && s5DataIntegrity.getZipcode()<=17f)
                    setLabel(ZIPCODE, sMiscLabels[2]);

        //the effective temperature is display only; its label and its offset
        //from comhi depend on stratfield 27

	    disableItem(EFFECTIVETEMP);

        // Cooling zone bands are >=3, ==2 and anything else; loadData uses the same bands to pick
        // the matching +6.6, +4.6 or +0 offset.
        int ncoolzone = (int)s5DataIntegrity.getStratfield(27);
        if(ncoolzone >=3) {
            setLabel(EFFECTIVETEMP, sMiscLabels[3]);
            } else if (ncoolzone==2) {
            setLabel(EFFECTIVETEMP, sMiscLabels[4]);
        } else {
            setLabel(EFFECTIVETEMP, sMiscLabels[5]);
            }

        // In the SBEED interface the comfort rows get other labels and become read-only.
        if (s5DataIntegrity.isSbeedGUI()) {
            setLabel(COMLOW, sMiscLabels[6]);
            disableItem(COMLOW);
            setLabel(COMHI, sMiscLabels[7]);
            disableItem(COMHI);
            }

        // Rows must be configured before values are written into them.
        loadData(s5DataIntegrity);
    }

    /**
     * Fills the rows from the data object. Design temperatures within 0.01 of their "missing"
     * values (99 for min, -1 for max) are skipped and counted. HDD is shown only when it is not -1
     * and at most one design temperature is missing; e.g. desmin 99.005 and desmax -1 give a count
     * of 2, so HDD stays blank.
     */
    private void loadData(Solar5DataIntegrity s5DataIntegrity) {
        int nDisabledFields = 0;

        // The EPW_FILE zipcode value is shown as the text "EPW" rather than a number.
        if (s5DataIntegrity.getZipcode() == s5DataIntegrity.EPW_FILE) {
            setItemString(ZIPCODE,"EPW");
            }
        else
            setItemValue(ZIPCODE,(float)s5DataIntegrity.getZipcode());
        setItemValue(SLAT,s5DataIntegrity.getSlat());
        setItemValue(CECZONE,s5DataIntegrity.getCeczone());

        if (s5DataIntegrity.fuzzyEquals(s5DataIntegrity.getDesmin(), 99d, 0.01d))
                nDisabledFields ++;
        else
                setItemValue(DESMIN,s5DataIntegrity.getDesmin());

        if (s5DataIntegrity.fuzzyEquals(s5DataIntegrity.getDesmax(), -1d, 0.01d))
                nDisabledFields++;
        else
                setItemValue(DESMAX,s5DataIntegrity.getDesmax());

        if ((s5DataIntegrity.getHdd() != -1.0f)  && (nDisabledFields < 2))
                setItemValue(HDD,(float)s5DataIntegrity.getHdd());
        setItemValue(COMLOW,s5DataIntegrity.getComlow());
        setItemValue(COMHI,s5DataIntegrity.getComhi());
        setItemValue(RF,s5DataIntegrity.getRf());
        setItemValue(TMYMON,s5DataIntegrity.getTmymon());
        setItemValue(TMYDAY,s5DataIntegrity.getTmyday());

        // Effective temperature is comhi plus the zone offset; e.g. comhi 78 in zone 3 shows 84.6,
        // and in zone 1 shows 78.
        int ncoolzone = (int)s5DataIntegrity.getStratfield(27);
        if(ncoolzone >=3) {
            setItemValue(EFFECTIVETEMP,s5DataIntegrity.getComhi()+6.6);
            } else if (ncoolzone==2) {
            setItemValue(EFFECTIVETEMP,s5DataIntegrity.getComhi()+4.6);
        } else {
            setItemValue(EFFECTIVETEMP,s5DataIntegrity.getComhi());
            }
    }

  /**
   * Row 8 is HDD; when HDD is absent its edit is accepted without parsing. On a parse failure it
   * logs, reloads all rows to put back the stored values and returns false. On success it sets
   * idnum0 and the advanced calc mode before storing the value.
   */
  public boolean validateInput(int linecount, JComponent src) {
                Logger.logEntering(this, "validateInput", "line: {0}, component: {1}",
                        new Object[]{Integer.valueOf(linecount), src});

                if ((linecount == 8) && (sdi.getHdd() == -1.0f))
                {
                        return true;
                }

                Logger.logFiner(this, "validateInput", "Validating line: {0}.", linecount);
                Logger.logFiner(this, "validateInput", "Data is: {0}.", getItemValueAsString(linecount));


    float value;

    try {
      // src is cast to Solar5TextField; a ClassCastException or NumberFormatException (e.g. text
      // "abc") lands in the same catch.
      value = new Float( ( (Solar5TextField) src).getText()).floatValue();
    }
    catch (Exception x) {
      solar5.Logger.err.println(Properties.getErrorString("badInput"));
            loadData(sdi);
            return false;
    }
    Logger.logFiner(this, "validateInput", "value: {0}", Float.valueOf(value));
        sdi.setIdnum0();
        sdi.setCalcadvanced();

    // Maps the row index to its setter; TMYMON and TMYDAY truncate to int, so 3.7 stores 3. Any
    // other row only logs and still reloads.
    switch (linecount) {
    case ZIPCODE:
        sdi.setZipcode( (float) value);
        break;
    case SLAT:
        sdi.setSlat(value);
        break;
    case DESMIN:
        sdi.setDesmin( (float) value);
        break;
    case DESMAX:
        sdi.setDesmax( (float) value);
        break;
    case HDD:
        sdi.setHdd( (float) value);
        break;
    case COMLOW:
	sdi.setComlow( (float) value);
        break;
    case COMHI:
        sdi.setComhi( (float) value);
        break;
    case RF:
        sdi.setRf((float)value);
        break;
    case TMYMON: {
        sdi.setTmymon(( int)value);
            }
        break;
    case TMYDAY: {
        sdi.setTmyday((int) value);
            }
        break;
    default:
        solar5.Logger.debug.println("Unknown index!");
    }

        // Reloading refreshes derived rows such as effective temperature after a COMHI change.
        loadData(sdi);

    return true;
  }

  public void removeNotify() {
    solar5.Logger.debug.println(this, ".removeNotify");
    super.removeNotify();
  }

  public boolean next() {
            Logger.logExiting(this, "next", false);
    return false;
  }
}
