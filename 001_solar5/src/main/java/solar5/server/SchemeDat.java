/*
 * Holds one scheme's large set of numeric, text and flag fields, and converts them to and from a
 * fixed-order binary record through FortranDataInput and FortranDataOutput. The constructor
 * allocates every array at a fixed size and fills in defaults. read() consumes a base layout and
 * then one appended block per file version, testing in.getVersion() against the ascending version
 * constants and filling defaults for any block an older file lacks; write() emits the base layout
 * and every appended block in that same order. copySchemeDat() duplicates another instance field
 * by field, so read(), write() and copySchemeDat() must change together whenever a field is added.
 * Most setters store a value and call the inherited unsync(); the floor heights, RSlope and the
 * collector-assembly setters also publish property change events, which are delivered on the AWT
 * event thread.
 */
package solar5.server;

import java.awt.EventQueue;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;

import solar5.Logger;
import solar5.io.FileBasedObject;
import solar5.io.FortranDataInput;
import solar5.io.FortranDataOutput;
import solar5.utils.S5ComparableUtils;

/**
 * Scheme data record, read from and written to a Fortran-style DAT file.
 * Later file versions append further blocks; older files get defaults.
 */
public class SchemeDat extends FileBasedObject {

  public static final boolean SUNLIT_DEBUG = false;
  
  //
  // variable lengths
  //
  public static final int  stringsLen = 24;
  /**
   * These are byte widths passed to readAlpha/writeAlpha and element counts used to size arrays
   * and bound the read, write and copy loops. Changing one moves every later byte of the stored
   * record, so files written before the change would then be read out of step.
   */
  public static final int  climateFileLen = 12;
  /**
   * area, percnt and u are allocated with areaSize27 (27) entries. The base layout holds indexes
   * 0..11 and the version50203 block holds 12..26. absorb, tmlag, decr, sc, skin, tmax, tmin and
   * momit have just areaSize (12) entries.
   */
  public static final int  areaSize = 12;
  public static final int  areaSize27 = 27;
  public static final int  monthSize = 12;
  /**
   * hs has hsSize (13) entries. hsSize is also the point where read() and write() split the 25
   * facing-indexed rows into two loops, rows 0..12 and then rows 13..24.
   */
  public static final int  hsSize = 13;
  /**
   * This is the row count of the facing-indexed window arrays, opshade and itemsII. read() takes
   * 20 values per row, so the rows fill 25 × 20 = 500 four-byte slots of the base layout.
   */
  public static final int  facingSize = 25;
  public static final int  assemblySize = 25;
  /**
   * Every per-collector array (the S*, s*, dss* and ss* groups) has this length, and the file
   * stores each one as a run of four values.
   */
  public static final int  collectorAssemblySize = 4;
  public static final int  facingSize1 = 13;
  /**
   * nflag holds nflagSize (90) flags. The base layout stores the first nflagStoredSize (50), and
   * the version50202 block stores the remaining 40.
   */
  public static final int  nflagSize = 90; 
  public static final int  nflagStoredSize = 50; 
  public static final int  nflagStoredSizeV5022 = 90; 
  /**
   * This is the hours-per-day count for alts, bears, anglin, satems and sched. The sunlit tables
   * use a literal 24 instead.
   */
  public static final int  hourSize = 24;
  /**
   * This is the column count of both anglin and satems, and also the length of avsols.
   */
  public static final int  anglinSize = 5;
  /**
   * sched has schedSize (3) rows of hourSize (24) values, stored row by row as 72 floats.
   */
  public static final int  schedSize = 3;
  /**
   * angmax and plit each have 25 entries. They are read and written interleaved by index,
   * angmax[i] then plit[i], 50 floats in all.
   */
  public static final int  angmaxSize = 25;
  /**
   * pollute is allocated as polluteTypeSize (7) rows of polluteSize (16) values, and it is
   * streamed row by row as 112 floats.
   */
  public static final int  polluteSize = 16; 
  public static final int  polluteTypeSize = 7;
  /**
   * @deprecated keep for backwards compatibility
   */
  @Deprecated
  public static final int  fuelpcntSize = 4; 
  /**
   * electcoLen and fuelcoLen are the fixed byte widths of the electco and fuelco text fields,
   * stored one after the other after fuelpcnt.
   */
  public static final int  electcoLen = 52; 
  public static final int  fuelcoLen = 48;
  /**
   * fcavg is allocated with five entries, but read() and write() move only fcavg[4].
   * copySchemeDat() copies all five.
   */
  public static final int  fcavgSize = 5;
  public static final int  thermMassSize = 4;
  /**
   * elemnt and mtused each hold four strings of elemntBytes/mtusedBytes (8) bytes. The read and
   * write loops are bounded by mtusedSize, so that constant and elemntSize must stay equal.
   */
  public static final int  elemntSize = 4;
  public static final int  elemntBytes = 8;
  public static final int  mtusedSize = 4;
  public static final int  mtusedBytes = 8;
  //
  // file versions; changes here must also change static int[] versions
  //
  static final int version50200 = 131077/* 50200 */;    // base layout
  static final int version50201 = 16908293/* 50201 */;  // adds wcfmhvac .. AirChgS
  static final int version50202 = 33685509/* 50202 */;  // adds nflag 50-89, opshade, rate and fuel data
  static final int version50203 = 50462725/* 50203 */;  // adds area/percnt/u 12-26, heatloss, heatgain
  static final int version50204 = 67239941/* 50204 */;  // adds water heating, appliances, iaq
  static final int version50205 = 84017157/* 50205 */;  // adds collector assemblies
  static final int version50206 = 100794373/* 50206 */;  // adds itemsII and Remitt
  static final int version50207 = 117571589/* 50207 */;  // adds SSysType
  static final int version50208 = 134348805/* 50208 */;  // adds solar thermal systems
  static final int version50209 = 151126021/* 50209 */;  // adds custom SHW collector/heater flags
  static final int version5020A = 167903237/* 5020A */;  // adds dss/ss tank values
  static final int version5020B = 184680453/* 5020B */;  // adds hourly monthly sunlit fractions
  static final int version5020C = 201457669/* 5020C */;  // adds wCFMceil and ShutOffTemp
  static final int version5020D = 218234885/* 5020D */;  // adds collector sunlit fractions
  static final int version5020E = 235012101/* 5020E */;  // adds PVsysPeak PVavgPeak
  static final int version5020F = 251789317/* 5020F */;  // adds EvapEff
  static final int version50210 = 268566533/* 50210 */;  // adds nMulti
  static final int version50211 = 285343749/* 50211 */;  // adds time-of-use rate 
  static final int version50212 = 302120965/* 50212 */;  // adds era, window/door types and glazing
  static final int version50213 = 318898181/* 50213 */;  // adds range hood, elevator, Appliance column 5, Stype
  
  /**
   * This array is handed to the superclass constructor and lists all twenty layouts, oldest first.
   */
  static final int[] versions = {
    version50200, version50201, version50202, version50203, version50204,
    version50205, version50206, version50207, version50208, version50209,
    version5020A, version5020B, version5020C, version5020D, version5020E,
    version5020F, version50210, version50211, version50212, version50213};
  /**
   * The id is fixed at construction. toString() reports it, and copySchemeDat() leaves it alone,
   * so a copy keeps its own id.
   */
  private final int id;
  
  String idproj;               // char*24 - type 1
  String idtype;               // char*24 - type 1
  String name;                 // char*24 - type 1
  /**
   * The value is read from the record and carried over by copySchemeDat(), but write() replaces
   * any value up to 5700 with 5700. No setter exists for it.
   */
  int dat_version;             // int4 - type 2
  // standard stuff
  int locate;                  // int4 - type 2
  float himelo;                // real4 - type 3
  float clear;                 // real4 - type 3
  float ewdim;                 // real4 - type 3
  float nsdim;                 // real4 - type 3
  float sfaces;                // real4 - type 3
  /**
   * fltofl and fltoce change only through setters that publish FLOOR_TO_FLOOR_HEIGHT_PROPERTY and
   * FLOOR_TO_CEILING_HEIGHT_PROPERTY, including when read() and copySchemeDat() assign them.
   */
  float fltofl;                // real4 - type 3
  float fltoce;                // real4 - type 3

  float floors;                // real4 - type 3
  float rf;                    // real4 - type 3
  float areat;                 // real4 - type 3
  float comlow;                // real4 - type 3
  float comhi;                 // real4 - type 3
  float ra;                    // real4 - type 3
  float volume;                // real4 - type 3
  /**
   * Indexes 0..11 come from the base layout. Indexes 12..26 are filled only from version50203
   * files and are set to zero for older ones.
   */
  float[] area;            // real4 - type 3
  float[] percnt;              // real4 - type 3
  float[] u;                   // real4 - type 3
  /**
   * All 27 entries of heatloss and heatgain come from the version50203 block. Older input leaves
   * them zero.
   */
  float[] heatloss;              // real4 - type 3
  float[] heatgain;              // real4 - type 3

  /**
   * absorb, tmlag, decr, sc and skin have 12 entries each. The base layout stores them interleaved
   * by index together with the first 12 entries of area, percnt and u.
   */
  float[] absorb;              // real4 - type 3
  float[] tmlag;               // real4 - type 3
  float[] decr;                // real4 - type 3
  float[] sc;                  // real4 - type 3
  float[] skin;                // real4 - type 3

  float airchg;                // real4 - type 3
  float pbtuh;                 // real4 - type 3
  float parea;                 // real4 - type 3
  float people;                // real4 - type 3
  float toload;                // real4 - type 3
  float comein;                // real4 - type 3
  float goout;                 // real4 - type 3
  float lights;                // real4 - type 3
  float tlload;                // real4 - type 3
  float onlts;                 // real4 - type 3
  float offlts;                // real4 - type 3
  float eqpt;                  // real4 - type 3
  float teload;                // real4 - type 3
  float oneqp;                 // real4 - type 3
  float offeqp;                // real4 - type 3
  float desmax;                // real4 - type 3
  float desmin;                // real4 - type 3

  /**
   * tmax and tmin hold 12 values each, stored interleaved by index right after desmin.
   */
  float[] tmax;              // real4 - type 3
  float[] tmin;              // real4 - type 3
  float slat;                  // real4 - type 3
  float hdd;                   // real4 - type 3
  float elev;                  // real4 - type 3
  /**
   * momit has 12 int4 entries, stored as one run between elev and hs.
   */
  int[] momit;          //ILLUM_SIZE  int4 - type 4
  float[] hs;              // real4 - type 3

  /**
   * These facing-indexed arrays have 25 rows. Each row is stored as one 20-value record in which
   * every array contributes its own entry.
   */
  float[] facing;        // * real4 - type 5
  float[] finld;         // * real4 - type 5
  float[] finlo;         // * real4 - type 5
  float[] finrd;         // * real4 - type 5
  float[] finro;         // * real4 - type 5
  float[] ground;        // * real4 - type 5
  float[] head;          // * real4 - type 5
  /**
   * Besides being stored per row, items decides the itemsII defaults for files older than
   * version50206.
   */
  int[] items;       // * int4  - type 6
  // Deprecated. Still here to read old versions of the DAT files.
  @Deprecated
  int[] itemsII;       // * int4  - type 6
  float[] ohangd;        // * real4 - type 5
  float[] ohango;        // * real4 - type 5
  float[] qty;           // * real4 - type 5
  float[] rnight;        // * real4 - type 5
  float[] scoef;         // * real4 - type 5
  float[] sill;          // * real4 - type 5
  float[] sky;           // * real4 - type 5
  float[] tilt;          // * real4 - type 5
  float[] trans;         // * real4 - type 5
  float[] uwindo;        // * real4 - type 5
  /**
   * opshade holds 25 values, stored as a separate run from version50202 on and set to zero for
   * older files.
   */
  float[] opshade;      // real4 - type 5
  float[] width;         // * real4 - type 5
  /**
   * ipoint is allocated with facingSize (25) entries and stored as the last int4 of each facing
   * row, after width.
   */
  int[] ipoint;       // ELEMENT_SIZE  int4  - type 6

  /**
   * The first 50 flags are in the base layout and flags 50..89 are in the version50202 block.
   * copySchemeDat() copies all 90.
   */
  boolean[] nflag;    // * boolean - type 9

  /**
   * tmon and tday pair by index. The file holds 12 pairs, tmon[i] followed by tday[i].
   */
  int[] tmon;         // MONTH_SIZE  int4 - type 4
  int[] tday;         // MONTH_SIZE int4 - type 4
  
  int level;                   // int4 type 2
  float zipcode;               // real4 - type 3
  float xx2;                   // real4 - type 3
  /**
   * xx3 is exposed twice, through getXx3() and through getGclimzone()/setGclimzone(), so both
   * names refer to the same stored value.
   */
  float xx3;                   // real4 - type 3 // climate zone
  float xx4;                   // real4 - type 3
  /**
   * alts and bears are stored per hour together with that hour's anglin row, 7 floats per hour and
   * 168 in all.
   */
  float[] alts;         // HOUR_SIZE real4 - type 7
  float[] bears;        // HOUR_SIZE real4 - type 7

  /**
   * anglin has 24 rows, one per hour index, each with anglinSize (5) values.
   */
  float[][] anglin;    // HOUR_SIZE [ANGL_SIZE]  real4 - type 7  1-24

  /**
   * satems is allocated with anglinSize (5) columns per hour. It is stored as a separate 24 × 5
   * run after all the alts, bears and anglin rows.
   */
  float[][] satems;    // HOUR_SIZE [SKY_SIZE] real4 - type 7  1-24

  /**
   * avsols has five entries, stored right after satems.
   */
  float[] avsols;        // SKY_SIZE  real4 - type 7  1-5

  /**
   * sched has three rows of 24 values, stored after avsols.
   */
  float[][] sched;    // SKED_SIZE [HOUR_SIZE]  real4 - type 7  1-3
  /**
   * The file stores these as tmyday, tmymon, tmydax, tmymox, with day before month, which is not
   * the declaration order here.
   */
  int tmymon;                  // int4 - type 2
  int tmyday;                  // int4 - type 2
  int tmydax;                  // int4 - type 2
  int tmymox;                  // int4 - type 2
  /**
   * gas is the first of a run of 21 floats, through pbtuhl, stored right after tmymox.
   */
  float gas;                   // real4 - type 3
  float rate;                  // real4 - type 3
  float base;                  // real4 - type 3
  float hourmd;                // real4 - type 3
  float houron;                // real4 - type 3
  float hourof;                // real4 - type 3
  float ratemd;                // real4 - type 3
  float rateon;                // real4 - type 3
  float toumid;                // real4 - type 3
  float touon;                 // real4 - type 3

  float nhvacs;                // real4 - type 3
  float facfm;                 // real4 - type 3
  float cfmmax;                // real4 - type 3
  float ecmotd;                // real4 - type 3
  float setbku;                // real4 - type 3
  float setbkn;                // real4 - type 3
  float setupu;                // real4 - type 3
  float latent;                // real4 - type 3
  float copac;                 // real4 - type 3
  float copht;                 // real4 - type 3
  float pbtuhl;                // real4 - type 3

  /**
   * angmax and plit are stored as interleaved pairs, 25 of each.
   */
  float[] angmax;        // * real4 - type 7  1-25 // SKY_SIZE
  float[] plit;          // * real4 - type 7  1-25 // SKY_SIZE
  /**
   * pollute has seven rows of 16 floats. Its getters take the row index first.
   */
  float[][] pollute;    // POL_SIZE [POLTYPE_SIZE]  real4 - type 7  1-7
  @Deprecated
  float[] fuelpcnt;      // PERCNT_SIZE  OBSOLETE
  /**
   * electco and fuelco are padded or cut to 52 and 48 bytes by the alpha reader and writer.
   */
  String electco;              // char*52  - type 1
  String fuelco;               // char*48  - type 1
  float slon;                  // real4 - type 3
  float altitude;              // real4 - type 3
  float percentdl;             // real4 - type 3
  float dillum;                // real4 - type 3
  float wallr;                 // real4 - type 3
  float widthdl;               // real4 - type 3
  float lengthdl;              // real4 - type 3
  float trblind;               // real4 - type 3
  float bangle;                // real4 - type 3
  /**
   * fcavg[4] is the only entry that reaches the file. It sits between bangle and skyfloor.
   */
  float[] fcavg;          // * real4 - type 3
  float skyfloor;          // real4 - type 3
  float intzone;               // real4 - type 3
  float intzonex;              // real4 - type 3
  float widthslz;              // real4 - type 3
  float lengthslz;             // real4 - type 3
  /**
   * kountsky is stored as int4 between lengthslz and the elemnt strings.
   */
  int kountsky;
  String[] elemnt;
  String[] mtused;
  /**
   * These six per-element properties are stored interleaved by element: lnth, wdth, thck, dnst,
   * spht, condc. nelmnt follows as its own run of four.
   */
  float[] lnth;             // real4
  float[] wdth;             // real4
  float[] thck;             // real4
  float[] dnst;             // real4
  float[] spht;             // real4
  float[] condc;            // real4
  float[] nelmnt;           // real4
  /**
   * From version50201 files, wcfmhvac and wcfmvent pass through FixHVACVariableRemaps() right
   * after reading. Files older than that get fixed nonzero defaults instead of the constructor's
   * zeros.
   */
  float wcfmhvac;     // real4
  float wcfmvent;     // real4
  float ductleakpct;     // real4
  /**
   * rntype is stored as a float, but getRntype() truncates it to an int.
   */
  float rntype;     // real4
  float SLA;     // real4
  float AirChgW;     // Winter Only air changes
  float AirChgS;     // Summer Only air changes
  /**
   * The sm* fields get fixed nonzero defaults from the constructor, and again from read() for
   * pre-version50202 files. Otherwise they come from the version50202 block, in declaration order.
   */
  float smmeterchg;
  float smwt1chg;
  float smwt2chg;
  float smwt3chg;
  float smwt1qty;
  float smwt2qty;
  float smst1chg;
  float smst2chg;
  float smst3chg;
  float smst1qty;
  float smst2qty;
  int smwinterbeg;
  int smwinterend;
  float smsurcharge;
  int smyear;
  public static final int EPW_FILE = (-1);
  /**
   * climateFileName is stored as a 12-byte alpha field inside the version50202 block, after
   * smyear.
   */
  String climateFileName;
  /**
   * fueltype, propanechg and oilchg close the version50202 block and are zero for older files.
   */
  float fueltype;
  float propanechg;
  float oilchg;
  /**
   * WHtype is the first value of the version50204 block and is stored as int4. The fields after
   * it, through TotalDayBtu, are float4.
   */
  int WHtype;
  float WHeFactor;
  float WHdistr;
  float RAgas;
  float RAelect;
  float DAgas;
  float DAelect;
  float EAelect;
  float RAgasD;
  float RAelectD;
  float DAgasD;
  float DAelectD;
  float EAelectD;
  float RGheatPhr;
  float REheatPhr;
  float DGheatPhr;
  float DEheatPhr;
  float EEheatPhr;
  /**
   * TotalDayBtu is followed in the file by Appliance columns 0..4, then RSlope.
   */
  float TotalDayBtu;

  // Appliance data, 10 rows of 6 values
  float[][] Appliance;

  /**
   * Only setRSlope() assigns this field, and it fires R_SLOPE_PROPERTY. The constructor, read()
   * and copySchemeDat() all go through it.
   */
  float RSlope;
  /**
   * Remitt comes from the version50206 block, after the 25 itemsII values, and is zero for older
   * files.
   */
  float Remitt;

  /**
   * This is the length of xxxx. Its single value is stored in the version50204 block between nrowf
   * and vtankgal.
   */
  public static final int XXXX_SIZE = 1;

  float[] xxxx;

  /**
   * SPanel through SStand (version50205) and SSysType (version50207) have setters that fire
   * indexed property events. The s* solar-thermal arrays below do not fire events.
   */
  int[] SPanel;
  int[] SControl;
  float[] SWidth;
  float[] SHeight;
  float[] SQty;
  float[] SString;
  float[] STilt;
  float[] SFacing;
  float[] SSill;
  float[] SStand;
  /**
   * read() assigns SSysType directly rather than through setSSysType(), so no event fires for it
   * during a read.
   */
  int[]   SSysType;
  //Iaq
  float wcfmiaq   ;	
  /**
   * With wcfmiaq, these make up the Iaq group in the version50204 block. Files older than that get
   * wcfmiaq = 0.3 and zeros for the rest.
   */
  float ductinsul ;
  float hrveff    ;
  float volumeag  ;
  float gmtzonef  ;
  /**
   * nrowe and nrowf are int fields stored as float4. read() casts with (int), which truncates, and
   * write() widens them back to float.
   */
  int   nrowe     ;
  int   nrowf     ;
  //Solar Thermal
  float vtankgal;
  /**
   * sSYSno, simStart and simEnd open the version50208 block as three int4 values. The
   * per-collector runs follow.
   */
  int   sSYSno;	  	// SSYS scheme number
  int   simStart;	// SSYS starting sim interval.   	
  int   simEnd;		// SSYS ending sim interval.
  int []   sNTank;	// Tank Storage (number of systems.)
  int []   sAFuelType;	// Auxillary Heat Fuel Type (1=Electric, 2=NG)
  int []   sHeaterType;	// Heater Type(0=tankless/on-demand, 1=Standard)
  int []   sFluid;		// Fluid Type (0=Water all other numbers =antifreeze)
  float sTankEnv[];	// Env. for Tank
  float sVtank[];	// Volume Tank, Gallons
  float sTSet[];	// Set Point Temperature F
  float sTMax[];	// Max Supply Temperature F
  float sGPD[];		// Hot water use, gallons per day
  float sMains[];	// Mains water, (input temp per month)
  float snOccs[];	// Number of bedrooms
  float sAreaC[];	// Area of collectors, sq ft
  float sRatedGPM[];	// Rated Flow, gpm
  float sEF[];		// Efficiency, factor
  float sAVTank[];	// Auxillary Vol tank, (gallons) for conventional tanks
  float sInputRate[];	// Input rate, BTU/hr
  float sThermEff[];	// Thermal efficiency, (0-1)
  float sDTank[];	// Internal dia. (ft)
  float sHTank[];	// Internal Height (ft) Tank
  float sATank[];	// Internal Area of tank (ft2)
  float sRTank[];	// Internal R-value (hr-ft2-F/Btu)
  float sUATank[];	// Heat loss coeff. (stored for tank without dim)
  float sSRCCAreaC[];	// SSRC Area of collectors, sq ft
  float sFrTa[];		// frta heat removal effic.
  float sFrUL[];		// frul heatloss coeff.
  float sAbsorbCoat[];	// absorbcoat absorbance
  float sOpticType[];	// optictype collectors
  /**
   * The eight collector string arrays hold null until the constructor's loop sets each slot to an
   * empty string. Each entry is stored as a 40-byte alpha field.
   */
  String sRCCrefNo[];	// SRCC reference number
  String sRCCMfgr[];	// SRCC Manufacturer Name	
  String sRCCBrand[];	// SRCC Brand name
  String sRCCModel[];	// SRCC Model
  String sRefNo[];
  String sBrandName[];
  String sMfgrName[];
  String sModelNo[];
  /**
   * Each reserved filler byte read from the file lands here, so it keeps only the last one.
   * write() emits "x" for these bytes.
   */
  String filler64Bits;
  /**
   * sunlitHM is indexed [month 0..11][hour 0..23][25 values] and starts at 1.0. The file stores it
   * with month varying fastest, then hour, then the 25-value index, 7,200 floats in all.
   */
  float [][][] sunlitHM;
  /**
   * sunlitCHM is indexed [month 0..11][hour 0..23][4 values], starts at 1.0, and is stored in the
   * version5020D block with the same month-fastest order, 1,152 floats.
   */
  float [][][] sunlitCHM;
  /**
   * PVsysPeak and PVavgPeak have getters only. Their values come from the version5020E block or
   * from copySchemeDat().
   */
  float PVsysPeak ;  
  float PVavgPeak ; 
  /**
   * EvapEff is stored in the version5020F block and followed by four padding bytes.
   */
  float EvapEff;
  /**
   * wCFMceil and ShutOffTemp form the version5020C block and are zero for older files.
   */
  float wCFMceil;
  float ShutOffTemp;
  /**
   * Files older than version50210 get 1 here, while the constructor starts it at 0.
   */
  int nMulti;
  /**
   * touRateName is stored as a 48-byte alpha field at the head of the version50211 block.
   */
  String touRateName;
  /**
   * The eleven int schedule fields, touYear through touWAMBeg, follow touRateName in declaration
   * order.
   */
  int touYear;
  int touEWBegin;
  int touEWEnd;
  int touSOnBeg;
  int touSPMBeg;
  int touSOffBeg;
  int touSAMBeg;
  int touWOnBeg;
  int touWPMBeg;
  int touWOffBeg;
  int touWAMBeg;
  /**
   * The ten float rate fields, touMeterChg through touWOnDemand, follow the int schedule fields
   * and are followed by four padding bytes.
   */
  float touMeterChg;
  float touSOn;
  float touSMid;
  float touSOff;
  float touWOn;
  float touWMid;
  float touWOff;
  float touSOnDemand;
  float touSMidDemand;
  float touWOnDemand;
  /**
   * era, wtype and dtype open the version50212 block as three int4 values, before the nrGlazing
   * table.
   */
  int era;
  int wtype;
  int dtype;
  /**
   * nrGlazing is indexed [era 0..5][0..2][0..8], 162 floats, stored with the last index varying
   * fastest. Only getNrGlazing() reads it.
   */
  float nrGlazing[][][];
  /**
   * The nrGlazing loops use sizeEra for the first index but literal 3 and 9 for the other two,
   * which equal sizeUval and sizeWindowDoor.
   */
  public static final int sizeEra = 6 ;
  public static final int sizeUval = 3 ;
  public static final int sizeWindowDoor = 9;
  
