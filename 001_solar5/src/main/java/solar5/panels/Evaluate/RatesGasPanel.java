/*
 * Builds a display-only gas rate summary whose rows form rate sections selected by flags such as
 * isSCG, isPGnE and isSDGE, plus propane, oil, single-flat-rate and summary rows. Labels and
 * values are filled from the SDI, and then every row that does not apply to the fuel rate code,
 * fuel type and gas rate zone is hidden. Hiding goes through localCancelItem, which records each
 * row in the cancelled array, so later relabeling skips hidden rows and repeated cancels are
 * harmless. The constructor sets inputs and fonts, hides deprecated rows, loads data, disables all
 * rows, then runs one of two init routines and shared pruning rules. If a calculation is already
 * running, it instead starts a timer whose tick calls menuCalcAndReturn.
 */
package solar5.panels.Evaluate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.TwoColumnPanel;

public class RatesGasPanel extends TwoColumnPanel implements ActionListener
{

  /**
   * Row index used as the top of the 70-to-NCOF range that is hidden when no gas rate applies.
   */
  private static final int NCOF = 87;
  /**
   * Row index hidden for propane, drawn in a large font, and part of the not-oil summary set.
   */
  private static final int TFC = 89;
  /**
   * Rows whose input field is removed by cancelInput in the constructor, since the panel only
   * displays values.
   */
  private int[] m_inputOffSet = {0,1,2,4,11,21,27,32,33,34,36,43,51,52,53,55,61,71,81,83,94,95,96};
  /**
   * Rows drawn in a large font as section headings.
   */
  private int[] m_inputTitleSet = {0,4,11,17,19,21,25,27,31,32,36,43,50,51,55,61,67,69,71,76,79,81,83,87,TFC,90,92};
  private int[] m_cancelSummerSet = {11,12,13,14,15,16,17,43,44,45,46,47,48,49};
  private int[] m_cancelSHWSet = {18,19,76,77,78,79,87,88};
  private int[] m_cancelCommentsSet = {1,2,33,34,52,53};
  private int[] m_notOilSummarySet = {25,TFC,87,88};
  private int[] m_oilSummarySet = {90,91,92};
  private int[] m_noGasOilPropaneSet = {69,93,94,95,96};
  /**
   * cancelItemSet reads any set of exactly two entries as an inclusive range, so this covers rows
   * 0 through 19. A set meant as separate rows must therefore not have exactly two entries.
   */
  private int[] m_scgRange = {0,19};
  /**
   * Inclusive rows 80 to 86, kept only for a single flat rate.
   */
  private int[] m_singleFlatRateHEEDRange = {80,86};
  /**
   * Hidden in the constructor before data is loaded, so later localSetLabel calls on these rows do
   * nothing.
   */
  private int[] m_deprecatedEntriesSet = {17,18,19,31,50,67,68,70,71,72,73,74,75,76,77,78,79};
  
  private String[] sMiscLabels;
  private String[] months;
  /**
   * One flag per panel row, sized to getRowCount, and set to true once localCancelItem hides the
   * row.
   */
  private boolean[] cancelled;
  private Timer timer;

  /**
   * Rate selectors read from the SDI in the constructor and truncated to int: the fuel rate code
   * (getStratfield(2)), the fuel type and the gas rate zone.
   */
  private int m_fuelRates;
  private int m_fuelType;
  private int m_gRateZone;

  /**
   * Cancels a row at most once and remembers it. Indices outside the row range are ignored, so
   * range helpers may run past the last row without failing.
   */
  private void localCancelItem(int item)
  {
    if (item < 0 || item >=cancelled.length) {
      return;
    }
    if (!cancelled[item]) {
      cancelled[item] = true;
      this.cancelItem(item);
    }
  }
  
  private void cancelItemRange(int beg, int end)
  {
    for (int i = beg; i <=end; i++) {
      localCancelItem(i);
    }
  }
  
  /**
   * Hides rows beg through end only when cond is false, so a section stays visible only when its
   * flag is set.
   */
  private void cancelItemRange(boolean cond, int beg, int end)
  {
    if (!cond) {
      cancelItemRange(beg,end);
    }
  }
  
  /**
   * Applies the same rule to a two-entry range array; an array of any other length is ignored.
   */
  private void cancelItemRange(boolean cond, int[] itemSet)
  {
    if (!cond) {
      if (itemSet.length==2) {
        cancelItemRange(itemSet[0],itemSet[1]);
      }
    }
  }
  
