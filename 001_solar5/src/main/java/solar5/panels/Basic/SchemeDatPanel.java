/*
 * Presents the fields of a SchemeDat record as a two-column table of name and value with a fixed
 * 1570 rows, reading the record from the shared Solar5DataIntegrity object. getValueAt sends
 * column 0 to getSchemeDat with label 1 and column 1 with label 2. getSchemeDat reads the
 * SchemeDat again on every call. It maps rows 0 to 118 to single-value fields and separator rows
 * through a switch, and rows 119 to 1310 to consecutive blocks of array elements shown with
 * one-based indices; every cell comes back as a String, and rows past the last block show a dash.
 * initializeTableModel registers the column and auxiliary header labels. Column 1 reports itself
 * editable, but setValueAt keeps nothing, so the displayed values always come from SchemeDat.
 */
package solar5.panels.Basic;

import java.awt.Component;
import java.awt.Font;

import javax.swing.SwingConstants;

import solar5.Logger;
import solar5.Solar5App;
import solar5.panels.utils.MultiColumnPanel;
import solar5.panels.utils.RelativeSize;
import solar5.panels.utils.Solar5DataIntegrity;
import solar5.panels.utils.Solar5Fonts;
import solar5.server.SchemeDat;

/**
 * Acts as both the panel and its own table model: the TableModel methods below compute every cell
 * on demand from the current SchemeDat, so the panel holds no copy of the data beyond the two
 * label arrays and a cached font.
 */
public class SchemeDatPanel extends MultiColumnPanel
{
  /**
   * Labels from getScreenColLabels2, registered first as auxiliary header column names; null until
   * initializeTableModel runs.
   */
  private String[]		auxNames1;
  /**
   * Labels from getScreenColLabels, registered second, after auxNames1; also null until
   * initializeTableModel runs.
   */
  private String[]		auxNames2;
  
  /***********************************************************************************************
   * the concept behind this panel is that it is merely a presenter of information
   *
   */

  private boolean		recalcData;
  
  /**
   * dataRef goes only to the base class; this class keeps no field for it and later reaches the
   * data only through the inherited getSDIRef.
   */
  public SchemeDatPanel(Solar5App app, Solar5DataIntegrity dataRef)
  {
    super("SchemeDat", app, dataRef, false, true, true, true);
    
    // Starts true for each new panel; the row 0 case in getSchemeDat is the only place it changes.
    recalcData = true;
  }

  /***********************************************************************************************
   * initializes the ISolar5Panel for this ISolar5Panel specific custom run data
   * 
   * @param sdi
   *          Solar5TableModel which is a data interface calculation and access agent
   *          
   */
  protected void initializeTableModel(Solar5DataIntegrity sdi)
  {
    // this must be called before auxTable columns (in initializeCustomData)   
    setColumnNamesRef(this.getScreenColLabels3());
    
    auxNames1 = getScreenColLabels2();
    auxNames2 = getScreenColLabels();
    
    // The two arrays are registered in this order, auxNames1 before auxNames2; swapping these
    // calls swaps the order in which the base class receives the auxiliary header names.
    addAuxTableHeaderColumnNames(auxNames1);
    addAuxTableHeaderColumnNames(auxNames2);
  }
  
  private void updateTableTitle(solar5.panels.utils.Solar5DataIntegrity sdi)
  {
  }

  /***********************************************************************************************
   * removeNotify
   * 
   * this method is called when this internal frame is closed
   */
  public void removeNotify()
  {
    Logger.debug.println(this, ".removeNotify");
    
    // Component.removeNotify does the standard Swing teardown when the component leaves its
    // parent, so the override must keep delegating after logging.
    super.removeNotify();
  }

  /***********************************************************************************************
   * canClose
   * 
   * @return boolean true to indicate that this frame can be closed; false otherwise
   */
  public boolean canClose()
  {
    Logger.debug.println(this, ".canClose");

    // Nothing entered in this panel is stored (setValueAt keeps nothing), so there is no pending
    // state to check and closing is allowed on every call.
    return true;
  }

  /***********************************************************************************************
   * not supported by this panel; always returns false
   */
  public boolean next()
  {
    Logger.debug.println(this, ".next");

    // Returns false on every call without touching any state; the debug line is the only side
    // effect.
    return false;
  }

  /***********************************************************************************************
   * getRowCount TableModel interface implementation
   * 
   * @return the number of rows in this JTable
   */
  public final int getRowCount()
  {
    // Fixed count, not derived from the data: rows 0 to 118 are single fields and separators, 119
    // to 1310 are the array blocks, and rows 1311 to 1569 fall through to the dash row in
    // getSchemeDat. Adding or resizing a block means checking this number against the new last
    // row.
    return 1570;
  }

