/*
 * Shows building envelope figures from the shared Solar5DataIntegrity object in thirteen rows and
 * lets the user edit some of them. The constructor loads every row and disables all but rows 6, 7
 * and 9 to 12. It then sets the roof pitch label and the roof comment labels from the stored slope
 * and the getCeczone() zone. validateInput parses the edited text, writes it through the matching
 * setter and refreshes the roof labels when the slope changes. It then reloads every row from the
 * data object.
 */
package solar5.panels.Advanced;

import heed.logging.Logger;

import java.text.MessageFormat;

import javax.swing.JComponent;

import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5InputField;
import solar5.panels.utils.TwoColumnPanel;

/**
 * Get general building info
 */
public class EnvelopePanel extends TwoColumnPanel
{

  /**
   * Row 9 is the one that is also disabled when both graphics and 3D buildings are on.
   */
  private final static int ITEM_ORIENTATION = 9;

  private String[]sMiscLabels;
  /**
   * Ascending slope thresholds for setRoofPitch; a slope's position in this table becomes the
   * parameter for row 10's label.
   */
  private double pitches[] =
    {
       2.4,  7.1, 11.8, 16.3,
      20.6, 24.6, 28.1, 32.0,
      35.3, 38.3, 41.2, 43.0, 
      46.1, 48.4, 50.4, 52.2,
      54.0, 55.6, 57.0, 58.4, 59.7
    };

  private void loadData(final Solar5DataIntegrity sdi)
  {
    sdi.setIdnum0();
    setItemValue(0, sdi.getEwdim());
    setItemValue(1, sdi.getNsdim());
    setItemValue(2, sdi.getRa());
    setItemValue(3, sdi.getPercentOfMaxEnvelope());
    setItemValue(4, sdi.getFloors());
    setItemValue(5, sdi.getAreat());
    setItemValue(6, sdi.getFltofl());
    setItemValue(7, sdi.getFltoce());
    setItemValue(8, sdi.getVolume());
    setItemValue(9, sdi.getSfaces());
    setItemValue(10, sdi.getRSlope());
    setItemValue(11, sdi.getRoorReflectance());
    setItemValue(12, sdi.getRemitt());
  }

  public EnvelopePanel(
      final Solar5App topframe,
      final Solar5DataIntegrity sdi)
  {
    this(topframe, sdi, false);
  }

  /**
   * Finds the lowest index whose threshold exceeds the slope: the scan runs downward and keeps the
   * last match, and with no match pidx stays 19. Example: slope 10 first falls below 11.8, so pidx
   * is 2; slope 60 exceeds every entry and gives 19.
   */
  void setRoofPitch()
  {
    int pidx = 19;
    double pitch = sdi.getRSlope();
    for(int i=pitches.length-1;i>=0;i--)
      if(pitch < pitches[i])
        pidx = i;
    this.setItemLabelParams(10, new Object[] {pidx});
  }

  /**
   * The zone is truncated to int, and the four getCECResA values (columns 24 to 27) are read
   * before the isHeedGUI() check; when that check is false the labels are left unchanged.
   */
  void setRoofComments()
  {
        int cecZone = (int)sdi.getCeczone();
        float roofResULow = sdi.getCECResA(cecZone,24);
        float roofResUCoolLow = sdi.getCECResA(cecZone,25);
        float roofResU = sdi.getCECResA(cecZone,26);
        float roofResUCool = sdi.getCECResA(cecZone,27);

        if(!sdi.isHeedGUI()) return;

        if (sdi.getRSlope()<=9.5) // low slope
        {
            switch(cecZone)
            {
                case 13: case 15:
                    Object args[] ={new Integer(cecZone),new Float(roofResULow)};
                    setLabel(11,MessageFormat.format(sMiscLabels[2],args));
                    args[1] = new Float(roofResUCoolLow);
                    setLabel(12,MessageFormat.format(sMiscLabels[3],args));
                    break;
                default:
                    Object args2[] ={new Integer(cecZone)};
                    setLabel(11,MessageFormat.format(sMiscLabels[0],args2));
                    setLabel(12,MessageFormat.format(sMiscLabels[1],args2));
                    break;
            }
        }
        else
        {
            switch(cecZone)
            {
                case 10: case 11: case 12: case 13:
                case 14: case 15:
                    Object args[] ={new Integer(cecZone),new Float(roofResU)};
                    setLabel(11,MessageFormat.format(sMiscLabels[6],args));
                    args[1] = new Float(roofResUCool);
                    setLabel(12,MessageFormat.format(sMiscLabels[7],args));
                    break;
                default:
                    Object args2[] ={new Integer(cecZone)};
                    setLabel(11,MessageFormat.format(sMiscLabels[4],args2));
                    setLabel(12,MessageFormat.format(sMiscLabels[5],args2));
                    break;
            }
        }
  }
  