  // range hood and elevator parameters
  float	   m_EhoodSPhr;
  /**
   * These range hood and elevator values come from the version50213 block, which also carries
   * Appliance column 5 and m_Stype. Older files leave them at zero.
   */
  float	   m_EhoodLPhr;
  float    m_ElevPhr;
  float    m_EhoodSD;
  float    m_EhoodLD;
  float    m_ElevD;
  float    m_EhoodS;
  float    m_EhoodL;
  float    m_Elevator;
  /**
   * m_Stype is the last int4 of the record, and write() emits it last.
   */
  int	   m_Stype;

  // Whether custom solar water heating collector / heater values are used
  private volatile boolean useCustomSHWCollector;
  /**
   * The volatile keyword makes a value set on one thread visible to others without locking. Both
   * flags are stored as booleans in the version50209 block.
   */
  private volatile boolean useCustomSHWHeater;

	/**
	 * dss* and ss* are four-entry arrays stored in the version5020A block, all four dss* runs
	 * first and then the four ss* runs.
	 */
	float dssAVTank[]; // These are the values of the Custom for DSS
	float dssEF[];
	float dssInputRate[];
	float dssThermEff[];
	
	float ssVTank[]; // These are the values of the Default for SS
	float ssEF[];
	float ssInputRate[];
	float ssThermEff[];

  public int getID()  {
    return id;
  }
  
	/**
	 * Hands the superclass of c to the inherited implementation first. Then it walks c's own
	 * declared fields, static ones included, passing each field and its value on this object to
	 * S5ComparableUtils.reflectOnField together with the writer.
	 */
	protected void reflectOnDeclaredFields( Class c, PrintWriter writer ) {
		// The recursion starts at the superclass, so inherited fields are reported before this
		// class's own.
		super.reflectOnDeclaredFields( c.getSuperclass(), writer );
		Field[] fields = c.getDeclaredFields();
		for( int f=0;f<fields.length;f++ ) {
			try {
				// Field.get(this) reads the value through reflection. A field that cannot be read
				// is reported below, and the loop goes on to the next field.
				S5ComparableUtils.reflectOnField( fields[f], fields[f].get( this ), writer );
			} catch( IllegalAccessException e ) {
				// The failure goes to standard error, not to writer, so the output simply lacks
				// that field.
				System.err.println( "fields["+f+"]: IllegalAccessException: "+e );
		} catch( IllegalArgumentException e ) {
			System.err.println( "fields["+f+"]: IllegalArgumentException: "+e );
		}
	}
  }

/**
 * This stores the volatile flag directly. read() and copySchemeDat() also set it through here.
 */
public final void setUseCustomSHWCollector( boolean val) {
	useCustomSHWCollector  = val;
}
	
public final boolean isUseCustomSHWCollector() {
	return useCustomSHWCollector;
}

public final void setUseCustomSHWHeater( boolean val) {
	useCustomSHWHeater  = val;
}
	
public final boolean isUseCustomSHWHeater() {
	return useCustomSHWHeater;
}  

  /**
   * Resets touRateName to a new string of spaces. Both the constructor and read() use it, the
   * latter for files older than version50211.
   */
  private void setDefaulTouRateName() {
      this.touRateName = new String( "                                                ");
  }
  
  /**
   * Builds a record whose arrays all exist at their full sizes, with numbers zeroed or defaulted,
   * so the setters and write() can index them at once. Text fields such as idproj, name, electco,
   * fuelco, elemnt and mtused stay null until read() or a setter fills them.
   */
  public SchemeDat( int id ) {
    // The full version list goes to the superclass before any field is set.
    super( SchemeDat.versions );

    this.id = id;
    // This must be assigned before any setter runs. setRSlope() and the collector setters further
    // down fire events through this object, and moving this line after them would make those calls
    // fail with a NullPointerException.
    this.propertyChangeSupport=new PropertyChangeSupport(this);
    // These arrays are sized 27 so that they can hold the entries 12..26 that version50203 files
    // add.
    this.area = new float[SchemeDat.areaSize27];
    this.percnt = new float[SchemeDat.areaSize27];
    this.u = new float[SchemeDat.areaSize27];
    this.heatloss = new float[SchemeDat.areaSize27];
    this.heatgain = new float[SchemeDat.areaSize27];
    // These per-area arrays stay at 12 entries because every layout stores exactly 12 of them.
    this.absorb = new float[SchemeDat.areaSize];
    this.tmlag = new float[SchemeDat.areaSize];
    this.decr = new float[SchemeDat.areaSize];
    this.sc = new float[SchemeDat.areaSize];
    this.skin = new float[SchemeDat.areaSize];

    this.tmax = new float[SchemeDat.areaSize];
    this.tmin = new float[SchemeDat.areaSize];
    this.momit = new int[SchemeDat.areaSize];
    // hs has 13 entries, unlike the facing arrays that follow.
    this.hs = new float[SchemeDat.hsSize];

    // All the facing-row arrays are sized facingSize (25), matching the two read loops of 13 and
    // 12 rows.
    this.facing = new float[SchemeDat.facingSize];// * real4 - type 5
    this.finld = new float[SchemeDat.facingSize];// * real4 - type 5
    this.finlo = new float[SchemeDat.facingSize];// * real4 - type 5
    this.finrd = new float[SchemeDat.facingSize];// * real4 - type 5
    this.finro = new float[SchemeDat.facingSize];// * real4 - type 5
    this.ground = new float[SchemeDat.facingSize];// * real4 - type 5
    this.head = new float[SchemeDat.facingSize];// * real4 - type 5
    // items keeps its own row values. itemsII below may be derived from it when an old file is
    // read.
    this.items = new int[SchemeDat.facingSize];// * int4 - type 6
    // Deprecated variable, kept to backwards compatibility purposes.
    this.itemsII = new int[SchemeDat.facingSize];// * int4 - type 6
    
    this.ohangd = new float[SchemeDat.facingSize];// * real4 - type 5
    this.ohango = new float[SchemeDat.facingSize];// * real4 - type 5
    this.qty = new float[SchemeDat.facingSize];// * real4 - type 5
    this.rnight = new float[SchemeDat.facingSize];// * real4 - type 5
    this.scoef = new float[SchemeDat.facingSize];// * real4 - type 5
    this.sill = new float[SchemeDat.facingSize];// * real4 - type 5
    this.sky = new float[SchemeDat.facingSize];// * real4 - type 5

    this.tilt = new float[SchemeDat.facingSize];// * real4 - type 5
    this.trans = new float[SchemeDat.facingSize];// * real4 - type 5
    this.uwindo = new float[SchemeDat.facingSize];// * real4 - type 5
    this.width = new float[SchemeDat.facingSize];// * real4 - type 5
    this.ipoint = new int[SchemeDat.facingSize];// * int4 - type 6
    this.opshade = new float[SchemeDat.facingSize];// * real4 - type 5

    // The file stores all 90 flags in two parts, so the array takes the full size even though the
    // base layout carries only 50.
    this.nflag = new boolean[SchemeDat.nflagSize]; // * boolean - type 9
    for ( int ii=0; ii < SchemeDat.nflagSize; ii++ ) {
      this.nflag[ii] = false;
    }
    this.tmon = new int[SchemeDat.monthSize];
    this.tday = new int[SchemeDat.monthSize];

    // type 7:
    this.alts = new float[SchemeDat.hourSize];    // HOUR_SIZE real4 - type 7  1-24
    this.bears = new float[SchemeDat.hourSize];  // HOUR_SIZE real4 - type 7  1-24

    // Each hour row of anglin is allocated separately, so rows are never shared between hours.
    this.anglin = new float[SchemeDat.hourSize][];    // HOUR_SIZE [ANGL_SIZE]  real4 - type 7  1-24
    for( int i = 0; i < SchemeDat.hourSize; i++ ) {
      this.anglin[i] = new float[SchemeDat.anglinSize];
    }

    this.satems = new float[SchemeDat.hourSize][];    // HOUR_SIZE [SKY_SIZE] real4 - type 7  1-24
    for( int i = 0; i < SchemeDat.hourSize; i++ ) {
      // The satems rows take anglinSize (5) columns, the same width as anglin.
      this.satems[i] = new float[SchemeDat.anglinSize];      
    }
    this.avsols = new float[SchemeDat.anglinSize];        // SKY_SIZE  real4 - type 7  1-5
    // The outer index of sched is the schedule (0..2) and the inner index is the hour (0..23).
    this.sched = new float[SchemeDat.schedSize][];    // [HOUR_SIZE]  real4 - type 7  1-3
    for( int i = 0; i < SchemeDat.schedSize;i++ ) {
      this.sched[i] = new float[SchemeDat.hourSize];
    }

    this.angmax = new float[SchemeDat.angmaxSize];
    this.plit = new float[SchemeDat.angmaxSize];
    // The outer dimension is polluteTypeSize (7), so getPollute(ii, jj) expects ii in 0..6 and jj
    // in 0..15.
    this.pollute = new float[SchemeDat.polluteTypeSize][];     // POL_SIZE [POLTYPE_SIZE]  real4 - type 7  1-7
    for( int i = 0; i < SchemeDat.polluteTypeSize; i++ ) {
      this.pollute[i] = new float[SchemeDat.polluteSize];
    }
    // fuelpcnt is still allocated because read() and write() move its four values to keep the
    // later fields aligned.
    this.fuelpcnt = new float[SchemeDat.fuelpcntSize];

    // All five fcavg slots exist, though only index 4 is persisted.
    this.fcavg = new float[SchemeDat.fcavgSize];
    // The elemnt and mtused slots stay null until read() or setElemnt/setMtused fills them.
    // copySchemeDat() calls new String on each slot, so copying from an unread instance throws a
    // NullPointerException.
    this.elemnt = new String[SchemeDat.elemntSize];
    this.mtused = new String[SchemeDat.mtusedSize];
    this.lnth = new float[SchemeDat.elemntSize];
    this.wdth = new float[SchemeDat.elemntSize];
    this.thck = new float[SchemeDat.elemntSize];
    this.dnst = new float[SchemeDat.elemntSize];
    this.spht = new float[SchemeDat.elemntSize];
    this.condc = new float[SchemeDat.elemntSize];
    this.nelmnt = new float[SchemeDat.elemntSize];

    // The constructor starts these at zero, but read() of a pre-version50201 file sets different
    // nonzero defaults.
    this.wcfmhvac = (float) 0.000;
    this.wcfmvent = (float) 0.00;
    this.ductleakpct = (float) 0.00;
    this.rntype = (float) 0.00;
    this.SLA = (float) 0.00;
    this.AirChgW = (float) 0.00; // Winter only air changes
    this.AirChgS = (float) 0.00; // Summer only air changes

    // The literal 25 here equals facingSize, the length of opshade.
    for( int ii = 0; ii < 25; ii++ ) {
      this.opshade[ii] = (float) 0.00;
    }

    // type 10
    setSMUDDefaults();
    // climateFileName starts as a string of spaces, not null, so copySchemeDat() can duplicate it
    // on a fresh object.
    climateFileName = new String( "            " );
    this.fueltype = (float)0.00;
    this.propanechg = (float)0.00;
    this.oilchg = (float)0.00;

    this.WHtype = 0;
    this.WHeFactor = (float)0.00;
    this.WHdistr = (float)0.00;

    this.RAgas = (float)0.00;
    this.RAelect = (float)0.00;
    this.DAgas = (float)0.00;
    this.DAelect = (float)0.00;
    this.EAelect = (float)0.00;
    this.RAgasD = (float)0.00;
    this.RAelectD = (float)0.00;
    this.DAgasD = (float)0.00;
    this.DAelectD = (float)0.00;
    this.EAelectD = (float)0.00;
    this.RGheatPhr = (float)0.00;
    this.REheatPhr = (float)0.00;
    this.DGheatPhr = (float)0.00;
    this.DEheatPhr = (float)0.00;
    this.EEheatPhr = (float)0.00;
    this.TotalDayBtu = (float)0.00;

    // Appliance has 10 rows of monthSize / 2 = 6 columns. Columns 0..4 belong to the version50204
    // block and column 5 to the version50213 block.
    this.Appliance = new float[10][];

    for( int j = 0; j < 10; j++ ) {
      this.Appliance[j] = new float[SchemeDat.monthSize / 2];
    }

    // RSlope is already 0.0 and PropertyChangeSupport skips listeners when old and new values are
    // equal, so this call notifies nobody. It still calls unsync().
    this.setRSlope( (float)0.00 );
    this.Remitt = (float)0.00;

    this.wcfmiaq = (float)0.00;
    this.ductinsul = (float)0.00;

    this.hrveff = (float)0.00;
    this.volumeag = (float)0.00;
    this.gmtzonef = (float)0.00;
    this.nrowe = 0;
    this.nrowf = 0;

    // The single xxxx entry starts at zero.
    this.xxxx = new float[SchemeDat.XXXX_SIZE];

    for( int j = 0; j < SchemeDat.XXXX_SIZE; j++ ) {
      this.xxxx[j] = (float)0.00;
    }

    this.vtankgal = (float)0.00;

    // Java zero-fills these new arrays. The loop further down still passes every slot through its
    // setter.
    this.SPanel = new int[SchemeDat.collectorAssemblySize];

    this.SControl = new int[SchemeDat.collectorAssemblySize];

    this.SWidth = new float[SchemeDat.collectorAssemblySize];

    this.SHeight = new float[SchemeDat.collectorAssemblySize];

    this.SQty = new float[SchemeDat.collectorAssemblySize];

    this.SString = new float[SchemeDat.collectorAssemblySize];

    this.STilt = new float[SchemeDat.collectorAssemblySize];

    this.SFacing = new float[SchemeDat.collectorAssemblySize];

    this.SSill = new float[SchemeDat.collectorAssemblySize];

    this.SStand = new float[SchemeDat.collectorAssemblySize];

    this.SSysType = new int[SchemeDat.collectorAssemblySize];

	// sSYSno, simStart and simEnd start at zero, and read() overwrites them only for version50208
	// files.
	sSYSno = 0;	  	// SSYS scheme number
	simStart = 0;		// SSYS starting sim interval.   	
	simEnd = 0;		// SSYS ending sim interval.
	this.sNTank = new int[SchemeDat.collectorAssemblySize];// Tank Storage (number of systems.)
	this.sAFuelType = new int[SchemeDat.collectorAssemblySize];// Auxillary Heat Fuel Type (1=Electric, 2=NG)
	this.sHeaterType = new int[SchemeDat.collectorAssemblySize];// Heater Type(0=tankless/on-demand, 1=Standard)
	this.sFluid = new int[SchemeDat.collectorAssemblySize];// Fluid Type (0=Water all other numbers =antifreeze)
	this.sTankEnv = new float[SchemeDat.collectorAssemblySize]; // Env. for Tank
	this.sVtank = new float[SchemeDat.collectorAssemblySize];// Volume Tank, Gallons
	this.sTSet = new float[SchemeDat.collectorAssemblySize];// Set Point Temperature F
	this.sTMax = new float[SchemeDat.collectorAssemblySize];// Max Supply Temperature F
	this.sGPD = new float[SchemeDat.collectorAssemblySize]; // Hot water use, gallons per day
	this.sMains = new float[SchemeDat.collectorAssemblySize];// Mains water, (input temp per month)
	this.snOccs = new float[SchemeDat.collectorAssemblySize];// Number of bedrooms
	this.sAreaC = new float[SchemeDat.collectorAssemblySize];// Area of collectors, sq ft
	this.sRatedGPM = new float[SchemeDat.collectorAssemblySize];// Rated Flow, gpm
	this.sEF = new float[SchemeDat.collectorAssemblySize]; // Efficiency, factor
	this.sAVTank = new float[SchemeDat.collectorAssemblySize];// Auxillary Vol tank, (gallons) for conventional tanks
	this.sInputRate = new float[SchemeDat.collectorAssemblySize];// Input rate, BTU/hr
	this.sThermEff = new float[SchemeDat.collectorAssemblySize];// Thermal efficiency, (0-1)
	this.sDTank = new float[SchemeDat.collectorAssemblySize];// Internal dia. (ft)
	this.sHTank = new float[SchemeDat.collectorAssemblySize];// Internal Height (ft) Tank
	this.sATank = new float[SchemeDat.collectorAssemblySize];// Internal Area of tank (ft2)
	this.sRTank = new float[SchemeDat.collectorAssemblySize];// Internal R-value (hr-ft2-F/Btu)
	this.sUATank = new float[SchemeDat.collectorAssemblySize];// Heat loss coeff. (stored for tank without dim)
	this.sSRCCAreaC = new float[SchemeDat.collectorAssemblySize];// SSRC Area of collectors, sq ft
	this.sFrTa = new float[SchemeDat.collectorAssemblySize];// frta heat removal effic.
	this.sFrUL = new float[SchemeDat.collectorAssemblySize];// frul heatloss coeff.
	this.sAbsorbCoat = new float[SchemeDat.collectorAssemblySize];// absorbcoat absorbance
	this.sOpticType = new float[SchemeDat.collectorAssemblySize];// optictype collectors
  // The collector string arrays start as nulls. The loop below replaces every slot with an empty
  // string.
  this.sRCCrefNo = new String[SchemeDat.collectorAssemblySize];// SRCC reference number
	this.sRCCMfgr = new String[SchemeDat.collectorAssemblySize];// SRCC Manufacturer Name	
	this.sRCCBrand = new String[SchemeDat.collectorAssemblySize];// SRCC Brand name
	this.sRCCModel = new String[SchemeDat.collectorAssemblySize];// SRCC Model
  this.sRefNo = new String[SchemeDat.collectorAssemblySize];
  this.sBrandName = new String[SchemeDat.collectorAssemblySize];
  this.sMfgrName = new String[SchemeDat.collectorAssemblySize];
  this.sModelNo = new String[SchemeDat.collectorAssemblySize];
  
   this.dssAVTank = new float[SchemeDat.collectorAssemblySize]; // These are the values of the Custom for DSS
  this.dssEF = new float[SchemeDat.collectorAssemblySize];
  this.dssInputRate = new float[SchemeDat.collectorAssemblySize];
  this.dssThermEff = new float[SchemeDat.collectorAssemblySize];
  
  this.ssVTank = new float[SchemeDat.collectorAssemblySize]; // These are the values of the Default for SS
  this.ssEF = new float[SchemeDat.collectorAssemblySize];
  this.ssInputRate = new float[SchemeDat.collectorAssemblySize];
  this.ssThermEff = new float[SchemeDat.collectorAssemblySize];
  
  // Each setter here calls unsync(), and the S* ones also fire an indexed event. Every value set
  // equals the zero already present, so no listener is notified. The string setters turn each null
  // slot into an empty string, which copySchemeDat() and write() later read.
  for(int i = 0; i < collectorAssemblySize; i++){
    setSPanel(i,0);
    setSControl(i,0);
    setSWidth(i,0.0f);
    setSHeight(i,0.0f);
    setSQty(i, 0.0f);
    setSString(i, 0.0f);
    setSTilt(i, 0.0f);
    setSFacing(i, 0.0f);
    setSSill(i, 0.0f);
    setSStand(i, 0.0f);
    setSSysType(i, 0);
    
    setSNTank(i, 0);
    setSAFuelType(i, 0);
    setSHeaterType(i, 0);
    setSFluid(i, 0);
    setSTankEnv(i, 0.0F);
    setSVtank(i, 0.0F);
    setSTSet(i, 0.0F);
    setSTMax(i, 0.0F);
    setSGPD(i, 0.0F);
    setSMains(i, 0.0F);
    setSnOccs(i, 0.0F);
    setSAreaC(i, 0.0F);
    setSRatedGPM(i, 0.0F);
    setSEF(i, 0.0F);
    setSAVTank(i, 0.0F);
    setSInputRate(i, 0.0F);
    setSThermEff(i, 0.0F);
    setSDTank(i, 0.0F);
    setSHTank(i, 0.0F);
    setSATank(i, 0.0F);
    setSRTank(i, 0.0F);
    setSUATank(i, 0.0F);
    
    setSSRCCAreaC(i, 0.0F);
    setSFrTa(i, 0.0F);
    setSFrUL(i, 0.0F);
    setSAbsorbCoat(i, 0.0F);
    setSOpticType(i, 0.0F);

    // After these calls every collector string is non-null from construction on.
    setSRCCrefNo(i, "");
    setSRCCMfgr(i,"");
    setSRCCBrand(i,"");
    setSRCCModel(i, "");
    setSRefNo(i, "");
    setSBrandName(i,"");
    setSMfgrName(i,"");
    setSModelNo(i, "");
    
    setDssAVTank(i, 0.0F);
    setDssEF(i, 0.0F);
    setDssInputRate(i, 0.0F);
    setDssThermEff(i, 0.0F);
    
    setSsVTank(i, 0.0F);
    setSsEF(i, 0.0F);
    setSsInputRate(i, 0.0F);
    setSsThermEff(i, 0.0F);
  }
  
	// Both custom-value flags start false, the same value that read() uses for files older than
	// version50209.
	this.setUseCustomSHWCollector( false );
	this.setUseCustomSHWHeater( false );
  
  // Every sunlitHM cell starts at 1.0. resetSunlitHM() and read() of pre-version5020B files
  // restore that same value.
  this.sunlitHM = new float[12][][];
  for( int m=0; m<12; m++) {
      this.sunlitHM[m] = new float[24][];
      for( int i=0; i<24; i++) {
          this.sunlitHM[m][i] = new float[25];
          for( int j=0; j<25; j++ ) {
              this.sunlitHM[m][i][j] = (float)1.0;
          }
      }
  }
  
  this.wCFMceil = (float)0.00;
  this.ShutOffTemp = (float)0.00;
  
  // sunlitCHM starts at 1.0 in every cell, the same value as DEFAULT_SUNLIT_CHM.
  this.sunlitCHM = new float[12][][];
  for( int m=0; m<12; m++) {
      this.sunlitCHM[m] = new float[24][];
      for( int i=0; i<24; i++) {
          this.sunlitCHM[m][i] = new float[4];
          for( int j=0; j<4; j++ ) {
              this.sunlitCHM[m][i][j] = (float)1.0;
          }
      }
  }  
  this.PVsysPeak = (float)0.00;
  this.PVavgPeak = (float)0.00;
  this.EvapEff = (float)0.00;
  
  // The constructor uses 0 here, but read() of a pre-version50210 file sets 1.
  this.nMulti = 0;
  // touRateName becomes a string of spaces, so setTouRateName() and copySchemeDat() find a
  // non-null value.
  setDefaulTouRateName();
  this.touYear = 0;
  this.touEWBegin = 0;
  this.touEWEnd = 0;
  this.touSOnBeg = 0;
  this.touSPMBeg = 0;
  this.touSOffBeg = 0;
  this.touSAMBeg = 0;
  this.touWOnBeg = 0;
  this.touWPMBeg = 0;
  this.touWOffBeg = 0;
  this.touWAMBeg = 0;
  this.touMeterChg = (float)0.00;
  this.touSOn = (float)0.00;
  this.touSMid = (float)0.00;
  this.touSOff = (float)0.00;
  this.touWOn = (float)0.00;
  this.touWMid = (float)0.00;
  this.touWOff = (float)0.00;
  this.touSOnDemand = (float)0.00;
  this.touSMidDemand = (float)0.00;
  this.touWOnDemand = (float)0.00;
  
  this.era = 0;
  this.wtype =  0;
  this.dtype = 0;
  // The glazing table is built as 6 × 3 × 9 cells, all zero.
  this.nrGlazing = new float[sizeEra][][];
  for( int i=0; i<sizeEra; i++ ) {
      this.nrGlazing[i] = new float[3][];
      for( int j=0; j<3; j++ ) {
          this.nrGlazing[i][j] = new float[9];
          for( int k=0; k<9; k++)  {
              this.nrGlazing[i][j][k] = (float)0.00;      
          }
      }
  }
  
  // The range hood, elevator and Stype fields start at zero, matching the defaults read() uses for
  // pre-version50213 files.
  this.m_EhoodSPhr = (float)0.0;
  this.m_EhoodLPhr = (float)0.0;
  this.m_ElevPhr = (float)0.0;
  this.m_EhoodSD = (float)0.0;
  this.m_EhoodLD = (float)0.0;
  this.m_ElevD = (float)0.0;
  this.m_EhoodS = (float)0.0;
  this.m_EhoodL = (float)0.0;
  this.m_Elevator = (float)0.0;
  this.m_Stype = 0;
}

  /**
   * The result wraps the superclass text in brackets and appends the id, for example "[...],id=3".
   * copySchemeDat() logs this string.
   */
  public @Override String toString() {
    return( "["+super.toString()+"],id="+this.id );
  }
  
  /**
   * Copies the first len entries one by one into the existing destination array, so anyone holding
   * a reference to it sees the new values. Both arrays need at least len entries, or
   * ArrayIndexOutOfBoundsException is thrown.
   */
  private void copyFloat( float[] source, float[] destination, int len ) {
    for( int i = 0; i < len; i++ ) {
      destination[i]  = source[i];
    }
  }
  /**
   * This is the int counterpart of copyFloat. It makes an in-place element copy bounded by len.
   */
  private void copyInt( int[] source, int[] destination, int len ) {
    for( int i = 0; i < len; i++ ) {
      destination[i]  = source[i];
    }
  }
  /**
   * This is the boolean counterpart, used for the 90 nflag entries.
   */
  private void copyBoolean( boolean[] source, boolean[] destination, int len ) {
    for( int i = 0; i < len; i++ ) {
      destination[i]  = source[i];
    }
  }
  