  /**
   * For example, {80,86} cancels the seven rows 80 to 86, while {69,93,94,95,96} cancels exactly
   * those five rows.
   */
  private void cancelItemSet(int[] itemSet)
  {
    if (itemSet.length == 2) {
      cancelItemRange(itemSet[0],itemSet[1]);
    }
    else {
      for (int i = 0; i < itemSet.length; i++) {
        localCancelItem(itemSet[i]);
      }
    }
  }
  
  /**
   * Skips the _BLANK_ placeholder and rows already cancelled, so a hidden row never gets new text.
   * Item must be below the row count because cancelled is read without a bounds check. In debug
   * pause mode the row number is prefixed, so row 32 shows "32:" before its template.
   */
  void localSetLabel(int item, String lineTemplate)
  {
    if (lineTemplate.compareTo("_BLANK_")==0) {
      return;
    }
    if (cancelled[item]) {
      return;
    }
    if (sdi.getDebugPause()) {
       setLabel(item, item + ":" + lineTemplate);
    }
    else {
       setLabel(item, lineTemplate);
    }
  }

  /**
   * Supplies the format parameters of row templates: zip code, zones, gas year, month names and
   * charge amounts from the SDI.
   */
  private void rewriteLabels()
  {
    Solar5DataIntegrity sdi = getSDIRef();
    setItemLabelParams (1, new Object[] { new String(sdi.getZipcodestring()), new Integer(sdi.getGratezone()), new Integer((int)sdi.getCeczone()) });
    setItemLabelParams (2, new Object[] { new Integer(sdi.getGasyear()) });
    setItemLabelParams (4,new Object[] { new String(months[sdi.getGwinterbeg()]), new String(months[sdi.getGwinterend()]) });
    setItemLabelParams (7,new Object[] { new Double(sdi.getGcustomchg()),new Integer(sdi.getGdaysw()) });
    setItemLabelParams (8,new Object[] { new Double(sdi.getThermsbasew()),new Double(sdi.getGasbase()) });
    setItemLabelParams (9,new Object[] { new Double(sdi.getThermswab()),new Double(sdi.getGabovebase()) });
    // Summer labels name the months just outside winter, so a winter from 11 to 3 gives months[4]
    // to months[10]. This needs winterbeg of at least 1 and winterend+1 inside the months array.
    setItemLabelParams (11,new Object[] { new String(months[sdi.getGwinterend()+1]), new String(months[sdi.getGwinterbeg()-1]) });
    setItemLabelParams (14,new Object[] { new Double(sdi.getGcustomchg()), new Integer(sdi.getGdayss()) });
    setItemLabelParams (15,new Object[] { new Double(sdi.getThermsbases()), new Double(sdi.getGbasez1()) });
    setItemLabelParams (33,new Object[] { new String(sdi.getZipcodestring()), new String(sdi.getGratezonestring()), new Integer((int)sdi.getCeczone()) });
    setItemLabelParams (34,new Object[] { new Integer(sdi.getGasyear()) });
    setItemLabelParams (36,new Object[] { new String(months[sdi.getGwinterbeg()]), new String(months[sdi.getGwinterend()]) });
    setItemLabelParams (39,new Object[] { new Double(sdi.getGcustomchg()), new Integer(sdi.getGdaysw()) });
    setItemLabelParams (40,new Object[] { new Double(sdi.getThermsbasew()), new Double(sdi.getGasbase()) });
    setItemLabelParams (41,new Object[] { new Double(sdi.getThermswab()), new Double(sdi.getGabovebase()) });
    setItemLabelParams (43,new Object[] { new String(months[sdi.getGwinterend()+1]), new String(months[sdi.getGwinterbeg()-1]) });
    setItemLabelParams (46,new Object[] { new Double(sdi.getGcustomchg()), new Integer(sdi.getGdayss()) });
    setItemLabelParams (47,new Object[] { new Double(sdi.getThermsbases()), new Double(sdi.getGbasez1()) });
    setItemLabelParams (48,new Object[] { new Double(sdi.getThermssab()), new Double(sdi.getGbasez2()) });
    setItemLabelParams (52,new Object[] { new String(sdi.getZipcodestring()), new Integer((int)sdi.getCeczone()) });
    setItemLabelParams (53,new Object[] { new Integer(sdi.getGasyear()) });
    setItemLabelParams (55,new Object[] { new String(months[sdi.getGwinterbeg()]), new String(months[sdi.getGwinterend()]) });
    setItemLabelParams (58,new Object[] { new Double(sdi.getThermsbasew()), new Double(sdi.getSdgasbase()) });
    setItemLabelParams (59,new Object[] { new Double(sdi.getThermswab()), new Double(sdi.getSdgasaboveb()) });
    setItemLabelParams (61,new Object[] { new String(months[sdi.getGwinterend()+1]), new String(months[sdi.getGwinterbeg()-1]) });
    setItemLabelParams (64,new Object[] { new Double(sdi.getThermsbases()), new Double(sdi.getGbasez1()) });
    setItemLabelParams (65,new Object[] { new Double(sdi.getThermssab()), new Double(sdi.getGbasez2()) });
    setItemLabelParams (74,new Object[] { new Integer(sdi.getGasyear()) });
    setItemLabelParams (81,new Object[] { new Integer(sdi.getGasyear()) });
    setItemLabelParams (83,new Object[] { new String(months[sdi.getGwinterbeg()]), new String(months[sdi.getGwinterend()]) });
    setItemLabelParams (84,new Object[] { new Integer((int)sdi.gS(48)), new Double(sdi.getGcustomchg()) });
    setItemLabelParams (85,new Object[] { new Double(sdi.getThermsbasew()), new Double(sdi.getGasbase()) });
    setItemLabelParams(88,new Object[] { new Double(sdi.gS(63)) } );
    setItemLabelParams (91,new Object[] { new Double(sdi.gS(63)) } );
  }
  
