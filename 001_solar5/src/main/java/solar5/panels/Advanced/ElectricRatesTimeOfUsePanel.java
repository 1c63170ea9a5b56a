/*
 * Edits time-of-use electric rate parameters held in a Solar5DataIntegrity object through a
 * two-column form with a title row and eighteen data rows. Rows 1, 2 and 16 come from the general
 * electric fields when isHeedGUI() is true and from the time-of-use fields otherwise.
 * validateInput applies the same choice when writing, so reading and writing stay paired. Setup
 * reads the labels, loads the data, cancels input on some rows and builds the title. After each
 * accepted edit the rate check runs and the form is reloaded.
 */
package solar5.panels.Advanced;

import java.text.MessageFormat;

import javax.swing.JComponent;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.TwoColumnPanel;

/**
 * Get electricity time of use parameters.
 */
public class ElectricRatesTimeOfUsePanel extends TwoColumnPanel
{

  /**
   * Row 0 is the title, so row idx maps to case idx - 1 in validateInput.
   */
  final static private int TITLE_OFFSET = 1;
  String[] strLabels;
  String[] strMisc;
  /**
   * Row indexes passed to cancelInput: the title and rows 19 to 22, which lie past the last loaded
   * row 18.
   */
  private int[] cancelInputList = {0,19,20,21,22,};
  /**
   * Covers rows 3 to 15 and 17 to 22, so rows 0, 1, 2 and 16 stay visible in the generic layout.
   */
  private int[] genericHideItemList = {3,4,5,6,7,8,9,10,11,12,13,14,15,17,18,19,20,21,22};

  private void loadData(final Solar5DataIntegrity sdi)
  {
    if (sdi.isHeedGUI())
    {
      this.setItemValue(1,sdi.getElectyear());
      this.setItemValue(2,sdi.getEmetersf());
    }
    else
    {
      this.setItemValue(1,sdi.getTouYear());
      this.setItemValue(2,sdi.getTouMeterChg());
    }

    this.setItemValue(3,sdi.getTouEWBegin());
    this.setItemValue(4,sdi.getTouEWEnd());
    this.setItemValue(5,sdi.getTouSOnBeg());
    this.setItemValue(6,sdi.getTouSPMBeg());
    this.setItemValue(7,sdi.getTouSOffBeg());
    this.setItemValue(8,sdi.getTouSAMBeg());
    this.setItemValue(9,sdi.getTouWOnBeg());
    this.setItemValue(10,sdi.getTouWPMBeg());
    this.setItemValue(11,sdi.getTouWOffBeg());
    this.setItemValue(12,sdi.getTouWAMBeg());
    this.setItemValue(13,sdi.getTouSOn());
    this.setItemValue(14,sdi.getTouSMid());
    this.setItemValue(15,sdi.getTouSOff());

    if (sdi.isHeedGUI())
    {
      setItemValue(16,sdi.getElectbase());
    }
    else
    {
      setItemValue(16,sdi.getTouWOn());
    }
    this.setItemValue(17,sdi.getTouWMid());
    this.setItemValue(18,sdi.getTouWOff());
  }

  private void initElectricRatesPanel(final Solar5DataIntegrity sdi)
  {
    // Both screen-line arrays are used later: strMisc[0] for the title below and strMisc[1] for
    // the generic row 16 label.
    this.strLabels = Properties.getScreenLines("ElectricRatesTimeOfUse");
    this.strMisc   = Properties.getScreenLines("ElectricRatesTimeOfUseMisc");
    for (int i = 0; i < strLabels.length; i++)
    {
      setLabel(i,strLabels[i]);
    }
    this.loadData(sdi);

    for(int i = 0;i < this.cancelInputList.length; i++)
    {
      this.cancelInput(cancelInputList[i]);
    }

    // Set after the label loop, so this title, with the rate name in place of {0}, replaces
    // strLabels[0] on row 0.
    final Object[] args = {sdi.getTouRateName()};
    final String title = MessageFormat.format(strMisc[0],args);
    setLabel(0,title);
    setLargeFont(0);
  }

  public ElectricRatesTimeOfUsePanel(final Solar5App topframe,
                                     final Solar5DataIntegrity sdi,
                                     final boolean inBatchProcess)
  {
    super("ElectricRatesTimeOfUse",topframe,sdi,false);
    initElectricRatesPanel(sdi);
  }