  /**
   * Copies every field of scdat into this object except id, reusing this object's arrays. Fields
   * with event-firing setters go through those setters, so listeners hear about each changed
   * value. Text fields are duplicated with new String, so scdat must have non-null idproj, idtype,
   * name, electco, fuelco, elemnt and mtused, for example after a read().
   */
  public void copySchemeDat( SchemeDat scdat ) {
    Logger.debug.println( "cSD:0 : this ="+this );
    Logger.debug.println( "        scdat="+scdat );
    // When copying onto itself, the method returns before any setter runs, so no event or unsync()
    // happens.
    if(this == scdat){ // If they represent the same instance.
      Logger.debug.println( "DATA IS SAME : leaving copySchemeDat" ); 
      return;
    }
    // The notice log names both ids, source first.
    Logger.notice.println( this,".copySchemeDat: Copying scheme "+scdat.id+" to scheme "+this.id );
    // sleep() has an empty body, so these checkpoints take no time.
    sleep( 3, "cSD:1" );
    // new String(null) throws NullPointerException, so a source whose idproj was never read or set
    // stops the copy here, with nothing yet changed.
    this.idproj = new String( scdat.idproj );
    this.idtype = new String( scdat.idtype );
    this.name = new String( scdat.name );
    sleep( 3, "cSD:2" );
    this.dat_version = scdat.dat_version;
    this.locate = scdat.locate;

    this.himelo = scdat.himelo;
    this.clear = scdat.clear;
    this.ewdim = scdat.ewdim;
    this.nsdim = scdat.nsdim;
    this.sfaces = scdat.sfaces;
    // These go through the setters, so a listener on FLOOR_TO_FLOOR_HEIGHT_PROPERTY is told when
    // the copied value differs.
    this.setFltofl( scdat.fltofl );
    this.setFltoce( scdat.fltoce );
    this.floors = scdat.floors;
    this.rf = scdat.rf;
    this.areat = scdat.areat;
    this.comlow = scdat.comlow;
    this.comhi = scdat.comhi;
    this.ra = scdat.ra;
    this.volume = scdat.volume;

    this.airchg = scdat.airchg;
    this.pbtuh = scdat.pbtuh;
    this.parea = scdat.parea;
    this.people = scdat.people;
    this.toload = scdat.toload;
    this.comein = scdat.comein;
    this.goout = scdat.goout;
    this.lights = scdat.lights;
    this.tlload = scdat.tlload;
    this.onlts = scdat.onlts;
    this.offlts = scdat.offlts;
    this.eqpt = scdat.eqpt;
    this.teload = scdat.teload;
    this.oneqp = scdat.oneqp;
    this.offeqp = scdat.offeqp;
    this.desmax = scdat.desmax;
    this.desmin = scdat.desmin;

    this.slat = scdat.slat;
    this.hdd = scdat.hdd;
    this.elev = scdat.elev;

    this.level = scdat.level;
    this.zipcode = scdat.zipcode;
    this.xx2 = scdat.xx2;
    this.xx3 = scdat.xx3;
    this.xx4 = scdat.xx4;

    this.tmyday = scdat.tmyday;
    this.tmymon = scdat.tmymon;
    this.tmydax = scdat.tmydax;
    this.tmymox = scdat.tmymox;

    this.gas = scdat.gas;
    this.rate = scdat.rate;
    this.base = scdat.base;
    this.hourmd = scdat.hourmd;
    this.houron = scdat.houron;
    this.hourof = scdat.hourof;
    this.ratemd = scdat.ratemd;
    this.rateon = scdat.rateon;
    this.toumid = scdat.toumid;
    this.touon = scdat.touon;

    this.nhvacs = scdat.nhvacs;
    this.facfm = scdat.facfm;
    this.cfmmax = scdat.cfmmax;
    this.ecmotd = scdat.ecmotd;
    this.setbku = scdat.setbku;
    this.setbkn = scdat.setbkn;
    this.setupu = scdat.setupu;
    this.latent = scdat.latent;
    this.copac = scdat.copac;
    this.copht = scdat.copht;
    this.pbtuhl = scdat.pbtuhl;

    this.electco = new String( scdat.electco );
    this.fuelco = new String( scdat.fuelco );
    sleep( 3, "cSD:3" );
    this.slon = scdat.slon;
    this.altitude = scdat.altitude;
    this.percentdl = scdat.percentdl;
    this.dillum = scdat.dillum;
    this.wallr = scdat.wallr;
    this.widthdl = scdat.widthdl;
    this.lengthdl = scdat.lengthdl;
    this.trblind = scdat.trblind;
    this.bangle = scdat.bangle;
    this.skyfloor = scdat.skyfloor;
    this.intzone = scdat.intzone;
    this.intzonex = scdat.intzonex;
    this.widthslz = scdat.widthslz;
    this.lengthslz = scdat.lengthslz;

    this.kountsky = scdat.kountsky;
    // Each element string is duplicated. A null slot in scdat throws partway through, after the
    // fields above are already copied.
    for( int j = 0; j < SchemeDat.elemntSize; j++ ) {
      this.elemnt[j] = new String( scdat.elemnt[j] );
    }
    for( int j = 0; j < SchemeDat.elemntSize; j++ ) {
      this.mtused[j] = new String( scdat.mtused[j] );
    }
    // These five copies cover all 27 entries, including the ones that only version50203 files
    // provide.
    copyFloat( scdat.area, this.area, SchemeDat.areaSize27 );
    copyFloat( scdat.percnt, this.percnt, SchemeDat.areaSize27 );
    copyFloat( scdat.u, this.u, SchemeDat.areaSize27 );
    copyFloat( scdat.heatloss, this.heatloss, SchemeDat.areaSize27 );
    copyFloat( scdat.heatgain, this.heatgain, SchemeDat.areaSize27 );

    copyFloat( scdat.absorb, this.absorb, SchemeDat.areaSize );
    copyFloat( scdat.tmlag, this.tmlag, SchemeDat.areaSize );
    copyFloat( scdat.decr, this.decr, SchemeDat.areaSize );
    copyFloat( scdat.sc, this.sc, SchemeDat.areaSize );
    copyFloat( scdat.skin, this.skin, SchemeDat.areaSize );

    copyFloat( scdat.tmax, this.tmax, SchemeDat.areaSize );
    copyFloat( scdat.tmin, this.tmin, SchemeDat.areaSize );
    copyInt( scdat.momit, this.momit, SchemeDat.areaSize );
    copyFloat( scdat.hs, this.hs, SchemeDat.hsSize );

    copyFloat( scdat.facing, this.facing, SchemeDat.facingSize );
    copyFloat( scdat.finld, this.finld, SchemeDat.facingSize );
    copyFloat( scdat.finlo, this.finlo, SchemeDat.facingSize );
    copyFloat( scdat.finrd, this.finrd, SchemeDat.facingSize );
    copyFloat( scdat.finro, this.finro, SchemeDat.facingSize );
    copyFloat( scdat.ground, this.ground, SchemeDat.facingSize );
    copyFloat( scdat.head, this.head, SchemeDat.facingSize );
    copyInt( scdat.items, this.items, SchemeDat.facingSize );
    // itemsII is copied as well, even though older files derive it from items and qty.
    copyInt( scdat.itemsII, this.itemsII, SchemeDat.facingSize );
    copyFloat( scdat.ohangd, this.ohangd, SchemeDat.facingSize );
    copyFloat( scdat.ohango, this.ohango, SchemeDat.facingSize );
    copyFloat( scdat.qty, this.qty, SchemeDat.facingSize );
    copyFloat( scdat.rnight, this.rnight, SchemeDat.facingSize );
    copyFloat( scdat.scoef, this.scoef, SchemeDat.facingSize );
    copyFloat( scdat.sill, this.sill, SchemeDat.facingSize );
    copyFloat( scdat.sky, this.sky, SchemeDat.facingSize );
    copyFloat( scdat.tilt, this.tilt, SchemeDat.facingSize );
    copyFloat( scdat.trans, this.trans, SchemeDat.facingSize );
    copyFloat( scdat.uwindo, this.uwindo, SchemeDat.facingSize );
    copyFloat( scdat.width, this.width, SchemeDat.facingSize );
    copyInt( scdat.ipoint, this.ipoint, SchemeDat.facingSize );
    // All 90 flags are copied, not just the 50 in the base layout.
    copyBoolean( scdat.nflag, this.nflag, SchemeDat.nflagSize );
    copyInt( scdat.tmon, this.tmon, SchemeDat.monthSize );
    copyInt( scdat.tday, this.tday, SchemeDat.monthSize );

    copyFloat( scdat.alts, this.alts, SchemeDat.hourSize );
    copyFloat( scdat.bears, this.bears, SchemeDat.hourSize );
    // The two-dimensional arrays are copied row by row into this object's existing rows.
    for( int i = 0; i < SchemeDat.hourSize; i++ ) {
      copyFloat( scdat.anglin[i], this.anglin[i], SchemeDat.anglinSize );
    }
    for( int i = 0; i < SchemeDat.hourSize; i++ ) {
      copyFloat( scdat.satems[i], this.satems[i], SchemeDat.anglinSize );
    }
    copyFloat( scdat.avsols, this.avsols, SchemeDat.anglinSize );
    for( int i = 0; i < SchemeDat.schedSize; i++ ) {
      copyFloat( scdat.sched[i], this.sched[i], SchemeDat.hourSize );
    }

    copyFloat( scdat.angmax, this.angmax, SchemeDat.angmaxSize );
    copyFloat( scdat.plit, this.plit, SchemeDat.angmaxSize );
    // Seven rows of 16 values are copied.
    for( int i = 0; i < SchemeDat.polluteTypeSize; i++ ) {
      copyFloat( scdat.pollute[i], this.pollute[i], SchemeDat.polluteSize );
    }
    // fuelpcnt is still copied so a later write() emits the same bytes.
    copyFloat( scdat.fuelpcnt, this.fuelpcnt, SchemeDat.fuelpcntSize );

    // All five fcavg entries are copied, though only index 4 is persisted.
    copyFloat( scdat.fcavg, this.fcavg, SchemeDat.fcavgSize );

    copyFloat( scdat.lnth, this.lnth, SchemeDat.elemntSize );
    copyFloat( scdat.wdth, this.wdth, SchemeDat.elemntSize );
    copyFloat( scdat.thck, this.thck, SchemeDat.elemntSize );
    copyFloat( scdat.dnst, this.dnst, SchemeDat.elemntSize );
    copyFloat( scdat.spht, this.spht, SchemeDat.elemntSize );
    copyFloat( scdat.condc, this.condc, SchemeDat.elemntSize );
    copyFloat( scdat.nelmnt, this.nelmnt, SchemeDat.elemntSize );

    this.wcfmhvac = scdat.wcfmhvac;
    this.wcfmvent = scdat.wcfmvent;
    this.ductleakpct = scdat.ductleakpct;
    this.rntype = scdat.rntype;
    this.SLA = scdat.SLA;
    this.AirChgW = scdat.AirChgW; // Winter only air changes
    this.AirChgS = scdat.AirChgS; // Summer only air changes

	// The literal 25 equals facingSize, the length of opshade.
	for (int ii = 0; ii < 25; ii++) {
	    this.opshade[ii] = scdat.opshade[ii];
	}

    this.smmeterchg = scdat.smmeterchg;
    this.smwt1chg = scdat.smwt1chg;
    this.smwt2chg = scdat.smwt2chg;
    this.smwt3chg = scdat.smwt3chg;
    this.smwt1qty = scdat.smwt1qty;
    this.smwt2qty = scdat.smwt2qty;
    this.smst1chg = scdat.smst1chg;
    this.smst2chg = scdat.smst2chg;
    this.smst3chg = scdat.smst3chg;
    this.smst1qty = scdat.smst1qty;
    this.smst2qty = scdat.smst2qty;
    this.smwinterbeg = scdat.smwinterbeg;
    this.smwinterend = scdat.smwinterend;
    this.smsurcharge = scdat.smsurcharge;
    this.smyear = scdat.smyear;
    // This throws NullPointerException if scdat.climateFileName is null. The constructor and
    // read() both leave it non-null.
    this.climateFileName = new String( scdat.climateFileName );
    this.fueltype = scdat.fueltype;
    this.propanechg = scdat.propanechg;
    this.oilchg = scdat.oilchg;
    this.WHtype = scdat.WHtype;
    this.WHeFactor = scdat.WHeFactor;
    this.WHdistr = scdat.WHdistr;
    this.RAgas = scdat.RAgas;
    this.RAelect = scdat.RAelect;
    this.DAgas = scdat.DAgas;
    this.DAelect = scdat.DAelect;
    this.EAelect = scdat.EAelect;
    this.RAgasD = scdat.RAgasD;
    this.RAelectD = scdat.RAelectD;
    this.DAgasD = scdat.DAgasD;
    this.DAelectD = scdat.DAelectD;
    this.EAelectD = scdat.EAelectD;
    this.RGheatPhr = scdat.RGheatPhr;
    this.REheatPhr = scdat.REheatPhr;
    this.DGheatPhr = scdat.DGheatPhr;
    this.DEheatPhr = scdat.DEheatPhr;
    this.EEheatPhr = scdat.EEheatPhr;
    this.TotalDayBtu = scdat.TotalDayBtu;
    // All 6 columns are copied, including column 5 from the version50213 block.
    for( int i = 0; i < 10; i++ ) {
      for( int j = 0; j < SchemeDat.monthSize / 2; j++ ) {
        this.Appliance[i][j] = scdat.Appliance[i][j];
      }
    }
    // The RSlope copy fires R_SLOPE_PROPERTY when the value changes.
    this.setRSlope( scdat.RSlope );
    this.Remitt = scdat.Remitt;

    this.wcfmiaq = scdat.wcfmiaq;
    this.ductinsul = scdat.ductinsul;
    this.hrveff = scdat.hrveff;
    this.volumeag = scdat.volumeag;
    this.gmtzonef = scdat.gmtzonef;
    this.nrowe = scdat.nrowe;
    this.nrowf = scdat.nrowf;

    // xxxx has just one entry.
    for( int i = 0; i < SchemeDat.XXXX_SIZE; i++ ) {
      this.xxxx[i] = scdat.xxxx[i];
    }

    this.vtankgal = scdat.vtankgal;

    // Every collector value goes through its setter, so each one calls unsync(), and the S*
    // setters fire an indexed event for each index whose value changes.
    for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
	this.setSPanel(i,scdat.SPanel[i]);
	this.setSControl(i,scdat.SControl[i]);
	this.setSWidth(i,scdat.SWidth[i]);
  this.setSHeight(i,scdat.SHeight[i]);
  this.setSQty(i, scdat.SQty[i]);
  this.setSString(i, scdat.SString[i]);
	this.setSTilt(i, scdat.STilt[i]);
  this.setSFacing(i, scdat.SFacing[i]);
  this.setSSill(i, scdat.SSill[i]);
  this.setSStand(i, scdat.SStand[i]);
  this.setSSysType(i, scdat.SSysType[i]);
  
  this.setSNTank(i, scdat.sNTank[i]);	// Tank Storage (number of systems.)
  this.setSAFuelType(i, scdat.sAFuelType[i]);	// Auxillary Heat Fuel Type (1=Electric, 2=NG)
  this.setSHeaterType(i, scdat.sHeaterType[i]);	// Heater Type(0=tankless/on-demand, 1=Standard)
  this.setSFluid(i, scdat.sFluid[i]);		// Fluid Type (0=Water all other numbers =antifreeze)
  this.setSTankEnv(i, scdat.sTankEnv[i]); // Env. for Tank
  this.setSVtank(i, scdat.sVtank[i]);	// Volume Tank, Gallons
  this.setSTSet(i, scdat.sTSet[i]);   // Set Point Temperature F
  this.setSTMax(i, scdat.sTMax[i]);   // Max Supply Temperature F
  this.setSGPD(i, scdat.sGPD[i]);		// Hot water use, gallons per day
  this.setSMains(i, scdat.sMains[i]); // Mains water, (input temp per month)
  this.setSnOccs(i, scdat.snOccs[i]); // Number of bedrooms
  this.setSAreaC(i, scdat.sAreaC[i]); // Area of collectors, sq ft
  this.setSRatedGPM(i, scdat.sRatedGPM[i]);	// Rated Flow, gpm
  this.setSEF(i, scdat.sEF[i]);		// Efficiency, factor
  this.setSAVTank(i, scdat.sAVTank[i]); // Auxillary Vol tank, (gallons) for conventional tanks
  this.setSInputRate(i, scdat.sInputRate[i]);	// Input rate, BTU/hr
  this.setSThermEff(i, scdat.sThermEff[i]);	// Thermal efficiency, (0-1)
  this.setSDTank(i, scdat.sDTank[i]);            // Internal dia. (ft)
  this.setSHTank(i, scdat.sHTank[i]);            // Internal Height (ft) Tank
  this.setSATank(i, scdat.sATank[i]);            // Internal Area of tank (ft2)
  this.setSRTank(i, scdat.sRTank[i]);            // Internal R-value (hr-ft2-F/Btu)
  this.setSUATank(i, scdat.sUATank[i]);          // Heat loss coeff. (stored for tank without dim)
  this.setSSRCCAreaC(i, scdat.sSRCCAreaC[i]);	// SRCC Area of collectors, sq ft
  this.setSFrTa(i, scdat.sFrTa[i]); // frta heat removal
  this.setSFrUL(i, scdat.sFrUL[i]); // frul heatloss coeff.
  this.setSAbsorbCoat(i, scdat.sAbsorbCoat[i]); // absorbcoat absorbance
  this.setSOpticType(i, scdat.sOpticType[i]); // optictype 
    
  this.setSRCCrefNo(i, scdat.sRCCrefNo[i]); // SRCC reference number
  this.setSRCCMfgr(i, scdat.sRCCMfgr[i]); // SRCC Manufacturer Name	
  this.setSRCCBrand(i, scdat.sRCCBrand[i]); // SRCC Brand name
  this.setSRCCModel(i, scdat.sRCCModel[i]); // SRCC Model
  
  // These four copy through scdat's getters instead of its fields, which gives the same values.
  this.setSRefNo(i, scdat.getSRefNo(i));
  this.setSBrandName(i, scdat.getSBrandName(i));
  this.setSMfgrName(i, scdat.getSMfgrName(i));
  this.setSModelNo(i, scdat.getSModelNo(i));
  
  this.setDssAVTank(i, scdat.dssAVTank[i]); 
  this.setDssEF(i, scdat.dssEF[i]);
  this.setDssInputRate(i, scdat.dssInputRate[i]);
  this.setDssThermEff(i, scdat.dssThermEff[i]);
    
  this.setSsVTank(i, scdat.ssVTank[i]); 
  this.setSsEF(i, scdat.ssEF[i]);
  this.setSsInputRate(i, scdat.ssInputRate[i]);
  this.setSsThermEff(i, scdat.ssThermEff[i]);

    }

    // sSYSno, simStart and simEnd are copied after the per-collector loop. They come before it in
    // the file layout.
    this.sSYSno = scdat.sSYSno;
    this.simStart = scdat.simStart;
    this.simEnd = scdat.simEnd;
  
  // The flags are read straight from scdat's volatile fields.
  this.setUseCustomSHWCollector( scdat.useCustomSHWCollector);
  this.setUseCustomSHWHeater( scdat.useCustomSHWHeater);
  
  // The full 12 × 24 × 25 sunlit table is copied cell by cell.
  for(int i = 0; i < 12; i++){
    for(int j = 0; j < 24; j++){
        for(int k = 0; k < 25; k++){
            this.sunlitHM[i][j][k] = scdat.sunlitHM[i][j][k];
        }
    }
  }

    this.wCFMceil = scdat.wCFMceil;
    this.ShutOffTemp = scdat.ShutOffTemp;	
    
  // The full 12 × 24 × 4 collector sunlit table is copied cell by cell.
  for(int i = 0; i < 12; i++){
    for(int j = 0; j < 24; j++){
        for(int k = 0; k < 4; k++){
            this.sunlitCHM[i][j][k] = scdat.sunlitCHM[i][j][k];
        }
    }
  }
  
  this.PVsysPeak = scdat.PVsysPeak;
  this.PVavgPeak = scdat.PVavgPeak;
  this.EvapEff = scdat.EvapEff;
  this.nMulti = scdat.nMulti; 
      
  // The source rate name is duplicated, and the source must not be null.
  this.touRateName =new String( scdat.touRateName ); 
  this.touYear = scdat.touYear; 
  this.touEWBegin = scdat.touEWBegin; 
  this.touEWEnd = scdat.touEWEnd; 
  this.touSOnBeg = scdat.touSOnBeg; 
  this.touSPMBeg = scdat.touSPMBeg; 
  this.touSOffBeg = scdat.touSOffBeg; 
  this.touSAMBeg = scdat.touSAMBeg; 
  this.touWOnBeg = scdat.touWOnBeg; 
  this.touWPMBeg = scdat.touWPMBeg; 
  this.touWOffBeg = scdat.touWOffBeg; 
  this.touWAMBeg = scdat.touWAMBeg; 
  this.touMeterChg = scdat.touMeterChg;
  this.touSOn = scdat.touSOn;
  this.touSMid = scdat.touSMid;
  this.touSOff = scdat.touSOff;
  this.touWOn = scdat.touWOn;
  this.touWMid = scdat.touWMid;
  this.touWOff = scdat.touWOff;
  this.touSOnDemand = scdat.touSOnDemand;
  this.touSMidDemand = scdat.touSMidDemand;
  this.touWOnDemand = scdat.touWOnDemand;
  
  this.era =scdat.era;
  this.wtype = scdat.wtype;
  this.dtype = scdat.dtype;
  // The loops use literal 3 and 9, the same sizes the constructor allocates.
  for( int i=0; i< sizeEra; i++ ) {
      for( int j=0; j<3; j++ ) {
          for( int k=0; k<9; k++)  {
              nrGlazing[i][j][k] = scdat.nrGlazing[i][j][k];
          }
      }
  }

  // The range hood and elevator values are copied directly, without setters.
  this.m_EhoodSPhr = scdat.m_EhoodSPhr;
  this.m_EhoodLPhr = scdat.m_EhoodLPhr;
  this.m_ElevPhr = scdat.m_ElevPhr;
  this.m_EhoodSD = scdat.m_EhoodSD;
  this.m_EhoodLD = scdat.m_EhoodLD;
  this.m_ElevD = scdat.m_ElevD;
  this.m_EhoodS = scdat.m_EhoodS;
  this.m_EhoodL = scdat.m_EhoodL;
  this.m_Elevator = scdat.m_Elevator;
  