  private void loadData(Solar5DataIntegrity sdi)
  {
    // Labels are written before values; rows cancelled later still receive values here.
    rewriteLabels();
    setItemValue (6 , sdi.getWallot ( ) );
    setItemValue (7 , sdi.getGchargw ( ) );
    setItemValue (8 , sdi.getGcostw ( ) );
    setItemValue (9 , sdi.getGcostwab ( ) );
    setItemValue (13 , sdi.getSallot ( ) );
    setItemValue (14 , sdi.getGchargs ( ) );
    setItemValue (15 , sdi.getGcosts ( ) );
    setItemValue (17 , sdi.gS(34) );
    setItemValue (18 , sdi.gS(75) );
    setItemValue (19 , sdi.gS(78) );
    setItemValue (23 , sdi.gS(65) );
    setItemValue (24 , sdi.getPropanechg ( ) );
    setItemValue (25 , sdi.gS(34) );
    setItemValue (29 , sdi.gS(65) );
    setItemValue (30 , sdi.getOilchg ( ) );
    setItemValue (31 , sdi.gS(34) );
    setItemValue (38 , sdi.getWallot ( ) );
    setItemValue (39 , sdi.getGchargw ( ) );
    setItemValue (40 , sdi.getGcostw ( ) );
    setItemValue (41 , sdi.getGcostwab ( ) );
    setItemValue (45 , sdi.getSallot ( ) );
    setItemValue (46 , sdi.getGchargs ( ) );
    setItemValue (47 , sdi.getGcosts ( ) );
    setItemValue (48 , sdi.getGcostsab ( ) );
    setItemValue (50 , sdi.gS(34) );
    setItemValue (57 , sdi.getSdalloww ( ) );
    setItemValue (58 , sdi.getGcostw ( ) );
    setItemValue (59 , sdi.getGcostwab ( ) );
    setItemValue (63 , sdi.getSsallows ( ) );
    setItemValue (64 , sdi.getGcosts ( ) );
    setItemValue (65 , sdi.getGcostsab ( ) );
    setItemValue (67 , sdi.gS(34) );

    // Row 68 takes gS(75) when it is positive, but gS(76) overwrites it when that is positive too.
    if (sdi.gS(75) > 0.0)
    {
      setItemValue (68 , sdi.gS(75) );
    }
    if (sdi.gS(76) > 0.0)
    {
      setItemValue (68 , sdi.gS(76) );
    }

    setItemValue (73 , sdi.gS(65) );
    setItemValue (74 , sdi.getGasbase ( ) );
    setItemValue (76 , sdi.gS(78) );
    setItemValue (77 , sdi.gS(75) );
    setItemValue (78 , sdi.gS(75) );
    setItemValue (79 , sdi.gS(78) );
    setItemValue (84 , sdi.getGchargw ( ) );
    setItemValue (85 , sdi.getGcostw ( ) );
    setItemValue (87 , sdi.gS(34) );
    setItemValue (88 , sdi.gS(75) );
    setItemValue (89 , sdi.gS(78) );
    setItemValue (90 , sdi.gS(34) );
    setItemValue (91 , sdi.gS(75) );
    setItemValue (92 , sdi.gS(78) );
  }

