/*
 * Shows a title and fourteen SMUD electric rate figures from the shared Solar5DataIntegrity object
 * in a two-column form, and writes edits back to that object. loadData fills rows 2 through 15
 * from the getters and sets the two title rows. validateInput parses an edited row, stores it
 * through the matching setter and runs the rate check. It then calls loadData again, so the screen
 * shows what the data object now holds.
 */
package solar5.panels.Advanced;

import java.text.MessageFormat;

import javax.swing.JComponent;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.TwoColumnPanel;

public class ElectricRatesSMUDPanel extends TwoColumnPanel
{

  /**
   * Rows 0 and 1 are title labels, so data row idx maps to field idx - 2 in both loadData and
   * validateInput.
   */
  private final static int TITLE_OFFSET = 2;
  private String[]sMiscLabels;
  /**
   * Row indexes handed to cancelInput during setup: the two title rows and rows 17 to 22, which
   * lie past the last loaded data row 15.
   */
  private int[] cancelInputList = {0,1,17,18,19,20,21,22,};

  private void loadData(Solar5DataIntegrity sdi)
  {
    sdi.setIdnum0();
    setItemValue(2+0,sdi.getEmetersf());
    setItemValue(2+1,sdi.getElectbasew());
    setItemValue(2+2,sdi.getEabovebasew());
    setItemValue(2+3,sdi.getEtier3w());
    setItemValue(2+4,sdi.getEallocw());
    setItemValue(2+5,sdi.getEallocw2());
    setItemValue(2+6,sdi.getElectbase());
    setItemValue(2+7,sdi.getEabovebase());
    setItemValue(2+8,sdi.getEtier3());
    setItemValue(2+9,sdi.getEallocs());
    setItemValue(2+10,sdi.getEallocs2());
    setItemValue(2+11,sdi.getEwinterbeg());
    setItemValue(2+12,sdi.getEwinterend());
    setItemValue(2+13,sdi.getEoffset());

    if (sdi.getNflag(81))
    {
      setLabel(0, sMiscLabels[1]);
      setLabel(1, " ");
    }
    else
    {
      Object[] args = {new Integer(sdi.getElectyear())};
      String title = MessageFormat.format(sMiscLabels[2],args);

      setLabel(0, sMiscLabels[0]);
      setLabel(1, title);
    }

    // Rows 5, 7, 10 and 12 (fields 3, 5, 8 and 10) are hidden, although their values are still
    // loaded and validateInput still maps them.
    hideItem(2+3);
    hideItem(2+5);
    hideItem(2+8);
    hideItem(2+10);
  }

  private void initElectricRatesSMUDPanel(final Solar5DataIntegrity sdi)
  {
    // Screen lines must be read before loadData, which indexes sMiscLabels[0] to sMiscLabels[2].
    sMiscLabels = Properties.getScreenLines("MiscElectricRatesSMUD");
    loadData(sdi);
    setLargeFont(0);
    setLargeFont(1);
    for(int i = 0;i < cancelInputList.length; i++)
    {
      cancelInput(cancelInputList[i]);
    }
  }

  public ElectricRatesSMUDPanel(final Solar5App topframe,
                                final Solar5DataIntegrity sdi,
                                final boolean inBatchProcess)
  {
    super("ElectricRatesSMUD",topframe,sdi,inBatchProcess);
    initElectricRatesSMUDPanel(sdi);
  }

  public ElectricRatesSMUDPanel(final Solar5App topframe,
                                final Solar5DataIntegrity sdi)
  {
    super("ElectricRatesSMUD",topframe,sdi,false);
    initElectricRatesSMUDPanel(sdi);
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
      // A non-numeric entry stores nothing; reloading puts the stored value back into the form and
      // false reports the rejection.
      Logger.err.println(Properties.getErrorString("badInput"));
      this.loadData(this.sdi);
      return false;
    }

    val = f.floatValue();
    this.sdi.setIdnum0();
    // Example: an edit on row 7 gives 7 - 2 = 5 and is stored with setEallocw2.
    switch(idx-TITLE_OFFSET)
    {
      case 0:
        this.sdi.setEmetersf(val);
        break;
      case 1:
        this.sdi.setElectbasew(val);
        break;
      case 2:
        this.sdi.setEabovebasew(val);
        break;
      case 3:
        this.sdi.setEtier3w(val);
        break;
      case 4:
        this.sdi.setEallocw(val);
        break;
      case 5:
        this.sdi.setEallocw2(val);
        break;
      case 6:
        this.sdi.setElectbase(val);
        break;
      case 7:
        this.sdi.setEabovebase(val);
        break;
      case 8:
        this.sdi.setEtier3(val);
        break;
      case 9:
        this.sdi.setEallocs(val);
        break;
      case 10:
        this.sdi.setEallocs2(val);
        break;
      case 11:
        this.sdi.setEwinterbeg(val);
        break;
      case 12:
        this.sdi.setEwinterend(val);
        break;
      case 13:
        this.sdi.setEoffset(val);
        break;
      default:
        // An unmapped row skips the rate check but still reloads and reports success.
        Logger.debug.println("Unknown index!");
        loadData(this.sdi);
        return true;
    }
 
    // Runs after every mapped write and before the reload, so the reloaded rows show the data
    // object's state after this check.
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