  /***********************************************************************************************
   * getColumnCount TableModel interface implementation
   * 
   * @return the number of columns in this JTable
   */
  public final int getColumnCount()
  {
    // Column 0 holds the field label and column 1 its value; getValueAt answers NA for any other
    // index.
    return 2;
  }

  /***********************************************************************************************
   * getColumnClass TableModel interface implementation *
   * IMPORTANT - this column returns the actual specific pure class reference (ie. NOT relative to a parent)
   * 
   * @param columnIndex
   *          int - column requested for class reference
   * 
   * @return class of the requested column <BR>
   *         as these column values will not change, it is OK to return the specific class, NOT a base class
   */
  public Class getColumnClass(int columnIndex)
  {
    // Index 0 reports String and every other index reports Float.
    return columnIndex == 0 ? String.class : Float.class;
  }
  
  /***********************************************************************************************
   * getValueAt TableModel interface implementation
   * 
   * @param rowIndex
   *          row of the cell to return value for
   * @param columnIndex
   *          column of the cell to return value for
   * 
   * @return value for the cell requested <BR>
   */
  public final Object getValueAt(int rowIndex, int columnIndex)
  {
    Object valueAt = null;

    switch (columnIndex)
    {
      // Label column: label 1 makes getSchemeDat return the name text, such as airchg or
      // absorb[3].
      case 0:
        valueAt = getSchemeDat(1, rowIndex);
        break;

      // Value column: getSchemeDat treats any label other than 1 as the value side, so 2 here
      // yields the formatted field value.
      case 1:
        valueAt = getSchemeDat(2, rowIndex);
        break;

      // Reached only for indexes beyond the two columns that getColumnCount reports.
      default:
        valueAt = new String("NA");
        break;
    }

    return valueAt;
  }
  
  
  
  