  /**
   * Sets section flags from the fuel rate code and, for other codes, from the fuel type and rate
   * zone, then hides every section whose flag is false.
   */
  private void RatesGasHEEDInit()
  {
    boolean isSCG = false;
    boolean isPGnE = false;
    boolean isSDGE = false;
    boolean isPropane = false;
    boolean isOil = false;
    boolean isSingleFlatRate = false;
    
    localCancelItem(68);
    
    fuelRates:
    switch(m_fuelRates){
      case 6 /*Single Flat Rate*/:
        isSingleFlatRate = true;
    	break;
      // No gas hides rows 0 to 68 and 70 to NCOF and returns before the section rules below; row
      // 69 and rows above NCOF are left untouched here.
      case 0 /*NoGas*/:
        cancelItemRange(0,68);
        cancelItemRange(70,NCOF);
      return;
      case 7 /*Propane*/:
        isPropane = true;
        localCancelItem(TFC);
        break;
      case 8 /*Oil*/: 
        isOil = true;
        break;
      default:
    	switch (m_fuelType) {
        case 0:
          ;
        	break;
        case 1:
          // Fuel type 1 with flag 85 set relabels row 32 with the first misc label.
          if (sdi.getNflag(85))
          {
        	localSetLabel(32, sMiscLabels[0]);
          }
          
          break;
        default: // other fuel types leave the rate zone unresolved
          break fuelRates;
      }
      // Zones 0 to 4 and 11 to 14 set isSCG, and 10 and 20 set isSDGE. Zones -1 to -19, except
      // -10, set isPGnE. Zone 21 and any other value set nothing, which hides every utility
      // section below.
      switch (m_gRateZone) {
        case 0:
        case 1:
		case 2:
		case 3:
		case 4:
		case 11:
		case 12:
		case 13:
		case 14:
            isSCG = true;
          break;
        case 10:
        case 20:
          isSDGE = true;
          break;
        case -1:
        case -2:
		case -3:
		case -4:
		case -5:
		case -6:
		case -7:
		case -8:
		case -9:
		case -11:
		case -12:
		case -13:
		case -14:
		case -15:
		case -16:
		case -17:
		case -18:
		case -19:
            isPGnE = true;
          break;
        case 21:
        default:
          break;
      }
    }

    // Each section survives only when its flag is set. For example, propane keeps rows 20 to 25
    // and hides rows 0 to 19, 26 to 31, 32 to 50 and 51 to 67.
    cancelItemRange(isSCG,m_scgRange);
    cancelItemRange(isPropane,20,25);
    cancelItemRange(isOil,26,31);
    cancelItemRange(isPGnE,32,50);
    cancelItemRange(isSDGE,51,67);
    
    // Fuel type 4 hides all rate rows and keeps row 69; rows 93 to 96 stay only when electric
    // basic heating is deficient. Other fuel types hide rows 69 and 93 to 96 one by one.
    if (m_fuelType == 4)
    {
      cancelItemRange(0,68);
      cancelItemRange(70,NCOF);
      if (!sdi.isElectricBasicHeatingDeficient())
      {
        cancelItemRange(m_noGasOilPropaneSet[1],m_noGasOilPropaneSet[4]);
      }
    }
    else
    {
      cancelItemSet(m_noGasOilPropaneSet);
    }
    cancelItemRange(isSingleFlatRate,m_singleFlatRateHEEDRange);
  }
  