  // m_Stype is the last field copied, as it is the last field written.
  this.m_Stype = scdat.m_Stype;
  }
  
  
  /**
   * idproj is null until read() or setIdproj() assigns it.
   */
  public final String getIdproj() {
    return( idproj );
  }
  /**
   * This stores val as given, so null is accepted here. copySchemeDat() and write() will later see
   * that null.
   */
  public final void setIdproj( String val ) {
    this.idproj = val;
    unsync();
  }
  public final String getIdtype() {
    return( idtype );
  }
  /**
   * new String(val) throws NullPointerException when val is null, unlike setIdproj() and
   * setName(), which store val as given.
   */
  public final void setIdtype( String val ) {
    this.idtype = new String( val );
    unsync();
  }
  public final String getName() {
    return( name );
  }
  /**
   * This stores val as given, without copying it.
   */
  public final void setName( String val ) {
    this.name = val;
    unsync();
  }
  /**
   * No setter exists for this value. It changes only through read() and copySchemeDat().
   */
  public final int getDat_version() {
    return( dat_version );
  }
  public final int getLocate() {
    return( locate );
  }
  public final void setLocate( int val ) {
    this.locate = val;
    unsync();
  }
  public final float getHimelo() {
    return( himelo );
  }
  public final void setHimelo( float val ) {
    this.himelo = val;
    unsync();
  }
  public final float getClear() {
    return( clear );
  }
  public final void setClear( float val ) {
    this.clear = val;
    unsync();
  }
  public final float getEwdim() {
    return( ewdim );
  }
  public final void setEwdim( float val ) {
    this.ewdim = val;
    unsync();
  }
  public final float getNsdim() {
    return( nsdim );
  }
  public final void setNsdim( float val ) {
    this.nsdim = val;
    unsync();
  }
  public final float getSfaces() {
    return( sfaces );
  }
  public final void setSfaces( float val ) {
    this.sfaces = val;
    unsync();
  }
  public final float getFltofl() {
    return( fltofl );
  }
  /**
   * The old value is captured first so that the event carries before and after values.
   * PropertyChangeSupport skips listeners when the two are equal, so setting 10.0 over 10.0
   * notifies nobody but still calls unsync().
   */
  public final void setFltofl( float val ) {
    // oval must be read before the assignment, or the event would report the new value twice.
    float oval = this.fltofl;
    this.fltofl = val;
    firePropertyChange(SchemeDat.FLOOR_TO_FLOOR_HEIGHT_PROPERTY,oval,val);
    unsync();
  }
  public final float getFltoce() {
    return( fltoce );
  }
  /**
   * This follows the same pattern as setFltofl(), under FLOOR_TO_CEILING_HEIGHT_PROPERTY.
   */
  public final void setFltoce( float val ) {
    float oval = this.fltoce;
    this.fltoce = val;
    firePropertyChange( SchemeDat.FLOOR_TO_CEILING_HEIGHT_PROPERTY,oval,val );
    unsync();
  }
  public final float getFloors() {
    return( floors );
  }
  public final void setFloors( float val ) {
    this.floors = val;
    unsync();
  }
  public final float getRf() {
    return( rf );
  }
  public final void setRf( float val ) {
    this.rf = val;
    unsync();
  }
  public final float getAreat() {
    return( areat );
  }
  public final void setAreat( float val ) {
    this.areat = val;
    unsync();
  }
  public final float getComlow() {
    return( comlow );
  }
  public final void setComlow( float val ) {
    this.comlow = val;
    unsync();
  }
  public final float getComhi() {
    return( comhi );
  }
  public final void setComhi( float val ) {
    this.comhi = val;
    unsync();
  }
  public final float getRa() {
    return( ra );
  }
  public final void setRa( float val ) {
    this.ra = val;
    unsync();
  }
  public final float getVolume() {
    return( volume );
  }
  public final void setVolume( float val ) {
    this.volume = val;
    unsync();
  }

  /**
   * Valid indexes are 0..26. An index outside that range throws ArrayIndexOutOfBoundsException.
   */
  public final float getHeatloss( int ii ) {
    return( heatloss[ii] );
  }
  public final void setHeatloss( int ii,float val ) {
   heatloss[ii] = val; 
  }
   
   public final float getHeatgain( int ii ) {
    return( heatgain[ii] );
  }
   public final void setHeatgain( int ii,float val ) {
   heatgain[ii] = val; 
 }
   

  /**
   * Valid indexes are 0..26. Entries 12 and up are zero unless the data came from a version50203
   * or later file or was set here.
   */
  public final float getArea( int ii ) {
    return( area[ii] );
  }
  public final void setArea( int ii, float val ) {
    this.area[ii] = val;
    unsync();
  }
  public final float getPercnt( int ii ) {
    return( percnt[ii] );
  }
  public final void setPercnt( int ii, float val ) {
    this.percnt[ii] = val;
    unsync();
  }
  // Older accessors for u; getUval/setUval do the same.
  public final float OFF_getU( int ii ) {
    return( u[ii] );
  }
  public final void OFF_setU( int ii, float val ) {
    this.u[ii] = val;
    unsync();
  }
  /**
   * Valid indexes are 0..26, with the same layout split as area.
   */
  public final float getUval( int ii ) {
    return( u[ii] );
  }
  public final void setUval( int ii, float val ) {
    this.u[ii] = val;
    unsync();
  }
  /**
   * absorb has only 12 entries, so valid indexes are 0..11.
   */
  public final float getAbsorb( int ii ) {
    return( absorb[ii] );
  }
  public final void setAbsorb( int ii, float val ) {
    this.absorb[ii] = val;
    unsync();
  }
  public final float getTmlag( int ii ) {
    return( tmlag[ii] );
  }
  public final void setTmlag( int ii, float val ) {
    this.tmlag[ii] = val;
    unsync();
  }
  public final float getDecr( int ii ) {
    return( decr[ii] );
  }
  public final void setDecr( int ii, float val ) {
    this.decr[ii] = val;
    unsync();
  }
  public final float getSc( int ii ) {
    return( sc[ii] );
  }
  public final void setSc( int ii, float val ) {
    this.sc[ii] = val;
    unsync();
  }
  public final float getSkin( int ii ) {
    return( skin[ii] );
  }
  public final void setSkin( int ii, float val ) {
    this.skin[ii] = val;
    unsync();
  }
  public final float getAirchg() {
    return( airchg );
  }
  public final void setAirchg( float val ) {
    this.airchg = val;
    unsync();
  }
  public final float getPbtuh() {
    return( pbtuh );
  }
  public final void setPbtuh( float val ) {
    this.pbtuh = val;
    unsync();
  }
  public final float getParea() {
    return( parea );
  }
  public final void setParea( float val ) {
    this.parea = val;
    unsync();
  }
  public final float getPeople() {
    return( people );
  }
  public final void setPeople( float val ) {
    this.people = val;
    unsync();
  }
  public final float getToload() {
    return( toload );
  }
  public final void setToload( float val ) {
    this.toload = val;
    unsync();
  }
  public final float getComein() {
    return( comein );
  }
  public final void setComein( float val ) {
    this.comein = val;
    unsync();
  }
  public final float getGoout() {
    return( goout );
  }
  public final void setGoout( float val ) {
    this.goout = val;
    unsync();
  }
  public final float getLights() {
    return( lights );
  }
  public final void setLights( float val ) {
    this.lights = val;
    unsync();
  }  
  public final float getTlload() {
    return( tlload );
  }
  public final void setTlload( float val ) {
    this.tlload = val;
    unsync();
  }
  public final float getOnlts() {
    return( onlts );
  }
  public final void setOnlts( float val ) {
    this.onlts = val;
    unsync();
  }
  public final float getOfflts() {
    return( offlts );
  }
  public final void setOfflts( float val ) {
    this.offlts = val;
    unsync();
  }
  public final float getEqpt() {
    return( eqpt );
  }
  public final void setEqpt( float val ) {
    this.eqpt = val;
    unsync();
  }
  public final float getTeload() {
    return( teload );
  }
  public final void setTeload( float val ) {
    this.teload = val;
    unsync();
  }
  public final float getOneqp() {
    return( oneqp );
  }
  public final void setOneqp( float val ) {
    this.oneqp = val;
    unsync();
  }
  public final float getOffeqp() {
    return( offeqp );
  }
  public final void setOffeqp( float val ) {
    this.offeqp = val;
    unsync();
  }
  public final float getDesmax() {
    return( desmax );
  }
  public final void setDesmax( float val ) {
    this.desmax = val;
    unsync();
  }
  public final float getDesmin() {
    return( desmin );
  }
  public final void setDesmin( float val ) {
    this.desmin = val;
    unsync();
  }
  /**
   * tmax and tmin take indexes 0..11.
   */
  public final float getTmax( int ii ) {
    return( tmax[ii] );
  }
  public final void setTmax( int ii, float val ) {
    this.tmax[ii] = val;
    unsync();
  }
  public final float getTmin( int ii ) {
    return( tmin[ii] );
  }
  public final void setTmin( int ii, float val ) {
    this.tmin[ii] = val;
    unsync();
  }
  public final float getSlat() {
    return( slat );
  }
  public final void setSlat( float val ) {
    this.slat = val;
    unsync();
  }
  public final float getHdd() {
    return( hdd );
  }
  public final void setHdd( float val ) {
    this.hdd = val;
    unsync();
  }
  public final float getElev() {
    return( elev );
  }
  public final void setElev( float val ) {
    this.elev = val;
    unsync();
  }
  /**
   * momit takes indexes 0..11.
   */
  public final int getMomit( int ii ) {
    return( momit[ii] );
  }
  public final void setMomit( int ii, int val ) {
    this.momit[ii] = val;
    unsync();
  }
  /**
   * hs takes indexes 0..12.
   */
  public final float getHs( int ii ) {
    return( hs[ii] );
  }
  public final void setHs( int ii, float val ) {
    this.hs[ii] = val;
    unsync();
  }
  /**
   * Valid indexes are 0..24. Rows 0..12 and 13..24 are stored in two separate loops, but the index
   * space is continuous.
   */
  public final float getFacing( int ii ) {
    return( facing[ii] );
  }
  public final void setFacing( int ii, float val ) {
    this.facing[ii] = val;
    unsync();
  }
  public final float getFinld( int ii ) {
    return( finld[ii] );
  }
  public final void setFinld( int ii, float val ) {
    this.finld[ii] = val;
    unsync();
  }
  public final float getFinlo( int ii ) {
    return( finlo[ii] );
  }
  public final void setFinlo( int ii, float val ) {
    this.finlo[ii] = val;
    unsync();
  }
  public final float getFinrd( int ii ) {
    return( finrd[ii] );
  }
  public final void setFinrd( int ii, float val ) {
    this.finrd[ii] = val;
    unsync();
  }
  public final float getFinro( int ii ) {
    return( finro[ii] );
  }
  public final void setFinro( int ii, float val ) {
    this.finro[ii] = val;
    unsync();
  }
  public final float getGround( int ii ) {
    return( ground[ii] );
  }
  public final void setGround( int ii, float val ) {
    this.ground[ii] = val;
    unsync();
  }
  public final float getHead( int ii ) {
    return( head[ii] );
  }
  public final void setHead( int ii, float val ) {
    this.head[ii] = val;
    unsync();
  }
  /**
   * items takes indexes 0..24. When a pre-version50206 file is read, a nonzero items[i] together
   * with a nonzero qty[i] makes itemsII[i] 9999.
   */
  public final int getItems( int ii ) {
    return( items[ii] );
  }
  public final void setItems( int ii, int val ) {
    this.items[ii] = val;
    unsync();
  }
  /**
   * This variable is deprecated but kept here for backward compatibility purposes.
   */
  public final int getItemsII( int ii ) {
    return( itemsII[ii] );
  }
  /**
   * This variable is deprecated but kept here for backward compatibility purposes.
   */
  public final void setItemsII( int ii, int val ) {
    this.itemsII[ii] = val;
    unsync();
  }
  public final float getOhangd( int ii ) {
    return( ohangd[ii] );
  }
  public final void setOhangd( int ii, float val ) {
    this.ohangd[ii] = val;
    unsync();
  }
  public final float getOhango( int ii ) {
    return( ohango[ii] );
  }
  public final void setOhango( int ii, float val ) {
    this.ohango[ii] = val;
    unsync();
  }

  public final float getQty( int ii ) {
    return( qty[ii] );
  }
  public final void setQty( int ii, float val ) {
    this.qty[ii] = val;
    unsync();
  }
  public final float getRnight( int ii ) {
    return( rnight[ii] );
  }
  public final void setRnight( int ii, float val ) {
    this.rnight[ii] = val;
    unsync();
  }
  public final float getScoef( int ii ) {
    return( scoef[ii] );
  }
  public final void setScoef( int ii, float val ) {
    this.scoef[ii] = val;
    unsync();
  }
  public final float getSill( int ii ) {
    return( sill[ii] );
  }
  public final void setSill( int ii, float val ) {
    this.sill[ii] = val;
    unsync();
  }
  /**
   * No setter exists for sky. It changes only through read() and copySchemeDat().
   */
  public final float getSky( int ii ) {
    return( sky[ii] );
  }

  public final float getTilt( int ii ) {
    return( tilt[ii] );
  }
  public final void setTilt( int ii, float val ) {
    this.tilt[ii] = val;
    unsync();
  }
  public final float getTrans( int ii ) {
    return( trans[ii] );
  }
  public final void setTrans( int ii, float val ) {
    this.trans[ii] = val;
    unsync();
  }
  public final float getUwindo( int ii ) {
    return( uwindo[ii] );
  }
  public final void setUwindo( int ii, float val ) {
    this.uwindo[ii] = val;
    unsync();
  }
  public final float getOpshade( int ii ) {
    return( opshade[ii] );
  }
  public final void setOpshade( int ii, float val ) {
    this.opshade[ii] = val;
    unsync();
  }
  public final float getWidth( int ii ) {
    return( width[ii] );
  }
  public final void setWidth( int ii, float val ) {
    this.width[ii] = val;
    unsync();
  }
  public final int getIpoint( int ii ) {
    return( ipoint[ii] );
  }
  public final void setIpoint( int ii, int val ) {
    this.ipoint[ii] = val;
    unsync();
  }
  /**
   * Valid indexes are 0..89. Flags 50..89 are false for pre-version50202 files.
   */
  public final boolean getNflag( int ii ) {
    return( nflag[ii] );
  }
  public final void setNflag( int ii, boolean val ) {
    this.nflag[ii] = val;
    unsync();
  }
  /**
   * tmon and tday take indexes 0..11.
   */
  public final int getTmon( int ii ) {
    return( tmon[ii] );
  }
  public final void setTmon( int ii, int val ) {
    this.tmon[ii] = val;
    unsync();
  }
  public final int getTday( int ii ) {
    return( tday[ii] );
  }
  public final void setTday( int ii, int val ) {
    this.tday[ii] = val;
    unsync();
  }
  public final int getLevel() {
    return( level );
  }
  public final void setLevel( int val ) {
    this.level = val;
    unsync();
  }
  /**
   * xx2, xx4 and zipcode have getters only.
   */
  public final float getXx2() {
    return( xx2 );
  }
  public final float getXx3() {
    return( xx3 );
  }
  /**
   * This reads xx3, the same value that getXx3() returns.
   */
  public final float getGclimzone() {
    return( xx3 );
  }
  public final void setGclimzone( float val ) {
    this.xx3 = val;
    unsync();
  }
  public final float getXx4() {
    return( xx4 );
  }
  /**
   * alts and bears take hour indexes 0..23.
   */
  public final float getAlts( int i ) {
    return( alts[i] );
  }
  public final void setAlts( int i, float val ) {
    this.alts[i] = val;
    unsync();
  }
  public final float getBears( int i ) {
    return( bears[i] );
  }
  public final void setBears( int i, float val ) {
    this.bears[i] = val;
    unsync();
  }
  /**
   * i is the hour (0..23) and j is the column (0..4).
   */
  public final float getAnglin( int i, int j ) {
    return( anglin[i][j] );
  }
  public final void setAnglin( int i, int j, float val ) {
    this.anglin[i][j] = val;
    unsync();
  }
  /**
   * i is the hour (0..23) and j is the column (0..4), matching anglin.
   */
  public final float getSatems( int i, int j ) {
    return( satems[i][j] );
  }
  public final void setSatems( int i, int j, float val ) {
    this.satems[i][j] = val;
    unsync();
  }
  /**
   * avsols takes indexes 0..4.
   */
  public final float getAvsols( int i ) {
    return( avsols[i] );
  }
  public final void setAvsols( int i, float val ) {
    this.avsols[i] = val;
    unsync();
  }
  /**
   * i is the schedule (0..2) and j is the hour (0..23).
   */
  public final float getSched( int i, int j ) {
    return( sched[i][j] );
  }
  public final void setSched( int i, int j, float val ) {
    this.sched[i][j] = val;
    unsync();
  }
  public final int getTmymon() {
    return( tmymon );
  }
  public final void setTmymon( int val ) {
    this.tmymon = val;
    unsync();
  }
  public final int getTmyday() {
    return( tmyday );
  }
  public final void setTmyday( int val ) {
    this.tmyday = val;
    unsync();
  }
  public final int getTmydax() {
    return( tmydax );
  }
  public final void setTmydax( int val ) {
    this.tmydax = val;
    unsync();
  }
  public final int getTmymox() {
    return( tmymox );
  }
  public final void setTmymox( int val ) {
    this.tmymox = val;
    unsync();
  }
  public final float getGas() {
    return( gas );
  }
  public final void setGas( float val ) {
    this.gas = val;
    unsync();
  }
  public final float getRate() {
    return( rate );
  }
  public final void setRate( float val ) {
    this.rate = val;
    unsync();
  }
  public final float getBase() {
    return( base );
  }
  public final void setBase( float val ) {
    this.base = val;
    unsync();
  }
  public final float getHourmd() {
    return( hourmd );
  }
  public final void setHourmd( float val ) {
    this.hourmd = val;
    unsync();
  }
  public final float getHouron() {
    return( houron );
  }
  public final void setHouron( float val ) {
    this.houron = val;
    unsync();
  }
  public final float getHourof() {
    return( hourof );
  }
  public final void setHourof( float val ) {
    this.hourof = val;
    unsync();
  }
  public final float getRatemd() {
    return( ratemd );
  }
  public final void setRatemd( float val ) {
    this.ratemd = val;
    unsync();
  }
  public final float getRateon() {
    return( rateon );
  }
  public final void setRateon( float val ) {
    this.rateon = val;
    unsync();
  }
  public final float getToumid() {
    return( toumid );
  }
  public final void setToumid( float val ) {
    this.toumid = val;
    unsync();
  }
  public final float getTouon() {
    return( touon );
  }
  public final void setTouon( float val ) {
    this.touon = val;
    unsync();
  }
  public final float getNhvacs() {
    return( nhvacs );
  }
  public final void setNhvacs( float val ) {
    this.nhvacs = val;
    unsync();
  }
  public final float getFacfm() {
    return( facfm );
  }
  public final void setFacfm( float val ) {
    this.facfm = val;
    unsync();
  }
  public final float getCfmmax() {
    return( cfmmax );
  }
  public final void setCfmmax( float val ) {
    this.cfmmax = val;
    unsync();
  }
  public final float getEcmotd() {
    return( ecmotd );
  }
  public final void setEcmotd( float val ) {
    this.ecmotd = val;
    unsync();
  }
  public final float getSetbku() {
    return( setbku );
  }
  public final void setSetbku( float val ) {
    this.setbku = val;
    unsync();
  }
  public final float getSetbkn() {
    return( setbkn );
  }
  public final void setSetbkn( float val ) {
    this.setbkn = val;
    unsync();
  }
  public final float getSetupu() {
    return( setupu );
  }
  public final void setSetupu( float val ) {
    this.setupu = val;
    unsync();
  }
  public final float getLatent() {
    return( latent );
  }
  public final void setLatent( float val ) {
    this.latent = val;
    unsync();
  }
  public final float getCopac() {
    return( copac );
  }
  public final void setCopac( float val ) {
    this.copac = val;
    unsync();
  }
  public final float getCopht() {
    return( copht );
  }
  public final void setCopht( float val ) {
    this.copht = val;
    unsync();
  }
  public final float getPbtuhl() {
    return( pbtuhl );
  }
  public final void setPbtuhl( float val ) {
    this.pbtuhl = val;
    unsync();
  }
  /**
   * angmax and plit take indexes 0..24.
   */
  public final float getAngmax( int ii ) {
    return( angmax[ii] );
  }
  public final void setAngmax( int ii, float val ) {
    this.angmax[ii] = val;
    unsync();
  }
  public final float getPlit( int ii ) {
    return( plit[ii] );
  }
  public final void setPlit( int ii, float val ) {
    this.plit[ii] = val;
    unsync();
  }
  /**
   * ii is the row (0..6) and jj is the column (0..15).
   */
  public final float getPollute( int ii, int jj ) {
    return( pollute[ii][jj] );
  }
  public final void setPollute( int ii, int jj, float val ) {
    this.pollute[ii][jj] = val;
    unsync();
  }
  /**
   * fuelpcnt is still read and written, so these accessors reach live data even though it is
   * marked deprecated.
   */
  @Deprecated
  public final float getFuelpcnt( int ii ) {
    return( fuelpcnt[ii] );
  }
  @Deprecated
  public final void setFuelpcnt( int ii, float val ) {
    this.fuelpcnt[ii] = val;
    unsync();
  }
  /**
   * electco is null until read() or setElectco() assigns it.
   */
  public final String getElectco() {
    return( electco );
  }
  /**
   * This stores val as given. write() pads or truncates it to 52 bytes.
   */
  public final void setElectco( String val ) {
    this.electco = val;
    unsync();
  }
  public final String getFuelco() {
    return( fuelco );
  }
  public final void setFuelco( String val ) {
    this.fuelco = val;
    unsync();
  }
  public final float getSlon() {
    return( slon );
  }
  public final void setSlon( float val ) {
    this.slon = val;
    unsync();
  }
  public final float getAltitude() {
    return( altitude );
  }
  public final void setAltitude( float val ) {
    this.altitude = val;
    unsync();
  }
  public final float getPercentdl() {
    return( percentdl );
  }
  public final void setPercentdl( float val ) {
    this.percentdl = val;
    unsync();
  }
  public final float getDillum() {
    return( dillum );
  }
  public final void setDillum( float val ) {
    this.dillum = val;
    unsync();
  }
  public final float getWallr() {
    return( wallr );
  }
  public final void setWallr( float val ) {
    this.wallr = val;
    unsync();
  }
  public final float getWidthdl() {
    return( widthdl );
  }
  public final void setWidthdl( float val ) {
    this.widthdl = val;
    unsync();
  }
  public final float getLengthdl() {
    return( lengthdl );
  }
  public final void setLengthdl( float val ) {
    this.lengthdl = val;
    unsync();
  }
  public final float getTrblind() {
    return( trblind );
  }
  public final void setTrblind( float val ) {
    this.trblind = val;
    unsync();
  }
  public final float getBangle() {
    return( bangle );
  }
  public final void setBangle( float val ) {
    this.bangle = val;
    unsync();
  }
  /**
   * Any index 0..4 may be read or set, but only index 4 reaches the file.
   */
  public final float getFcavg( int ii ) {
    return( fcavg[ii] );
  }
  public final void setFcavg( int ii, float val ) {
    this.fcavg[ii] = val;
    unsync();
  }
  public final float getSkyfloor() {
    return( skyfloor );
  }
  public final void setSkyfloor( float val ) {
    this.skyfloor = val;
    unsync();
  }
  public final float getIntzone() {
    return( intzone );
  }
  public final void setIntzone( float val ) {
    this.intzone = val;
    unsync();
  }
  public final float getIntzonex() {
    return( intzonex );
  }
  public final void setIntzonex( float val ) {
    this.intzonex = val;
    unsync();
  }
  public final float getWidthslz() {
    return( widthslz );
  }
  public final void setWidthslz( float val ) {
    this.widthslz = val;
    unsync();
  }
  public final float getLengthslz() {
    return( lengthslz );
  }
  public final void setLengthslz( float val ) {
    this.lengthslz = val;
    unsync();
  }

  /**
   * zipcode has no setter. It changes through read() and copySchemeDat().
   */
  public final float getZipcode() {
    return( zipcode );
  }
  public final int getKountsky() {
    return( kountsky );
  }
  public final void setKountsky( int val ) {
    this.kountsky = val;
    unsync();
  }
  /**
   * The slot holds null until read() or setElemnt() fills it.
   */
  public final String getElemnt( int i ) {
    return( elemnt[i] );
  }
  /**
   * The value is copied with new String, which throws NullPointerException on null. write() stores
   * 8 bytes of it.
   */
  public final void setElemnt( int i,String val ) {
    this.elemnt[i] = new String( val );
    unsync();
  }
  public final String getMtused( int i ) {
    return( mtused[i] );
  }
  public final void setMtused( int i,String val ) {
    this.mtused[i] = new String( val );
    unsync();
  }

  /**
   * lnth through nelmnt take element indexes 0..3.
   */
  public final float getLnth( int i ) {
   return( lnth[i] );
  }
  
  public final void setLnth( int i,float val ) {
    this.lnth[i] = val;
    unsync();
  }

public final float getWdth( int i ) {
 	return( wdth[i] );
}

public final void setWdth( int i,float val ) {
 this.wdth[i] = val;
 unsync();
}

public final float getThck( int i ) {
 	return( thck[i] );
}

public final void setThck( int i,float val ) {
 this.thck[i] = val;
 unsync();
}

 public final float getDnst( int i ) {
 	return( dnst[i] );
}

public final void setDnst( int i,float val ) {
 this.dnst[i] = val;
 unsync();
}

public final float getSpht( int i ) {
 	return( spht[i] );
}

public final void setSpht( int i,float val ) {
 this.spht[i] = val;
 unsync();
}

public final float getCondc( int i ) {
 	return( condc[i] );
}

public final void setCondc( int i,float val ) {
 this.condc[i] = val;
 unsync();
}

public final float getNelmnt( int i ) {
 	return( nelmnt[i] );
}

public final void setNelmnt( int i,float val ) {
 this.nelmnt[i] = val;
 unsync();
}

public final float getWcfmhvac() {
	    return ( wcfmhvac );
	}

public final void setWcfmhvac( float val ) {
	wcfmhvac = val;
    unsync();
}

public final float getWcfmvent() {
	    return ( wcfmvent );
	}

public final void setWcfmvent( float val ) {
	wcfmvent = val;
    unsync();
}

public final float getDuctleakpct() {
	    return ( ductleakpct );
	}

public final void setDuctleakpct( float val ) {
	ductleakpct = val;
    unsync();
}

/**
 * The stored float is truncated toward zero: 19.7 returns 19, and -2.5 returns -2.
 */
public final int getRntype() {
	    return ( (int)rntype );
	}

/**
 * This accepts a float, so a fractional value survives storage even though getRntype() drops the
 * fraction.
 */
public final void setRntype( float val ) {
	rntype = val;
    unsync();
}

public final float getSla() {
	    return ( SLA );
	}

public final void setSla( float val ) {
	SLA = val;
    unsync();
}

public final float getAirchgw() {
	  return ( AirChgW );
}

public final void setAirchgw (float val) {
	  AirChgW = val;
	  unsync();
}

public final float getAirchgs() {
	  return ( AirChgS );
}

public final void setAirchgs (float val) {
	  AirChgS = val;
	  unsync();
}

/**
 * The sm* getters return either values read from a version50202 or later file or the fixed
 * defaults.
 */
