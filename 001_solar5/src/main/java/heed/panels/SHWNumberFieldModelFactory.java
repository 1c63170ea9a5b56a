/*
 * Turns numbered property entries under one key into number-field models whose values live in a
 * shared Solar5DataIntegrity object, at one system index. The constructor builds eleven accessors,
 * one per item position, and each reads and writes a single value through sdi. It then reads each
 * item's display settings into parallel arrays, falling back to group-wide defaults. getModelAt
 * later joins the accessor and the settings at the same position with a fresh NumberFormat, so
 * item positions in the properties must line up with the accessor order. The tilt label is filled
 * from the latitude and roof slope once, at construction, and is not refreshed afterwards.
 */
package heed.panels;

import heed.panels.utils.HEEDNumberFieldModel;
import heed.panels.utils.HEEDNumberFieldModelFactory;
import heed.utils.HEEDProperties;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;

import solar5.Logger;
import solar5.panels.utils.Solar5DataIntegrity;

final class SHWNumberFieldModelFactory
  implements HEEDNumberFieldModelFactory
{
  /**
   * Positions shared by the accessor array and the numbered property entries: property item i is
   * edited through accessors[i], so reordering either side pairs labels with the wrong values.
   */
  final private static int S_QTY_ITEM = 0;
  final private static int S_TILT_ITEM = 1;
  final private static int S_FACING_ITEM = 2;
  final private static int S_AREA_C_ITEM = 3;
  final private static int S_WIDTH_ITEM = 4;
  final private static int S_TANK_ENV_ITEM = 5;
  final private static int S_N_TANK_ITEM = 6;
  final private static int S_V_TANK_ITEM = 7;
  final private static int S_T_SET_ITEM = 8;
  final private static int S_T_MAX_ITEM = 9;
  final private static int S_GPD_ITEM = 10;

  final private Solar5DataIntegrity sdi;
  /**
   * System index passed to every sdi getter and setter in this factory, so one factory edits the
   * values of one system.
   */
  final private int id;
  private int modelCount;

  /**
   * Built once in the constructor in S_*_ITEM order; its length of eleven caps which idx
   * getModelAt can serve.
   */
  final private Accessor[] accessors;

  /**
   * Parallel arrays indexed by item position and sized to modelCount; each entry holds the item's
   * own setting or, when that is null, the group default.
   */
  private Boolean parseIntOnlys[];
  private Boolean visibles[];
  private Boolean readOnlys[];
  private Double prototypes[];
  private Double mins[];
  private Double maxs[];
  private String formatKinds[];
  private String patterns[];
  private String labels[];

  public SHWNumberFieldModelFactory( Solar5DataIntegrity sdi, final int id, final String key )
  {
    super();

    this.sdi = sdi;
    this.id = id;

    final Accessor[] a = {
      new Accessor()
      {
        // Each setter first calls setCalcadvanced and then casts the value to Number, so a
        // non-Number input throws ClassCastException before anything is stored; floatValue narrows
        // a Double to float precision.
        public final void set( Object value )
        {
          sdi.setCalcadvanced();
          sdi.setSQty( id, ((Number)value).floatValue() );
        }

        public final Object get()
        {
          return sdi.getSQty( id );
        }

        public final String toString()
        {
          return ( super.toString() + "[S_QTY_ITEM]" );
        }
      },
      new Accessor()
      {
        public final void set( Object value )
        {
          sdi.setCalcadvanced();
          sdi.setSTilt( id, ((Number)value).floatValue() );
        }

        public final Object get()
        {
          return sdi.getSTilt( id );
        }

        public final String toString()
        {
          return ( super.toString() + "[S_TILT_ITEM]" );
        }
      },
      new Accessor()
      {
        public final void set( Object value )
        {
          sdi.setCalcadvanced();
          sdi.setSFacing( id, ((Number)value).floatValue() );
        }

        public final Object get()
        {
          return sdi.getSFacing( id );
        }

        public final String toString()
        {
          return ( super.toString() + "[S_FACING_ITEM]" );
        }
      },
      new Accessor()
      {
        public final void set( Object value )
        {
          sdi.setCalcadvanced();
          // Traces, at finer level, which system index the area value is about to be written to.
          heed.logging.Logger.logFiner( this, "set", "TASK_2071 id={0}", new Object[]{new Integer( id )} );
          sdi.setSAreaC( id, ((Number)value).floatValue() );
        }

        public final Object get()
        {
          return sdi.getSAreaC( id );
        }

        public final String toString()
        {
          return ( super.toString() + "[S_AREA_C_ITEM]" );
        }
      },
      new Accessor()
      {
        public final void set( Object value )
        {
          sdi.setCalcadvanced();
          sdi.setSWidth( id, ((Number)value).floatValue() );
        }

        public final Object get()
        {
          return sdi.getSWidth( id );
        }

        public final String toString()
        {
          return ( super.toString() + "[S_WIDTH_ITEM]" );
        }
      },
      new Accessor()
      {
        public final void set( Object value )
        {
          sdi.setCalcadvanced();
          sdi.setSTankEnv( id, ((Number)value).floatValue() );
        }

        public final Object get()
        {
          return sdi.getSTankEnv( id );
        }

        public final String toString()
        {
          return ( super.toString() + "[S_TANK_ENV_ITEM]" );
        }
      },
      new Accessor()
      {
        public final void set( Object value )
        {
          sdi.setCalcadvanced();
          // The tank count is stored through intValue, which truncates any fraction, so 2.9
          // becomes 2.
          sdi.setSNTank( id, ((Number)value).intValue() );
        }

        public final Object get()
        {
          return sdi.getSNTank( id );
        }

        public final String toString()
        {
          return ( super.toString() + "[S_N_TANK_ITEM]" );
        }
      },
      new Accessor()
      {
        public final void set( Object value )
        {
          sdi.setCalcadvanced();
          sdi.setSVtank( id, ((Number)value).floatValue() );
        }

        public final Object get()
        {
          return sdi.getSVtank( id );
        }

        public final String toString()
        {
          return ( super.toString() + "[S_V_TANK_ITEM]" );
        }
      },
      new Accessor()
      {
        public final void set( Object value )
        {
          sdi.setCalcadvanced();
          sdi.setSTSet( id, ((Number)value).floatValue() );
        }

        public final Object get()
        {
          return sdi.getSTSet( id );
        }

        public final String toString()
        {
          return ( super.toString() + "[S_T_SET_ITEM]" );
        }
      },
      new Accessor()
      {
        public final void set( Object value )
        {
          sdi.setCalcadvanced();
          sdi.setSTMax( id, ((Number)value).floatValue() );
        }

        public final Object get()
        {
          return sdi.getSTMax( id );
        }

        public final String toString()
        {
          return ( super.toString() + "[S_T_MAX_ITEM]" );
        }
      },
      new Accessor()
      {
        public final void set( Object value )
        {
          sdi.setCalcadvanced();
          sdi.setSGPD( id, ((Number)value).floatValue() );
        }

        public final Object get()
        {
          return sdi.getSGPD( id );
        }

        public final String toString()
        {
          return ( super.toString() + "[S_GPD_ITEM]" );
        }
      }
    };

    this.accessors = a;

    // Number of item entries under key; every parallel array below is sized to it, and the loop
    // visits 0 through modelCount minus 1.
    modelCount = HEEDProperties.getCount( key );

    parseIntOnlys = new Boolean[modelCount];
    visibles = new Boolean[modelCount];
    readOnlys = new Boolean[modelCount];
    prototypes = new Double[modelCount];
    mins = new Double[modelCount];
    maxs = new Double[modelCount];
    formatKinds = new String[modelCount];
    patterns = new String[modelCount];
    labels = new String[modelCount];

    // Group-level defaults are read from key itself and used for any item whose own lookup returns
    // null.
    final Double defaultPrototype = HEEDProperties.getPrototype( HEEDProperties.getIDKey( key, ".prototype" ) );
    final Double defaultMin = HEEDProperties.getMin( HEEDProperties.getIDKey( key, ".min" ) );
    final Double defaultMax = HEEDProperties.getMax( HEEDProperties.getIDKey( key, ".max" ) );
    final String defaultFormatKind = HEEDProperties.getFormatKind( HEEDProperties.getIDKey( key, ".formatKind" ) );
    final String defaultPattern = HEEDProperties.getPattern( HEEDProperties.getIDKey( key, ".pattern" ) );
    final Boolean defaultParseIntOnly = HEEDProperties.getParseIntOnly( HEEDProperties.getIDKey( key, ".parseIntOnly" ) );
    final Boolean defaultVisible = HEEDProperties.getVisible( HEEDProperties.getIDKey( key, ".visible" ) );
    final Boolean defaultReadOnly = HEEDProperties.getParseIntOnly( HEEDProperties.getIDKey( key, ".readOnly" ) );

    String currentKey;
    Double currentPrototype;
    Double currentMin;
    Double currentMax;
    String currentFormatKind;
    String currentPattern;
    Boolean currentParseIntOnly;
    Boolean currentVisible;
    Boolean currentReadOnly;

    for ( int i = 0; i < modelCount; i++ )
    {
      // Derives item i's own key from the group key; each setting below is looked up under that
      // key plus a suffix.
      currentKey = HEEDProperties.getIDKey( key, i );
      currentPrototype = HEEDProperties.getPrototype( HEEDProperties.getIDKey( currentKey, ".prototype" ) );
      currentMin = HEEDProperties.getMin( HEEDProperties.getIDKey( currentKey, ".min" ) );
      currentMax = HEEDProperties.getMax( HEEDProperties.getIDKey( currentKey, ".max" ) );
      currentFormatKind = HEEDProperties.getFormatKind( HEEDProperties.getIDKey( currentKey, ".formatKind" ) );
      currentPattern = HEEDProperties.getPattern( HEEDProperties.getIDKey( currentKey, ".pattern" ) );
      currentParseIntOnly = HEEDProperties.getParseIntOnly( HEEDProperties.getIDKey( currentKey, ".parseIntOnly" ) );
      currentVisible = HEEDProperties.getVisible( HEEDProperties.getIDKey( currentKey, ".visible" ) );
      currentReadOnly = HEEDProperties.getParseIntOnly( HEEDProperties.getIDKey( currentKey, ".readOnly" ) );

      // Labels take no group default; the item's own name lookup is used as it is.
      labels[i] = HEEDProperties.getName( HEEDProperties.getIDKey( currentKey, ".name" ) );
      prototypes[i] = ( currentPrototype != null ? currentPrototype : defaultPrototype );
      // Example: if the group min is 0 and item 3 sets its own min to 5, mins[3] is 5, while an
      // item with no min gets 0.
      mins[i] = ( currentMin != null ? currentMin : defaultMin );
      maxs[i] = ( currentMax != null ? currentMax : defaultMax );
      formatKinds[i] = ( currentFormatKind != null ? currentFormatKind : defaultFormatKind );
      patterns[i] = ( currentPattern != null ? currentPattern : defaultPattern );
      parseIntOnlys[i] = ( currentParseIntOnly != null ? currentParseIntOnly : defaultParseIntOnly );
      visibles[i] = ( currentVisible != null ? currentVisible : defaultVisible );
      readOnlys[i] = ( currentReadOnly != null ? currentReadOnly : defaultReadOnly );
    }

    // the tilt label is a pattern filled with the latitude and the roof slope
    labels[S_TILT_ITEM] = MessageFormat.format( labels[S_TILT_ITEM], new Float( sdi.getSlat() ), new Float( sdi.getRSlope() ));
  }

  public int getID()
  {
    return ( id );
  }

  /**
   * Taken from the properties, not from the accessor count; it bounds the idx callers pass to
   * getModelAt.
   */
  public int getModelCount()
  {
    return ( modelCount );
  }

  /**
   * Builds a new model on every call and caches nothing; idx must be below both modelCount and the
   * eleven accessors, or an ArrayIndexOutOfBoundsException results.
   */
  public HEEDNumberFieldModel getModelAt( final int idx )
  {
    Logger.notice.println( this, ".getModelAt: " + idx );

    // A fresh default-locale format for each model, so the settings applied below never carry over
    // between fields.
    final NumberFormat f = NumberFormat.getInstance();

    // A null flag counts as false, which leaves the format free to parse fractional input.
    if ( parseIntOnlys[idx] != null && parseIntOnlys[idx] )
      f.setParseIntegerOnly( true );

    if ( patterns[idx] != null )
    {
      // The pattern replaces the locale's default pattern; if the platform returns a format that
      // is not a DecimalFormat, the pattern is skipped without error.
      if ( f instanceof DecimalFormat )
        ((DecimalFormat)f).applyPattern( patterns[idx] );
    }

    // Binds the model to accessors[idx], so edits flow through that accessor's set into sdi; the
    // read-only and visible flags are passed as Boolean and may be null.
    final SHWNumberFieldModel m = new SHWNumberFieldModel( idx, accessors[idx], prototypes[idx], mins[idx], maxs[idx], f, labels[idx], readOnlys[idx], visibles[idx] );

    Logger.notice.println( this, ".getModelAt: model: " + m );

    return ( m );
  }
}