  /**
   * Resolves one cell: label 1 gives the row's name text, and any other label gives the value
   * text. Rows 0 to 118 go through the switch cases. Higher rows reach the default branch, which
   * walks the array blocks in order and returns from the first block whose range contains
   * rowIndex.
   */
  private Object getSchemeDat(int label, int rowIndex)
  {

	// The data object and its SchemeDat are fetched again on each call rather than cached, so
	// every repaint shows the record as it is at that moment.
	Solar5DataIntegrity sdi = getSDIRef();
    SchemeDat sd = sdi.getSchemeDat();  
      
    // Every case and the default branch assign this before it is returned, so null never reaches
    // the table.
    Object value = null;
  
    switch ( rowIndex ) {
    	
    // Header row for the single-value section: label --- and value Individual Data, with no
    // SchemeDat read.
    case 0:
    	// recalcData is cleared here as a side effect of drawing row 0, once getIdnum0 returns
    	// more than 1; the cell contents of this row do not depend on it.
    	if (recalcData && sdi.getIdnum0() >1)
    		recalcData = false;
        value = (label == 1)? new String("---") : new String( new String("Individual Data") ) ;
        break;
    case 1:
        // Float-valued fields are boxed and printed with Float.toString, so 2 shows as 2.0, and
        // magnitudes of ten million or more, or below one thousandth, switch to exponent form such
        // as 1.0E7.
        value = (label == 1)? new String("airchg") : new String( new Float(sd.getAirchg()).toString() );
        break;
    case 2:
        value = (label == 1)? new String("altitude") : new String( new Float(sd.getAltitude()).toString() );
        break;
    case 3:
        value = (label == 1)? new String("areat") : new String( new Float(sd.getAreat()).toString() );
        break;
    case 4:
        value = (label == 1)? new String("bangle") : new String( new Float(sd.getBangle()).toString() );
        break;
    case 5:
        value = (label == 1)? new String("base") : new String( new Float(sd.getBase()).toString() );
        break;
    case 6:
        value = (label == 1)? new String("wcfmhvac") : new String( new Float(sd.getWcfmhvac()).toString() );
        break;
    case 7:
        value = (label == 1)? new String("wcfmvent") : new String( new Float(sd.getWcfmvent()).toString() );
        break;
    case 8:
        value = (label == 1)? new String("cfmmax") : new String( new Float(sd.getCfmmax()).toString() );
        break;
    case 9:
        value = (label == 1)? new String("clear") : new String( new Float(sd.getClear()).toString() );
        break;
    case 10:
        // Text fields are copied with the String constructor, which throws NullPointerException
        // for a null argument, so this row needs a non-null climate file name from SchemeDat.
        value = (label == 1)? new String("climateFileName") :  new String(sd.getClimatefilename()) ;
        break;
    case 11:
        value = (label == 1)? new String("comein") : new String( new Float(sd.getComein()).toString() );
        break;
    case 12:
        value = (label == 1)? new String("comhi") : new String( new Float(sd.getComhi()).toString() );
        break;
    case 13:
        value = (label == 1)? new String("comlow") : new String( new Float(sd.getComlow()).toString() );
        break;
    case 14:
        value = (label == 1)? new String("copac") : new String( new Float(sd.getCopac()).toString() );
        break;
    case 15:
        value = (label == 1)? new String("copht") : new String( new Float(sd.getCopht()).toString() );
        break;
    case 16:
        value = (label == 1)? new String("desmax") : new String( new Float(sd.getDesmax()).toString() );
        break;
    case 17:
        value = (label == 1)? new String("desmin") : new String( new Float(sd.getDesmin()).toString() );
        break;
    case 18:
        value = (label == 1)? new String("dillum") : new String( new Float(sd.getDillum()).toString() );
        break;
    case 19:
        value = (label == 1)? new String("ductleakpct") : new String( new Float(sd.getDuctleakpct()).toString() );
        break;
    case 20:
        value = (label == 1)? new String("ecmotd") : new String( new Float(sd.getEcmotd()).toString() );
        break;
    case 21:
        // Same text pattern as the climate file name: electco must be non-null for this row to
        // render, as must fuelco, idproj, idtype and name below.
        value = (label == 1)? new String("electco") : new String( sd.getElectco() );
        break;
    case 22:
        value = (label == 1)? new String("elev") : new String( new Float(sd.getElev()).toString() );
        break;
    case 23:
        value = (label == 1)? new String("eqpt") : new String( new Float(sd.getEqpt()).toString() );
        break;
    case 24:
        value = (label == 1)? new String("ewdim") : new String( new Float(sd.getEwdim()).toString() );
        break;
    case 25:
        value = (label == 1)? new String("facfm") : new String( new Float(sd.getFacfm()).toString() );
        break;
    case 26:
        value = (label == 1)? new String("floors") : new String( new Float(sd.getFloors()).toString() );
        break;
    case 27:
        value = (label == 1)? new String("fltoce") : new String( new Float(sd.getFltoce()).toString() );
        break;
    case 28:
        value = (label == 1)? new String("fltofl") : new String( new Float(sd.getFltofl()).toString() );
        break;
    case 29:
        value = (label == 1)? new String("fuelco") : new String( sd.getFuelco() );
        break;
    case 30:
        value = (label == 1)? new String("fueltype") : new String( new Float(sd.getFueltype()).toString() );
        break;
    case 31:
        value = (label == 1)? new String("gas") : new String( new Float(sd.getGas()).toString() );
        break;
    case 32:
        value = (label == 1)? new String("goout") : new String( new Float(sd.getGoout()).toString() );
        break;
    case 33:
        value = (label == 1)? new String("hdd") : new String( new Float(sd.getHdd()).toString() );
        break;
    case 34:
        value = (label == 1)? new String("himelo") : new String( new Float(sd.getHimelo()).toString() );
        break;
    case 35:
        value = (label == 1)? new String("hourmd") : new String( new Float(sd.getHourmd()).toString() );
        break;
    case 36:
        value = (label == 1)? new String("hourof") : new String( new Float(sd.getHourof()).toString() );
        break;
    case 37:
        value = (label == 1)? new String("houron") : new String( new Float(sd.getHouron()).toString() );
        break;
    case 38:
        value = (label == 1)? new String("idproj") : new String( sd.getIdproj() );
        break;
    case 39:
        value = (label == 1)? new String("idtype") : new String( sd.getIdtype() );
        break;
    case 40:
        value = (label == 1)? new String("intzone") : new String( new Float(sd.getIntzone()).toString() );
        break;
    case 41:
        value = (label == 1)? new String("intzonex") : new String( new Float(sd.getIntzonex()).toString() );
        break;
    case 42:
        // Integer-valued fields go through Integer.toString, so they show without a decimal point,
        // for example 3 rather than 3.0.
        value = (label == 1)? new String("kountsky") : new String( new Integer(sd.getKountsky()).toString() );
        break;
    case 43:
        value = (label == 1)? new String("latent") : new String( new Float(sd.getLatent()).toString() );
        break;
    case 44:
        value = (label == 1)? new String("lengthdl") : new String( new Float(sd.getLengthdl()).toString() );
        break;
    case 45:
        value = (label == 1)? new String("lengthslz") : new String( new Float(sd.getLengthslz()).toString() );
        break;
    case 46:
        value = (label == 1)? new String("level") : new String( new Integer(sd.getLevel()).toString() );
        break;
    case 47:
        value = (label == 1)? new String("lights") : new String( new Float(sd.getLights()).toString() );
        break;
    case 48:
        value = (label == 1)? new String("locate") : new String( new Integer(sd.getLocate()).toString() );
        break;
    case 49:
        value = (label == 1)? new String("name") : new String( sd.getName() );
        break;
    case 50:
        value = (label == 1)? new String("nhvacs") : new String( new Float(sd.getNhvacs()).toString() );
        break;
    case 51:
        value = (label == 1)? new String("nsdim") : new String( new Float(sd.getNsdim()).toString() );
        break;
    case 52:
        value = (label == 1)? new String("offeqp") : new String( new Float(sd.getOffeqp()).toString() );
        break;
    case 53:
        value = (label == 1)? new String("offlts") : new String( new Float(sd.getOfflts()).toString() );
        break;
    case 54:
        value = (label == 1)? new String("oilchg") : new String( new Float(sd.getOilchg()).toString() );
        break;
    case 55:
        value = (label == 1)? new String("oneqp") : new String( new Float(sd.getOneqp()).toString() );
        break;
    case 56:
        value = (label == 1)? new String("onlts") : new String( new Float(sd.getOnlts()).toString() );
        break;
    case 57:
        value = (label == 1)? new String("parea") : new String( new Float(sd.getParea()).toString() );
        break;
    case 58:
        value = (label == 1)? new String("pbtuh") : new String( new Float(sd.getPbtuh()).toString() );
        break;
    case 59:
        value = (label == 1)? new String("pbtuhl") : new String( new Float(sd.getPbtuhl()).toString() );
        break;
    case 60:
        value = (label == 1)? new String("people") : new String( new Float(sd.getPeople()).toString() );
        break;
    case 61:
        value = (label == 1)? new String("percentdl") : new String( new Float(sd.getPercentdl()).toString() );
        break;
    case 62:
        value = (label == 1)? new String("propanechg") : new String( new Float(sd.getPropanechg()).toString() );
        break;
    case 63:
        value = (label == 1)? new String("ra") : new String( new Float(sd.getRa()).toString() );
        break;
    case 64:
        value = (label == 1)? new String("rate") : new String( new Float(sd.getRate()).toString() );
        break;
    case 65:
        value = (label == 1)? new String("ratemd") : new String( new Float(sd.getRatemd()).toString() );
        break;
    case 66:
        value = (label == 1)? new String("rateon") : new String( new Float(sd.getRateon()).toString() );
        break;
    case 67:
        value = (label == 1)? new String("rf") : new String( new Float(sd.getRf()).toString() );
        break;
    case 68:
        value = (label == 1)? new String("rntype") : new String( new Float(sd.getRntype()).toString() );
        break;
    case 69:
        // The label column shows this text verbatim, prefix included, while the value comes from
        // getAirchgw; row 70 follows the same pattern with getAirchgs.
        value = (label == 1)? new String("NEW - AirChgW") : new String( new Float(sd.getAirchgw()).toString() );
        break;
    case 70:
        value = (label == 1)? new String("NEW - AirChgS") : new String( new Float(sd.getAirchgs()).toString() );
        break;
    case 71:
        value = (label == 1)? new String("setbkn") : new String( new Float(sd.getSetbkn()).toString() );
        break;
    case 72:
        value = (label == 1)? new String("setbku") : new String( new Float(sd.getSetbku()).toString() );
        break;
    case 73:
        value = (label == 1)? new String("setupu") : new String( new Float(sd.getSetupu()).toString() );
        break;
    case 74:
        value = (label == 1)? new String("sfaces") : new String( new Float(sd.getSfaces()).toString() );
        break;
    case 75:
        value = (label == 1)? new String("skyfloor") : new String( new Float(sd.getSkyfloor()).toString() );
        break;
    case 76:
        value = (label == 1)? new String("NEW - SLA") : new String( new Float(sd.getSla()).toString() );
        break;
    case 77:
        value = (label == 1)? new String("slat") : new String( new Float(sd.getSlat()).toString() );
        break;
    case 78:
        value = (label == 1)? new String("slon") : new String( new Float(sd.getSlon()).toString() );
        break;
    case 79:
        value = (label == 1)? new String("smmeterchg") : new String( new Float(sd.getSmmeterchg()).toString() );
        break;
    case 80:
        value = (label == 1)? new String("smst1chg") : new String( new Float(sd.getSmst1chg()).toString() );
        break;
    case 81:
        value = (label == 1)? new String("smst1qty") : new String( new Float(sd.getSmst1qty()).toString() );
        break;
    case 82:
        value = (label == 1)? new String("smst2chg") : new String( new Float(sd.getSmst2chg()).toString() );
        break;
    case 83:
        value = (label == 1)? new String("smst2qty") : new String( new Float(sd.getSmst2qty()).toString() );
        break;
    case 84:
        value = (label == 1)? new String("smst3chg") : new String( new Float(sd.getSmst3chg()).toString() );
        break;
    case 85:
        value = (label == 1)? new String("smsurcharge") : new String( new Float(sd.getSmsurcharge()).toString() );
        break;
    case 86:
        value = (label == 1)? new String("smwinterbeg") : new String( new Integer(sd.getSmwinterbeg()).toString() );
        break;
    case 87:
        value = (label == 1)? new String("smwinterend") : new String( new Integer(sd.getSmwinterend()).toString() );
        break;
    case 88:
        value = (label == 1)? new String("smwt1chg") : new String( new Float(sd.getSmwt1chg()).toString() );
        break;
    case 89:
        value = (label == 1)? new String("smwt1qty") : new String( new Float(sd.getSmwt1qty()).toString() );
        break;
    case 90:
        value = (label == 1)? new String("smwt2chg") : new String( new Float(sd.getSmwt2chg()).toString() );
        break;
    case 91:
        value = (label == 1)? new String("smwt2qty") : new String( new Float(sd.getSmwt2qty()).toString() );
        break;
    case 92:
        value = (label == 1)? new String("smwt3chg") : new String( new Float(sd.getSmwt3chg()).toString() );
        break;
    case 93:
        value = (label == 1)? new String("smyear") : new String( new Integer(sd.getSmyear()).toString() );
        break;
    case 94:
        value = (label == 1)? new String("teload") : new String( new Float(sd.getTeload()).toString() );
        break;
    case 95:
        value = (label == 1)? new String("tlload") : new String( new Float(sd.getTlload()).toString() );
        break;
    case 96:
        value = (label == 1)? new String("tmydax") : new String( new Integer(sd.getTmydax()).toString() );
        break;
    case 97:
        value = (label == 1)? new String("tmyday") : new String( new Integer(sd.getTmyday()).toString() );
        break;
    case 98:
        value = (label == 1)? new String("tmymon") : new String( new Integer(sd.getTmymon()).toString() );
        break;
    case 99:
        value = (label == 1)? new String("tmymox") : new String( new Integer(sd.getTmymox()).toString() );
        break;
    case 100:
        value = (label == 1)? new String("toload") : new String( new Float(sd.getToload()).toString() );
        break;
    case 101:
        value = (label == 1)? new String("toumid") : new String( new Float(sd.getToumid()).toString() );
        break;
    case 102:
        value = (label == 1)? new String("touon") : new String( new Float(sd.getTouon()).toString() );
        break;
    case 103:
        value = (label == 1)? new String("trblind") : new String( new Float(sd.getTrblind()).toString() );
        break;
    case 104:
        value = (label == 1)? new String("volume") : new String( new Float(sd.getVolume()).toString() );
        break;
    case 105:
        value = (label == 1)? new String("wallr") : new String( new Float(sd.getWallr()).toString() );
        break;
    case 106:
        value = (label == 1)? new String("widthdl") : new String( new Float(sd.getWidthdl()).toString() );
        break;
    case 107:
        value = (label == 1)? new String("widthslz") : new String( new Float(sd.getWidthslz()).toString() );
        break;
    case 108:
        value = (label == 1)? new String("xx2") : new String( new Float(sd.getXx2()).toString() );
        break;
    case 109:
        value = (label == 1)? new String("xx3") : new String( new Float(sd.getXx3()).toString() );
        break;
    case 110:
        value = (label == 1)? new String("xx4") : new String( new Float(sd.getXx4()).toString() );
        break;
    case 111:
        value = (label == 1)? new String("zipcode") : new String( new Float(sd.getZipcode()).toString() );
        break;
    case 112:
        value = (label == 1)? new String("volumeag") : new String( new Float(sd.getVolumeag()).toString() );
        break;
    case 113:
        //field not in subroutine
        value = (label == 1)? new String("gmtzonef") : new String( new Float(sd.getGmtzonef()).toString() );
        break;
    case 114:
        //field not in subroutine
        value = (label == 1)? new String("nrowe") : new String( new Integer(sd.getNrowe()).toString() );
        break;
    case 115:
        //field not in subroutine
        value = (label == 1)? new String("nrowf") : new String( new Integer(sd.getNrowf()).toString() );
        break;
    case 116:
        // Rows 116 to 118 separate the single-value section from the array section; none of them
        // reads SchemeDat, and row 117 carries the Array Based Data caption in the value column.
        value = (label == 1)? new String("---") : new String( new String("---------------------") );
        break;
    case 117:
        value = (label == 1)? new String("---") : new String("Array Based Data") ;
        break;
    case 118:
        value = (label == 1)? new String("---") : new String("---------------------");
        break;
    // Rows 119 and above, and any negative row, start here. Each block sets firstEntryIn to the
    // row after the previous block's last row and lastEntryOut to firstEntryIn plus its length
    // minus one. Block order therefore fixes every later range: inserting a block of n rows shifts
    // all following blocks down by n.
    default:

        // array based data: each array occupies a consecutive block of rows
        int firstEntryIn;
        int lastEntryOut;

    	// First block: rows 119 to 130, twelve absorb entries.
    	firstEntryIn = 119;
    	lastEntryOut = firstEntryIn + 12- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		// Zero-based element index within the block; row 125 gives i0 = 6, shown as absorb[7]
    		// and read with getAbsorb(6).
    		int i0 = rowIndex - firstEntryIn;
    		// Label text uses one-based numbering while the getter takes the zero-based index;
    		// every block below follows this convention.
    		value = (label == 1)? new String("absorb[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getAbsorb(i0)).toString());
    		// Returning here skips the later blocks and the dash fallback; each block below
    		// returns the same way.
    		return value;
    	}

    	
    	// Second twelve-row block, rows 131 to 142, indexed from zero again: row 131 gives i0 = 0.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 12- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("absorb[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getAbsorb(i0)).toString());
    		return value;
    	}

    	
    	// Rows 143 to 166, 24 alts entries read with getAlts(0) to getAlts(23).
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 24- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("alts[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getAlts(i0)).toString());
    		return value;
    	}

    	
    	// Rows 167 to 286, 120 anglin entries addressed by two indexes.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 120- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		// The 120 rows form a 24 by 5 grid: i0 cycles fastest through 0 to 23, and i1 counts
    		// completed groups of 24. Row 200 gives offset 33, so i0 = 9 and i1 = 1, shown as
    		// anglin[10][2] and read with getAnglin(9, 1).
    		int i0 = (rowIndex - firstEntryIn)%24;
    		int i1 = (rowIndex - firstEntryIn)/24;
    		value = (label == 1)? new String("anglin[" + new Integer(i0+1).toString() + "][") + new Integer(i1+1).toString() + new String("]") : new String(new Float(sd.getAnglin(i0,i1)).toString());
    		return value;
    	}

    	
    	// Rows 287 to 311, 25 angmax entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("angmax[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getAngmax(i0)).toString());
    		return value;
    	}

    	
    	// Rows 312 to 338, 27 area entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 27- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("area[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getArea(i0)).toString());
    		return value;
    	}

    	
    	// Rows 339 to 343, five avsols entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 5- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("avsols[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getAvsols(i0)).toString());
    		return value;
    	}

    	
    	// Rows 344 to 367, 24 bears entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 24- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("bears[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getBears(i0)).toString());
    		return value;
    	}

    	
    	// Rows 368 to 371, four condc entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 4- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("condc[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getCondc(i0)).toString());
    		return value;
    	}

    	
    	// Rows 372 to 383, twelve decr entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 12- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("decr[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getDecr(i0)).toString());
    		return value;
    	}

    	
    	// Rows 384 to 387, four dnst entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 4- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("dnst[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getDnst(i0)).toString());
    		return value;
    	}

    	
    	// Rows 388 to 391, four elemnt entries shown as text, so each element must be non-null for
    	// the String copy to succeed.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 4- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("elemnt[") + new Integer(i0+1).toString() + new String("]") : new String( sd.getElemnt(i0) );
    		return value;
    	}

    	
    	// Rows 392 to 416, 25 facing entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("facing[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getFacing(i0)).toString());
    		return value;
    	}

    	
    	// Rows 417 to 421, five fcavg entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 5- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("fcavg[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getFcavg(i0)).toString());
    		return value;
    	}

    	
    	// Rows 422 to 446, 25 finld entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("finld[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getFinld(i0)).toString());
    		return value;
    	}

    	
    	// Rows 447 to 471, 25 finlo entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("finlo[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getFinlo(i0)).toString());
    		return value;
    	}

    	
    	// Rows 472 to 496, 25 finrd entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("finrd[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getFinrd(i0)).toString());
    		return value;
    	}

    	
    	// Rows 497 to 521, 25 finro entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("finro[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getFinro(i0)).toString());
    		return value;
    	}

    	
    	// Rows 522 to 525, four fuelpcnt entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 4- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("fuelpcnt[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getFuelpcnt(i0)).toString());
    		return value;
    	}

    	
    	// Rows 526 to 550, 25 ground entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("ground[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getGround(i0)).toString());
    		return value;
    	}

    	
    	// Rows 551 to 575, 25 head entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("head[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getHead(i0)).toString());
    		return value;
    	}

    	
    	// Rows 576 to 602, 27 heatgain entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 27- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("heatgain[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getHeatgain(i0)).toString());
    		return value;
    	}

    	
    	// Rows 603 to 629, 27 heatloss entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 27- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("heatloss[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getHeatloss(i0)).toString());
    		return value;
    	}

    	
    	// Rows 630 to 642, 13 hs entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 13- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("hs[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getHs(i0)).toString());
    		return value;
    	}

    	
    	// Rows 643 to 667, 25 ipoint entries printed as whole numbers through Integer.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("ipoint[") + new Integer(i0+1).toString() + new String("]") : new String(new Integer(sd.getIpoint(i0)).toString());
    		return value;
    	}

    	
    	// Rows 668 to 692, 25 items entries printed as whole numbers.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("items[") + new Integer(i0+1).toString() + new String("]") : new String(new Integer(sd.getItems(i0)).toString());
    		return value;
    	}

    	
    	// Rows 693 to 717, 25 itemsII entries printed as whole numbers.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("itemsII[") + new Integer(i0+1).toString() + new String("]") : new String(new Integer(sd.getItemsII(i0)).toString());
    		return value;
    	}

    	
    	// Rows 718 to 721, four lnth entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 4- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("lnth[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getLnth(i0)).toString());
    		return value;
    	}

    	
    	// Rows 722 to 733, twelve momit entries printed as whole numbers.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 12- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("momit[") + new Integer(i0+1).toString() + new String("]") : new String(new Integer(sd.getMomit(i0)).toString());
    		return value;
    	}

    	
    	// Rows 734 to 737, four mtused entries shown as text; each must be non-null.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 4- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("mtused[") + new Integer(i0+1).toString() + new String("]") : new String( sd.getMtused(i0) );
    		return value;
    	}

    	
    	// Rows 738 to 741, four nelmnt entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 4- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("nelmnt[") + new Integer(i0+1).toString() + new String("]") : new String(new Float(sd.getNelmnt(i0)).toString());
    		return value;
    	}

    	
    	// Rows 742 to 831, 90 nflag entries, the second largest block.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 90- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		// Flags are shown as true or false through Boolean.toString.
    		value = (label == 1)? new String("nflag[") + new Integer(i0+1).toString() + new String("]") : new String( new Boolean(sd.getNflag(i0)).toString());
    		return value;
    	}

    	
    	// Rows 832 to 856, 25 ohangd entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("ohangd[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getOhangd(i0)).toString());
    		return value;
    	}

    	
    	// Rows 857 to 881, 25 ohango entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("ohango[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getOhango(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 882 to 906, 25 opshade entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("opshade[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getOpshade(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 907 to 933, 27 percnt entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 27- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("percnt[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getPercnt(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 934 to 958, 25 plit entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("plit[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getPlit(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 959 to 983, 25 qty entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("qty[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getQty(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 984 to 1008, 25 rnight entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("rnight[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getRnight(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 1009 to 1020, twelve sc entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 12- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("sc[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getSc(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 1021 to 1045, 25 scoef entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("scoef[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getScoef(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 1046 to 1070, 25 sill entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("sill[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getSill(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 1071 to 1082, twelve skin entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 12- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("skin[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getSkin(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 1083 to 1107, 25 sky entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("sky[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getSky(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 1108 to 1111, four spht entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 4- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("spht[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getSpht(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 1112 to 1115, four sqty entries, read through getSQty.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 4- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("sqty[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getSQty(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 1116 to 1127, twelve tday entries printed as whole numbers.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 12- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("tday[") + new Integer(i0+1).toString() + new String("]") : new String( new Integer(sd.getTday(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 1128 to 1131, four thck entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 4- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("thck[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getThck(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 1132 to 1156, 25 tilt entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("tilt[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getTilt(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 1157 to 1168, twelve tmax entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 12- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("tmax[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getTmax(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 1169 to 1180, twelve tmin entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 12- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("tmin[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getTmin(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 1181 to 1192, twelve tmlag entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 12- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("tmlag[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getTmlag(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 1193 to 1204, twelve tmon entries printed as whole numbers.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 12- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("tmon[") + new Integer(i0+1).toString() + new String("]") : new String( new Integer(sd.getTmon(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 1205 to 1229, 25 trans entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("trans[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getTrans(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 1230 to 1256, 27 entries labelled u.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 27- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		// The label prefix is u while the value comes from getUval.
    		value = (label == 1)? new String("u[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getUval(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 1257 to 1281, 25 uwindo entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("uwindo[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getUwindo(i0)).toString() );
    		return value;
    	}

    	
    	// Rows 1282 to 1285, four wdth entries.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 4- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("wdth[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getWdth(i0)).toString() );
    		return value;
    	}

    	
    	// Last block: rows 1286 to 1310, 25 width entries, which leaves lastEntryOut at 1310.
    	firstEntryIn = lastEntryOut + 1;
    	lastEntryOut = firstEntryIn + 25- 1;
    	if ( (rowIndex >= firstEntryIn)&&(rowIndex <= lastEntryOut) ){
    		
    		
    		int i0 = rowIndex - firstEntryIn;
    		value = (label == 1)? new String("width[") + new Integer(i0+1).toString() + new String("]") : new String( new Float(sd.getWidth(i0)).toString() );
    		return value;
    	}

    	// With lastEntryOut at 1310, this holds only for row 1311, the first row past the last
    	// block, and the row index is written to standard error each time that row is fetched.
    	if (lastEntryOut + 1== rowIndex){
    		System.err.println("Maximum Data is = " + rowIndex);
    	}
        // Every row not matched above gets a dash in both columns: rows 1311 to 1569 within the
        // fixed row count, and any other index, including negative ones.
        value = new String("-");
        break;
    }
    return (value);
  }

  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  
  public final boolean isCellEditable(int rowIndex, int columnIndex)
  {
    // Column 0 labels are fixed. Column 1 reports editable, but setValueAt stores nothing, so an
    // edited value is replaced by the SchemeDat value at the next getValueAt.
    return columnIndex != 0;
  }

  /***********************************************************************************************
   * setValueAt TableModel interface implementation
   * 
   * @param rowIndex
   *          row of the cell to set value for
   * @param columnIndex
   *          column of the cell to set value for
   * @param value
   *          value of the cell to set value for <BR>
   * 
   * NOTE - values are not stored by this panel
   */
  public final void setValueAt(Object value, int rowIndex, int columnIndex) {}

  /***********************************************************************************************
   * verifyInput Solar5DataIntegrityInterface interface implementation
   * 
   * @param value
   *          value of the cell to verify
   * @param rowIndex
   *          row of the cell to verify
   * @param columnIndex
   *          column of the cell to verify
   * 
   * @return true if input is valid, false otherwise <BR>
   * 
   * NOTE - this is where input is verified and/or translated
   */
  public boolean verifyInput(Object value, int rowIndex, int columnIndex)
  {
    // Accepts any value for any cell, since nothing entered here is kept.
    return true;
  }

  /***********************************************************************************************
   * verifyFailed Solar5DataIntegrityInterface interface implementation
   * 
   * @param value
   *          value of the cell to verify
   * @param rowIndex
   *          row of the cell to verify
   * @param columnIndex
   *          column of the cell to verify
   * 
   * @return always null for this panel
   */
  public Object verifyFailed(Object value, int rowIndex, int columnIndex)
  {
    // verifyInput here never returns false, so this panel offers no replacement value.
    return null;
  }

  /**
   * Created on first use in willRenderCell from the panel's font at that moment and reused
   * afterwards; a later change of the panel font does not update it.
   */
  private Font		strongFont	= null;
  
  /***********************************************************************************************
   * willRenderCell DefaultTableCellRenderer override
   * 
   * @param value
   *          value of the cell about to be rendered
   * @param isSelected
   *          if the cell is currently selected
   * @param hasFocus
   *          if the cell currently has the focus
   * @param isEditing
   *          if the cell is currently being edites
   * @param isHighlighted
   *          if the cell is currently highlighted
   * @param row
   *          row of the cell about to be rendered
   * @param column
   *          column of the cell about to be rendered
   * @param cellRenderer
   *          the default cell renderer of this cell
   * 
   * @return Component that is the renderer of this cell
   */
  protected Component willRenderCell(Object value, boolean isSelected, boolean hasFocus, boolean isEditing,
      boolean isHighlighted, boolean isDisabled, int row, int column, Component cellRenderer)
  {
    // Only row index -3 is restyled; data rows 0 to 1569 keep whatever font the cell renderer
    // already has.
    if (row == (-1 - 2))
    {
      // Lazy creation keeps the derived bold font to a single instance across repaints.
      if (strongFont == null)
        strongFont = Solar5Fonts.createBoldFontVariant(getFont(), RelativeSize.LARGE);
      
      cellRenderer.setFont(strongFont);
    }
    
    // The same renderer object is returned for every row; at most its font has changed.
    return cellRenderer;
  }

  /***********************************************************************************************
   * getCellHorizontalAlignment SwingConstants
   * 
   * @param value
   *          value of the cell about to be rendered
   * @param row
   *          row of the cell about to be rendered
   * @param column
   *          column of the cell about to be rendered
   * 
   * @return Alignment of this cell <BR>
   */
  public int getCellHorizontalAlignment(Object value, int row, int column)
  {
    // Row indexes below -1, such as -2 or -3, are left-aligned; -1 and all data rows keep the base
    // class alignment.
    return row < -1 ? SwingConstants.LEFT : super.getCellHorizontalAlignment(value, row, column);
  }
}