public final float getSmmeterchg() {
    return( smmeterchg );
  }
  public final void setSmmeterchg( float val ) {
    this.smmeterchg = val;
    unsync();
  }
  public final float getSmwt1chg() {
    return( smwt1chg );
  }
  public final void setSmwt1chg( float val ) {
        this.smwt1chg = val;
        unsync();
    }
    public final float getSmwt2chg() {
        return( smwt2chg );
    }
    public final void setSmwt2chg( float val ) {
        this.smwt2chg = val;
        unsync();
    }
    public final float getSmwt3chg() {
        return( smwt3chg );
    }
    public final void setSmwt3chg( float val ) {
        this.smwt3chg = val;
        unsync();
    }
    public final float getSmwt1qty() {
        return( smwt1qty );
    }
    public final void setSmwt1qty( float val ) {
        this.smwt1qty = val;
        unsync();
    }
    public final float getSmwt2qty() {
        return( smwt2qty );
    }
    public final void setSmwt2qty( float val ) {
        this.smwt2qty = val;
        unsync();
    }
    public final float getSmst1chg() {
        return( smst1chg );
    }
    public final void setSmst1chg( float val ) {
        this.smst1chg = val;
        unsync();
    }
    public final float getSmst2chg() {
        return( smst2chg );
    }
    public final void setSmst2chg( float val ) {
        this.smst2chg = val;
        unsync();
    }
    public final float getSmst3chg() {
        return( smst3chg );
    }
    public final void setSmst3chg( float val ) {
        this.smst3chg = val;
        unsync();
    }
    public final float getSmst1qty() {
        return( smst1qty );
    }
    public final void setSmst1qty( float val ) {
        this.smst1qty = val;
        unsync();
    }
    public final float getSmst2qty() {
        return( smst2qty );
    }
    public final void setSmst2qty( float val ) {
        this.smst2qty = val;
        unsync();
    }
    public final int getSmwinterbeg() {
        return( smwinterbeg );
    }
    public final void setSmwinterbeg( int val ) {
        this.smwinterbeg = val;
        unsync();
    }
    public final int getSmwinterend() {
        return( smwinterend );
    }
    public final void setSmwinterend( int val ) {
        this.smwinterend = val;
        unsync();
    }
    public final float getSmsurcharge() {
        return( smsurcharge );
    }
    public final void setSmsurcharge( float val ) {
        this.smsurcharge = val;
        unsync();
    }
    public final int getSmyear() {
        return( smyear );
    }
    public final void setSmyear( int val ) {
        this.smyear = val;
        unsync();
    }
    /**
     * The name is never null after construction, because the constructor and read() assign a
     * string of spaces or the file text.
     */
    public final String getClimatefilename() {
      return( climateFileName );
    } 
    /**
     * The value is copied with new String, which throws NullPointerException on null. write()
     * keeps 12 bytes of it.
     */
    public final void setClimatefilename( String val ) {
      this.climateFileName = new String( val );
      unsync();
    }
    
    public final float getFueltype() {
      return( fueltype );
    }
    public final void setFueltype( float val ) {
      this.fueltype = val;
      unsync();
    }

    public final float getPropanechg() {
      return( propanechg );
    }
    public final void setPropanechg( float val ) {
      this.propanechg = val;
      unsync();
    }
    
    public final float getOilchg() {
      return( oilchg );
    }
    public final void setOilchg( float val ) {
      this.oilchg = val;
      unsync();
    }

	/**
	 * The water-heating values are zero for files older than version50204.
	 */
	public final int getWHtype() {
		return( this.WHtype );
	}
	  
	public final void setWHtype( int val ) {
		this.WHtype = val; 
		unsync();
	}

	public final float getWHeFactor() {
		return( this.WHeFactor );
	}
	  
	public final void setWHeFactor( float val ) {
		this.WHeFactor = val; 
		unsync();
	}
  
	public final float getWHdistr() {
		return( this.WHdistr );
	}
	  
	public final void setWHdistr( float val ) {
		this.WHdistr = val; 
		unsync();
	}

	public final float getRAgas() {
		return( this.RAgas );
	}
	  
	public final void setRAgas( float val ) {
		this.RAgas = val; 
		unsync();
	}
  
	public final float getRAelect() {
		return( this.RAelect );
	}
	  
	public final void setRAelect( float val ) {
		this.RAelect = val; 
		unsync();
	}

	public final float getDAgas() {
		return( this.DAgas );
	}
  
	public final void setDAgas( float val ) {
		this.DAgas = val; 
		unsync();
	}
	  
	public final float getDAelect() {
		return( this.DAelect );
	}
	  
	public final void setDAelect( float val ) {
		this.DAelect = val; 
		unsync();
	}

	public final float getEAelect() {
		return( this.EAelect );
	}
	  
	public final void setEAelect( float val ) {
		this.EAelect = val; 
		unsync();
	}

	public final float getRAgasD() {
		return( this.RAgasD );
	}
	  
	public final void setRAgasD( float val ) {
		this.RAgasD = val; 
		unsync();
	}

	public final float getRAelectD() {
		return( this.RAelectD );
	}
	  
	public final void setRAelectD( float val ) {
		this.RAelectD = val; 
		unsync();
	}
  
	public final float getDAgasD() {
		return( this.DAgasD );
	}
	  
	public final void setDAgasD( float val ) {
		this.DAgasD = val; 
		unsync();
	}

	public final float getDAelectD() {
		return( this.DAelectD );
	}
	  
	public final void setDAelectD( float val ) {
		this.DAelectD = val; 
		unsync();
	}

	public final float getEAelectD() {
		return( this.EAelectD );
	}
	  
	public final void setEAelectD( float val ) {
		this.EAelectD = val; 
		unsync();
	}
 
	public final float getRGheatPhr() {
		return( this.RGheatPhr );
	}
	  
	public final void setRGheatPhr( float val ) {
		this.RGheatPhr = val; 
		unsync();
	}
  
	public final float getREheatPhr() {
		return( this.REheatPhr );
	}
	  
	public final void setREheatPhr( float val ) {
		this.REheatPhr = val; 
		unsync();
	}
  
	public final float getDGheatPhr() {
		return( this.DGheatPhr );
	}
	  
	public final void setDGheatPhr( float val ) {
		this.DGheatPhr = val; 
		unsync();
	}
  
	public final float getDEheatPhr() {
		return( this.DEheatPhr );
	}
	  
	public final void setDEheatPhr( float val ) {
		this.DEheatPhr = val; 
		unsync();
	}
  
	public final float getEEheatPhr() {
		return( this.EEheatPhr );
	}
	  
	public final void setEEheatPhr( float val ) {
		this.EEheatPhr = val; 
		unsync();
	}
	
	public final float getTotalDayBtu() {
		return( this.TotalDayBtu );
	}
  
	public final void setTotalDayBtu( float val ) {
		this.TotalDayBtu = val; 
		unsync();
	}
  /**
   * i is the row (0..9) and j is the column (0..5). Column 5 is zero for pre-version50213 files.
   */
  public final float getAppliance(int i, int j) {
	  return( Appliance[i][j] );
  }
	  
  public final void setAppliance( int i, int j, float val) {
	  this.Appliance[i][j] = val;
	  unsync();
  }
  
  public final float getRSlope() {
    return( this.RSlope );
  } 
  
  /**
   * This fires R_SLOPE_PROPERTY with the previous value. Listeners are skipped when the value does
   * not change, and unsync() is called either way.
   */
  public final void setRSlope( float val ) {
    float oval = this.RSlope;
    this.RSlope = val; 
    firePropertyChange( SchemeDat.R_SLOPE_PROPERTY, oval, val );
    unsync();
  }
  
  public final float getRemitt() {
    return( this.Remitt );
  } 
  
  public final void setRemitt( float val ) {
    this.Remitt = val; 
    unsync();
  }
  
  public final int getSPanel( int index ) {
    return( this.SPanel[index] );
  } 
  
  /**
   * The int old and new values widen to float for the event, so listeners get Float objects even
   * for this int array. For example, changing 3 to 5 arrives as 3.0 and 5.0 at that index.
   */
  public final void setSPanel( int index, int val ) {
    // The old value is taken before the store so that the indexed event can report it.
    float oval = this.SPanel[index];
    this.SPanel[index] = val;
    fireIndexedPropertyChange( SchemeDat.SPANEL_PROPERTY, index, oval, val );
    unsync();
  }  
  
  public final int getSControl( int index ) {
    return( this.SControl[index] );  
  } 
  
  public final void setSControl( int index, int val ) {
    float oval = this.SControl[index];
    this.SControl[index] = val;
    fireIndexedPropertyChange( SchemeDat.SCONTROL_PROPERTY, index, oval, val );
    unsync();
  }  
  
  public final float getSWidth( int index ) {
    return( this.SWidth[index] );
  } 
  
  /**
   * This fires SWIDTH_PROPERTY for index, and PropertyChangeSupport drops the event when old and
   * new are equal.
   */
  public final void setSWidth( int index,float val ) {
    float oval = this.SWidth[index];
    this.SWidth[index] = val;
    fireIndexedPropertyChange( SchemeDat.SWIDTH_PROPERTY, index, oval, val );
    unsync();
  }  
  
  public final float getSHeight( int index ) {
    return( this.SHeight[index] );
  } 
  
  public final void setSHeight( int index,float val ) {
    float oval = this.SHeight[index];
    this.SHeight[index] = val;
    fireIndexedPropertyChange( SchemeDat.SHEIGHT_PROPERTY, index, oval, val );
    unsync();
  }  
  
  public final float getSQty( int index ) {
    return( this.SQty[index] );
  } 
  
  public final void setSQty( int index,float val ) {
    float oval = this.SQty[index];
    this.SQty[index] = val;
    fireIndexedPropertyChange( SchemeDat.SQTY_PROPERTY, index, oval, val );
    unsync();
  }  
  
  public final float getSString( int index ) {
    return( this.SString[index] );
  } 
  
  public final void setSString( int index,float val ) {
    float oval = this.SString[index];
    this.SString[index] = val;
    fireIndexedPropertyChange( SchemeDat.SSTRING_PROPERTY, index, oval, val );
    unsync();
  }  
  
  public final float getSTilt( int index ) {
    return( this.STilt[index] );
  } 
  
  public final void setSTilt( int index,float val ) {
    float oval = this.STilt[index];
    
    this.STilt[index] = val;
    fireIndexedPropertyChange( SchemeDat.STILT_PROPERTY, index, oval, val );
    unsync();
  }  
  
  public final float getSFacing( int index ) {
    return( this.SFacing[index] );
  } 
  
  public final void setSFacing( int index,float val ) {
    float oval = this.SFacing[index];
    this.SFacing[index] = val;
    fireIndexedPropertyChange( SchemeDat.SFACING_PROPERTY, index, oval, val );
    unsync();
  }  
  
  public final float getSSill( int index ) {
    return( this.SSill[index] );
  } 
  
  public final void setSSill( int index,float val ) {
    float oval = this.SSill[index];
    this.SSill[index] = val;
    fireIndexedPropertyChange( SchemeDat.SSILL_PROPERTY, index, oval, val );
    unsync();
  }  
  
  public final float getSStand( int index ) {
    return( this.SStand[index] );
  } 
  
  public final void setSStand( int index,float val ) {
    float oval = this.SStand[index];
    this.SStand[index] = val;
    fireIndexedPropertyChange( SchemeDat.SSTAND_PROPERTY, index, oval, val );
    unsync();
  }
  
  public final int getSSysType( int index ) {
    return( this.SSysType[index] );
  } 
  
  /**
   * read() writes SSysType directly, so this event fires only for calls from the constructor,
   * copySchemeDat() and outside callers.
   */
  public final void setSSysType( int index,int val ) {
    float oval = this.SSysType[index];
    this.SSysType[index] = val;
    fireIndexedPropertyChange( SchemeDat.SSYSTYPE_PROPERTY, index, oval, val );
    unsync();
  }  
  
  ///////////////////////////////////////////////////////// Iaq
    public final float getWcfmiaq() {
      return( this.wcfmiaq ); 
    } 
    
    public final void setWcfmiaq( float val ) {
      this.wcfmiaq = val; 
      unsync();
    }
    
    public final float getDuctinsul() {
      return( this.ductinsul ); 
    } 
    
    public final void setDuctinsul( float val ) {
      this.ductinsul = val; 
      unsync();
    }
    
    public final float getHrveff() {
      return( this.hrveff ); 
    } 
    
    public final void setHrveff( float val ) {
      this.hrveff = val; 
      unsync();
    }
    
    public final float getVolumeag() {
      return( this.volumeag ); 
    } 
    
    public final void setVolumeag( float val ) {
      this.volumeag = val; 
      unsync();
    }
    
    public final float getGmtzonef() {
      return( this.gmtzonef ); 
    } 
    
    public final void setGmtzonef( float val ) {
      this.gmtzonef = val; 
      unsync();
    }
    
    /**
     * nrowe and nrowf come from floats in the file, truncated to int on read.
     */
    public final int getNrowe() {
      return( this.nrowe ); 
    } 
    
    public final void setNrowe( int val ) {
      this.nrowe = val; 
      unsync();
    }
    
    public final int getNrowf() {
      return( this.nrowf ); 
    } 
    
    public final void setNrowf( int val ) {
      this.nrowf = val; 
      unsync();
    }
    
    public final float getVtankgal() {
      return( this.vtankgal ); 
    } 
    
    public final void setVtankgal( float val ) {
      this.vtankgal = val; 
      unsync();
    }
    
    /**
     * The s* solar-thermal setters store the value and call unsync() without firing any event.
     * Valid indexes are 0..3.
     */
    public final int getSNTank( int i ) {
      return( this.sNTank[i] ); 
    } 
    
    public final void setSNTank( int i, int val ) {
      this.sNTank[i] = val; 
      unsync();
    }
    
    public final int getSAFuelType( int i ) {
      return( this.sAFuelType[i] ); 
    } 
    
    public final void setSAFuelType( int i, int val ) {
      this.sAFuelType[i] = val; 
      unsync();
    }
    
    public final int getSHeaterType( int i ) {
      return( this.sHeaterType[i] ); 
    } 
    
    public final void setSHeaterType( int i, int val ) {
      this.sHeaterType[i] = val; 
      unsync();
    }
    
    public final int getSFluid( int i ) {
      return( this.sFluid[i] ); 
    } 
    
    public final void setSFluid( int i, int val ) {
      this.sFluid[i] = val; 
      unsync();
    }
    
    public final float getSTankEnv( int i ) {
      return( this.sTankEnv[i] ); 
    } 
    
    public final void setSTankEnv( int i, float val ) {
      this.sTankEnv[i] = val; 
      unsync();
    }
  
    public final float getSVtank( int i ) {
      return( this.sVtank[i] ); 
    } 
    
    public final void setSVtank( int i, float val ) {
      this.sVtank[i] = val; 
      unsync();
    }
    
    public final float getSTSet( int i ) {
      return( this.sTSet[i] ); 
    } 
    
    public final void setSTSet( int i, float val ) {
      this.sTSet[i] = val; 
      unsync();
    }
    
    public final float getSTMax( int i ) {
      return( this.sTMax[i] ); 
    } 
    
    public final void setSTMax( int i, float val ) {
      this.sTMax[i] = val; 
      unsync();
    }
    
    public final float getSGPD( int i ) {
      return( this.sGPD[i] ); 
    } 
    
    public final void setSGPD( int i, float val ) {
      this.sGPD[i] = val; 
      unsync();
    }
    
    public final float getSMains( int i ) {
      return( this.sMains[i] ); 
    } 
    
    public final void setSMains( int i, float val ) {
      this.sMains[i] = val; 
      unsync();
    }
    
    public final float getSnOccs( int i ) {
      return( this.snOccs[i] ); 
    } 
    
    public final void setSnOccs( int i, float val ) {
      this.snOccs[i] = val; 
      unsync();
    }
    
    public final float getSAreaC( int i ) {
      return( this.sAreaC[i] ); 
    } 
    
    public final void setSAreaC( int i, float val ) {
      this.sAreaC[i] = val; 
      unsync();
    }
    
    public final float getSRatedGPM( int i ) {
      return( this.sRatedGPM[i] ); 
    } 
    
    public final void setSRatedGPM( int i, float val ) {
      this.sRatedGPM[i] = val; 
      unsync();
    }
    
    public final float getSEF( int i ) {
      return( this.sEF[i] ); 
    } 
    
    public final void setSEF( int i, float val ) {
      this.sEF[i] = val; 
      unsync();
    }
    
    public final float getSAVTank( int i ) {
      return( this.sAVTank[i] ); 
    } 
    
    public final void setSAVTank( int i, float val ) {
      this.sAVTank[i] = val; 
      unsync();
    }
    
    public final float getSInputRate( int i ) {
      return( this.sInputRate[i] ); 
    } 
    
    public final void setSInputRate( int i, float val ) {
      this.sInputRate[i] = val; 
      unsync();
    }
    
    public final float getSThermEff( int i ) {
      return( this.sThermEff[i] ); 
    } 
    
    public final void setSThermEff( int i, float val ) {
      this.sThermEff[i] = val; 
      unsync();
    }
    
    public final float getSDTank( int i ) {
      return( this.sDTank[i] ); 
    } 
    
    public final void setSDTank( int i, float val ) {
      this.sDTank[i] = val; 
      unsync();
    }
    
    public final float getSHTank( int i ) {
      return( this.sHTank[i] ); 
    } 
    
    public final void setSHTank( int i, float val ) {
      this.sHTank[i] = val; 
      unsync();
    }
    
    public final float getSATank( int i ) {
      return( this.sATank[i] ); 
    } 
    
    public final void setSATank( int i, float val ) {
      this.sATank[i] = val; 
      unsync();
    }
    
    public final float getSRTank( int i ) {
      return( this.sRTank[i] ); 
    } 
    
    public final void setSRTank( int i, float val ) {
      this.sRTank[i] = val; 
      unsync();
    }
    
    public final float getSUATank( int i ) {
      return( this.sUATank[i] ); 
    } 
    
    public final void setSUATank( int i, float val ) {
      this.sUATank[i] = val; 
      unsync();
    }
    
    public final float getSSRCCAreaC( int i ) {
      return( this.sSRCCAreaC[i] ); 
    } 
    
    public final void setSSRCCAreaC( int i, float val ) {
      this.sSRCCAreaC[i] = val; 
      unsync();
    }
    
    public final float getSFrTa( int i ) {
      return( this.sFrTa[i] ); 
    } 
    
    public final void setSFrTa( int i, float val ) {
      this.sFrTa[i] = val; 
      unsync();
    }
    
    public final float getSFrUL( int i ) {
      return( this.sFrUL[i] ); 
    } 
    
    public final void setSFrUL( int i, float val ) {
      this.sFrUL[i] = val; 
      unsync();
    }
    
    public final float getSAbsorbCoat( int i ) {
      return( this.sAbsorbCoat[i] ); 
    } 
    
    public final void setSAbsorbCoat( int i, float val ) {
      this.sAbsorbCoat[i] = val; 
      unsync();
    }
    
    public final float getSOpticType( int i ) {
      return( this.sOpticType[i] ); 
    } 
    
    public final void setSOpticType( int i, float val ) {
      this.sOpticType[i] = val; 
      unsync();
    }

    /**
     * This is the empty string until a version50208 file or a setter supplies text. write() pads
     * it to 40 bytes.
     */
    public final String getSRCCrefNo( int i ) {
      return( this.sRCCrefNo[i] ); 
    } 
    
    public final void setSRCCrefNo( int i, String val ) {
      this.sRCCrefNo[i] = val; 
      unsync();
    }
    
    public final String getSRCCMfgr( int i ) {
      return( this.sRCCMfgr[i] ); 
    } 
    
    public final void setSRCCMfgr( int i, String val ) {
      this.sRCCMfgr[i] = val; 
      unsync();
    }
    
    public final String getSRCCBrand( int i ) {
      return( this.sRCCBrand[i] ); 
    } 
    
    public final void setSRCCBrand( int i, String val ) {
      this.sRCCBrand[i] = val; 
      unsync();
    }
    
    public final String getSRCCModel( int i ) {
      return( this.sRCCModel[i] ); 
    } 
    
    public final void setSRCCModel( int i, String val ) {
      this.sRCCModel[i] = val; 
      unsync();
    }
    
  /**
   * sRefNo, sBrandName, sMfgrName and sModelNo follow the four sRCC* arrays in the file, with the
   * same 40-byte width.
   */
  public final String getSRefNo( int i ) {
    return( this.sRefNo[i] ); 
  } 

  public final void setSRefNo( int i, String val ) {
    this.sRefNo[i] = val; 
    unsync();
  }

  public final String getSBrandName( int i ) {
    return( this.sBrandName[i] ); 
  } 
  
  public final void setSBrandName( int i, String val ) {
    this.sBrandName[i] = val; 
    unsync();
  }
  
  public final String getSMfgrName( int i ) {
    return( this.sMfgrName[i] ); 
  } 
  
  public final void setSMfgrName( int i, String val ) {
    this.sMfgrName[i] = val; 
    unsync();
  }
  
  public final String getSModelNo( int i ) {
    return( this.sModelNo[i] ); 
  } 
  
  public final void setSModelNo( int i, String val ) {
    this.sModelNo[i] = val; 
    unsync();
  }
  
    /**
     * The dss* values are zero for files older than version5020A.
     */
    public final float getDssAVTank( int i ) {
      return( this.dssAVTank[i] ); 
    } 
    
    public final void setDssAVTank( int i, float val ) {
      this.dssAVTank[i] = val; 
      unsync();
    }
    
    public final float getDssEF( int i ) {
      return( this.dssEF[i] ); 
    } 
    
    public final void setDssEF( int i, float val ) {
      this.dssEF[i] = val; 
      unsync();
    }
    
    public final float getDssInputRate( int i ) {
      return( this.dssInputRate[i] ); 
    } 
    
    public final void setDssInputRate( int i, float val ) {
      this.dssInputRate[i] = val; 
      unsync();
    }
    
    public final float getDssThermEff( int i ) {
      return( this.dssThermEff[i] ); 
    } 
    
    public final void setDssThermEff( int i, float val ) {
      this.dssThermEff[i] = val; 
      unsync();
    }
    
    /**
     * The ss* values are stored after the dss* values in the same block.
     */
    public final float getSsVTank( int i ) {
      return( this.ssVTank[i] ); 
    } 
    
    public final void setSsVTank( int i, float val ) {
      this.ssVTank[i] = val; 
      unsync();
    }
    
    public final float getSsEF( int i ) {
      return( this.ssEF[i] ); 
    } 
    
    public final void setSsEF( int i, float val ) {
      this.ssEF[i] = val; 
      unsync();
    }
    
    public final float getSsInputRate( int i ) {
      return( this.ssInputRate[i] ); 
    } 
    
    public final void setSsInputRate( int i, float val ) {
      this.ssInputRate[i] = val; 
      unsync();
    }
    
    public final float getSsThermEff( int i ) {
      return( this.ssThermEff[i] ); 
    } 
    
    public final void setSsThermEff( int i, float val ) {
      this.ssThermEff[i] = val; 
      unsync();
    }
    
    /**
     * This maps the target hour h to a source hour: h=0 reads source hour 1, h=22 reads 23, and
     * h=23 wraps to source hour 0.
     */
    private static final int[] KERNEL_HOUR_LOOKUP = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18,19, 20, 21, 22, 23, 0 };
    
    /**
     * setSunlitCHM() uses this fill value for missing months, hours or columns. setSunlitHM()
     * fills with 0.0 instead.
     */
    private static final float DEFAULT_SUNLIT_CHM = 1.0F;
    
    /**
     * Copies an outside table into the existing 12 × 24 × 25 sunlitHM arrays, shifting hours
     * through KERNEL_HOUR_LOOKUP. val needs at least 12 months, and each non-null month at least
     * 24 hour entries. A row may be shorter than 25 and is then padded with 0.0, but a longer one
     * throws ArrayIndexOutOfBoundsException.
     */
    public final void setSunlitHM( float[][][] val ) {
    	// A null table leaves sunlitHM unchanged and skips unsync().
    	if( val == null ) return;
        for( int m=0; m<12; m++ ) {
            // Months are taken without any shift, so target month m reads source month m.
            int mMinus1 = m;
            // A null month zeroes all 24 × 25 cells for that month, unlike resetSunlitHM(), which
            // uses 1.0.
            if( val[mMinus1] == null ) {
                // months are all 0.0's
                for( int h=0; h<24; h++ ) {
                    for( int i=0; i<25; i++ ) {
                        sunlitHM[m][h][i] = 0.0F;
                    }
                }
            } else {
                // The source index comes from the lookup table, so hour 23 of the target holds the
                // source's hour 0 row.
                for( int h=0; h<24; h++ ) {
                    // source hours are shifted by one against the kernel hours
                    int hMinus1 = KERNEL_HOUR_LOOKUP[h];
                    if( val[mMinus1][hMinus1] == null ) {
                        for( int i=0; i<25; i++ ) {
                            sunlitHM[m][h][i] = 0.0F;
                        }
                    } else {
                        // A source row of 20 values fills indexes 0..19, and the loop below zeroes
                        // 20..24.
                        int len = val[mMinus1][hMinus1].length;
                        for( int i=0; i<len; i++ ) {
                            sunlitHM[m][h][i] = val[mMinus1][hMinus1][i];
                        }
                        // The remaining cells are zeroed so that no value from an earlier table
                        // survives.
                        for( int i=len; i<25; i++ ) {
                            sunlitHM[m][h][i] = 0.0F;
                        }
                    }
                }
            }
        }
      // unsync() runs once after the whole table is replaced, not once per cell.
      unsync();
    }

    /**
     * This restores every sunlitHM cell to 1.0, the constructor's starting value.
     */
    public final void resetSunlitHM() {
      for( int m=0; m<12; m++) {
        for( int i=0; i<24; i++) {
          for( int j=0; j<25; j++ ) {
            this.sunlitHM[m][i][j] = (float)1.0;
          }
        }
      }
    unsync();
    }
    
    /**
     * This is the same copy as setSunlitHM() for the 12 × 24 × 4 collector table, except that
     * missing months, missing hours and short rows are filled with DEFAULT_SUNLIT_CHM (1.0)
     * instead of 0.0. A source row longer than 4 throws ArrayIndexOutOfBoundsException.
     */
    public final void setSunlitCHM( float[][][] val ) {
    	if( val == null ) return;
        for( int m=0; m<12; m++ ) {
            int mMinus1 = m;
            // A null month sets all 24 × 4 cells of that month to 1.0.
            if( val[mMinus1] == null ) {
                // months are all DEFAULT_SUNLIT_CHM's
                for( int h=0; h<24; h++ ) {
                    for( int i=0; i<4; i++ ) {
                        sunlitCHM[m][h][i] = DEFAULT_SUNLIT_CHM;
                    }
                }
            } else {
                for( int h=0; h<24; h++ ) {
                    // source hours are shifted by one against the kernel hours
                    int hMinus1 = KERNEL_HOUR_LOOKUP[h];
                    if( val[mMinus1][hMinus1] == null ) {
                        for( int i=0; i<4; i++ ) {
                            sunlitCHM[m][h][i] = DEFAULT_SUNLIT_CHM;
                        }
                    } else {
                        // A one-value row fills index 0 and pads 1..3 with 1.0.
                        int len = val[mMinus1][hMinus1].length;
                        for( int i=0; i<len; i++ ) {
                            sunlitCHM[m][h][i] = val[mMinus1][hMinus1][i];
                        }
                        for( int i=len; i<4; i++ ) {
                            sunlitCHM[m][h][i] = DEFAULT_SUNLIT_CHM;
                        }
                    }
                }
            }
        }
    unsync();
    }
    
    /**
     * No setters exist for the PV peaks. They change only through read() and copySchemeDat().
     */
    public final float getPVsysPeak(){ 
    	return this.PVsysPeak ; 
    }
    
    public final float getPVavgPeak(){
    	return this.PVavgPeak ; 
    }  
    
    public final float getEvapEff() {
        return ( this.EvapEff ); 
    } 
    
    public final void setEvapEff( float val ) {
        this.EvapEff = val; 
        unsync();
    }
    
    public final float getWCFMceil() {
        return ( this.wCFMceil ); 
    } 
    
    public final void setWCFMceil( float val ) {
        this.wCFMceil = val; 
        unsync();
    }
    
    public final float getShutOffTemp() {
        return ( this.ShutOffTemp ); 
    } 
    
    public final void setShutOffTemp( float val ) {
        this.ShutOffTemp = val; 
        unsync();
    }
  
    /**
     * This is 1 after reading a pre-version50210 file and 0 on a fresh object.
     */
    public final int getNMulti() {
      return( this.nMulti ); 
    } 
    
    public final void setNMulti( int val ) {
      this.nMulti = val; 
      unsync();
    }
    
    /**
     * The name is never null after construction. write() stores 48 bytes of it.
     */
    public final String getTouRateName() {
      return( this.touRateName ); 
    } 
    
    /**
     * The value is copied with new String, which throws NullPointerException on null.
     */
    public final void setTouRateName( String val ) {
      this.touRateName = new String( val ); 
      unsync();
    }  
    
    public final int getTouYear() {
      return( this.touYear ); 
    } 
    
    public final void setTouYear( int val ) {
      this.touYear = val; 
      unsync();
    }
    
    public final int getTouEWBegin() {
      return( this.touEWBegin ); 
    } 
    
    public final void setTouEWBegin( int val ) {
      this.touEWBegin = val; 
      unsync();
    }
    
    public final int getTouEWEnd() {
      return( this.touEWEnd ); 
    } 
    
    public final void setTouEWEnd( int val ) {
      this.touEWEnd = val; 
      unsync();
    }
    
    public final int getTouSOnBeg() {
      return( this.touSOnBeg ); 
    } 
    
    public final void setTouSOnBeg( int val ) {
      this.touSOnBeg = val; 
      unsync();
    }
    
    public final int getTouSPMBeg() {
      return( this.touSPMBeg ); 
    } 
    
    public final void setTouSPMBeg( int val ) {
      this.touSPMBeg = val; 
      unsync();
    }
    
    public final int getTouSOffBeg() {
      return( this.touSOffBeg ); 
    } 
    
    public final void setTouSOffBeg( int val ) {
      this.touSOffBeg = val; 
      unsync();
    }
        
    public final int getTouSAMBeg() {
      return( this.touSAMBeg ); 
    } 
    
    public final void setTouSAMBeg( int val ) {
      this.touSAMBeg = val; 
      unsync();
    }

    public final int getTouWOnBeg() {
      return( this.touWOnBeg ); 
    } 
    
    public final void setTouWOnBeg( int val ) {
      this.touWOnBeg = val; 
      unsync();
    }
    
    public final int getTouWPMBeg() {
      return( this.touWPMBeg ); 
    } 
    
    public final void setTouWPMBeg( int val ) {
      this.touWPMBeg = val; 
      unsync();
    }
    
    public final int getTouWOffBeg() {
      return( this.touWOffBeg ); 
    } 
    
    public final void setTouWOffBeg( int val ) {
      this.touWOffBeg = val; 
      unsync();
    }
        
    public final int getTouWAMBeg() {
      return( this.touWAMBeg ); 
    } 
    
    public final void setTouWAMBeg( int val ) {
      this.touWAMBeg = val; 
      unsync();
    }  
    
    public final float getTouMeterChg() {
      return( this.touMeterChg ); 
    } 
    
    public final void setTouMeterChg( float val ) {
      this.touMeterChg = val;
      unsync();
    }
    
    public final float getTouSOn() {
      return ( this.touSOn );
    }
    
    public final void setTouSOn( float val ) {  
      this.touSOn = val; 
      unsync();
    }
    
    public final float getTouSMid() {
      return ( this.touSMid );
    }
    
    
    public final void setTouSMid( float val ) {  
      this.touSMid = val; 
      unsync();
    }
    
    public final float getTouSOff() {
      return ( this.touSOff );
    }
    
    public final void setTouSOff( float val ) {  
      this.touSOff = val; 
      unsync();
    }
    
    public final float getTouWOn() {
      return ( this.touWOn );
    }
    
    public final void setTouWOn( float val ) {  
      this.touWOn = val; 
      unsync();
    }
    
    public final float getTouWMid() {
      return ( this.touWMid );
    }
    
    public final void setTouWMid( float val ) {  
      this.touWMid = val; 
      unsync();
    }
    
    public final float getTouWOff() {
      return ( this.touWOff );
    }
    
    public final void setTouWOff( float val ) {  
      this.touWOff = val; 
      unsync();
    }
    
    public final float getTouSOnDemand() {
      return ( this.touSOnDemand );
    }
    
    public final void setTouSOnDemand( float val ) {  
      this.touSOnDemand = val; 
      unsync();
    }
    
    public final float getTouSMidDemand() {
      return ( this.touSMidDemand );
    }
    
    public final void setTouSMidDemand( float val ) {  
      this.touSMidDemand = val; 
      unsync();
    }
    
    public final float getTouWOnDemand() {
      return ( this.touWOnDemand );
    }
    
    public final void setTouWOnDemand( float val ) {  
      this.touWOnDemand = val; 
      unsync();
    }
    
    /**
     * era, wtype and dtype are zero for files older than version50212.
     */
    public final int getEra() {
        return( this.era ); 
    } 
    
    public final void setEra( int val ) {
        this.era = val; 
        unsync();
    }
    
    public final int getWtype() {
        return( this.wtype ); 
    } 
    
    public final void setWtype( int val ) {
        this.wtype = val; 
        unsync();
    }
    
    public final int getDtype() {
      return( this.dtype ); 
    } 
    
    public final void setDtype( int val ) {
        this.dtype = val; 
        unsync();
    }
    
    /**
     * i is the era (0..5), j is 0..2 and k is 0..8. No setter exists, so values come only from
     * read() and copySchemeDat().
     */
    public final float getNrGlazing( int i, int j, int k ) {
        return( this.nrGlazing[i][j][k] ); 
    } 
    
    /**
     * These values come from the version50213 block and are zero for older files.
     */
    public final float getEhoodSPhr() {
        return( this.m_EhoodSPhr ); 
    }	 
    
    public final void setEhoodSPhr( float val ) {
        this.m_EhoodSPhr = val;
        unsync();
    }
    public final float getEhoodLPhr() {
        return( this.m_EhoodLPhr ); 
    }	 
    
    public final void setEhoodLPhr( float val ) {
        this.m_EhoodLPhr = val;
        unsync();
    }
    public final float getElevPhr() {
        return( this.m_ElevPhr ); 
    }	 
    
    public final void setElevPhr( float val ) {
        this.m_ElevPhr = val;
        unsync();
    }
    /**
     * setEhoodSD through setStype store the value directly.
     */
    public final float getEhoodSD() {
        return( this.m_EhoodSD ); 
    }	 
    
    public final void setEhoodSD( float val ) {
        this.m_EhoodSD = val;
    }
    public final float getEhoodLD() {
        return( this.m_EhoodLD ); 
    }	 
    
    public final void setEhoodLD( float val ) {
        this.m_EhoodLD = val;
    }
    public final float getElevD() {
        return( this.m_ElevD ); 
    }	 
    
    public final void setElevD( float val ) {
        this.m_ElevD = val;
    }
    public final float getEhoodS() {
        return( this.m_EhoodS ); 
    }	 
    
    public final void setEhoodS( float val ) {
        this.m_EhoodS = val;
    }
    public final float getEhoodL() {
        return( this.m_EhoodL ); 
    }	 
    
    public final void setEhoodL( float val ) {
        this.m_EhoodL = val;
    }
    public final float getElevator() {
        return( this.m_Elevator ); 
    }	 
    
    public final void setElevator( float val ) {
        this.m_Elevator = val;
    }
    /**
     * m_Stype is stored as an int4 at the very end of the record.
     */
    public final int getStype() {
        return( this.m_Stype ); 
    }	 
    
    public final void setStype( int val ) {
        this.m_Stype = val;
    }

  /**
   * Rescales the two ventilation values read from the file: any value of 11.1 or more is replaced
   * by 746.0 divided by it. read() calls this once per load, right after reading these fields.
   */
  private void FixHVACVariableRemaps() {
    // values of 11.1 and above are converted as 746 / value
    if( this.wcfmhvac >= 11.1 ) { this.wcfmhvac = (float)(746.0/this.wcfmhvac);  }
    // For example, 100.0 becomes 746.0 / 100.0 = 7.46, which is below the threshold. An input of
    // 11.1 becomes about 67.2, which a second call would convert again, so the call must not be
    // repeated.
    if( this.wcfmvent >= 11.1 ) { this.wcfmvent =  (float)(746.0/this.wcfmvent); }
  }
  
  /**
   * Fills the fields from in in the fixed base order, then handles each appended block in version
   * order. A block is read only if in.getVersion() is at least its constant, and otherwise its
   * fields get defaults. The statement order here must match write() byte for byte, or every later
   * value would be misaligned.
   */
  public final void read( FortranDataInput in ) throws IOException {
    try {
      // The three leading text fields are 24 bytes each, 72 bytes in all.
      this.idproj = in.readAlpha( SchemeDat.stringsLen );
      this.idtype = in.readAlpha( SchemeDat.stringsLen );
      this.name = in.readAlpha( SchemeDat.stringsLen );

      // This is the stored dat_version field, which is separate from the layout version reported
      // by in.getVersion().
      this.dat_version = in.readInt(); // 4
      this.locate = in.readInt(); // 4

      // The 14 floats from himelo through volume follow in declaration order.
      this.himelo = in.readFloat(); // 4
      this.clear = in.readFloat(); // 4
      this.ewdim = in.readFloat(); // 4
      this.nsdim = in.readFloat(); // 4
      this.sfaces = in.readFloat(); // 4
      // Loading goes through the setters, so listeners on the floor heights are notified during a
      // read when the values change.
      this.setFltofl( in.readFloat() ); // 4
      this.setFltoce( in.readFloat() ); // 4
      this.floors = in.readFloat(); // 4
      this.rf = in.readFloat(); // 4
      this.areat = in.readFloat(); // 4
      this.comlow = in.readFloat(); // 4
      this.comhi = in.readFloat(); 			// 4
      this.ra = in.readFloat(); 			// 4
      this.volume = in.readFloat(); 		// 4

      // Eight values are stored per index, interleaved: area[0], percnt[0], u[0], absorb[0],
      // tmlag[0], decr[0], sc[0], skin[0], then area[1] and so on. That is 12 × 8 = 96 floats,
      // covering only the first 12 entries of the 27-entry arrays.
      for( int i = 0; i < SchemeDat.areaSize; i++ ) {
        this.area[i]  = in.readFloat();  	// 4
        this.percnt[i]  = in.readFloat();  	// 4
        this.u[i]  = in.readFloat();       	// 4
        
        this.absorb[i]  = in.readFloat();   // 4
        this.tmlag[i]  = in.readFloat();   	// 4
        this.decr[i]  = in.readFloat();    	// 4
        this.sc[i]  = in.readFloat();       // 4
        this.skin[i]  = in.readFloat();  	// 4
      }
      this.airchg = in.readFloat(); 		// 4
      this.pbtuh = in.readFloat();  			// 4
      this.parea = in.readFloat(); 			// 4
      this.people = in.readFloat(); 		// 4
      this.toload = in.readFloat(); 		// 4
      this.comein = in.readFloat(); 		// 4
      this.goout = in.readFloat(); 			// 4
      this.lights = in.readFloat(); 		// 4
      this.tlload = in.readFloat(); 		// 4
      this.onlts = in.readFloat(); 			// 4
      this.offlts = in.readFloat(); 		// 4
      this.eqpt = in.readFloat(); 			// 4
      this.teload = in.readFloat(); 		// 4
      this.oneqp = in.readFloat(); 			// 4
      this.offeqp = in.readFloat(); 		// 4
      this.desmax = in.readFloat(); 		// 4
      this.desmin = in.readFloat(); 		// 4

      // tmax and tmin alternate by index, 24 floats.
      for( int i = 0; i < SchemeDat.areaSize; i++ ) {
        this.tmax[i]  = in.readFloat(); 	// 4
        this.tmin[i]  = in.readFloat(); 	// 4
      }
      this.slat = in.readFloat(); 			// 4
      this.hdd = in.readFloat(); 			// 4
      this.elev = in.readFloat(); 			// 4

      // The 12 momit values are int4, not float.
      for( int i = 0; i < SchemeDat.areaSize; i++ ) {
        this.momit[i] = in.readInt(); 		// 4
      }
      for( int i = 0; i < SchemeDat.hsSize; i++ ) {
        this.hs[i]  = in.readFloat(); 		// 4
      }

      // This loop is bounded by hsSize (13), not facingSize. It reads rows 0..12 and the next loop
      // reads rows 13..24, with the same 20 values per row in the same order.
      for( int i = 0; i < SchemeDat.hsSize; i++ ) {
        this.facing[i]  = in.readFloat(); 		// 4
        this.finld[i]  = in.readFloat(); 		// 4
        this.finlo[i]  = in.readFloat(); 		// 4
        this.finrd[i]  = in.readFloat(); 		// 4
        this.finro[i]  = in.readFloat(); 		// 4
        this.ground[i]  = in.readFloat(); 	// 4
        this.head[i]  = in.readFloat(); 		// 4
        // items and ipoint are the two int4 values in each 20-value row, and the other 18 are
        // float4.
        this.items[i]  = in.readInt(); 			// 4
        this.ohangd[i]  = in.readFloat(); 	// 4
        this.ohango[i]  = in.readFloat(); 	// 4
        this.qty[i]  = in.readFloat(); 		// 4
        this.rnight[i]  = in.readFloat(); 	// 4
        this.scoef[i]  = in.readFloat(); 		// 4
        this.sill[i]  = in.readFloat(); 		// 4
        this.sky[i]  = in.readFloat(); 		// 4
        this.tilt[i]  = in.readFloat(); 		// 4
        this.trans[i]  = in.readFloat(); 		// 4
        this.uwindo[i]  = in.readFloat(); 	// 4
        this.width[i]  = in.readFloat(); 		// 4
        this.ipoint[i]  = in.readInt(); 		// 4
      }

      // This continues with rows 13..24 and an identical per-row layout.
      for( int i = SchemeDat.hsSize; i < SchemeDat.facingSize; i++ ) {
        this.facing[i]  = in.readFloat(); 		// 4
        this.finld[i]  = in.readFloat(); 		// 4
        this.finlo[i]  = in.readFloat(); 		// 4
        this.finrd[i]  = in.readFloat(); 		// 4
        this.finro[i]  = in.readFloat(); 		// 4
        this.ground[i]  = in.readFloat(); 	// 4
        this.head[i]  = in.readFloat(); 		// 4
        this.items[i]  = in.readInt(); 			// 4
        this.ohangd[i]  = in.readFloat(); 	// 4
        this.ohango[i]  = in.readFloat(); 	// 4
        this.qty[i]  = in.readFloat(); 		// 4
        this.rnight[i]  = in.readFloat(); 	// 4
        this.scoef[i]  = in.readFloat(); 		// 4
        this.sill[i]  = in.readFloat(); 		// 4
        this.sky[i]  = in.readFloat(); 		// 4
        this.tilt[i]  = in.readFloat(); 		// 4
        this.trans[i]  = in.readFloat(); 		// 4
        this.uwindo[i]  = in.readFloat(); 	// 4
        this.width[i]  = in.readFloat(); 		// 4
        this.ipoint[i]  = in.readInt(); 		// 4
      }

      // Only the first 50 flags are in the base layout. Flags 50..89 are read or reset further
      // down.
      for( int i = 0; i < SchemeDat.nflagStoredSize; i++ ) {
        this.nflag[i]  = in.readBoolean();
      }

      // The 12 month pairs are stored tmon[i] then tday[i].
      for( int i = 0; i < SchemeDat.monthSize; i++ ) {
        this.tmon[i] = in.readInt(); 			// 4
        this.tday[i] = in.readInt(); 			// 4
      }

      // level (int4) is followed by four floats. The third of them, xx3, is the value exposed as
      // gclimzone.
      this.level = in.readInt(); 				// 4
      this.zipcode = in.readFloat(); 			// 4
      this.xx2 = in.readFloat();
      this.xx3 = in.readFloat(); 				// gclimzone
      this.xx4 = in.readFloat();

      // Each hour stores alts, bears and its 5 anglin values, 7 floats, for 24 hours.
      for( int i = 0; i < SchemeDat.hourSize; i++ ) {
        this.alts[i] = in.readFloat(); 			// 4
        this.bears[i] = in.readFloat(); 		// 4

        for( int j = 0; j < SchemeDat.anglinSize; j++ ) {
          this.anglin[i][j] = in.readFloat(); 	// 4
        }
      }

      // The satems table follows as its own 24 × 5 run.
      for( int i = 0; i < SchemeDat.hourSize; i++ ) {
        for( int j = 0; j < SchemeDat.anglinSize; j++ ) {
          this.satems[i][j] = in.readFloat(); 	// 4
        }
      }

      for( int i = 0; i < SchemeDat.anglinSize; i++ ) {
        this.avsols[i] = in.readFloat(); 		// 4
      }

      // sched is read schedule by schedule, 24 hours each.
      for( int i = 0; i < SchemeDat.schedSize; i++ ) {
        for( int j = 0; j < SchemeDat.hourSize; j++ ) {
          this.sched[i][j] = in.readFloat(); 	// 4
        }
      }

      // Day comes before month here, and write() keeps the same order.
      this.tmyday = in.readInt(); 				// 4
      this.tmymon = in.readInt(); 				// 4
      this.tmydax = in.readInt(); 				// 4
      this.tmymox = in.readInt(); 				// 4

      // type 8:
      this.gas = in.readFloat(); 				// 4
      // The 10 rate floats after gas follow declaration order.
      this.rate = in.readFloat(); 				// 4
      this.base = in.readFloat(); 				// 4
      this.hourmd = in.readFloat(); 			// 4
      this.houron = in.readFloat(); 			// 4
      this.hourof = in.readFloat(); 			// 4
      this.ratemd = in.readFloat(); 			// 4
      this.rateon = in.readFloat(); 			// 4
      this.toumid = in.readFloat(); 			// 4
      this.touon = in.readFloat(); 				// 4

      this.nhvacs = in.readFloat(); 			// 4
      this.facfm = in.readFloat(); 				// 4
      this.cfmmax = in.readFloat(); 			// 4
      this.ecmotd = in.readFloat(); 			// 4
      this.setbku = in.readFloat();				// 4
      this.setbkn = in.readFloat(); 			// 4
      this.setupu = in.readFloat(); 			// 4
      this.latent = in.readFloat(); 			// 4
      this.copac = in.readFloat(); 				// 4
      this.copht = in.readFloat(); 			// 4
      this.pbtuhl = in.readFloat(); 			// 4

      // angmax and plit are read as interleaved pairs, 25 of each.
      for( int i = 0; i < SchemeDat.angmaxSize; i++ ) {
        this.angmax[i] = in.readFloat();  		// 4
        this.plit[i] = in.readFloat();  		// 4
      }

      // pollute is read as 7 rows of 16.
      for( int i = 0; i < SchemeDat.polluteTypeSize; i++ ) {
        for( int j = 0; j < SchemeDat.polluteSize; j++ ) {
          this.pollute[i][j] = in.readFloat(); 	// 4
        }
      }

      // fuelpcnt's four floats are still consumed so the fields after them line up.
      for( int i = 0; i < SchemeDat.fuelpcntSize; i++ ) {
        this.fuelpcnt[i] = in.readFloat(); 		// 4
      }
      // electco and fuelco are fixed-width text of 52 and 48 bytes.
      this.electco = in.readAlpha( SchemeDat.electcoLen );
      this.fuelco = in.readAlpha( SchemeDat.fuelcoLen );

      this.slon = in.readFloat(); 				// 4
      this.altitude = in.readFloat(); 			// 4
      this.percentdl = in.readFloat(); 			// 4
      this.dillum = in.readFloat(); 			// 4
      this.wallr = in.readFloat(); 				// 4
      this.widthdl = in.readFloat(); 			// 4
      this.lengthdl = in.readFloat(); 			// 4
      this.trblind = in.readFloat(); 			// 4
      this.bangle = in.readFloat(); 			// 4
      // Only the fifth fcavg slot is stored, and fcavg[0..3] keep whatever they held before.
      this.fcavg[4] = in.readFloat(); 			// 4
      this.skyfloor = in.readFloat(); 			// 4
      this.intzone = in.readFloat(); 			// 4
      this.intzonex = in.readFloat(); 			// 4
      this.widthslz = in.readFloat(); 			// 4
      this.lengthslz = in.readFloat(); 			// 4
      // kountsky is an int4 that closes the run of daylighting floats.
      this.kountsky = in.readInt(); 			// 4

      // Four 8-byte element names are read, then four 8-byte mtused names.
      for( int i = 0; i < SchemeDat.mtusedSize; i++ ) {
        this.elemnt[i] = in.readAlpha( SchemeDat.elemntBytes );
      }
      for( int i = 0; i < SchemeDat.mtusedSize; i++ ) {
        this.mtused[i] = in.readAlpha( SchemeDat.mtusedBytes );
      }

      // Six floats are read per element, interleaved by element, 24 in all.
      for( int i = 0; i < SchemeDat.mtusedSize; i++ ) {
        this.lnth[i] = in.readFloat();
        this.wdth[i] = in.readFloat();
        this.thck[i] = in.readFloat();
        this.dnst[i] = in.readFloat();
        this.spht[i] = in.readFloat();
        this.condc[i] = in.readFloat();
      }

      // The four nelmnt values close the base layout. Every read that follows depends on the
      // version.
      for( int i = 0; i < SchemeDat.elemntSize; i++ ) {
        this.nelmnt[i] = in.readFloat();
      }

      // A pre-version50201 file has none of the ventilation fields, and the else branch sets fixed
      // defaults for them.
      if( in.getVersion() >= SchemeDat.version50201 ) {
        this.wcfmhvac = in.readFloat();
        this.wcfmvent = in.readFloat();
        this.ductleakpct = in.readFloat();
        // The remap runs after wcfmhvac and wcfmvent are loaded and before rntype, and it touches
        // only those two fields.
        FixHVACVariableRemaps();
        this.rntype = in.readFloat();
        this.SLA = in.readFloat();
        this.AirChgW = in.readFloat(); //Winter Only
        this.AirChgS = in.readFloat(); //Summer Only
      } else {
        // These defaults apply only to old files. A fresh object keeps the constructor's zeros.
        this.wcfmhvac = 0.58F;
        this.wcfmvent = 0.04F;
        this.ductleakpct = (float) 6.00;
        this.rntype = (float) 19.0;
        this.SLA = (float) 0.00;
        this.AirChgW = (float)0.00;
        this.AirChgS = (float)0.00;
      }
      // The version50202 block holds flags 50..89, opshade, the sm* rate fields, climateFileName
      // and three fuel values, in that order.
      if( in.getVersion() >= SchemeDat.version50202 ) {
        // read rest of nflag
        for( int i = SchemeDat.nflagStoredSize; i < SchemeDat.nflagSize; i++ ) {
          this.nflag[i] = in.readBoolean();
        }
        // Every read of a version50202 or later file prints nflag[81] to standard error. write()
        // prints the same flag on the way out.
        System.err.println( "READ nflag(81) ="+this.nflag[81] );

        // opshade is a single run of 25 floats.
        for( int i = 0; i < SchemeDat.facingSize; i++ ) {
          this.opshade[i] = in.readFloat();
        }

        // The sm* fields are read in declaration order. smwinterbeg, smwinterend and smyear are
        // int4 and the rest are float4.
        this.smmeterchg = in.readFloat();
        this.smwt1chg = in.readFloat();
        this.smwt2chg = in.readFloat();
        this.smwt3chg = in.readFloat();
        this.smwt1qty = in.readFloat();
        this.smwt2qty = in.readFloat();
        this.smst1chg = in.readFloat();
        this.smst2chg = in.readFloat();
        this.smst3chg = in.readFloat();
        this.smst1qty = in.readFloat();
        this.smst2qty = in.readFloat();
        this.smwinterbeg = in.readInt();
        this.smwinterend = in.readInt();
        this.smsurcharge = in.readFloat();
        this.smyear = in.readInt();
        // climateFileName is a 12-byte text field.
        this.climateFileName = in.readAlpha( SchemeDat.climateFileLen );
        this.fueltype = in.readFloat();
        this.propanechg = in.readFloat();
        this.oilchg = in.readFloat();
      } else {

        // Flags 50..89 are cleared so that nothing from an earlier load of this object survives.
        for( int i = SchemeDat.nflagStoredSize; i < SchemeDat.nflagSize; i++ ) {
          this.nflag[i] = false;
        }

        for( int i = 0; i < SchemeDat.facingSize; i++ ) {
          this.opshade[i] = (float) 0.0F;
        }
        // The sm* fields get the same fixed defaults the constructor uses.
        setSMUDDefaults();
        // climateFileName becomes a string of spaces, not null.
        this.climateFileName = new String( "            " );
        this.fueltype = 0;
        this.propanechg = 0;
        this.oilchg = 0;
      }

      // The version50203 block adds entries 12..26 of area, percnt and u, each as its own run of
      // 15, then all 27 heatloss and all 27 heatgain values.
      if( in.getVersion() >= SchemeDat.version50203 ) {
        // Reading starts at index 12, because 0..11 already came from the base layout.
        for( int i = SchemeDat.areaSize; i < SchemeDat.areaSize27; i++ ) {
          this.area[i] = in.readFloat();
        }
        for( int i = SchemeDat.areaSize; i < SchemeDat.areaSize27; i++ ) {
          this.percnt[i] = in.readFloat();
        }
        for( int i = SchemeDat.areaSize; i < SchemeDat.areaSize27; i++ ) {
          this.u[i] = in.readFloat();
        }
        // heatloss and heatgain are read in full, 27 each, all from this block.
        for( int i = 0; i < SchemeDat.areaSize27; i++ ) {
          this.heatloss[i] = in.readFloat(); // 4
        }
        for( int i = 0; i < SchemeDat.areaSize27; i++ ) {
          this.heatgain[i] = in.readFloat(); // 4
        }
      } else {
        // Only the upper 15 entries of area, percnt and u are zeroed. The base-layout entries
        // 0..11 keep what was just read.
        for( int i = SchemeDat.areaSize; i < SchemeDat.areaSize27; i++ ) {
          this.area[i]  = 0.0F; 	
        }
        for( int i = SchemeDat.areaSize; i < SchemeDat.areaSize27; i++ ) {
          this.percnt[i]  = 0.0F; 	
        }
        for( int i = SchemeDat.areaSize; i < SchemeDat.areaSize27; i++ ) {
          this.u[i]  = 0.0F; 	
        }
        for( int i = 0; i < SchemeDat.areaSize27; i++ ) {
          this.heatloss[i]  = 0.0F; 	
        }
        for( int i = 0; i < SchemeDat.areaSize27; i++ ) {
          this.heatgain[i]  = 0.0F; 	
        }
      }
      // The version50204 block holds water heating, appliances, RSlope, the Iaq group, xxxx and
      // vtankgal.
      if( in.getVersion() >= SchemeDat.version50204 ) {
        this.WHtype = in.readInt();
        this.WHeFactor = in.readFloat();
        this.WHdistr = in.readFloat(); 
        this.RAgas = in.readFloat();
        this.RAelect = in.readFloat();
        this.DAgas = in.readFloat();
        this.DAelect = in.readFloat();
        this.EAelect = in.readFloat();
        this.RAgasD = in.readFloat();
        this.RAelectD = in.readFloat();
        this.DAgasD = in.readFloat();
        this.DAelectD = in.readFloat();
        this.EAelectD = in.readFloat();
        this.RGheatPhr = in.readFloat();
        this.REheatPhr = in.readFloat();
        this.DGheatPhr = in.readFloat();
        this.DEheatPhr = in.readFloat();
        this.EEheatPhr = in.readFloat();
        this.TotalDayBtu = in.readFloat();

        // Only columns 0..4 of each appliance row are here, 50 floats. Column 5 comes from the
        // version50213 block.
        for( int i = 0; i < 10; i++ ) 
          for( int j = 0; j < 5; j++ ) {
            this.Appliance[i][j] = in.readFloat();
          }
        // RSlope is loaded through its setter, so R_SLOPE_PROPERTY fires during read() if the
        // value changes.
        this.setRSlope( in.readFloat() );
        
        //Iaq
	      this.wcfmiaq    = in.readFloat();
	      this.ductinsul  = in.readFloat();
	      this.hrveff     = in.readFloat();
	      this.volumeag   = in.readFloat();
	      this.gmtzonef   = in.readFloat();
	      // nrowe and nrowf are stored as floats and truncated by the cast, so 3.9 becomes 3.
	      this.nrowe      = (int)in.readFloat();
	      this.nrowf      = (int)in.readFloat();
        
        // The one xxxx value sits between nrowf and vtankgal.
        for( int i = 0; i < SchemeDat.XXXX_SIZE; i++ ) {
          this.xxxx[i] = in.readFloat();
        }
       
        // vtankgal closes the version50204 block.
        this.vtankgal   	= in.readFloat();
        
      } else {
        // Older files get zero for all water heating and appliance values.
        this.WHtype = 0;
        this.WHeFactor = 0;
        this.WHdistr = 0; 

        this.RAgas = 0;
        this.RAelect = 0;
        this.DAgas = 0;
        this.DAelect = 0;
        this.EAelect = 0;
        this.RAgasD = 0;
        this.RAelectD = 0;
        this.DAgasD = 0;
        this.DAelectD = 0;
        this.EAelectD = 0;
        this.RGheatPhr = 0;
        this.REheatPhr = 0;
        this.DGheatPhr = 0;
        this.DEheatPhr = 0;
        this.EEheatPhr = 0;
        this.TotalDayBtu = 0;

        for( int i = 0; i < 10; i++ ) 
          for( int j = 0; j < 5; j++ ) {
            this.Appliance[i][j] = 0;
          }
        
        this.setRSlope( 0 );

		// wcfmiaq defaults to 0.3 for old files, while the constructor starts it at 0.
		this.wcfmiaq	= 0.3f;
		this.ductinsul 	= 0;
		this.hrveff    = 0;
    	this.volumeag	= 0;
    	this.gmtzonef	= 0;
    	this.nrowe			= 0;
		this.nrowf			= 0;
        
        for( int i = 0; i < SchemeDat.XXXX_SIZE; i++ ) {
          this.xxxx[i] = 0;
        }
        
        this.vtankgal   = 0;
      }
	  
      // The version50205 block stores each collector array as its own run of 4 values, SPanel and
      // SControl as int4 and the rest as float4.
      if( in.getVersion() >= SchemeDat.version50205 ) {
    	for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
    		// Loading through the setters fires SPANEL_PROPERTY and the related indexed events for
    		// each index that changes.
    		this.setSPanel(i, in.readInt());
    	}
    	for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
    	  	this.setSControl(i, in.readInt()); 
    	}
    	for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
    	  	this.setSWidth(i, in.readFloat());
    	}
    	for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
    		this.setSHeight(i, in.readFloat());
    	}
    	for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
      		this.setSQty(i, in.readFloat());
    	}
    	for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
      		this.setSString(i, in.readFloat());
    	}
    	for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
    		this.setSTilt(i, in.readFloat());
    	}
    	for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
      		this.setSFacing(i, in.readFloat());
    	}
    	for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
      		this.setSSill(i, in.readFloat()); 
    	}
    	for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
    		this.setSStand(i, in.readFloat());	
    	}
      }
      else{ 
    	  // Only the eight float arrays are reset in this branch. SPanel and SControl keep
    	  // whatever values the object already held.
    	  for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
    		this.setSWidth(i,0.0f);
      		this.setSHeight(i,0.0f);
        	this.setSQty(i, 0.0f);
      		this.setSString(i, 0.0f);
      		this.setSTilt(i, 0.0f);
        	this.setSFacing(i, 0.0f);
      		this.setSSill(i, 0.0f);
      		this.setSStand(i, 0.0f);
    	}
        
      }
      // The version50206 block stores all 25 itemsII values, then Remitt.
      if(in.getVersion() >= SchemeDat.version50206 ){
        for( int i = 0; i < SchemeDat.facingSize; i++) {
          this.itemsII[i]  = in.readInt();// * int4 - type 6 
        }
        this.Remitt = in.readFloat(); 
      } else {
        // For older files itemsII is derived from the rows already read.
        for( int i = 0; i < SchemeDat.facingSize; i++) {
          // A row gets 9999 only when both items[i] and qty[i] are nonzero. For example, items 2
          // with qty 0 gives 0.
          if( (this.items[i] != 0) && (this.qty[i] != 0) ) {
            this.itemsII[i]  = 9999;
          } else {
            this.itemsII[i]  = 0;
          }
        }
        this.Remitt = 0.0F; 
      }
      // The version50207 block holds the four SSysType values as int4.
      if(in.getVersion() >= SchemeDat.version50207 ) {
        for(int i =0; i < SchemeDat.collectorAssemblySize; i++){
          // These values are assigned directly, so unlike the S* arrays above, no indexed event
          // fires for SSysType during read().
          this.SSysType[i] = in.readInt();
        }
      } else { 
        for(int i =0; i < SchemeDat.collectorAssemblySize; i++){
          this.SSysType[i] = 0;
        }
      }
            
      // The version50208 block holds three int4 values, then four int4 runs and 23 float runs of
      // four per-collector values, then eight string runs and six filler bytes.
      if(in.getVersion() >= SchemeDat.version50208 ) {
        this.sSYSno = in.readInt();		// SSYS scheme number
        this.simStart = in.readInt();	// SSYS starting sim interval.          
        this.simEnd = in.readInt();		// SSYS ending sim interval.      
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sNTank[i]  = in.readInt();	// Tank Storage (number of systems.)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sAFuelType[i]  = in.readInt();	// Auxillary Heat Fuel Type (1=Electric, 2=NG)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sHeaterType[i]  = in.readInt();	// Heater Type(0=tankless/on-demand, 1=Standard)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sFluid[i]  = in.readInt();		// Fluid Type (0=Water all other numbers =antifreeze)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sTankEnv[i]  = in.readFloat(); // Env. for Tank
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sVtank[i]  = in.readFloat();	// Volume Tank, Gallons
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sTSet[i]  = in.readFloat();   // Set Point Temperature F
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sTMax[i]  = in.readFloat();   // Max Supply Temperature F
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sGPD[i]  = in.readFloat();		// Hot water use, gallons per day
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sMains[i]  = in.readFloat(); // Mains water, (input temp per month)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.snOccs[i]  = in.readFloat(); // Number of bedrooms
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sAreaC[i]  = in.readFloat(); // Area of collectors, sq ft
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sRatedGPM[i]  = in.readFloat();	// Rated Flow, gpm
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sEF[i]  = in.readFloat();		// Efficiency, factor
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sAVTank[i]  = in.readFloat(); // Auxillary Vol tank, (gallons) for conventional tanks
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sInputRate[i]  = in.readFloat();	// Input rate, BTU/hr
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sThermEff[i]  = in.readFloat();	// Thermal efficiency, (0-1)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sDTank[i]  = in.readFloat();            // Internal dia. (ft)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sHTank[i]  = in.readFloat();            // Internal Height (ft) Tank
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sATank[i]  = in.readFloat();            // Internal Area of tank (ft2)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sRTank[i]  = in.readFloat();            // Internal R-value (hr-ft2-F/Btu)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sUATank[i]  = in.readFloat();          // Heat loss coeff. (stored for tank without dim)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sSRCCAreaC[i]  = in.readFloat();	// SSRC Area of collectors, sq ft
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sFrTa[i]  = in.readFloat(); // frta heat removal effic.
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sFrUL[i]  = in.readFloat(); // frul heatloss coeff.
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sAbsorbCoat[i]  = in.readFloat(); // absorbcoat absorbance
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sOpticType[i]  = in.readFloat(); // optictype collectors

        // SRCC data
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sRCCrefNo[i]  = in.readAlpha( 40 );	// SRCC reference number
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sRCCMfgr[i]  = in.readAlpha( 40 );	// SRCC Manufacturer Name	
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sRCCBrand[i]  = in.readAlpha( 40 );	// SRCC Brand name
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sRCCModel[i]  = in.readAlpha( 40 );	// SRCC Model
        // The last four string arrays follow the four sRCC* arrays at the same 40-byte width.
        // Together the eight take 8 × 4 × 40 = 1,280 bytes.
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sRefNo[i]  = in.readAlpha( 40 );
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sBrandName[i]  = in.readAlpha( 40 );
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sMfgrName[i]  = in.readAlpha( 40 );
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sModelNo[i]  = in.readAlpha( 40 ); 

        // reserved filler
        for( int j = 0; j < 6; j++ ) {
          // Six one-byte reserved fields are consumed. Only the last one stays in filler64Bits.
          filler64Bits = in.readAlpha( 1 );
        }
        
      } else {
        
        // Older files get zero for every solar-thermal number and an empty string for every
        // collector text field.
        this.sSYSno = 0;		// SSYS scheme number
        this.simStart = 0;	// SSYS starting sim interval.          
        this.simEnd = 0;		// SSYS ending sim interval.      
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sNTank[i]  = 0;	// Tank Storage (number of systems.)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sAFuelType[i]  = 0;	// Auxillary Heat Fuel Type (1=Electric, 2=NG)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sHeaterType[i]  = 0;	// Heater Type(0=tankless/on-demand, 1=Standard)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sFluid[i]  = 0; 		// Fluid Type (0=Water all other numbers =antifreeze)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sTankEnv[i]  = 0.0F;   // Env. for Tank
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sVtank[i]  = 0.0F;		// Volume Tank, Gallons
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sTSet[i]  = 0.0F;   // Set Point Temperature F
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sTMax[i]  = 0.0F;   // Max Supply Temperature F
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sGPD[i]  = 0.0F;		// Hot water use, gallons per day
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sMains[i]  = 0.0F; 	// Mains water, (input temp per month)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.snOccs[i]  = 0.0F; // Number of bedrooms
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sAreaC[i]  = 0.0F; 	// Area of collectors, sq ft
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sRatedGPM[i]  = 0.0F;	// Rated Flow, gpm
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sEF[i]  = 0.0F;		// Efficiency, factor
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sAVTank[i]  = 0.0F ; 	// Auxillary Vol tank, (gallons) for conventional tanks
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sInputRate[i]  = 0.0F ;	// Input rate, BTU/hr
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sThermEff[i]  = 0.0F ;	// Thermal efficiency, (0-1)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sDTank[i]  = 0.0F ;            // Internal dia. (ft)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sHTank[i]  = 0.0F ;            // Internal Height (ft) Tank
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sATank[i]  = 0.0F ;            // Internal Area of tank (ft2)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sRTank[i]  = 0.0F ;           	// Internal R-value (hr-ft2-F/Btu)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sUATank[i]  = 0.0F ;         	// Heat loss coeff. (stored for tank without dim)
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sSRCCAreaC[i]  = 0.0F ;	// SSRC Area of collectors, sq ft
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sFrTa[i]  = 0.0F; // frta heat removal effic.
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sFrUL[i]  = 0.0F; // frul heatloss coeff.
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sAbsorbCoat[i]  = 0.0F; // absorbcoat absorbance
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sOpticType[i]  = 0.0F; // optictype collectors

        // SRCC data
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sRCCrefNo[i] = "";	// SRCC reference number
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sRCCMfgr[i] = "";	// SRCC Manufacturer Name	
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sRCCBrand[i] = "";	// SRCC Brand name
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sRCCModel[i] = "";	// SRCC Model
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sRefNo[i] = "";
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sBrandName[i] = "";
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sMfgrName[i] = "";
        for(int i = 0; i < SchemeDat.collectorAssemblySize; i++) 
          this.sModelNo[i] = ""; 
      }
      
      // The version50209 block holds the two custom-value flags, followed by six more filler
      // bytes.
      if(in.getVersion() >= SchemeDat.version50209 ) {
    	this.setUseCustomSHWCollector( in.readBoolean() );
    	this.setUseCustomSHWHeater( in.readBoolean() );
        // reserved filler
        for( int j = 0; j < 6; j++ ) {
          // The filler bytes are consumed so that the next block starts at the expected offset.
          filler64Bits = in.readAlpha( 1 );
        }
      } else {
    	  this.setUseCustomSHWCollector(false);
    	  this.setUseCustomSHWHeater(false);
      }
      
      // The version5020A block holds four runs of four dss* floats, then four runs of four ss*
      // floats.
      if( in.getVersion() >= SchemeDat.version5020A ) {
        
			for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
			  this.dssAVTank[i] = in.readFloat(); // These are the values of the Custom for DSS
			}
			for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
			  this.dssEF[i] = in.readFloat();
			}
			for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
			  this.dssInputRate[i] = in.readFloat();
			}
			for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
			  this.dssThermEff[i] = in.readFloat();
			}
			
			for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
			   this.ssVTank[i] = in.readFloat(); // These are the values of the Default for SS
			}
			for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
			   this.ssEF[i] = in.readFloat();
			}
			for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
			   this.ssInputRate[i] = in.readFloat();
			}
			for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
			   this.ssThermEff[i] = in.readFloat();
			}
			
      } else {
  		// Older files get zero for all dss* and ss* values.
  		for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
  		  this.dssAVTank[i] = 0;
  		}
  		for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
  		  this.dssEF[i] = 0;
  		}
  		for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
  		  this.dssInputRate[i] = 0;
  		}
  		for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
          this.dssThermEff[i] = 0;
        }
  		for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
  		   this.ssVTank[i] = 0;
  		}
  		for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
  		   this.ssEF[i] = 0;
  		}
  		for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
  		   this.ssInputRate[i] = 0;
  		}
  		for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
  		   this.ssThermEff[i] = 0;
  		}	
      }
      
      // The version5020B block holds the full 12 × 24 × 25 sunlitHM table, 7,200 floats.
      if( in.getVersion() >= SchemeDat.version5020B ) {
        for( int j = 0; j < 25; j++ ) {
          for( int k = 0; k< 24; k++) {
            for( int i = 0; i < 12; i++ ) {
              // The first floats read go to sunlitHM[0][0][0], [1][0][0], [2][0][0] and so on.
              // Month varies fastest, then hour, then the 25-value index, and write() uses the
              // same nesting.
              this.sunlitHM[i][k][j] = in.readFloat();
            }
          }
        }
      } else {
        // Older files get 1.0 in every cell, matching the constructor and resetSunlitHM().
        for( int m=0; m<12; m++) {
          for( int i=0; i<24; i++) {
            for( int j=0; j<25; j++ ) {
                this.sunlitHM[m][i][j] = (float)1.0;
            }
          }
        }
        
      }
      
      // The version5020C block holds two floats.
      if( in.getVersion() >= SchemeDat.version5020C ) {
          this.wCFMceil = in.readFloat();
          this.ShutOffTemp = in.readFloat();
      } else {
          this.wCFMceil = (float)0.00;
          this.ShutOffTemp = (float)0.00;
      }
      
      // The version5020D block holds the collector sunlit table, 4 × 24 × 12 floats, month
      // fastest.
      if( in.getVersion() >= SchemeDat.version5020D ) {
          for( int j = 0; j < 4; j++ ) {
            for( int k = 0; k< 24; k++) {
              for( int i = 0; i < 12; i++ ) {
                // The indexes are [month][hour][column], with the column loop outermost in the
                // file.
                this.sunlitCHM[i][k][j] = in.readFloat();
              }
            }
          }
      } else {
          for( int m=0; m<12; m++) {
            for( int i=0; i<24; i++) {
              for( int j=0; j<4; j++ ) {
                  this.sunlitCHM[m][i][j] = (float)1.0;
              }
            }
          }       
      }
      
      // The version5020E block holds the two PV peak floats.
      if( in.getVersion() >= SchemeDat.version5020E ) {
    	  this.PVsysPeak = in.readFloat();
    	  this.PVavgPeak = in.readFloat();
      }else{
    	  this.PVsysPeak = (float)0.00;
    	  this.PVavgPeak = (float)0.00;
      }
      
      // The version5020F block holds EvapEff plus four padding bytes.
      if( in.getVersion() >= SchemeDat.version5020F ) {
    	  this.EvapEff = in.readFloat( );
    	  // The four padding bytes are discarded. write() emits 'x' for each one.
    	  for( int i=0; i<4; i++ ) in.readByte();
      } else {
    	  this.EvapEff = 0.00F;
      }
      
      // The version50210 block holds nMulti as int4 plus four padding bytes.
      if( in.getVersion() >= SchemeDat.version50210 ) {
    	  this.nMulti = in.readInt();
    	  for( int i=0; i<4; i++ ) in.readByte();
      } else {
    	  // Files that predate nMulti get 1, not the constructor's 0.
    	  this.nMulti = 1;
      }
      
      // The version50211 block holds a 48-byte name, 11 int4 values, 10 float4 values and 4
      // padding bytes, 48 + 44 + 40 + 4 = 136 bytes.
      if( in.getVersion() >= SchemeDat.version50211 ) {
    	  // touRateName is 48 bytes of text, matching the width write() uses.
    	  this.touRateName = in.readAlpha( 48 );
    	  this.touYear = in.readInt(); 	    // 4
    	  this.touEWBegin = in.readInt();	// 4
    	  this.touEWEnd = in.readInt();    //8  4
    	  this.touSOnBeg = in.readInt();   //12 4
    	  this.touSPMBeg = in.readInt();    //16 4
    	  this.touSOffBeg = in.readInt();    //20 4
    	  this.touSAMBeg = in.readInt();      //24 4
    	  this.touWOnBeg = in.readInt();       // 28 4
    	  this.touWPMBeg = in.readInt();    //32 4
    	  this.touWOffBeg = in.readInt();    //36 4
    	  this.touWAMBeg = in.readInt();     //40 4
    	  this.touMeterChg = in.readFloat(); //44 4
    	  this.touSOn = in.readFloat();		//48 4
    	  this.touSMid = in.readFloat();		//52 4
    	  this.touSOff = in.readFloat();		//56
    	  this.touWOn = in.readFloat();		//60
    	  this.touWMid = in.readFloat();		 //64 4
    	  this.touWOff = in.readFloat();		//68
    	  this.touSOnDemand = in.readFloat();	//72
    	  this.touSMidDemand = in.readFloat();	 //76
    	  this.touWOnDemand = in.readFloat();	// 80 4
    	  // These are the four trailing padding bytes of the tou block.
    	  for( int i=0; i<4; i++ ) in.readByte();
      } else {
        // Older files get a string of spaces for the rate name and zero for every tou number.
        setDefaulTouRateName();
        this.touYear = 0;
        this.touEWBegin = 0;
        this.touEWEnd = 0;
        this.touSOnBeg = 0;
        this.touSPMBeg = 0;
        this.touSOffBeg = 0;
        this.touSAMBeg = 0;
        this.touWOnBeg = 0;
        this.touWPMBeg = 0;
        this.touWOffBeg = 0;
        this.touWAMBeg = 0;
        this.touMeterChg = (float)0.00;
        this.touSOn = (float)0.00;
        this.touSMid = (float)0.00;
        this.touSOff = (float)0.00;
        this.touWOn = (float)0.00;
        this.touWMid = (float)0.00;
        this.touWOff = (float)0.00;
        this.touSOnDemand = (float)0.00;
        this.touSMidDemand = (float)0.00;
        this.touWOnDemand = (float)0.00;
      }
      

      // The version50212 block holds era, wtype and dtype as int4, then 6 × 3 × 9 = 162 glazing
      // floats, then 4 padding bytes.
      if( in.getVersion() >= SchemeDat.version50212 ) {
    	  this.era = in.readInt();
    	  this.wtype = in.readInt();
    	  this.dtype = in.readInt();
    	  for( int i=0; i< sizeEra; i++ ) {
    		  for( int j=0; j<3; j++ ) {
    		      for( int k=0; k<9; k++)  {
    		    	  // The last index varies fastest, and write() uses the same nesting.
    		    	  nrGlazing[i][j][k] = in.readFloat();
    		      }
    		  }
    	  }
    	  // These padding bytes close the glazing block.
    	  for( int i = 0; i<4; i++ ) in.readByte();
      } else {
    	  this.era = 0;
    	  this.wtype = 0;
    	  this.dtype = 0;
    	  for( int i=0; i< sizeEra; i++ ) {
    		  for( int j=0; j<3; j++ ) {
    		      for( int k=0; k<9; k++)  {
    		    	  nrGlazing[i][j][k] = (float)0.00;
    		      }
    		  }
    	  }
      }

	  // The version50213 block holds nine range-hood and elevator floats, Appliance column 5 for
	  // all 10 rows, then m_Stype as int4.
	  if( in.getVersion() >= SchemeDat.version50213 ) {
		  this.m_EhoodSPhr = in.readFloat();
		  this.m_EhoodLPhr = in.readFloat();
		  this.m_ElevPhr = in.readFloat();
		  this.m_EhoodSD = in.readFloat();
		  this.m_EhoodLD = in.readFloat();
		  this.m_ElevD = in.readFloat();
		  this.m_EhoodS = in.readFloat();
		  this.m_EhoodL = in.readFloat();
		  this.m_Elevator = in.readFloat();
 	      for( int i=0; i< 10; i++ ) {
	         // This fills the sixth column that the version50204 block left out.
	         this.Appliance[i][5] = in.readFloat();
 	      }
 	       // m_Stype is the final value of the newest layout.
 	       this.m_Stype = in.readInt();
	  } else {
    	  this.m_EhoodSPhr = (float)0.0;
    	  this.m_EhoodLPhr = (float)0.0;
    	  this.m_ElevPhr = (float)0.0;
    	  this.m_EhoodSD = (float)0.0;
    	  this.m_EhoodLD = (float)0.0;
    	  this.m_ElevD = (float)0.0;
    	  this.m_EhoodS = (float)0.0;
    	  this.m_EhoodL = (float)0.0;
    	  this.m_Elevator = (float)0.0;
 	      for( int i=0; i< 10; i++ ) {
		         this.Appliance[i][5] = (float)0.0;
	      }
 	       this.m_Stype = 0;
      }

    } catch( IOException ex ) {
      // An IOException is logged with its stack trace and rethrown, so the caller sees the
      // failure. Fields already assigned keep their new values.
      Logger.err.println( "SchemeDatIO read error: "+ex.getMessage() );
      ex.printStackTrace();
      throw ex;
    } catch( Exception ex ) {
      // Any other exception is logged with its stack trace and not rethrown, so read() returns
      // normally with the fields before the failure point updated and the rest unchanged.
      Logger.err.println( "SchemeDatIO error: "+ex.getMessage() );
      ex.printStackTrace();
    }
  }

  /**
   * Emits every field in the base order, then every appended block up to version50213, with no
   * version checks. The output therefore always has the newest layout, whatever version the data
   * was read from. The order must stay in step with read().
   */
  public final void write( FortranDataOutput out ) throws IOException {
    // Changes to this must be reflected in read() and copySchemeDat()
    try {
      // Text fields are passed to writeAlpha with their fixed widths of 24 bytes each.
      out.writeAlpha( idproj, SchemeDat.stringsLen );
      out.writeAlpha( idtype, SchemeDat.stringsLen );
      out.writeAlpha( name, SchemeDat.stringsLen );
      // A stored value of 5700 or less, including 0 on a fresh object, is written as 5700. A
      // larger value such as 5800 is written unchanged.
      if(this.dat_version <= 5700) {
        out.writeInt( 5700 );
      } else {
        out.writeInt( this.dat_version );
      }
      out.writeInt( locate );

      out.writeFloat( himelo );

      out.writeFloat( clear );
      out.writeFloat( ewdim );
      out.writeFloat( nsdim );

      out.writeFloat( sfaces );
      out.writeFloat( fltofl );
      out.writeFloat( fltoce );
      out.writeFloat( floors );
      out.writeFloat( rf );
      out.writeFloat( areat );
      out.writeFloat( comlow );
      out.writeFloat( comhi );
      out.writeFloat( ra );
      out.writeFloat( volume );

      // This mirrors read(): eight interleaved values for each of the first 12 indexes.
      for( int i = 0; i < SchemeDat.areaSize; i++ ) {
        out.writeFloat( area[i] );
        out.writeFloat( percnt[i] );
        out.writeFloat( u[i] );
        out.writeFloat( absorb[i] );
        out.writeFloat( tmlag[i] );
        out.writeFloat( decr[i] );
        out.writeFloat( sc[i] );
        out.writeFloat( skin[i] );
      }

      out.writeFloat( airchg );
      out.writeFloat( pbtuh );
      out.writeFloat( parea );
      out.writeFloat( people );
      out.writeFloat( toload );
      out.writeFloat( comein );
      out.writeFloat( goout );
      out.writeFloat( lights );
      out.writeFloat( tlload );
      out.writeFloat( onlts );
      out.writeFloat( offlts );
      out.writeFloat( eqpt );
      out.writeFloat( teload );
      out.writeFloat( oneqp );
      out.writeFloat( offeqp );
      out.writeFloat( desmax );
      out.writeFloat( desmin );

      for( int i = 0; i < SchemeDat.areaSize; i++ ) {
        out.writeFloat( tmax[i] );
        out.writeFloat( tmin[i] );
      }

      out.writeFloat( slat );
      out.writeFloat( hdd );

      out.writeFloat( elev );

      for( int i = 0; i < SchemeDat.areaSize; i++ ) {
        out.writeInt( momit[i] );
      } 

      for( int i = 0; i < SchemeDat.hsSize; i++ ) {
        out.writeFloat( hs[i] );
      }

      // Rows 0..12 are written with 20 values each, in the same order read() expects.
      for( int i = 0; i < SchemeDat.hsSize; i++ ) {
        out.writeFloat( facing[i] );

        out.writeFloat( finld[i] );
        out.writeFloat( finlo[i] );
        out.writeFloat( finrd[i] );
        out.writeFloat( finro[i] );

        out.writeFloat( ground[i] );
        out.writeFloat( head[i] );

        out.writeInt( items[i] );

        out.writeFloat( ohangd[i] );
        out.writeFloat( ohango[i] );

        out.writeFloat( qty[i] );

        out.writeFloat( rnight[i] );
        out.writeFloat( scoef[i] );
        out.writeFloat( sill[i] );

        out.writeFloat( sky[i] );

        out.writeFloat( tilt[i] );
        out.writeFloat( trans[i] );

        out.writeFloat( uwindo[i] );

        out.writeFloat( width[i] );
        out.writeInt( ipoint[i] );
      }

      // Rows 13..24 follow with the identical 20-value layout.
      for( int i = SchemeDat.hsSize; i < SchemeDat.facingSize; i++ ) {
        out.writeFloat( facing[i] );

        out.writeFloat( finld[i] );
        out.writeFloat( finlo[i] );
        out.writeFloat( finrd[i] );
        out.writeFloat( finro[i] );

        out.writeFloat( ground[i] );
        out.writeFloat( head[i] );

        out.writeInt( items[i] );

        out.writeFloat( ohangd[i] );
        out.writeFloat( ohango[i] );

        out.writeFloat( qty[i] );

        out.writeFloat( rnight[i] );
        out.writeFloat( scoef[i] );
        out.writeFloat( sill[i] );

        out.writeFloat( sky[i] );

        out.writeFloat( tilt[i] );
        out.writeFloat( trans[i] );

        out.writeFloat( uwindo[i] );

        out.writeFloat( width[i] );
        out.writeInt( ipoint[i] );

      }

      // Only the first 50 flags go here. Flags 50..89 are written after the ventilation fields.
      for( int i = 0; i < SchemeDat.nflagStoredSize; i++ ) {
        out.writeBoolean( nflag[i] );
      }

      for( int i = 0; i < SchemeDat.monthSize; i++ ) {
        out.writeInt( tmon[i] );
        out.writeInt( tday[i] );
      }

      out.writeInt( level );
      out.writeFloat( zipcode );
      out.writeFloat( xx2 );
      out.writeFloat( xx3 );
      out.writeFloat( xx4 );

      for( int i = 0; i < SchemeDat.hourSize; i++ ) {
        out.writeFloat( alts[i] );
        out.writeFloat( bears[i] );
        for( int j = 0; j < SchemeDat.anglinSize; j++ ) {
          out.writeFloat( anglin[i][j] );
        }
      }

      for( int i = 0; i < SchemeDat.hourSize; i++ ) {
        for( int j = 0; j < SchemeDat.anglinSize; j++ ) {
          out.writeFloat( satems[i][j] );
        }
      }

      for( int i = 0; i < SchemeDat.anglinSize; i++ ) {
        out.writeFloat( avsols[i] );
      }

      for( int i = 0; i < SchemeDat.schedSize; i++ ) {
        for( int j = 0; j < SchemeDat.hourSize; j++ ) {
          out.writeFloat( sched[i][j] );
        }
      }

      out.writeInt( tmyday );
      out.writeInt( tmymon );
      out.writeInt( tmydax );
      out.writeInt( tmymox );

      out.writeFloat( gas );
      out.writeFloat( rate );
      out.writeFloat( base );
      out.writeFloat( hourmd );
      out.writeFloat( houron );
      out.writeFloat( hourof );
      out.writeFloat( ratemd );
      out.writeFloat( rateon );
      out.writeFloat( toumid );
      out.writeFloat( touon );

      out.writeFloat( nhvacs );
      out.writeFloat( facfm );
      out.writeFloat( cfmmax );
      out.writeFloat( ecmotd );
      out.writeFloat( setbku );

      out.writeFloat( setbkn );
      out.writeFloat( setupu );
      out.writeFloat( latent );
      out.writeFloat( copac );
      out.writeFloat( copht );

      out.writeFloat( pbtuhl );

      for( int i = 0; i < SchemeDat.angmaxSize; i++ ) {
        out.writeFloat( angmax[i] );
        out.writeFloat( plit[i] );
      }
      for( int i = 0; i < SchemeDat.polluteTypeSize; i++ ) {
        for( int j = 0; j < SchemeDat.polluteSize; j++ ) {
          out.writeFloat( pollute[i][j] );
        }
      }

      for( int i = 0; i < SchemeDat.fuelpcntSize; i++ ) {
        out.writeFloat( fuelpcnt[i] );
      }
      
      out.writeAlpha( electco, SchemeDat.electcoLen );
      out.writeAlpha( fuelco, SchemeDat.fuelcoLen );
      out.writeFloat( slon );
      out.writeFloat( altitude );
      out.writeFloat( percentdl );
      out.writeFloat( dillum );
      out.writeFloat( wallr );

      out.writeFloat( widthdl );
      out.writeFloat( lengthdl );
      out.writeFloat( trblind );
      out.writeFloat( bangle );
      // Only fcavg[4] is written, matching read().
      out.writeFloat( fcavg[4] );

      out.writeFloat( skyfloor );
      out.writeFloat( intzone );
      out.writeFloat( intzonex );
      out.writeFloat( widthslz );
      out.writeFloat( lengthslz );

      out.writeInt( kountsky );
      // The elemnt and mtused loops run to mtusedSize and write 8 bytes per string.
      for( int i = 0; i < SchemeDat.mtusedSize; i++ ) {
        out.writeAlpha( elemnt[i], SchemeDat.elemntBytes );
      } 
      for( int i = 0; i < SchemeDat.mtusedSize; i++ ) {
        out.writeAlpha( mtused[i], SchemeDat.mtusedBytes );
      }
      for( int i = 0; i < SchemeDat.mtusedSize; i++ ) {
        out.writeFloat( lnth[i] );
        out.writeFloat( wdth[i] );
        out.writeFloat( thck[i] );
        out.writeFloat( dnst[i] );
        out.writeFloat( spht[i] );
        out.writeFloat( condc[i] );
      } 
      for( int i = 0; i < SchemeDat.elemntSize; i++ ) {
        out.writeFloat( nelmnt[i] );
      }
      // The version50201 fields are always written, with no remap, so values converted on read are
      // stored in their converted form.
      out.writeFloat( wcfmhvac );
      out.writeFloat( wcfmvent );
      out.writeFloat( ductleakpct );
      out.writeFloat( rntype );
      out.writeFloat( SLA );
      out.writeFloat( AirChgW ); // winter-only
      out.writeFloat( AirChgS ); // summer-only

      // Flags 50..89 open what read() treats as the version50202 block.
      for( int i = SchemeDat.nflagStoredSize; i < SchemeDat.nflagSize; i++ ) {
        out.writeBoolean( nflag[i] );
      } 
  	  // This prints nflag[81] to standard error on every write.
  	  System.err.println( "STORE nflag(81) ="+this.nflag[81] );
      for( int i = 0; i < SchemeDat.facingSize; i++ ) {
        out.writeFloat( opshade[i] );
      } 

      out.writeFloat( smmeterchg  );
      out.writeFloat( smwt1chg );
      out.writeFloat( smwt2chg );
      out.writeFloat( smwt3chg );
      out.writeFloat( smwt1qty );
      out.writeFloat( smwt2qty );
      out.writeFloat( smst1chg );
      out.writeFloat( smst2chg );
      out.writeFloat( smst3chg );
      out.writeFloat( smst1qty );
      out.writeFloat( smst2qty );
      out.writeInt( smwinterbeg );
      out.writeInt( smwinterend );
      out.writeFloat( smsurcharge );
      out.writeInt( smyear );
      out.writeAlpha( climateFileName, SchemeDat.climateFileLen );
      out.writeFloat( fueltype );
      out.writeFloat( propanechg );
      out.writeFloat( oilchg );
    
      // Entries 12..26 of area, percnt and u are written as three runs of 15, as read() expects
      // for version50203.
      for( int i = SchemeDat.areaSize; i < SchemeDat.areaSize27; i++ ) {
        out.writeFloat( area[i] );
      }
      for( int i = SchemeDat.areaSize; i < SchemeDat.areaSize27; i++ ) {
        out.writeFloat( percnt[i] );
      }
      for( int i = SchemeDat.areaSize; i < SchemeDat.areaSize27; i++ ) {
        out.writeFloat( u[i] );
      }
      
      for( int i = 0; i < SchemeDat.areaSize27; i++ ) {
        out.writeFloat( heatloss[i] );
      }
      for( int i = 0; i < SchemeDat.areaSize27; i++ ) {
        out.writeFloat( heatgain[i] );
      }
      
      out.writeInt( WHtype );
      out.writeFloat( WHeFactor );
      out.writeFloat( WHdistr );
      out.writeFloat( RAgas );
      out.writeFloat( RAelect );
      out.writeFloat( DAgas );
      out.writeFloat( DAelect );
      out.writeFloat( EAelect );
      out.writeFloat( RAgasD );
      out.writeFloat( RAelectD );
      out.writeFloat( DAgasD );
      out.writeFloat( DAelectD );
      out.writeFloat( EAelectD );
      out.writeFloat( RGheatPhr );
      out.writeFloat( REheatPhr );
      out.writeFloat( DGheatPhr );
      out.writeFloat( DEheatPhr );
      out.writeFloat( EEheatPhr );
      out.writeFloat( TotalDayBtu );

      // Only columns 0..4 of Appliance go here. Column 5 is written near the end of the record.
      for( int i = 0; i < 10; i++ ) 
        for( int j = 0; j < 5; j++ ) {
          out.writeFloat( Appliance[i][j] );
        }
      // RSlope is written from the field directly, so writing fires no event.
      out.writeFloat( RSlope );
      // Iaq

      out.writeFloat( wcfmiaq );
      out.writeFloat( ductinsul );
      out.writeFloat( hrveff );
      out.writeFloat( volumeag );
      out.writeFloat( gmtzonef );
      // nrowe and nrowf are written as floats to match the float4 slots read() casts back to int.
      out.writeFloat( nrowe );
      out.writeFloat( nrowf );

      for( int i = 0; i < SchemeDat.XXXX_SIZE; i++ )
        out.writeFloat( xxxx[i] );
      //Solar Thermal
      out.writeFloat( vtankgal   );

      // The collector arrays are written run by run, four values each, in the same order as the
      // version50205 read.
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeInt( SPanel[i] );
	      }
	      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
	        out.writeInt( SControl[i] );
	      }
	      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
	        out.writeFloat( SWidth[i] );
	      }
	  	  for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
	  	    out.writeFloat( SHeight[i] );
	  	  }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( SQty[i] );
      }
	  	  for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
	  	    out.writeFloat( SString[i] );
	  	  }
	  	  for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
	  	    out.writeFloat( STilt[i] );
	  	  }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( SFacing[i] );
      }
	  	  for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
	  	    out.writeFloat( SSill[i] );
	  	  }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( SStand[i] );
      }

	    	// All 25 itemsII values are written, even when they were derived from items and qty on
	    	// read.
	    	for( int i = 0; i < SchemeDat.facingSize; i++) {
	  	    out.writeInt( itemsII[i] );
	    	}
      out.writeFloat( Remitt ); 
    
      // SSysType is written as four int4 values, matching the version50207 block.
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeInt( SSysType[i] );
      }
    
      out.writeInt( sSYSno );	  	// SSYS scheme number
      out.writeInt( simStart );		// SSYS starting sim interval.   	 
      out.writeInt( simEnd );		// SSYS ending sim interval.      
    
	  for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
		out.writeInt( sNTank[i] );	// Tank Storage (number of systems.)
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeInt( sAFuelType[i] );	// Auxillary Heat Fuel Type (1=Electric, 2=NG)
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeInt( sHeaterType[i] );	// Heater Type(0=tankless/on-demand, 1=Standard)
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeInt( sFluid[i] );		// Fluid Type (0=Water all other numbers =antifreeze)
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sTankEnv[i] ); // Env. for Tank
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sVtank[i] );	// Volume Tank, Gallons
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sTSet[i] );   // Set Point Temperature F
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sTMax[i] );   // Max Supply Temperature F
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sGPD[i] );		// Hot water use, gallons per day
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sMains[i] ); // Mains water, (input temp per month)
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( snOccs[i] ); // Number of bedrooms
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sAreaC[i] ); // Area of collectors, sq ft
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sRatedGPM[i] );	// Rated Flow, gpm
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sEF[i] );		// Efficiency, factor
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sAVTank[i] ); // Auxillary Vol tank, (gallons) for conventional tanks
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sInputRate[i] );	// Input rate, BTU/hr
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sThermEff[i] );	// Thermal efficiency, (0-1)
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sDTank[i] );            // Internal dia. (ft)
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sHTank[i] );            // Internal Height (ft) Tank
      }					                             
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sATank[i] );            // Internal Area of tank (ft2)
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sRTank[i] );            // Internal R-value (hr-ft2-F/Btu)
      }                                                 
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sUATank[i] );          // Heat loss coeff. (stored for tank without dim)
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sSRCCAreaC[i] );       // SSRC Area of collectors, sq ft
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sFrTa[i] ); // frta heat removal effic.
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sFrUL[i] ); // frul heatloss coeff.
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sAbsorbCoat[i] ); // absorbcoat absorbance
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeFloat( sOpticType[i] ); // optictype collectors
      }
      // Every collector string is padded or cut to 40 bytes.
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeAlpha( sRCCrefNo[i], 40 );	// SRCC reference number
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeAlpha( sRCCMfgr[i], 40 );	// SRCC Manufacturer Name
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeAlpha( sRCCBrand[i], 40 );	// SRCC Brand name
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeAlpha( sRCCModel[i], 40 );	// SRCC Model
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeAlpha( sRefNo[i], 40 );
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeAlpha( sBrandName[i], 40 );
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeAlpha( sMfgrName[i], 40 );
      }
      for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
        out.writeAlpha( sModelNo[i], 40 ); 
      } 

      // reserved filler
      for( int j = 0; j < 6; j++ ) {
        // Each reserved byte is written as "x". read() discards these bytes.
        out.writeAlpha( "x", 1 );
      }
      
      // The two custom-value flags open the version50209 block, followed by six more "x" bytes.
      out.writeBoolean( useCustomSHWCollector );
      out.writeBoolean( useCustomSHWHeater );
    
      // reserved filler
      for( int j = 0; j < 6; j++ ) {
        out.writeAlpha( "x", 1 );
      }

			// The four dss* runs are written before the four ss* runs, as read() expects.
			for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
			  out.writeFloat( dssAVTank[i] );          // Auxillary Vol tank (gallons)
			}
			for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
			  out.writeFloat( dssEF[i] );
			}
			for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
			  out.writeFloat( dssInputRate[i] );		 // Input rate, BTU/hr
			}
			for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
			  out.writeFloat( dssThermEff[i] );	 // Thermal efficiency, (0-1)
      }
			
			for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
			  out.writeFloat( ssVTank[i] );          // Auxillary Vol tank (gallons)
			}
			for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
			  out.writeFloat( ssEF[i] );
			}
			for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
			  out.writeFloat( ssInputRate[i] );		 // Input rate, BTU/hr
			}
			for( int i = 0; i < SchemeDat.collectorAssemblySize; i++ ) {
			  out.writeFloat( ssThermEff[i] );	 // Thermal efficiency, (0-1)
			}

			// The sunlit table is written column index outermost and month innermost, the exact
			// nesting read() uses.
			for( int j = 0; j < 25; j++ ) {
		    for( int k = 0; k<24; k++) {
          for( int i = 0; i < 12; i++ ) {
            out.writeFloat( this.sunlitHM[i][k][j] );
          }
				}
			}
      
			out.writeFloat( this.wCFMceil  );
			out.writeFloat( this.ShutOffTemp );
			
			// The collector sunlit table uses the same nesting with 4 columns.
			for( int j = 0; j < 4; j++ ) {
		    for( int k = 0; k<24; k++) {
          for( int i = 0; i < 12; i++ ) {
            out.writeFloat( this.sunlitCHM[i][k][j] );
          }
				}
			}
			
			out.writeFloat( PVsysPeak );
			out.writeFloat( PVavgPeak );
			out.writeFloat( this.EvapEff );
			// Four 'x' padding bytes follow EvapEff.
			for( int i=0; i<4; i++ ) {
				out.writeByte( 'x' );
			}
			
			// nMulti is followed by four more padding bytes.
			out.writeInt( this.nMulti );
			for( int i=0; i<4; i++ ) {
				out.writeByte( 'x' );
			}
			// The rate name is written as 48 bytes, followed by the 11 int and 10 float tou fields
			// in read order.
			out.writeAlpha( this.touRateName, 48 );
			out.writeInt( this.touYear );
			out.writeInt( this.touEWBegin );
			out.writeInt( this.touEWEnd );
			out.writeInt( this.touSOnBeg ); 
			out.writeInt( this.touSPMBeg  );
			out.writeInt( this.touSOffBeg  );
		    out.writeInt( this.touSAMBeg  );
		    out.writeInt( this.touWOnBeg );
		    out.writeInt( this.touWPMBeg);
		    out.writeInt( this.touWOffBeg  );
		    out.writeInt( this.touWAMBeg); 
			out.writeFloat(this.touMeterChg); //44 4
			out.writeFloat(this.touSOn); //48 4
			out.writeFloat(this.touSMid); //52 4
			out.writeFloat(this.touSOff); //56
			out.writeFloat(this.touWOn); //60
			out.writeFloat(this.touWMid); //64 4
			out.writeFloat(this.touWOff); //68
			out.writeFloat(this.touSOnDemand); //72
			out.writeFloat(this.touSMidDemand); //76
			out.writeFloat(this.touWOnDemand);// 4
			for( int i=0; i<4; i++ ) {
				out.writeByte( 'x' );
			}

			// era, wtype and dtype are written, then the 162 glazing floats.
			out.writeInt(this.era); 
			out.writeInt(this.wtype);	
			out.writeInt(this.dtype); 
			for( int i=0; i< sizeEra; i++ ) {
			  for( int j=0; j<3; j++ ) {
			      for( int k=0; k<9; k++)  {
			  		out.writeFloat(  nrGlazing[i][j][k] );
			  	}
			}
			}
		// These four padding bytes close the glazing block before the version50213 fields.
		for( int i=0; i<4; i++ ) {
			out.writeByte( 'x' );
		}
		
		// The nine range-hood and elevator floats are written in read order.
		out.writeFloat(  this.m_EhoodSPhr );
		out.writeFloat(  this.m_EhoodLPhr );
		out.writeFloat(  this.m_ElevPhr );
		out.writeFloat(  this.m_EhoodSD );
		out.writeFloat(  this.m_EhoodLD );
		out.writeFloat(  this.m_ElevD );
		out.writeFloat(  this.m_EhoodS );
		out.writeFloat(  this.m_EhoodL );
		out.writeFloat(  this.m_Elevator );
			
		// Appliance column 5 is written for all 10 rows.
		for( int i = 0; i< 10; i++ ) {
		   out.writeFloat(  this.Appliance[i][5] );   
		}

		// m_Stype is the last value of the record.
		out.writeInt(  this.m_Stype );

    }
    catch( IOException ex ) {
      // A write IOException is logged and rethrown, so the output may already hold a partial
      // record.
      Logger.err.println( "SchemeDatIO write error: "+ex.getMessage() );
      ex.printStackTrace();
      throw ex;
    }
  }

	/**
	 * This takes a duration and a label, but its body is empty, so every call in copySchemeDat()
	 * returns at once.
	 */
	public void sleep(int time, String where) {
		// intentionally empty
	}
	
 	/**
 	 * Assigns fixed nonzero defaults to every sm* field. The constructor calls it, and read()
 	 * calls it again for files older than version50202, which carry none of these fields.
 	 */
 	private void setSMUDDefaults() {
		smmeterchg = (float)(5.00);
		smwt1chg =(float)(.07378);
		smwt2chg = (float)(.12995);
		smwt3chg = (float)(.14231);
		smwt1qty = (float)(620.0);
		smwt2qty = (float)(825.0);
		smst1chg = (float)(.08058);
		smst2chg = (float)(.13965);
		smst3chg =(float)(.15688);
		smst1qty =(float)(700.0);
		smst2qty = (float)(1000.00);
		smwinterbeg = (int)(11);
		smwinterend = (int)(4);
		smsurcharge = (float)(.00263);
		smyear = (int)(2003);
	}
	
  /**
   * This is a public entry point to the inherited unsync(), for callers that change data without
   * going through a setter.
   */
  public final void unsyncData() {
    unsync();
  }
  /**
   * This is created once in the constructor, before any setter runs, and shared by every event
   * this object fires.
   */
  private final PropertyChangeSupport propertyChangeSupport;

  /**
   * These property names are passed to firePropertyChange() by setFltofl(), setFltoce() and
   * setRSlope(). Listeners registered under one of these names hear only that setter.
   */
  public final static String FLOOR_TO_FLOOR_HEIGHT_PROPERTY="FLOOR_TO_FLOOR_HEIGHT_PROPERTY";
  public final static String FLOOR_TO_CEILING_HEIGHT_PROPERTY="FLOOR_TO_CEILING_HEIGHT_PROPERTY";
  public final static String R_SLOPE_PROPERTY="R_SLOPE_PROPERTY";

  /**
   * These property names go with indexed events. Each event carries the collector index 0..3 along
   * with the old and new values as Float objects.
   */
  public final static String SPANEL_PROPERTY="SPANEL_PROPERTY";
  public final static String SCONTROL_PROPERTY="SCONTROL_PROPERTY";
  public final static String SWIDTH_PROPERTY="SWIDTH_PROPERTY";
  public final static String SHEIGHT_PROPERTY="SHEIGHT_PROPERTY";
  public final static String SQTY_PROPERTY="SQTY_PROPERTY";
  public final static String SSTRING_PROPERTY="SSTRING_PROPERTY";
  public final static String STILT_PROPERTY="STILT_PROPERTY";
  public final static String SFACING_PROPERTY="SFACING_PROPERTY";
  public final static String SSILL_PROPERTY="SSILL_PROPERTY";
  public final static String SSTAND_PROPERTY="SSTAND_PROPERTY";
  public final static String SSYSTYPE_PROPERTY="SSYSTYPE_PROPERTY";

  /**
   * Delivers a float property change on the AWT event dispatch thread. A call made on that thread
   * fires at once, and any other thread queues the event and returns before listeners run. The
   * float values are boxed, and PropertyChangeSupport drops the event when the two are equal.
   */
  protected void firePropertyChange(final String property, final float oldValue, final float newValue) {

    // On the event thread, listeners run synchronously, before the setter returns.
    if (EventQueue.isDispatchThread())
    propertyChangeSupport.firePropertyChange(property,oldValue,newValue);
    else {
      // Off the event thread, the captured final values are delivered later in queue order, so
      // several setter calls from one thread reach listeners in the order they were made.
      EventQueue.invokeLater( new Runnable() {
        public void run() {
          propertyChangeSupport.firePropertyChange(property,oldValue,newValue);
        }
      } );
    }
  }

  /**
   * This works like firePropertyChange() but passes the collector index, so listeners receive an
   * IndexedPropertyChangeEvent.
   */
  protected void fireIndexedPropertyChange(final String property, final int index, final float oldValue, final float newValue) {
    if( EventQueue.isDispatchThread() ) {
      propertyChangeSupport.fireIndexedPropertyChange(property, index,oldValue,newValue);
    } else {
      // The index and values are captured as finals, so later setter calls cannot change what this
      // queued event reports.
      EventQueue.invokeLater( new Runnable() {
        public void run() {
          propertyChangeSupport.fireIndexedPropertyChange(property, index,oldValue,newValue);
        }
      } );
    }
  }

  /**
   * Registers a listener for one property name only, for example SWIDTH_PROPERTY.
   */
  public void addPropertyChangeListener(String s, PropertyChangeListener propertyChangeListener) {
    propertyChangeSupport.addPropertyChangeListener(s,propertyChangeListener);
  }

  public void removePropertyChangeListener(String s, PropertyChangeListener propertyChangeListener) {
    propertyChangeSupport.removePropertyChangeListener(s,propertyChangeListener);
  }

  /**
   * Registers a listener for every property this object fires.
   */
  public void addPropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    propertyChangeSupport.addPropertyChangeListener(propertyChangeListener);
  }

  public void removePropertyChangeListener(PropertyChangeListener propertyChangeListener) {
    propertyChangeSupport.removePropertyChangeListener(propertyChangeListener);
  }
}
