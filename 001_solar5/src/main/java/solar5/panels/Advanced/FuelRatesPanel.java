/*
 * Shows and edits the gas, propane and fuel-oil rate rows of a Solar5DataIntegrity record in a
 * two-column form whose rows are addressed by index. The constructor reads the integer part of the
 * rate code and the fuel type, lays out the rows, then calls loadData to copy record values in and
 * to enable, disable, cancel and relabel rows. Each edit goes through validateInput, which parses
 * the text, passes it to the matching setter, runs the record's rate check and reloads the whole
 * form. A 200 ms Swing timer, sharing numTimerMessages with loadData, shows warning 117 at most
 * once when fuel type 4 is loaded.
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

public class FuelRatesPanel extends TwoColumnPanel implements ActionListener
{
 /**
  * Title rows: they get the large font and take no input.
  */
 private int[] inputTitle = { 0, 4, 18, 20, 25 };
 /**
  * Rate rows that loadData switches on or off together according to the fuel type.
  */
 private int[] disableEnableList = { 5, 6, 7, 10, 11, 12, 13, 14, 15, 16, 17 };
 private int[] turnOffItemList = { 2, 3 };
 /**
  * Rows shown only for rate code 6; the first entry also bounds the rows hidden for that code, so
  * rows 0 to 24 disappear.
  */
 private int[] singleFlatRateList = { 25, 26, 27, 28 };
 private String[] sMiscLabels;

 private Timer timer;
 private int numTimerMessages = 0;
 private Solar5DataIntegrity sdi;
 /**
  * Integer part of strat field 2, fixed at construction; codes 0 to 8 pick the heading label and
  * code 6 picks the flat-rate layout.
  */
 private int m_fuelRates;
 private int m_fuelType;

 /**
  * Copies the record into the rows and redoes their state; it runs at construction, after every
  * accepted edit and after a failed parse, which puts back any text the record did not take.
  */
 private void loadData(Solar5DataIntegrity dataBase)
 {
  switch (m_fuelRates)
  {
   case 6 :
    setItemValue(26, dataBase.getGasyear());
    setItemValue(27, dataBase.getGcustomchg());
    setItemValue(28, dataBase.getGasbase());
    break;

   default :
    setItemValue(1, dataBase.getFueltype());
    setItemValue(5, dataBase.getGcustomchg());
    setItemValue(6, dataBase.getGasbase());
    setItemValue(7, dataBase.getGabovebase());
    setItemValue(8, dataBase.getGbasez1());
    setItemValue(9, dataBase.getGbasez2());
    setItemValue(10, dataBase.getGwinterbeg());
    setItemValue(11, dataBase.getGwinterend());
    setItemValue(12, dataBase.getWallot());
    setItemValue(13, 8.8);
    setItemValue(14, 9.9);
    setItemValue(15, dataBase.getSallot());
    setItemValue(16, 11.11);
    setItemValue(17, 12.12);
    setItemValue(19, dataBase.getPropanechg());
    setItemValue(21, dataBase.getOilchg());

    // Fuel type 4 starts the warning timer only while no message has been counted; any other type
    // raises the count, so a later switch to type 4 stays silent.
    if (dataBase.getFueltype() == (float)4.0)
    {
     if ((numTimerMessages <= 0) && (timer != null))
      timer.start();
    }
    else
     numTimerMessages++;

    // Types 2 and 3 turn off the rate rows and enable only their own charge row (19 or 21); for
    // unlisted types the rate rows stay on only when the rate code is 1 to 5.
    switch ((int)dataBase.getFueltype()) // check propane and fuel oil and enable accounts
    {
     case 2 : // propane
      for (int i = 0; i < disableEnableList.length; i++)
       disableItem(disableEnableList[i]);

      enableItem(19);
      disableItem(21);
      break;

     case 3 : // fuel oil
      for (int i = 0; i < disableEnableList.length; i++)
       disableItem(disableEnableList[i]);

      disableItem(19);
      enableItem(21);
      break;

     case 1 : // natural gas
      for (int i = 0; i < disableEnableList.length; i++)
       enableItem(disableEnableList[i]);

      disableItem(19);
      disableItem(21);
      break;

     default :
      for (int i = 0; i < disableEnableList.length; i++)
      {
       if ((m_fuelRates >= 1) && (m_fuelRates < 6))
        enableItem(disableEnableList[i]);

       else
        disableItem(disableEnableList[i]);
      }

      disableItem(19);
      disableItem(21);
    }

    // These four rows are cancelled on every load outside code 6, and validateInput stores nothing
    // for them.
    cancelItem(13);
    cancelItem(14);
    cancelItem(16);
    cancelItem(17);

    Object[] yearArgs = { new Integer(dataBase.getGasyear()) };
    String label = "_UNDEFINED_";

    // Zones -9 to -1 and zone 12 cancel the custom-charge row 5, while zones 0 to 4 cancel it only
    // when that charge is zero; each range formats its own heading with the gas year as argument.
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

     default :
      break;
    }

    // A rate code that has its own label overrides the zone heading; otherwise the zone heading
    // stays, except that natural gas uses label 3.
    switch (m_fuelRates)
    {
     case 0 :
      label = sMiscLabels[4];
      break;

     case 1 :
      label = sMiscLabels[5];
      break;

     case 2 :
      label = sMiscLabels[6];
      break;

     case 3 :
      label = sMiscLabels[7];
      break;

     case 5 :
      // Example: a rate code of 5.12 gives round(512) % 10 = 2, so label 13 is formatted into
      // label 8; digits other than 1 to 3 select label 15.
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
      break;

     case 6 :
      label = sMiscLabels[9];
      break;

     case 7 :
      label = sMiscLabels[10];
      break;

     case 8 :
      label = sMiscLabels[11];
      break;

     default :
      if (dataBase.getFueltype() == (float)1.0)
       label = sMiscLabels[3];
    }

    // The sentinel survives only when no zone or code matched, and then row 4 keeps its current
    // label.
    if (label.compareTo("_UNDEFINED_") != 0)
     setLabel(4, label);

    break;
  }

  // Fuel types 1 to 3 relabel row 9 with label 16; types 2 and 3 also disable rows 8 and 9 before
  // that.
  switch (m_fuelType)
  {
   case 2 : // propane
   case 3 : // fuel oil
    disableItem(8);
    disableItem(9);
   case 1 : // natural gas
    setLabel(9, sMiscLabels[16]);
    break; 
  }

  enableItem(8);
  enableItem(9);
 }

 public FuelRatesPanel(Solar5App solar, Solar5DataIntegrity dataBase)
 {
  super("fuelrates", solar, dataBase);
  sdi = dataBase;

  // Truncates the rate code, so 5.12 is handled as code 5.
  m_fuelRates = (int)sdi.getStratfield(2);
  m_fuelType = (int)sdi.getFueltype();

  sMiscLabels = Properties.getScreenLines("fuelratesMisc");

  for (int i = 0; i < inputTitle.length; i++)
  {
   setLargeFont(inputTitle[i]);
   cancelInput(inputTitle[i]);
  }

  switch (m_fuelRates)
  {
   // Code 6 hides rows 0 to 24 and never creates the timer, so timer stays null for this panel.
   case 6 :
    for (int i = 0; i < singleFlatRateList[0]; i++)
     hideItem(i);

    break;

   default :
    for (int i = 0; i < singleFlatRateList.length; i++)
     hideItem(singleFlatRateList[i]);

    for (int i = 0; i < turnOffItemList.length; i++)
     turnOffItem(turnOffItemList[i]);

    // Repeating 200 ms timer; its listener shows warning 117 and counts it, so every later tick
    // does nothing.
    timer = new Timer(200, new ActionListener()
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

    cancelInput(23);
    cancelInput(24);

    disableItem(1); // disable fuel type account
  }

  loadData(sdi);
 }

 /**
  * Receives the index of the edited row; returns false after restoring the form when the text does
  * not parse as a number, and true once the value has been stored.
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

  // Each row index maps to one record setter; winter bounds and gas year are truncated, so 10.7
  // stores 10, and rows 13, 14, 16 and 17 store nothing.
  switch (idx)
  {
   case 1 :
    sdi.setFueltype(f);
    break;

   case 5 :
    sdi.setGcustomchg(f);
    break;

   case 6 :
    sdi.setGasbase(f);
    break;

   case 7 :
    sdi.setGabovebase(f);
    break;

   case 8 :
    sdi.setGbasez1(f);
    break;

   case 9 :
    sdi.setGbasez2(f);
    break;

   case 10 :
    sdi.setGwinterbeg((int)f);
    break;

   case 11 :
    sdi.setGwinterend((int)f);
    break;

   case 12 :
    sdi.setWallot(f);
    break;

   case 13 :
    float f1 = (float)0;
    break;

   case 14 :
    float f2 = (float)0;
    break;

   case 15 :
    sdi.setSallot(f);
    break;

   case 16 :
    float f3 = (float)0;
    break;

   case 17 :
    float f4 = (float)0;
    break;

   case 19 :
    sdi.setPropanechg(f);
    break;

   case 21 :
    sdi.setOilchg(f);
    break;

   case 26 :
    sdi.setGasyear((int)f);
    break;

   case 27 :
    sdi.setGcustomchg(f);
    break;

   case 28 :
    sdi.setGasbase(f);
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
  * Stops and drops the timer when the panel leaves its container, so no warning comes from a
  * removed panel.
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