  /**
   * Maps codes n and n+10 to the same flags and building-name label. isSCG and isSDGE are never
   * set on this path, so rows 0 to 19 and 51 to 67 are always hidden.
   */
  private void RatesGasSBEEDInit()
  {
    boolean isSCG = false;
    boolean isPGnE = false;
    boolean isSDGE = false;
    boolean isPropane = false;
    boolean isOil = false;
    boolean isSingleFlatRate = false;
    String blddName = "";
    //
    localSetLabel(50, sMiscLabels[13]);
    sdi.debugPause("m_fuelRates=" + m_fuelRates);
    switch(m_fuelRates){
      // Codes 0 and 10 hide all rate rows and return. Unlisted codes such as 4 or 14 fall to
      // default, leaving every flag false and no building name.
      case 0:
      case 10:
        cancelItemRange(0,68);
        cancelItemRange(70,NCOF);
        return;
      case 1:
      case 11:
        isPGnE = true;
        blddName = sMiscLabels[5];
        break;
        //
      case 2:
      case 12:
        isPGnE = true;
        blddName = sMiscLabels[6];
        break;
        //
      case 3:
      case 13:
        isPGnE = true;
        blddName = sMiscLabels[7];
        break;
        //
      case 5:
      case 15:
        isPGnE = true;
        blddName = sMiscLabels[8];
        break;
      case 6: /*Single Flat Rate*/
      case 16:
        isSingleFlatRate = true;
        blddName = sMiscLabels[9];
        break;
      case 7: /*Propane*/
      case 17:
        isPropane = true;
        blddName = sMiscLabels[10];
        localCancelItem(TFC);
        break;
      case 8: /*Oil Fuel*/
      case 18:
        isOil = true;
        blddName = sMiscLabels[11];
        break;
      default:
        break;
    }
    cancelItemSet(m_noGasOilPropaneSet);
    // An empty name means no code matched, so row 0 keeps its template text.
    if (blddName.compareTo("") != 0) {
        localSetLabel(0, blddName);
    }
    cancelItemRange(isSCG,m_scgRange);
    cancelItemRange(isPropane,20,25);
    cancelItemRange(isOil,26,31);
    // With isPGnE set, the section stays and row 32 takes the building name instead.
    if (!isPGnE) {
      cancelItemRange(isPGnE,32,50);
    }
    else {
      if (blddName.compareTo("") != 0) {
        localSetLabel(32, blddName);
      }
    }
    cancelItemRange(isSDGE,51,67);
    cancelItemRange(isSingleFlatRate,m_singleFlatRateHEEDRange);
    // Amounts at or below 1e-07 count as zero, and their rows are hidden in every section that
    // shows them.
    if (sdi.getWallot() <= 1e-07) {
      localCancelItem(6);
      localCancelItem(38);
    }
    if (sdi.getGcustomchg() <= 1e-07) {
      localCancelItem(7);
      localCancelItem(39);
    
      localCancelItem(14);
      localCancelItem(46);
    }
    if (sdi.getGabovebase() <= 1e-07) {
      localCancelItem(9);
      localCancelItem(41);
      
      localCancelItem(59);
    }
    if (sdi.getSallot() <= 1e-07)
    {
      localCancelItem(13);
      localCancelItem(45);
    }
    if (sdi.getGbasez2() <= 1e-07)
    {
      localCancelItem(48);
      localCancelItem(65);
    }
    // A winter running from month 1 or earlier to month 12 or later relabels the winter rows of
    // three sections with one whole-year label.
    if ((sdi.getGwinterbeg() <= 1) &&  (sdi.getGwinterend() >= 12 ))
    {
      localSetLabel(4, sMiscLabels[12]);
      localSetLabel(36, sMiscLabels[12]);
      localSetLabel(55, sMiscLabels[12]);
    }
    // Twelve or more winter months leave no summer, so the summer rows are hidden.
    if (sdi.getWinterMonths() >= 12) {
      cancelItemSet(m_cancelSummerSet);
    }
    localCancelItem(68);
    sdi.debugPause("TASK_3038\n m_fuelRates=" 
        + m_fuelRates +"=" + sdi.getStratfield(2) 
        + "\n isSCG=" + isSCG + "\n isPGnE=" + isPGnE
        + "\n isSDGE=" + isSDGE + "\n isPropane=" + isPropane
        + "\n isOil=" + isOil);
  }