  private EnvelopePanel(final Solar5App topframe,
                       final Solar5DataIntegrity sdi,
                       final boolean inBatchProcess)
  {
    super("envelope",topframe,sdi);

    sMiscLabels   = Properties.getScreenLines("envelopeMisc");

    loadData(sdi);

    // Only rows 6, 7 and 9 to 12 stay enabled; the other rows are shown but disabled.
    int numItems = getRowCount();

    for(int i = 0; i < numItems; i++)
    {
      switch(i)
      {
        case 6:
        case 7:
        case 9: // 3dbuilding
        case 10:
        case 11:
        case 12:
          // editable items
          break;
        default:
      	  this.disableItem(i);
      }
    }

    // Row 9 is disabled as well unless graphics or 3D buildings are turned off.
    if(!Solar5App.isGraphicsOff() && !Solar5App.isNo3DBuildings())
      this.disableItem(ITEM_ORIENTATION);

    // Both depend on sMiscLabels and on the loaded slope, so they run after loading.
    setRoofPitch();
    setRoofComments();
  }

  public boolean validateInput(final int idx, final JComponent jc)
  {
    float val;
    Float f;

    Logger.logEntering(this,"validateInput","line: {0}", Integer.valueOf(idx));

    try
    {
      // Reads the text straight from the edited component, which must be a Solar5InputField for
      // the cast to succeed.
      f = new Float(((Solar5InputField)jc).getText());
    }
    catch(final NumberFormatException nfe)
    {
      // A non-numeric entry stores nothing and returns false without reloading the form.
      Logger.logWarning(this,"validateInput", "NumberFormatException: {0}",
          nfe);
      return false;
    }

    val = f.floatValue();
    this.sdi.setIdnum0();
    this.sdi.setCalcadvanced();
    switch(idx)
    {
      case 0:
        this.sdi.setEwdim(val);
        break;
      case 1:
        this.sdi.setNsdim(val);
        break;
      case 2:
        this.sdi.setRa(val);
        break;
      case 6:
        this.sdi.setFltofl(val);
        break;
      case 7:
        this.sdi.setFltoce(val);
        break;
      case 8:
        this.sdi.setVolume(val);
        break;
      case 9:
        this.sdi.setSfaces(val);
        break;
      // The pitch label and the roof comments are derived from the slope, so they are rebuilt
      // right after it is stored.
      case 10:
        this.sdi.setRSlope(val);
        setRoofPitch();
        setRoofComments();
        break;
      case 11:
        this.sdi.setRoorReflectance(val);
        break;
      case 12:
        this.sdi.setRemitt(val);
        break;
      // Rows 3, 4 and 5 land here along with any other unmapped row: nothing is stored, but the
      // form still reloads and the method returns true.
      default:
        solar5.Logger.debug.println("Unknown index!");
    }

    loadData(this.sdi);
    return true;
  }

  public boolean next()
  {
    solar5.Logger.debug.println(this,".next");
    return false;
  }

}