  public ElectricRatesTimeOfUsePanel(final Solar5App topframe,
                                     final Solar5DataIntegrity sdi)
  {
    super("ElectricRatesTimeOfUse",topframe,sdi,false);
    initElectricRatesPanel(sdi);
  }

  /**
   * Used by subclasses with their own property name; after full setup it hides the listed rows and
   * gives row 16 the label from strMisc[1].
   */
  public ElectricRatesTimeOfUsePanel(final String propString,
                                     final Solar5App topframe,
                                     final Solar5DataIntegrity sdi,
                                     final boolean inBatchProcess)
  {
    super(propString, topframe, sdi, false);
    initElectricRatesPanel(sdi);
    for(int i = 0; i < this.genericHideItemList.length; i++)
    {
      this.hideItem(this.genericHideItemList[i]);
    }
    setLabel(16, strMisc[1]);
  }

  public boolean validateInput(final int idx, final JComponent jc)
  {
    Logger.debug.println(this,".validateInput: Validating line "+idx+".");
    Logger.debug.println(this,".validateInput: Data is "+getItemValueAsString(idx)+".");

    float val;
    Float f;

    try
    {
      f = new Float(getItemValueAsString(idx));
    }
    catch(final Exception e)
    {
      // A non-numeric entry stores nothing; reloading restores the shown value and false reports
      // the rejection.
      Logger.err.println(Properties.getErrorString("badInput"));
      this.loadData(this.sdi);
      return false;
    }

    val = f.floatValue();
    this.sdi.setIdnum0();
    this.sdi.setCalcadvanced();
    // Example: row 2 gives case 1, which calls setEmetersf when isHeedGUI() is true and
    // setTouMeterChg otherwise, mirroring loadData.
    switch(idx-TITLE_OFFSET)
    {
      case 0:  case 1:
        if (this.sdi.isHeedGUI())
        {
          switch (idx-TITLE_OFFSET)
          {
            case 0:
              this.sdi.setElectyear((int)val);
            break;
            case 1:
              this.sdi.setEmetersf(val);
            break;
          }
        }
        else
        {
          switch (idx-TITLE_OFFSET)
          {
            case 0:
              this.sdi.setTouYear((int)val);
            break;
            case 1:
              this.sdi.setTouMeterChg(val);
            break;
          }
        }
      break;
      // Rows 3 to 12 are stored as whole numbers; the cast truncates toward zero, so an entry of
      // 7.9 is stored as 7.
      case 2:
        this.sdi.setTouEWBegin((int)val);
        break;
      case 3:
        this.sdi.setTouEWEnd((int)val);
        break;
      case 4:
        this.sdi.setTouSOnBeg((int)val);
        break;
      case 5:
        this.sdi.setTouSPMBeg((int)val);
        break;
      case 6:
        this.sdi.setTouSOffBeg((int)val);
        break;
      case 7:
        this.sdi.setTouSAMBeg((int)val);
        break;
      case 8:
        this.sdi.setTouWOnBeg((int)val);
        break;
      case 9:
        this.sdi.setTouWPMBeg((int)val);
        break;
      case 10:
        this.sdi.setTouWOffBeg((int)val);
        break;
      case 11:
        this.sdi.setTouWAMBeg((int)val);
        break;
      case 12:
        this.sdi.setTouSOn(val);
        break;
      case 13:
        this.sdi.setTouSMid(val);
        break;
      case 14:
        this.sdi.setTouSOff(val);
        break;
      // Row 16 follows the same isHeedGUI() choice that loadData uses.
      case 15:
        if (this.sdi.isHeedGUI())
        {
          this.sdi.setElectbase(val);
        }
        else
        {
          this.sdi.setTouWOn(val);
        }
      break;
      case 16:
        this.sdi.setTouWMid(val);
        break;
      case 17:
        this.sdi.setTouWOff(val);
        break;
      // Stores nothing, yet still runs the rate check and the reload and returns true.
      default:
        Logger.debug.println("Unknown index!");
        break;
    }
 
    this.sdi.testGasElectricRatesData(true);

    loadData(this.sdi);
    return true;
  }

  public void removeNotify()
  {
    Logger.debug.println(this,".removeNotify");
    super.removeNotify();
  }

  public boolean next()
  {
    Logger.debug.println(this,".next");
    return false;
  }

}