  public RatesGasPanel(Solar5App app, Solar5DataIntegrity sdi)
  {
    super("ratesgas",app, sdi);
    
    m_fuelType = (int)sdi.getFueltype();
    m_gRateZone = (int)sdi.getGratezone();
    m_fuelRates = (int)sdi.getStratfield(2);
    
    int calcmode = sdi.getCalcmode();
    if(calcmode != 0) // If already calculating launch the "Please Wait"
                      // screen and wait
    {
        timer = new Timer(100, this);
        timer.start();

        // Returns before the label arrays exist, so cancelled, months and sMiscLabels stay null
        // and no rates are shown.
        return;
    }
    
    sMiscLabels = Properties.getScreenLines("ratesgasMisc");
    months = Properties.getScreenLines0("months");
    cancelled = new boolean[this.getRowCount()];
    for (int i = 0; i < cancelled.length; i++) {
      cancelled[i] = false;
    }
    for (int i = 0; i < m_inputOffSet.length; i++) {
      cancelInput(m_inputOffSet[i]);
    }
    for (int i = 0; i < m_inputTitleSet.length; i++) {
      setLargeFont(m_inputTitleSet[i]);
    }
    cancelItemSet(m_deprecatedEntriesSet);
    
    loadData(sdi);
    
    int itemCount = this.getRowCount ( );
    int item;
    // Every row is disabled and borderless because the panel only displays values.
    for ( item = 0; item < itemCount; item++) {
      disableItem (item);
      borderOff (item);
    }
    // Codes 0, 6, 7 and 8 use the HEED rules; every other code, including 10 to 18, uses the SBEED
    // rules.
    switch(m_fuelRates)
    {
        case 0:
        case 6: /*Single Flat Rate*/
        case 7: /*Propane*/
        case 8: /*Oil Fuel*/
            RatesGasHEEDInit();
            break;
        default:
            RatesGasSBEEDInit();
            break;
    }
    // Oil and propane codes hide the non-oil summary rows 25, 87, 88 and 89 and keep rows 90 to
    // 92, dropping 91 and 92 when gS(75) is not positive. All other codes hide rows 90 to 92.
    switch(m_fuelRates)
    {
      case 7: /*Propane*/
      case 8: /*Oil Fuel*/
      case 17:
      case 18:
        cancelItemSet(m_notOilSummarySet);
        if (sdi.gS(75) <=0.0) {
          localCancelItem (m_oilSummarySet[1]);
          localCancelItem (m_oilSummarySet[2]);
        }
        break;
      default:
        cancelItemSet(m_oilSummarySet);
    }
    // A gS(75) that is not positive hides the rows of m_cancelSHWSet.
    if (sdi.gS(75) <= 0.0) {
      cancelItemSet(m_cancelSHWSet);
    }
    if (sdi.gS(75) > 0.0 || sdi.gS(76) > 0.0)
    {
        if (sdi.gS(76) > 0.0)
        {
          localSetLabel(68, sMiscLabels[1]);
        }
    }
    else
    {
      localCancelItem(68);
    }
    // Flag 82, or code 5 or 15, puts the first misc label on the first row of three sections; rows
    // already cancelled are skipped by localSetLabel.
    if (sdi.getNflag(82) ||
        ( m_fuelRates == 5 ) ||
        ( m_fuelRates == 15 ))
    {
        localSetLabel(0, sMiscLabels[0]);
        localSetLabel(32, sMiscLabels[0]);
        localSetLabel(51, sMiscLabels[0]);
    }
    // A positive gS(78) hides rows 17 and 18.
    if (sdi.gS(78) > 0.0)
    {
      localCancelItem(17);
      localCancelItem(18);
    }
    // Comment rows are hidden last, regardless of any label set earlier.
    cancelItemSet(m_cancelCommentsSet);
  }

  public boolean validateInput ( int item , JComponent inp )
  {
    // no inputs...
    return ( true );
  }

  public void removeNotify ()
  {
    Logger.debug.println(this, ".removeNotify");

    // Stopping and dropping the timer keeps further ticks from reaching actionPerformed after
    // removal.
    if(timer != null)
    {
        timer.stop();
        timer = null;
    }

    super.removeNotify ();
  }

  public boolean next ()
  {
    Logger.debug.println(this, ".next");
    return ( false );
  }
  
  /**
   * Event handler
   */
  public void actionPerformed(ActionEvent ev)
  {
      if(timer != null) timer.stop();

      // The check runs through executeSerially. If calcmode is still nonzero, menuCalcAndReturn is
      // called; otherwise nothing happens and the panel keeps the unloaded state from the early
      // return.
      executeSerially(getClass().getName() +".actionPerformed", new Runnable()
      {
          public void run()
          {
              if(getSDIRef().getCalcmode() != 0) // If already calculating re-launch the "Please Wait" screen and wait
              {
                  menuCalcAndReturn();

                  return;
              }
          }
      } );
  }
}
