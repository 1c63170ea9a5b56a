/*
 * Shows and edits the gas, propane and fuel-oil rate rows of a Solar5DataIntegrity record, where
 * rate codes 10 to 18 choose labels and layout in a two-column form addressed by row index. The
 * constructor either blanks the form when the record uses no fuel, or lays out the rows and calls
 * loadData, which fills values, shows zeros as blanks and decides which rows are enabled, hidden
 * or cancelled. validateInput parses each edit, stores it through the matching setter, runs the
 * record's rate check and reloads. A 200 ms timer, sharing numTimerMessages with loadData, shows
 * warning 117 at most once when fuel type 4 is loaded.
 */
package solar5.panels.Advanced;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JComponent;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.TwoColumnPanel;

/** Panel for entering the fuel rates. */

public class FuelRatesSBEEDPanel extends TwoColumnPanel implements ActionListener
{
 /**
  * Title rows: large font and no input.
  */
 private int[] inputTitle = { 0, 4, 19, 21 };
 /**
  * Rate rows enabled or disabled together; for code 16, loadData rewrites the first two entries.
  */
 private int[] disableEnableList = { 6, 7, 8, 11, 12, 13, 14, 15, 16, 17, 18 };
 /**
  * Baseline rows, which the rate code enables, hides or leaves alone.
  */
 private int[] gbaseList = { 9, 10 };
 /**
  * Rows kept only when the record uses no fuel; the first entry also bounds the rows cancelled in
  * that case, so rows 0 to 25 go.
  */
 private int[] noFuelUsed = { 26, 27 };
 /**
  * For code 16, these rows 4 to 7 are the only ones that are not cancelled.
  */
 private int[] fuelRates16 = { 4, 5, 6, 7 };
 private int[] turnOffItemList = { 2, 3 };
 private String[] sMiscLabels;

 private Timer timer;
 private int numTimerMessages = 0;
 private Solar5DataIntegrity sdi;
 private int fuelRates;
 private int fuelType;

 /**
  * Shows a blank in place of zero, so 0.0 appears empty while 8.8 shows as 8.8.
  */
 private void localSetItemValue(int idx, double value)
 {
  if (value == 0)
   setItemString(idx,"");
  else
   setItemValue(idx,value);
 }

 /**
  * Codes 11 to 15 let fuel types other than natural gas keep the rate rows enabled.
  */
 private boolean isEditable()
 {
  if ((fuelRates >= 11)
    && (fuelRates < 16))
   return true;

  return false;
 }

