/*
 * Static lookup helpers over the inherited raw resource string lookup, adding typed conversion,
 * default values and optional debug logging. Keys are built by appending a suffix such as ".name",
 * or a ".n" index, to a base key, and each per-attribute getter pairs getKey with one typed
 * getter. A missing key yields the supplied default, which is null in the one-argument forms,
 * while any other failure is logged and yields null, so callers must handle null. Only the
 * one-argument getString lets MissingResourceException escape to the caller.
 */
package heed.utils;

import java.util.MissingResourceException;

import solar5.Log;
import solar5.Properties;

public class HEEDProperties extends Properties
{
  public static final Integer INTEGER_ZERO = new Integer( 0 );
  public static final Double DOUBLE_ZERO = new Double( 0.0 );

  /**
   * Class-wide switch, shared by all callers, that turns on entry and failure logging in the
   * getters.
   */
  private static boolean debug;

  /**
   * Suffixes appended to a base key by getKey; for example base "x" with NAME gives "x.name".
   */
  public final static String ID = ".id";

  public final static String NAME = ".name";

  public final static String KIND = ".kind";

  public final static String FORMAT_KIND = ".formatKind";

  public final static String PATTERN = ".pattern";

  public final static String TOOL_TIP = ".toolTip";

  public final static String LABEL_TIP = ".labelTip";

  public final static String INVALID_VALUE_TIP = ".invalidValueTip";

  public final static String PARSE_INT_ONLY = ".parseIntOnly";

  public final static String VISIBLE = ".visible";

  public final static String READ_ONLY = ".readOnly";

  public final static String USE_GROUPING = ".useGrouping";

  public final static String COUNT = ".count";

  public final static String MIN_INT_DIGITS = ".minIntDigits";

  public final static String MAX_INT_DIGITS = ".maxIntDigits";

  public final static String MIN_FRAC_DIGITS = ".minFracDigits";

  public final static String MAX_FRAC_DIGITS = ".maxFracDigits";

  public final static String PATH = ".path";

  public final static String REGEX = ".regex";

  public final static String PROMPT = ".prompt";

  public final static String FIRST_ITEM = ".firstItem";

  public final static String PROTOTYPE = ".prototype";

  public final static String MIN = ".min";

  public final static String MAX = ".max";

  public static void setDebug( final boolean debug ) {
    HEEDProperties.debug = debug;
  }

  public static boolean isDebug() {
    return HEEDProperties.debug;
  }
  
  public static String getString( final String key )
    throws MissingResourceException {                            // propagated to caller.
    // Debug mode performs the lookup twice, once for the log and once for the result; a missing
    // key throws from the logging lookup before anything is returned.
    if( isDebug() ) {
      Log.entering( key );
      Log.exiting( Properties.getRawResourceString( key ) );
    }
    return Properties.getRawResourceString( key );
  }

  /**
   * Returns the raw value, rDefault when the key is missing, or null after logging any other
   * exception. The debug log line does its own lookup, so a missing key lands in the catch branch
   * before the entry is logged.
   */
  public static String getString( final String key, final String rDefault )
  {
    try {
      if( isDebug() ) {
        Log.entering( "key: " + key + ", getString(key): " + Properties.getRawResourceString( key ) );
      }
      return Properties.getRawResourceString( key );
    } catch( MissingResourceException mrx ) {
      if( isDebug() ) {
        Log.severe( "key: " + key, mrx );
      }
      return rDefault;
    } catch( Exception e ) {
      Log.severe( "key: " + key, e );
    }
    return null;
  }

  public static Boolean getBoolean( final String key, final Boolean rDefault )
  {
    try {
      if( isDebug() ) {
        Log.entering( "key: " + key + ", getRawResourceString(key): " + Properties.getRawResourceString( key ) );
      }
      // Any text other than "true", in any letter case, converts to false, so a present but
      // malformed value never falls back to rDefault.
      return new Boolean( Properties.getRawResourceString( key ) );
    } catch( MissingResourceException mrx ) {
      if( isDebug() ) {
        Log.severe( "key: " + key, mrx );
      }
      return rDefault;
    } catch( Exception e ) {
      Log.severe( "key: " + key + ", Exception: " + e );
    }
    return null;
  }

  public static Integer getInteger( final String key, final Integer rDefault )
  {
    try {
      if( isDebug() ) {
        Log.entering( "key: " + key + ", getRawResourceString(key): " + Properties.getRawResourceString( key ) );
      }
      // A value such as "12" gives 12, while " 12" or "1.5" throws NumberFormatException, which is
      // logged and gives null rather than rDefault.
      return Integer.parseInt( Properties.getRawResourceString( key ) );
    } catch( MissingResourceException mrx ) {
      if( isDebug() ) {
        Log.severe( "key: " + key, mrx );
      }
      return rDefault;
    } catch( NumberFormatException nfx ) {
      Log.severe( nfx );
    } catch( Exception e ) {
      Log.severe( e );
    }
    return null;
  }

