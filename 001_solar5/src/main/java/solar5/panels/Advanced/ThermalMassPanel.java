/*
 * Edits up to four thermal-mass elements, one per column, in a grid whose rows hold the element
 * name, length, width, count, material, thickness, density, specific heat, conductivity and tatdhc
 * values of the shared Solar5DataIntegrity object. The constructor fills the grid, sets per column
 * which property cells may be edited, and snapshots the count row. validateInput then parses each
 * edit, writes it back, reloads the affected row and column, and calls the once-per-run warning.
 * Names are stored in English upper case and shown as translated lower case; positions in the
 * English arrays correspond to positions in the translated property lists. canClose and next both
 * depend on checkOtherMaterials, which requires positive dimensions and properties in every column
 * that names a material.
 */
package solar5.panels.Advanced;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import solar5.Logger;
import solar5.Properties;
import solar5.Solar5App;
import solar5.panels.utils.MultiColumn2Panel;
import solar5.panels.utils.Solar5DataIntegrity;

public class ThermalMassPanel extends MultiColumn2Panel implements ActionListener
  {

  String miscStrings[];             //Miscellaneous strings from the screen properties
  String translatedElementNames[]; //Translated element names.
  String translatedMaterialNames[];//Translated material names.
  /**
   * Holds the row 3 text for each column. validateInput compares against it so that a count is
   * written only when its text has changed.
   */
  String oldNelmnt[];               //String previous nelmnt data
  /**
   * Kept per instance, so the material-change notice shows once per panel.
   */
  int m_materialChangeCount;       // keep track of the number of material changes.

  /**
   * Static, so the warning dialog shows once per run across panels.
   */
  static int warningCount = 0;
  static Timer timer;

  private static final int WATER = 1; //index of WATER in material arrays
  /**
   * USERDEFINED and OTHER are both 11, the position of "other". 12 means unrecognised and 13 means
   * blank. Only ids 0 to 10 pick rows from the density, specific heat and conductivity tables.
   */
  private static final int USERDEFINED = 11; //user defined materials
  private static final int OTHER = 11;
  private static final int XXXXXX = 12;
  private static final int DELETE = 13;
  private static final int MATERIALMAX = 14; // number of rows in the materials database
  
  // When a new selection is made from the pulldown, the material id is found by looking up the selection
  // in these tables.
  private int getMaterialId(String str)
    {
    // An empty selection means the column is to be cleared.
    if (str.length()==0)
      return DELETE;

    // Translated names are searched first, then English ones, so an English name still resolves in
    // any language. The input is lower-cased before comparing, so translated names match only if
    // they are lower case. For example, "Water" gives 1.
    for (int i=0; i<translatedMaterialNames.length; i++)
      {
      if (translatedMaterialNames[i].equals(str.toLowerCase()))
        return i;
      }

    for (int i=0; i<englishMaterials.length; i++)
      {
      if (englishMaterials[i].equals(str.toLowerCase()))
        return i;
      }

    // Unknown names get id 12, which unlocks the property cells and leaves the stored properties
    // unchanged.
    return XXXXXX;
    }

  private String getMtusedTranslated(Solar5DataIntegrity sdiRef,int c)
    {
    String str = sdiRef.getMtused(c);

    if (str.length()==0)
      return str;

    for (int i=0; i<englishMaterials.length; i++)
      {
      if (englishMaterials[i].equals(str.toLowerCase()))
        return translatedMaterialNames[i];
      }

    return str;   // Fall through if the material is not recognized...
    }

  private String getMtusedEnglish(String str)
    {
    // Text not found among the translated names is upper-cased as given, so English names pass
    // through unchanged.
    if (str.length()==0)
      return str.toUpperCase();

    for (int i=0; i<translatedMaterialNames.length; i++)
      {
      if (translatedMaterialNames[i].equals(str.toLowerCase()))
        return englishMaterials[i].toUpperCase();
      }

    return str.toUpperCase();
    }

  private String getElemntTranslated(Solar5DataIntegrity sdiRef,int c)
    {
    String str = sdiRef.getElemnt(c);

    if (str.length()==0)
      return str;

    for (int i=0; i<englishElements.length; i++)
      {
      if (englishElements[i].equals(str.toLowerCase()))
        return translatedElementNames[i];
      }

    return str;   // Fall through if the element is not recognized...
    }

  private String getElemntEnglish(String str)
    {
    if (str.length()==0)
      return str.toUpperCase();

    for (int i=0; i<translatedElementNames.length; i++)
      {
      if (translatedElementNames[i].equals(str.toLowerCase()))
        return englishElements[i].toUpperCase();
      }

    return str.toUpperCase();
    }

  /**
   * Positions line up with translatedMaterialNames and with the three property tables below;
   * "lt.wt.co" and "lt.wt.concrete" share the same values.
   */
  String englishMaterials[] =
    {
    "concrete",
    "water",
    "adobe",
    "brick",
    "stone",
    "plaster",
    "tile",
    "wood",
    "drywall",
    "lt.wt.co",
    "lt.wt.concrete",
    "other",
    "xxxxxx",
    " ",
    };

  /**
   * Indexed by material id, so id 0 is 140, .22 and 12. The zero entries at 11 to 13 are never
   * read, because those ids bypass the tables.
   */
  double densities[] = { 140., 62.4, 105., 130., 160., 116.,  140., 45., 50., 80., 80., 0., 0., 0. };
  double specific_heats[] = { .22, 1., .20, .19, .19, .20, .19, .39, .26, .20, .20, 0., 0., 0. };
  double conductivities[] = { 12., .34, 4.0, 7., 43., 5.0, 12.5, 1.2, 1.1, 3., 3., 0., 0., 0. };

  String englishElements[] =
    {
    "floor",
    "e-w wall",
    "n-s wall",
    "objects",
    "basement",
    "walls",
    "ceiling",
    "interior",
    "other",
    " "
    };

  private void loadDataRow(Solar5DataIntegrity sdiRef,int r)
    {
    // Covers the four columns. Row 4 has no case, so its cells are left as they are. Rows 9 and 10
    // are blanked when the stored material is water, in any case.
    for (int j=0; j < 4; j++)
      {
      switch (r)
        {
        case 0:
          setItemValue(r,j,getElemntTranslated(sdiRef,j).toLowerCase());
          break;
        case 1:
          setItemValue(r,j,sdiRef.getLnth(j));
          break;
        case 2:
          setItemValue(r,j,sdiRef.getWdth(j));
          break;
        case 3:
          setItemValue(r,j,sdiRef.getNelmnt(j));
          break;
        case 5:
          setItemValue(r,j,getMtusedTranslated(sdiRef,j).toLowerCase());
          break;
        case 6:
          setItemValue(r,j,sdiRef.getThck(j));
          break;
        case 7:
          setItemValue(r,j,sdiRef.getDnst(j));
          break;
        case 8:
          setItemValue(r,j,sdiRef.getSpht(j));
          break;
        case 9:
          if (sdiRef.getMtused(j).toLowerCase().equals("water"))
            {
            setItemValue(r,j,new String (""));
            }
          else
            {
            setItemValue(r,j,sdiRef.getCondc(j));
            }
          break;
        case 10:
          if (sdiRef.getMtused(j).toLowerCase().equals("water"))
            {
            setItemValue(r,j,new String (""));
            }
          else
            {
            setItemValue(r,j,sdiRef.getTatdhc(j));
            }
          break;
        }
      }
    }

  private void loadDataCol(Solar5DataIntegrity sdiRef,int c)
    {
    setItemValue(0,c,getElemntTranslated(sdiRef,c).toLowerCase());
    setItemValue(1,c,sdiRef.getLnth(c));
    setItemValue(2,c,sdiRef.getWdth(c));
    setItemValue(3,c,sdiRef.getNelmnt(c));
    String m = getMtusedTranslated(sdiRef,c);
    setItemValue(5,c,m.toLowerCase());
    setItemValue(6,c,sdiRef.getThck(c));
    setItemValue(7,c,sdiRef.getDnst(c));
    setItemValue(8,c,sdiRef.getSpht(c));
    // The water test here uses the translated name, while loadDataRow tests the stored name.
    if (m.toLowerCase().equals("water"))
      {
      setItemValue(9,c,new String (""));
      setItemValue(10,c,new String (""));
      }
    else
      {
      setItemValue(9,c,sdiRef.getCondc(c));
      setItemValue(10,c,sdiRef.getTatdhc(c));
      }
    setItemValue(6,c,sdiRef.getThck(c));
    }

  public ThermalMassPanel(Solar5App solar5App,Solar5DataIntegrity sdiRef)
    {
   super("thermass",solar5App,sdiRef);

    miscStrings = Properties.getScreenLines("thermassMisc");
    translatedMaterialNames = Properties.getScreenLines("thermassMaterials");
    translatedElementNames = Properties.getScreenLines("thermassElements");

    m_materialChangeCount = 0;
    oldNelmnt = new String [4];
    // The 2000 ms timer is created only while no warning has been counted; actionPerformed stops
    // it and calls displayWarning.
    if(warningCount<1)
    {
        timer = new Timer(2000,this);
    }

    // Deactivate the first item.
    disableItem(0,0);

    // Load the widgets with data from the data integrity object.
    int rows = getRowCount();
    for (int i=0;i < rows; i++)
      {
      loadDataRow(getSDIRef(),i);
      }

    int cols = getColumnCount();
    // Enable/disable the density, specific heat and conductivity inputs
    // based on material.
    for (int i=0;i < cols; i++)
      {
      // Sets per column which property cells are editable, and turns off row 4 in every column.
      setDnstSphtInput(i);
      turnOffItem(4,i);
      }

    // Remember the current element counts.
    saveNelmnt();
    }

  public void actionPerformed(ActionEvent e)
    {
    if(timer != null)
        {
        timer.stop();
        }

    displayWarning();
    }


  void saveNelmnt()
    {
    for (int j=0; j < 4; j++)
      {
      // Copies the row 3 text of each of the four columns.
      oldNelmnt[j] = getItemValueAsString(3,j);
      }
    }

  // Enable/disable the density, specific heat, condc and tatdhc inputs
  // based on material.
  void setDnstSphtInput(int c)
    {
    int mtnum = getMaterialId(getSDIRef().getMtused(c));
    // Ids 11 to 13 unlock density, specific heat and conductivity so they can be typed in. Library
    // materials 0 to 10 lock all three because their values come from the tables. Row 10 is
    // disabled in both cases.
    if ( mtnum >= USERDEFINED)
      {
      enableItem(7,c);
      enableItem(8,c);
      enableItem(9,c);
      disableItem(10,c);
      return;
      }

    disableItem(7,c);
    disableItem(8,c);
    disableItem(9,c);
    disableItem(10,c);
    }

  void displayWarning()
    {
    if (warningCount == 0)
      {
      for(int i = 0 ; i < 1000 ; i++)
        {
            // do nothing
        }
      showInformationMessageDialog(miscStrings[13],miscStrings[12]);
      for(int i = 0 ; i < 1000 ; i++)
        {
            // do nothing
        }
      }

    warningCount++;
    }

  /* Validates the new value at row,col and stores it in the data integrity
  object.  Returns false if the input could not be parsed; the row is then
  reloaded onto the screen.
  */
  public boolean validateInput(Solar5DataIntegrity sdiRef,int r,int c)
    {
    sdiRef.debugPause("IN: validateInput()");
    System.err.println("x:col="+c);
    Logger.debug.println(this,".validateInput: Validating row "+r+", col "+c+".");
    Logger.debug.println(this,".validateInput: Data is "+getItemValueAsString(r,c)+".");
    String strValue = "";
    Float tmp;
    // Rows 0 and 5 are text and use 0 as the value; other rows must parse as Float.
    try
      {
      if (r == 0 || r == 5)
        {
          strValue = getItemValueAsString(r,c);
          tmp = new Float (0.0f);
        }
      else
        {
        strValue = "";
        tmp = new Float (getItemValueAsString(r,c));
        }
      }
    catch (Exception e)
      {
      // A parse failure, such as "12a" typed in row 1, reloads the row from stored data to discard
      // the text and returns false.
      Logger.err.println (Properties.getErrorString("badInput"));
      loadDataRow(sdiRef,r);
      return false;
      }
    float value = tmp.floatValue();
    int row = r;

    // Both flags are set before the write, for every row.
    sdiRef.setIdnum0();
    sdiRef.setCalcadvanced();

    switch (row)
      {
      case 0:
        sdiRef.setElemnt(c,getElemntEnglish(strValue));
      break;
      case 1:
        sdiRef.setLnth(c,value);
      break;
      case 2:
        sdiRef.setWdth(c,value);
      break;
      case 3:
        if (!getItemValueAsString(row,c).equals(oldNelmnt[c]))
          {
          sdiRef.setNelmnt(c,value);
          }
      break;
      case 5:
        {
        System.err.println("y:col="+c);
        // The id is taken from the displayed text, before it is converted back to English.
        int mtusedInt = getMaterialId(strValue);

        // The follow-up steps run only when setMtused returns true.
        if (sdiRef.setMtused(c,getMtusedEnglish(strValue)))
          {
          boolean oldDataIntegrity = sdiRef.getDataintegrity();  // save the data integrity
          if (m_materialChangeCount < 1)
            {
            showInformationMessageDialog(sdiRef.getMiscString(35),sdiRef.getMiscString(63));
            m_materialChangeCount++;
            }
        // Ids 11 and 12 keep the current properties, and 13 zeroes the column. Ids 0 to 10 copy
        // the table values and reset thickness; for example, brick (3) gets 130, .19 and 7.
        switch (mtusedInt)
          {
          case USERDEFINED:
          case XXXXXX:
            break;
          case DELETE:
            {
            // The data-integrity flag is switched off around the bulk writes, then restored to its
            // saved value before flag 30 is set.
            sdiRef.setDataintegrity(false);
            sdiRef.setThermalMassZero(c);
            sdiRef.setDataintegrity(oldDataIntegrity); // restore the data integrity...
            sdiRef.setNflag(30,true);
            break;
            }
          default:
            {
            sdiRef.setDataintegrity(false);
            sdiRef.setDnst(c,(float) densities[mtusedInt]);
            sdiRef.setSpht(c,(float) specific_heats[mtusedInt]);
            sdiRef.setCondc(c,(float) conductivities[mtusedInt]);
            sdiRef.resetThck(c);
            sdiRef.setDataintegrity(oldDataIntegrity); // restore the data integrity...
    
            sdiRef.setNflag(30,true);
            }
          }
        }

        // A new material can change which property cells are editable.
        setDnstSphtInput(c);
      break;
      }

        case 6:
          sdiRef.setThck(c,value);
          break;
        case 7:
          sdiRef.setDnst(c,value);
          break;
        case 8:
          sdiRef.setSpht(c,value);
          break;
        case 9:
          sdiRef.setCondc(c,value);
          break;
      }

    // Load the widgets with the new data.
    loadDataRow(sdiRef,r);
    // The whole column is reloaded because a material change rewrites rows 7 to 10 of that column.
    loadDataCol(sdiRef,c);

    // Called after every successful edit, but the dialog appears only the first time.
    displayWarning();

    // keep a copy of the new element counts
    if (r == 3)
      saveNelmnt();

    sdiRef.debugPause("OUT: validateInput()");
    return true;
    }

  boolean checkOtherMaterials()
    {
      Solar5DataIntegrity sdiRef = getSDIRef();
    // When getIdnum0 returns 0, the method passes with no checks.
    if (sdiRef.getIdnum0() == 0)
      return true;

    for (int i = 0; i < 4; i++)
      {
      String mtused = sdiRef.getMtused(i).toLowerCase();
      boolean ignore = false;
      // "(blank)", a single space and the empty string all count as no material, so the column is
      // skipped.
      if (mtused.equals("(blank)") || mtused.equals(" ") || mtused.equals(""))
        {
        ignore = true;
        }
      sdiRef.debugPause("checkOtherMaterials Mtused=["+mtused+"]");
      if (ignore == false)
        {
        // Checks run in order: length, width, thickness, density, specific heat. The first
        // non-positive value shows its error and returns false; for example, wood with width 0
        // gives the width message. Conductivity is not checked.
        if(sdiRef.getLnth(i) <= 0)
          {
          Logger.notice.println(this,".checkOtherMaterials: i: "+i+", mtused: "+mtused+", length: "+sdiRef.getLnth(i));
          showErrorMessageDialog(miscStrings[21],miscStrings[20]);
          return false;
          }
        else if(sdiRef.getWdth(i) <= 0)
          {
          Logger.notice.println(this,".checkOtherMaterials: i: "+i+", mtused: "+mtused+", width: "+sdiRef.getWdth(i));
          showErrorMessageDialog(miscStrings[23],miscStrings[22]);
          return false;
          }
        else if(sdiRef.getThck(i) <= 0)
          {
          Logger.notice.println(this,".checkOtherMaterials: i: "+i+", mtused: "+mtused+", thickness: "+sdiRef.getThck(i));
          showErrorMessageDialog(miscStrings[19],miscStrings[18]);
          return false;
          }
        else if(sdiRef.getDnst(i) <= 0)
          {
          Logger.notice.println(this,".checkOtherMaterials: i: "+i+", mtused: "+mtused+", density: "+sdiRef.getDnst(i));
          showErrorMessageDialog(miscStrings[15],miscStrings[14]);
          return false;
          }
        else if(sdiRef.getSpht(i) <= 0)
          {
          Logger.notice.println(this,".checkOtherMaterials: i: "+i+", mtused: "+mtused+", specific heat: "+sdiRef.getSpht(i));
          showErrorMessageDialog(miscStrings[17],miscStrings[16]);
          return false;
          }
        }
      }

    return true;
    }

  public void removeNotify()
    {
    Logger.debug.println(this,".removeNotify");
    if (timer != null)
    {
      timer.stop();
      timer = null;
    }
    super.removeNotify();
    }

  public boolean canClose()
    {

    Logger.debug.println(this,".canClose");

    sdi.debugPause("canClose()");
    // Closing is allowed only when checkOtherMaterials passes.
    return checkOtherMaterials();
    }

  public boolean next()
    {
    // Stops the timer, then returns true exactly when checkOtherMaterials fails.
    if(timer != null)
    {
      timer.stop();
    }

    Logger.debug.println(this,".next");
    return !checkOtherMaterials();
    }
  }