 /**
  * Rebuilds the form from the record; it runs once at construction, after every accepted edit and
  * after a failed parse.
  */
 private void loadData(Solar5DataIntegrity dataBase)
 {
  setItemValue(1, fuelType);
  setItemString(5, Integer.toString(dataBase.getGasyear()));
  setItemValue(6, dataBase.getGcustomchg());
  localSetItemValue(7, dataBase.getGasbase());

  switch (fuelRates)
  {
   default :
    localSetItemValue(8, dataBase.getGabovebase());
    break;

   case 16 :
    // The rewrite stays in the field, so both entries remain 8 for later loads, and repeating it
    // changes nothing.
    disableEnableList[0] = disableEnableList[2]; // drop 6 and 7 from the enable/disable list
    disableEnableList[1] = disableEnableList[2];

    setLabel(6, sMiscLabels[23]);
    setLabel(7, sMiscLabels[24]);
    break;
  }

  localSetItemValue(9, dataBase.getGbasez1());
  localSetItemValue(10, dataBase.getGbasez2());
  localSetItemValue(11, dataBase.getGwinterbeg());
  localSetItemValue(12, dataBase.getGwinterend());
  localSetItemValue(13, dataBase.getWallot());

  localSetItemValue(14, 8.8);
  localSetItemValue(15, 9.9);

  localSetItemValue(16, dataBase.getSallot());

  localSetItemValue(17, 11.11);
  localSetItemValue(18, 12.12);

  localSetItemValue(20, dataBase.getPropanechg());
  localSetItemValue(22, dataBase.getOilchg());

  // Fuel type 4 starts the timer only while no message has been counted; any other type raises the
  // count, so a later switch to type 4 stays silent.
  if (fuelType == 4)
  {
   if ((numTimerMessages <= 0) && (timer != null))
    timer.start();
  }
  else
   numTimerMessages++;

  switch (fuelType) // check propane and fuel oil and enable accounts
  {
   case 2:
    enableItem(20);
    disableItem(22);
    break;

   case 3:
    disableItem(20);
    enableItem(22);
    break;

   case 1:
   default:
    disableItem(20);
    disableItem(22);
    break;
  }

  switch (fuelType) // enable or disable the fuel rate inputs
  {
   case 1:
    for (int i = 0; i < disableEnableList.length; i++)
     enableItem(disableEnableList[i]);
    break;

   default:
    // Rate codes outside 11 to 15 leave every listed row disabled for these fuel types.
    if (isEditable())
    {
     for (int i = 0; i < disableEnableList.length; i++)
      enableItem(disableEnableList[i]);
    }
    else
    { // the rate plan is not editable, so turn off the fuel rate inputs
     for (int i = 0; i < disableEnableList.length; i++)
    	  disableItem(disableEnableList[i]);
    }

    break;
  }

  // Codes 13 and 15 enable both baseline rows, and code 16 cancels each row outside 4 to 7; other
  // codes hide row 10, and hide row 9 as well unless isPGE() is true.
  switch (fuelRates)
  {
   case 13 :
   case 15 :
   	for (int i = 0; i < gbaseList.length; i++)
	 enableItem(gbaseList[i]);
   	break;

   case 16 :
   	for (int j = 0; j < getRowCount(); j++)
   	{
   	 boolean lok = true;

   	 for (int i = 0; i < fuelRates16.length; i++)
    	 if (j == fuelRates16[i])
    	 { 
     	  lok = false;
     	  break;
    	 }
   	
    	 if (lok == true)
     	  cancelItem(j);
   	}
   	break;
   	
   default :
   	if (dataBase.isPGE() == false)
    	 hideItem(gbaseList[0]);

   	hideItem(gbaseList[1]);
  }

  // Row 5 shows the gas year only for code 16.
  if (fuelRates != 16)
   cancelItem(5);

  cancelItem(14);
  cancelItem(15);
  cancelItem(17);
  cancelItem(18);

  Object[] yearArgs = { new Integer(dataBase.getGasyear()) };
  String label = "_UNDEFINED_";

  // Negative zones and zone 12 cancel row 5, while zones 0 to 4 cancel it only when the custom
  // charge is zero.
  switch (dataBase.getGratezone())
  {
   case -9 :
   case -8 :
   case -7 :
   case -6 :
   case -5 :
   case -4 :
   case -3 :
   case -2 :
   case -1 :
    cancelItem(5);
    label = MessageFormat.format(sMiscLabels[1], yearArgs);
    break;

   case 0 :
   case 1 :
   case 2 :
   case 3 :
   case 4 :
    label = MessageFormat.format(sMiscLabels[0], yearArgs);
    if (dataBase.getGcustomchg() == 0)
     cancelItem(5);
    break;

   case 12 :
    cancelItem(5);
    label = MessageFormat.format(sMiscLabels[2], yearArgs);
    break;
  }

  // Each listed code sets the heading of row 4, and unlisted codes leave it unchanged; code 15
  // takes its variant from the second decimal, e.g. 15.13 gives round(1513) % 10 = 3 and label 14.
  switch (fuelRates)
  {
   case 10 :
    setLabel(4, sMiscLabels[4]);
    break;

   case 11 :
    setLabel(4, sMiscLabels[5]);
    break;

   case 12 :
    setLabel(4, sMiscLabels[6]);
    break;

   case 13 :
    setLabel(4, sMiscLabels[7]);
    break;

   case 15 :
    Object[] labelArgs;

    // the second decimal digit of the rate code selects the variant label
    switch ((int)(Math.round(dataBase.getStratfield(2) * 100) % 10))
    {
     case 1 :
      labelArgs = new Object[] { new String(sMiscLabels[12]) };
      break;

     case 2 :
      labelArgs = new Object[] { new String(sMiscLabels[13]) };
      break;

     case 3 :
      labelArgs = new Object[] { new String(sMiscLabels[14]) };
      break;

     default :
      labelArgs = new Object[] { new String(sMiscLabels[15]) };
    }

    label = MessageFormat.format(sMiscLabels[8], labelArgs);
    setLabel(4, label);
    break;

   case 16 :
    setLabel(4, sMiscLabels[9]);
    break;

   case 17 :
    setLabel(4, sMiscLabels[10]);
    break;

   case 18 :
    setLabel(4, sMiscLabels[11]);
    break;
  }

  disableItem(1); // disable fuel type account
 }