  public static Double getDouble( final String key, final Double rDefault )
  {
    try {
      if( isDebug() ) {
        Log.entering( "key: " + key + ", getRawResourceString(key): " + Properties.getRawResourceString( key ) );
      }
      // Parsed as a Java double literal, so "1e3" gives 1000.0; unparsable text is logged and
      // gives null.
      return new Double( Properties.getRawResourceString( key ) );
    } catch( MissingResourceException mrx ) {
      if( isDebug() ) {
        Log.severe( "key: " + key, mrx );
      }
      return rDefault;
    } catch( NumberFormatException nfx ) {
      Log.severe( nfx );
    } catch( Exception e ) {
      Log.severe( e );
    }
    return null;
  }

  public static Boolean getBoolean( final String key )
  {
    return getBoolean( key, null );
  }

  /**
   * With a null default, a missing key and a malformed value both give null, so callers cannot
   * tell the two apart.
   */
  public static Integer getInteger( final String key )
  {
    return getInteger( key, null );
  }

  public static Double getDouble( final String key )
  {
    return getDouble( key, null );
  }

  public static String getKey( final String base, final String postfix )
  {
    return base + postfix;
  }

  /**
   * Indexed key: base "panel" and n 3 give "panel.3".
   */
  public static String getKey( final String base, final int n )
  {
    return base + "." + n;
  }

  public static String getID( final String key ) {
    return getString( getKey( key, ID ), null );
  }

  /**
   * Looks up "panel.3.id" for base "panel" and n 3.
   */
  public static String getID( final String key, final int n ) {
    return getString( getKey( getKey( key, n ), ID ), null );
  }

  public static String getName( final String key )
  {
    return getString( getKey( key, NAME ), null );
  }

  public static String getKind( final String key )
  {
    return getString( getKey( key, KIND ), null );
  }

  public static String getFormatKind( final String key )
  {
    return getString( getKey( key, FORMAT_KIND ), null );
  }

  public static String getPattern( final String key )
  {
    return getString( getKey( key, PATTERN ), null );
  }

  public static String getPath( final String key )
  {
    return getString( getKey( key, PATH ), null );
  }

  public static String getRegex( final String key )
  {
    return getString( getKey( key, REGEX ), null );
  }

  public static String getPrompt( final String key )
  {
    return getString( getKey( key, PROMPT ), null );
  }

  public static String getFirstItem( final String key )
  {
    return getString( getKey( key, FIRST_ITEM ), null );
  }

  /**
   * The Boolean attribute getters return null, not false, when the key is absent.
   */
  public static Boolean getParseIntOnly( final String key )
  {
    return getBoolean( getKey( key, PARSE_INT_ONLY ) );
  }

  public static Boolean getVisible( final String key )
  {
    return getBoolean( getKey( key, VISIBLE ) );
  }

  public static Boolean getReadOnly( final String key )
  {
    return getBoolean( getKey( key, READ_ONLY ) );
  }

  public static Boolean getUseGrouping( final String key )
  {
    return getBoolean( getKey( key, USE_GROUPING ) );
  }

  /**
   * The Integer attribute getters return null when the key is absent or its value is not a plain
   * integer.
   */
  public static Integer getCount( final String key )
  {
    return getInteger( getKey( key, COUNT ) );
  }

  public static Integer getMinIntDigits( final String key )
  {
    return getInteger( getKey( key, MIN_INT_DIGITS ) );
  }

  public static Integer getMaxIntDigits( final String key )
  {
    return getInteger( getKey( key, MAX_INT_DIGITS ) );
  }

  public static Integer getMinFracDigits( final String key )
  {
    return getInteger( getKey( key, MIN_FRAC_DIGITS ) );
  }

  public static Integer getMaxFracDigits( final String key )
  {
    return getInteger( getKey( key, MAX_FRAC_DIGITS ) );
  }

  /**
   * The Double attribute getters return null when the key is absent or its value does not parse.
   */
  public static Double getPrototype( final String key )
  {
    return getDouble( getKey( key, PROTOTYPE ) );
  }

  public static Double getMin( final String key )
  {
    return getDouble( getKey( key, MIN ) );
  }

  public static Double getMax( final String key )
  {
    return getDouble( getKey( key, MAX ) );
  }

  /**
   * Reads base + modifier + ".id" and falls back to base itself when that is absent; base "a" with
   * modifier ".b" looks up "a.b.id" and returns "a" if it is missing.
   */
  public static String getIDKey( final String base, final String modifier )
  {
    final String id = getID( getKey( base, modifier ) );
    return id != null ? id : base;
  }

  /**
   * Same fallback for an index: base "a" and i 2 read "a.2.id" and otherwise return "a.2".
   */
  public static String getIDKey( final String base, final int i )
  {
    final String id = getID( base, i );
    return id != null ? id : getKey( base, i );
  }

} // end of class HEEDProperties