 public FuelRatesSBEEDPanel(Solar5App solar, Solar5DataIntegrity dataBase)
 {
  super("FuelRatesSBEED", solar, dataBase);
  sdi = dataBase;

  // Truncated, so 15.13 is handled as code 15.
  fuelRates = (int)sdi.getStratfield(2);
  fuelType = (int)sdi.getFueltype();

  sMiscLabels = Properties.getScreenLines("FuelRatesSBEEDMisc");

  // With no fuel used, rows 0 to 25 are cancelled, rows 26 and 27 become display-only, and the
  // constructor returns before any timer or loadData, so timer stays null.
  if (sdi.isNoFuelUsed())
  {  
   for (int i = 0; i < noFuelUsed[0]; i++)
    cancelItem(i);
   
   for (int i = 0; i < noFuelUsed.length; i++)
    cancelInput(noFuelUsed[i]);

   return;
  }
  else
   for (int i = 0; i < noFuelUsed.length; i++)
    cancelItem(noFuelUsed[i]);
  
  for (int i = 0; i < inputTitle.length; i++)
  {
   setLargeFont(inputTitle[i]);
   cancelInput(inputTitle[i]);
  }

  for (int i = 0; i < turnOffItemList.length; i++)
   turnOffItem(turnOffItemList[i]);

  // Repeating 200 ms timer; its listener shows warning 117 once and counts it, so every later tick
  // does nothing.
  timer = new Timer(200,  new ActionListener()
  {
   public void actionPerformed(ActionEvent e)
   {
    if (numTimerMessages <= 0)
    {
     sdi.displayWarning(117);
     numTimerMessages++;
    }
   }

  }); // end timer

  if (timer != null)
   timer.stop();

  loadData(sdi);

  cancelInput(24);
  cancelInput(25);
 }

 /**
  * Returns false after reloading when the text does not parse as a number; otherwise it stores the
  * value and returns true.
  */
 public boolean validateInput(int idx, JComponent c)
 {
  Float float1;

  try
  {
   float1 = new Float(getItemValueAsString(idx));
  }

  catch (Exception exception)
  {
   loadData(sdi);
   return false;
  }

  float f = float1.floatValue();

  sdi.setIdnum0();
  sdi.setCalcadvanced();

  // Gas year and winter bounds are truncated, e.g. 10.7 stores 10; row 8 stores the gas year for
  // code 16 and the above-baseline charge otherwise, and rows 14, 15, 17 and 18 store nothing.
  switch (idx)
  {
   case 1 :
    sdi.setFueltype(f);
    break;

   case 5 :
    sdi.setGasyear((int)f);
    break;

   case 6 :
    sdi.setGcustomchg(f);
    break;

   case 7 :
    sdi.setGasbase(f);
    break;

   case 8 :
    if (fuelRates == 16)
    	sdi.setGasyear((int)f);
    else
    	sdi.setGabovebase(f);
    break;

   case 9 :
    sdi.setGbasez1(f);
    break;

   case 10 :
    sdi.setGbasez2(f);
    break;

   case 11 :
    sdi.setGwinterbeg((int)f);
    break;

   case 12 :
    sdi.setGwinterend((int)f);
    break;

   case 13 :
    sdi.setWallot(f);
    break;

   case 14 :
    float f1 = (float)0;
    break;

   case 15 :
    float f2 = (float)0;
    break;

   case 16 :
    sdi.setSallot(f);
    break;

   case 17 :
    float f3 = (float)0;
    break;

   case 18 :
    float f4 = (float)0;
    break;

   case 20 :
    sdi.setPropanechg(f);
    break;

   case 22 :
    sdi.setOilchg(f);
    break;

   default :
    Logger.debug.println("Unknown index!");
  }

  // The rate check runs before the reload, so the form shows the record as the check leaves it.
  sdi.testGasElectricRatesData(true);

  loadData(sdi);
  return true;
 }

 /**
  * Stops and drops the timer when the panel leaves its container.
  */
 public void removeNotify()
 {
  Logger.debug.println(this, ".removeNotify");

  if (timer != null)
  {
   timer.stop();
   timer = null;
  }

  super.removeNotify();
 }

 public boolean next()
 {
  Logger.debug.println(this, ".next");
  return false;
 }

 /**
  * Stops the timer if one exists, whatever the event.
  */
 public void actionPerformed(ActionEvent e)
 {
  if (timer != null)
   timer.stop();
 }
}
