/*
 * Looks up localized text, numbers, booleans, colors, labels and icons for the application from
 * four ResourceBundles that are loaded lazily and cached in static fields. Public getters build
 * dotted keys from fixed prefixes and suffixes with buildKey, then pass them to getResourceString,
 * which trims the value and handles a missing key according to an accept-or-reject flag. Overloads
 * that take nilOrResultOverride substitute that value for a missing key. Numbered key families,
 * such as screen lines and column labels, are gathered by probing consecutive two-digit suffixes
 * until one is missing. setLocale runs once at class load, sets the JVM default locale and clears
 * the cached bundles so the next access reloads them.
 */
package solar5;

import java.awt.Color;
import java.net.URL;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;

import solar5.panels.utils.CommentItem;
import solar5.panels.utils.InputFieldProperties;
import solar5.utils.S5ResourceUtils;

/**
 * The <code>Properties</code> class is the primary interface for
 * accessing resource data for the <b>Solar5</b> applications.
 *
 * <p>
 * A localized implementation might look like:
 *
 * <pre><blockquote>
        ...
        Properties.setLocale ( Properties.getHEEDLocale () );
        ...
</blockquote></pre>
 *
 *
 */
public class Properties
    implements Solar5App.OperatingSystemQueryable
{
    /**
     ** The <b><i>STARTUP_TIME</i></b> constant is the time at which
     ** the system was started (as a <code>long</code>).
     **
     */
    public static final long STARTUP_TIME = System.currentTimeMillis();
    
    /**
     * System property names read by getHEEDLocale; user.country is overwritten there from
     * heed.country, or from DEFAULT_COUNTRY when heed.country is unset.
     */
    private static final String USER_COUNTRY = "user.country";
    private static final String USER_LANGUAGE = "user.language";
    private static final String USER_VARIANT = "user.variant";
    private static final String HEED_COUNTRY = "heed.country";
    private static final String DEFAULT_COUNTRY = "US";
    /**
     * Base names handed to ResourceBundle.getBundle, resolved against whatever default locale is
     * in force when each bundle is first loaded.
     */
    private static final String  CONFIG_BUNDLE_NAME = "solar5/config";
    private static final String      BASE_BUNDLE_NAME = "solar5/solar5";
    private static final String      RELEASE_BUNDLE_NAME = "solar5/release";
    private static final String        HELP_BUNDLE_NAME = "solar5/help";

    /**
     * Key parts joined by buildKey with KEY_SEPARATOR; for example MENUS_PREFIX, a menu id "file"
     * and NAME_SUFFIX give "menus.file.name".
     */
    private static final String KEY_SEPARATOR = ".";
    private static final String  CONFIG_PREFIX = "config";
    private static final String   MENUS_PREFIX = "menus";
    private static final String ACTIONS_PREFIX = "actions";
    private static final String SCREENS_PREFIX = "scr";
    private static final String STRINGS_PREFIX = "strings";
    private static final String  DIALOG_PREFIX = "dialog";
    private static final String DIALOGS_PREFIX = "dialogs";
    private static final String PROGRESS_PREFIX = "progress";
    private static final String ERRORS_PREFIX = "errors";
    private static final String LISTS_PREFIX = "lists";
    private static final String ICONS_PREFIX = "icons";

    /**
     * These two already contain the separator, so a help key such as "help.topic.intro.name" is
     * still built from three parts passed to buildKey.
     */
    private static final String HELP_TOPIC_PREFIX = "help.topic";
    private static final String HELP_TERM_PREFIX = "help.term";

    /**
     * Prepended by getResourceColor, so a color named "background" is looked up as
     * "color.background".
     */
    private static final String COLOR_PREFIX = "color";

    private static final String IMAGE_SUFFIX = "image";
    private static final String NAME_SUFFIX = "name";
    private static final String DEF_SUFFIX = "def";
    private static final String TERMS_SUFFIX = "terms";
    private static final String DEFAULT_SUFFIX = "default";

    private static final String TEXT_SUFFIX = "text";
    /**
     * Compound suffix that evaluates to "text.cols.start"; with screen "s1" the full key becomes
     * "scr.s1.text.cols.start".
     */
    private static final String TEXT_COLS_START_SUFFIX = TEXT_SUFFIX + KEY_SEPARATOR +
                                                         "cols.start";
    private static final String TEXT_COLS_COUNT_SUFFIX = TEXT_SUFFIX + KEY_SEPARATOR +
                                                         "cols.count";
    private static final String CHOICES_SUFFIX = "choices";

    private static final String VALUES_SUFFIX = "values";
    private static final String LIST_SUFFIX = "list";

    /**
     * Runs when the class is first loaded, so the first use of any member has already set the JVM
     * default locale and rewritten the user.country system property.
     */
    static
    {
        setLocale ( getHEEDLocale () );
    }

    /**
     * Compiled on the first color parse; anchored with \A and \z so it accepts only 0x or 0X
     * followed by exactly eight hex digits, which is how colorFromString tells an ARGB value from
     * an RGB one.
     */
    private static Pattern _hexARGBColorPattern;
    private static synchronized Pattern getHexARGBColorPattern ()
    {
        if ( _hexARGBColorPattern == null )
        {
            _hexARGBColorPattern = Pattern.compile ( "\\A0(x|X)\\p{XDigit}{8}\\z" );
        }

        return _hexARGBColorPattern;
    }

    private static ResourceBundle _rbConfig;

    /**
     * Each bundle getter loads on its first call and caches the result; all four getters and
     * setLocale are static synchronized on the class, so a locale reset cannot interleave with a
     * lazy load. A null from getResourceBundle is not cached, so a failed load is tried again on
     * every later call.
     */
    private static synchronized ResourceBundle getConfigBundle ()
    {
        if ( _rbConfig == null )
        {
            _rbConfig = getResourceBundle ( CONFIG_BUNDLE_NAME );
        }

        return _rbConfig;
    }

    private static ResourceBundle _rbDefault;

    private static synchronized ResourceBundle getDefaultBundle ()
    {
        if ( _rbDefault == null )
        {
            _rbDefault = getResourceBundle ( BASE_BUNDLE_NAME );
        }

        return _rbDefault;
    }

    private static ResourceBundle _rbRelease;

    private static synchronized ResourceBundle getReleaseBundle ()
    {
        if ( _rbRelease == null )
        {
            _rbRelease = getResourceBundle ( RELEASE_BUNDLE_NAME );
        }

        return _rbRelease;
    }

    private static ResourceBundle _rbHelp;

    private static synchronized ResourceBundle getHelpBundle ()
    {
        if ( _rbHelp == null )
        {
            _rbHelp = getResourceBundle ( HELP_BUNDLE_NAME );
        }

        return _rbHelp;
    }

    /**
     * Public access to the base bundle, for callers that pass a bundle explicitly to the overloads
     * below.
     */
    public static final ResourceBundle heedDefaultResourceBundle ()
    {
        return getDefaultBundle ();
    }

    /**
     * The side effect comes first: user.country is replaced by heed.country, or "US" when that is
     * unset, so the country read back afterwards is that value and the default locale's country is
     * not used. Language and variant come from their system properties, falling back to the
     * current default locale; for example heed.country=CA and user.language=fr give the locale
     * fr_CA.
     */
    public static final Locale getHEEDLocale ()
    {
        System
            .setProperty ( USER_COUNTRY, System.getProperty ( HEED_COUNTRY, DEFAULT_COUNTRY ) );

        Locale loc = Locale.getDefault ();

        String lang = System.getProperty ( USER_LANGUAGE, loc.getLanguage () );
        String country = System.getProperty ( USER_COUNTRY, loc.getCountry () );
        String variant = System.getProperty ( USER_VARIANT, loc.getVariant () );

        return new Locale ( lang, country, variant );
    }

    /**
     * Sets the JVM-wide default locale and drops every cached bundle so the next getter reloads it
     * under the new locale; bundle references already handed out, such as from
     * heedDefaultResourceBundle, keep the old locale.
     */
    public static final synchronized void setLocale ( Locale locale )
    {
        Locale.setDefault ( locale );

        _rbConfig = null;
        _rbDefault = null;
        _rbRelease = null;
        _rbHelp = null;
    }

    /**
     * Returns null instead of throwing when the bundle cannot be found, after reporting the
     * exception three ways; getConfigString checks for this null and falls back to the base
     * bundle.
     */
    private static ResourceBundle getResourceBundle ( String bundleName )
    {
        ResourceBundle bundle = null;

        try
        {
            bundle = ResourceBundle.getBundle ( bundleName );
        }
        catch ( MissingResourceException exception )
        {
            Logger.severe ( "MissingResourceException", exception );
            Logger.throwing ( exception );
            Logger.err.println ( "MissingResourceException: " + exception
                    .getMessage () + "." );
        }

        return bundle;
    }

    /**
     * Long.decode accepts 0x, 0X, # and leading-zero octal forms, and intValue keeps the low 32
     * bits. Only the 0x form with eight digits turns alpha on: "0x80FF0000" becomes red with alpha
     * 128, while "0xFF0000" and "#80FF0000" both give opaque colors because the pattern does not
     * match. A non-numeric value makes Long.decode throw NumberFormatException, which is not
     * caught here; null input returns null.
     */
    private static Color colorFromString ( String s )
    {
        if ( s != null )
        {
            final int rgba = Long.decode ( s ).intValue ();

            boolean hasAlpha = false;

            Matcher m = getHexARGBColorPattern().matcher ( s );

            if ( m.matches () )
            {
                hasAlpha = true;
            }

            return new Color ( rgba, hasAlpha );
        }

        return null;
    }

    /**
     * Flags for the private lookup paths: accepting null makes a missing key return null quietly,
     * while rejecting it logs the miss and, in debug builds, rethrows.
     */
    private static final boolean ACCEPT_NULL_REPLY = true;
    private static final boolean REJECT_NULL_REPLY = false;

    /**
     * Starts with keys[0], then appends the separator and each later key, so at least one key is
     * required and an empty array fails on keys[0]; a null hint joins the parts with nothing
     * between them, so {"a","b"} gives "ab".
     */
    private static String buildKeyWithSeparator ( String hint, String [] keys )
    {
        final StringBuilder capacityLogger = new StringBuilder ( keys [ 0 ] );

        for ( int i = 1, l = keys.length; i < l; i++ )
        {
            if ( hint != null )
            {
                capacityLogger.append ( hint );
            }

            capacityLogger.append ( keys [ i ] );
        }

        final String s = capacityLogger.toString ();

        return s;
    }

    /**
     * Example: buildKey("scr", "s1", "t1") returns "scr.s1.t1"; a single key is returned
     * unchanged.
     */
    public static final String buildKey ( String ... keys )
    {
        return buildKeyWithSeparator ( KEY_SEPARATOR, keys );
    }

    public static final String getResourceString ( String key )
    {
        return getResourceString ( key, getDefaultBundle (), REJECT_NULL_REPLY );
    }

    /**
     * Returns nilOrResultOverride when the key is missing; the lookup underneath accepts null, so
     * the miss is neither logged nor rethrown.
     */
    public static final String getResourceString ( String key, String nilOrResultOverride )
    {
        return getResourceString ( key, getDefaultBundle (), nilOrResultOverride );
    }

    private static String getResourceString ( String key, boolean acceptNullReply )
    {
        return getResourceString ( key, getDefaultBundle (), acceptNullReply );
    }

    public static final String getResourceString ( String key, ResourceBundle bundle )
    {
        return getResourceString ( key, bundle, REJECT_NULL_REPLY );
    }

    /**
     * Shared by every override overload: the override is used only when the value is absent, so a
     * value that is present but blank still comes back as the empty string after trimming.
     */
    public static final String getResourceString ( String key, ResourceBundle bundle, String nilOrResultOverride )
    {
        final String s = getResourceString ( key, bundle, ACCEPT_NULL_REPLY );

        if ( s != null )
        {
            return s;
        }

        return nilOrResultOverride;
    }

    // this is the only place in the universe to get a value with no further
    // processing such as trimming or casting
    //
    // throws MissingResourceException

    protected static String getRawResourceString ( String key, ResourceBundle bundle )
    {
        return bundle.getString ( key ).trim ();
    }

    protected static String getRawResourceString ( String key )
    {
        return getRawResourceString ( key, getDefaultBundle () );
    }

    /**
     * Central path for single values. When acceptNullReply is false, a miss is logged and is
     * rethrown only in debug builds; otherwise null is returned, so callers of the rejecting
     * overloads can still receive null in other builds.
     */
    protected static String getResourceString ( String key, ResourceBundle bundle, boolean acceptNullReply )
    {
        try
        {
            return getRawResourceString ( key, bundle );
        }
        catch ( MissingResourceException e )
        {
            if ( !acceptNullReply )
            {
                Logger.severe ( "MissingResourceException: {0}", e );
                Logger.throwing ( e );
            }

            if ( !acceptNullReply && Solar5App.isDebugBuild () )
            {
                throw e;
            }

            return null;
        }
    }

    private static String [] getResourceStrings ( String key )
    {
        return getResourceStrings ( key, getDefaultBundle (), REJECT_NULL_REPLY );
    }

    /**
     * Splits the untrimmed value on newlines with limit -1 so trailing empty entries are kept,
     * then trims each entry: "a\n b \n" gives {"a", "b", ""}. Unlike the single-value path, a
     * rejected miss is rethrown in every build, not only in debug builds.
     */
    private static String [] getResourceStrings ( String key, ResourceBundle bundle, boolean acceptNullReply )
    {
        try
        {
            String s = bundle.getString ( key );
            String [] sa = s.split ( "\n" , -1);

            for ( int i = 0; i < sa.length; i++ )
            {
                sa [ i ] = sa [ i ].trim ();
            }

            return sa;
        }
        catch ( MissingResourceException e )
        {
            if ( acceptNullReply )
            {
                return null;
            }

            Logger.severe ( "MissingResourceException: {0}", e );

            Logger.throwing ( e );

            throw e;
        }
    }

    /**
     * Numbers are always parsed as Double, so "12" comes back as 12.0 and callers convert with
     * intValue or a similar method.
     */
    public static final Number getResourceNumber ( String key )
    {
        return getResourceNumber ( key, getDefaultBundle (), REJECT_NULL_REPLY );
    }

    private static Number getResourceNumber ( String key, Number nilOrResultOverride )
    {
        return getResourceNumber ( key, getDefaultBundle (), nilOrResultOverride );
    }

    public static final Number getResourceNumber ( String key, ResourceBundle bundle )
    {
        return getResourceNumber ( key, bundle, REJECT_NULL_REPLY );
    }

    public static final Number getResourceNumber ( String key, ResourceBundle bundle, Number nilOrResultOverride )
    {
        final Number n = getResourceNumber ( key, bundle, ACCEPT_NULL_REPLY );

        if ( n != null )
        {
            return n;
        }

        return nilOrResultOverride;
    }

    /**
     * A value that is present but not numeric is logged and yields null even when null replies are
     * rejected, so this can return null in any build.
     */
    private static Number getResourceNumber ( String key, ResourceBundle bundle, boolean acceptNullReply )
    {
        Number n = null;

        try
        {
            String s = getResourceString ( key, bundle, acceptNullReply );

            if ( s == null )
            {
                return null;
            }

            n = new Double ( s );
        }
        catch ( NumberFormatException e )
        {
            Logger.severe ( "NumberFormatException: {0}", e );

            Logger.throwing ( e );

            return null;
        }

        return n;
    }

    /**
     * Uses Boolean.valueOf after trimming: only "true" in any letter case gives TRUE, "yes" or "1"
     * give FALSE, and only a missing key gives null.
     */
    public static final Boolean getResourceBoolean ( String key )
    {
        return getResourceBoolean ( key, getDefaultBundle (), REJECT_NULL_REPLY );
    }

    /**
     * Only a missing key is replaced by nilOrResultOverride; a present value other than "true"
     * still yields FALSE, not the override.
     */
    public static final Boolean getResourceBoolean ( String key, Boolean nilOrResultOverride )
    {
        final Boolean b = getResourceBoolean ( key, getDefaultBundle (), ACCEPT_NULL_REPLY );

        if ( b != null )
        {
            return b;
        }

        return nilOrResultOverride;
    }

    private static Boolean getResourceBoolean ( String key, boolean acceptNullReply )
    {
        return getResourceBoolean ( key, getDefaultBundle (), acceptNullReply );
    }

    public static final Boolean getResourceBoolean ( String key, ResourceBundle bundle )
    {
        return getResourceBoolean ( key, bundle, REJECT_NULL_REPLY );
    }

    private static Boolean getResourceBoolean ( String key,
                                                ResourceBundle bundle,
                                                boolean acceptNullReply )
    {
        String s = getResourceString ( key, bundle, acceptNullReply );

        if ( s != null )
        {
            return Boolean.valueOf ( s );
        }

        return null;
    }

    public static final Color getResourceColor ( String key )
    {
        return getResourceColor ( key, getDefaultBundle (), REJECT_NULL_REPLY );
    }

    public static final Color getResourceColor ( String key, boolean acceptNullReply )
    {
        return getResourceColor ( key, getDefaultBundle (), acceptNullReply );
    }

    public static final Color getResourceColor ( String key, ResourceBundle bundle )
    {
        return getResourceColor ( key, bundle, REJECT_NULL_REPLY );
    }

    /**
     * The color prefix is added here, so callers pass the bare name; with acceptNullReply true a
     * missing color gives null, which colorFromString passes through.
     */
    public static final Color getResourceColor ( String key, ResourceBundle bundle, boolean acceptNullReply )
    {
        String s = buildKey ( COLOR_PREFIX, key );

        return colorFromString ( getResourceString ( s, bundle, acceptNullReply ) );
    }

    /**
     * Reads the release bundle directly rather than through getResourceString, so the value is not
     * trimmed; a missing bundle or key yields "." instead of null.
     */
    public static final String getResourceReleaseString ( String key )
    {
        ResourceBundle bundle = getReleaseBundle ();
        String vers;

        try
        {
            if ( bundle != null )
            {
                vers = bundle.getString ( key );
            }
            else
            {
                vers = ".";
            }
        }
        catch ( MissingResourceException exception )
        {
            Logger.severe ( "MissingResourceException: {0}", exception );
            Logger.throwing ( exception );
            Logger.err.println ( "solar5.Properties",
                                 ".getResourceReleaseString: " +
                                 "MissingResourceException: " +
                                 exception.getMessage () +
                                 "." );

            vers = ".";
        }

        return vers;
    }

    /**
     * Key form menus.<menu>.name; getMenuShortDescription below uses the same stem with sdsc, and
     * the action getters use actions.<action> the same way.
     */
    public static final String getMenuName ( String menu )
    {
        return getResourceString ( buildKey ( MENUS_PREFIX,
                                              menu,
                                              NAME_SUFFIX ) );
    }

    public static final String getMenuShortDescription ( String menu )
    {
        return getResourceString ( buildKey ( MENUS_PREFIX,
                                              menu,
                                              "sdsc" ) );
    }

    public static final String getActionName ( String action )
    {
        return getResourceString ( buildKey ( ACTIONS_PREFIX,
                                              action,
                                              NAME_SUFFIX ) );
    }

    public static final String getActionShortDescription ( String action )
    {
        return getResourceString ( buildKey ( ACTIONS_PREFIX,
                                              action,
                                              "sdsc" ) );
    }

    /**
     * Looks up scr.<screen>.<keyPart> and rejects nulls; getScreenTitle below is this call with
     * keyPart t1.
     */
    public static final String getScreenString ( String screen, String keyPart )
    {
        return getScreenString ( screen, keyPart, REJECT_NULL_REPLY );
    }

    private static String getScreenString ( String screen, String keyPart, boolean acceptNullReply )
    {
        return getResourceString ( buildKey ( SCREENS_PREFIX,
                                              screen,
                                              keyPart ),
                                   acceptNullReply );
    }

    public static final String getScreenTitle ( String screen )
    {
        return getScreenString ( screen, "t1" );
    }

    public static final Number getScreenTextColsStart ( String screen )
    {
        return getResourceNumber ( buildKey ( SCREENS_PREFIX,
                                              screen,
                                              TEXT_COLS_START_SUFFIX ) );
    }

    public static final Number getScreenTextColsStart ( String screen, Number nilOrResultOverride )
    {
        return getResourceNumber ( buildKey ( SCREENS_PREFIX,
                                              screen,
                                              TEXT_COLS_START_SUFFIX ),
                                   nilOrResultOverride );
    }

    public static final Number getScreenTextColsCount ( String screen )
    {
        return getResourceNumber ( buildKey ( SCREENS_PREFIX,
                                              screen,
                                              TEXT_COLS_COUNT_SUFFIX ) );
    }

    public static final Number getScreenTextColsCount ( String screen, Number nilOrResultOverride )
    {
        return getResourceNumber ( buildKey ( SCREENS_PREFIX,
                                              screen,
                                              TEXT_COLS_COUNT_SUFFIX ),
                                   nilOrResultOverride );
    }

    /**
     * Unlike the other screen getters, a missing text key returns null without logging.
     */
    public static final String getScreenText ( String screen )
    {
        return getResourceString ( buildKey ( SCREENS_PREFIX,
                                              screen,
                                              TEXT_SUFFIX ),
                                   ACCEPT_NULL_REPLY );
    }

    /**
     * keyPart is itself a dotted key, giving scr.<screen>.dialog.<name>.name; getScreenDialogText
     * ends with text instead.
     */
    public static final String getScreenDialogTitle ( String screen, String name )
    {
        return getScreenString ( screen, buildKey ( DIALOG_PREFIX,
                                                    name,
                                                    NAME_SUFFIX ) );
    }

    public static final String getScreenDialogText ( String screen, String name )
    {
        return getScreenString ( screen, buildKey ( DIALOG_PREFIX,
                                                    name,
                                                    TEXT_SUFFIX ) );
    }

    /**
     * Tries the screen's own ifp key quietly, then falls back to default.ifp, whose miss is
     * logged. The value is split on whitespace and each token gets a label with its zero-based
     * position, so "a b" on screen s1 gives entries labelled "Screen:s1, Index:0" and "Screen:s1,
     * Index:1". Returns null only when both lookups yield null.
     */
    public static final InputFieldProperties[] getScreenInputFieldProperties ( String screen )
    {
        InputFieldProperties ifpa [] = null;
        String s = getScreenString ( screen, "ifp", ACCEPT_NULL_REPLY );

        if ( s == null )
        {
            s = getResourceString ( "default.ifp", REJECT_NULL_REPLY );
        }

        if ( s != null )
        {
            StringTokenizer st = new StringTokenizer ( s );
            int n = st.countTokens ();
            ifpa = new InputFieldProperties [ n ];
            int i = 0;

            while ( st.hasMoreTokens () )
            {
                ifpa [ i ] =
                    new InputFieldProperties ( "Screen:" + screen + ", Index:" +
                                               i, st.nextToken () );

                i++;
            }
        }

        return ifpa;
    }

    private static String getScreenLine ( String screen, int lineno, boolean acceptNullReply )
    {
        return getScreenString ( screen, 
                        ( lineno < 10 ? "0" : "" ) + lineno,
                        acceptNullReply );
    }

    public static final String getScreenLine ( String screen, int lineno )
    {
        return getScreenLine ( screen, lineno, REJECT_NULL_REPLY );
    }

    private static String getScreenKeyedItem ( String screen, String keyPart, boolean acceptNullReply )
    {
        return getResourceString ( buildKey ( SCREENS_PREFIX,
                                              screen,
                                              keyPart ),
                                   acceptNullReply );
    }

    /**
     * Same padding appended to keyPart: keyPart c with suffix 5 looks up scr.<screen>.c05.
     */
    private static String getScreenKeyedItem ( String screen, String keyPart, int suffix, boolean acceptNullReply )
    {
        return getResourceString ( buildKey ( SCREENS_PREFIX,
                                              screen,
                                              keyPart + ( suffix < 10 ? "0" : "" ) + suffix ),
                                   acceptNullReply );
    }

    /**
     * Scratch buffer shared by getScreenKeyedArray and getScreenArray; both clear it on entry and
     * copy it into a new array before returning, so its contents never outlive one call.
     */
    private static final Vector<String> vec = new Vector<String> ();

    private static String [] getScreenKeyedArray ( String screen, String keyPart )
    {
        return getScreenKeyedArray ( screen, keyPart, 0 );
    }

    /**
     * Probes consecutive suffixes from startAt and stops at the first missing key, so c01, c02 and
     * c04 yield only two labels. Returns null, not an empty array, when the first probe misses.
     */
    private static String [] getScreenKeyedArray ( String screen, String keyPart, int startAt )
    {
        String s;

        vec.removeAllElements ();

        int i = startAt;

        while ( ( s = getScreenKeyedItem ( screen, keyPart, i++, ACCEPT_NULL_REPLY ) ) != null )
        {
            vec.addElement ( s );
        }

        int size = vec.size ();

        if ( size > 0 )
        {
            String[] strings = new String [ size ];
            vec.copyInto ( strings );

            return strings;
        }

        return null;
    }

    // does not return null.  Provided as individual for or while loop control

    private static String [] getScreenArray ( String screen, int startAt )
    {
        String s;

        vec.removeAllElements ();

        int i = startAt;

        // Walks padded line numbers from startAt until one is missing; with startAt 1 it reads
        // scr.<screen>.01, then .02 and so on.
        while ( ( s = getScreenLine ( screen, i++, ACCEPT_NULL_REPLY ) ) != null )
        {
            vec.addElement ( s );
        }

        String[] strings = new String [ vec.size () ];
        vec.copyInto ( strings );

        return strings;
    }

    /**
     * Lines start at 01 here, while getScreenLines0 below starts at 00.
     */
    public static final String [] getScreenLines ( String screen )
    {
        return getScreenArray ( screen, 1 );
    }

    public static final String [] getScreenLines0 ( String screen )
    {
        return getScreenArray ( screen, 0 );
    }

    private static CommentItem getScreenCommentItem ( String screen, String text )
    {
      return new CommentItem ( text,
                               getScreenKeyedItem ( screen,
                                                    "comment.marker",
                                                    ACCEPT_NULL_REPLY ),
                               getScreenKeyedItem ( screen, 
                                                    "comment.toolTip",
                                                    ACCEPT_NULL_REPLY ) );
    }

    private static CommentItem getScreenCommentItem ( String screen, String text, int suffix )
    {
      return new CommentItem ( text,
                               getScreenKeyedItem ( screen, 
                                                    "comment.marker",
                                                    suffix,
                                                    ACCEPT_NULL_REPLY ),
                               getScreenKeyedItem ( screen, 
                                                    "comment.toolTip",
                                                    suffix,
                                                    ACCEPT_NULL_REPLY ) );
    }

    /**
     * A single unnumbered comment.text takes precedence over any numbered set. Otherwise
     * comment.text00, 01 and so on are read from 0, and because that start matches the array
     * index, item i pairs with comment.marker and comment.toolTip of the same suffix; markers and
     * tooltips may be null.
     */
    public static final CommentItem[] getScreenCommentItems ( String screen )
    {
      String s = getScreenKeyedItem ( screen, "comment.text", ACCEPT_NULL_REPLY );

      if ( s != null )
      {
        return new CommentItem [] { getScreenCommentItem ( screen, s ) };
      }
      else
      {
        String [] sa;

        sa = getScreenKeyedArray ( screen, "comment.text" );

        if ( sa != null )
        {
          CommentItem[] ci = new CommentItem [ sa.length ];

          for ( int index = 0; index < sa.length; index++ )
          {
            ci [ index ] = getScreenCommentItem ( screen, sa [ index ], index );
          }

          return ci;
        }
      }

      return null;
    }

    /**
     * Single labels are looked up with misses logged; the array forms below start at suffix 01
     * unless startAt is given, and stop at the first gap.
     */
    public static final String getScreenColLabel ( String screen, int suffix )
    {
        return getScreenKeyedItem ( screen, "c", suffix, REJECT_NULL_REPLY );
    }

    public static final String getScreenColLabel2 ( String screen, int suffix )
    {
        return getScreenKeyedItem ( screen, "d", suffix, REJECT_NULL_REPLY );
    }

    public static final String getScreenColLabel3 ( String screen, int suffix )
    {
        return getScreenKeyedItem ( screen, "e", suffix, REJECT_NULL_REPLY );
    }

    public static final String[] getScreenColLabels ( String screen )
    {
        return getScreenKeyedArray ( screen, "c", 1 );
    }

    public static final String[] getScreenColLabels2 ( String screen )
    {
        return getScreenKeyedArray ( screen, "d", 1 );
    }

    public static final String[] getScreenColLabels3 ( String screen )
    {
        return getScreenKeyedArray ( screen, "e", 1 );
    }

    /**
     * Same numbered walk with a caller-chosen key part: prefix x reads scr.<screen>.x01, x02 and
     * so on.
     */
    public static final String[] getScreenColLabelsAlpha ( String screen, String prefix )
    {
        return getScreenKeyedArray ( screen, prefix, 1 );
    }

    public static final String [] getScreenColLabels ( String screen, int startAt )
    {
        return getScreenKeyedArray ( screen, "c", startAt );
    }

    public static final String [] getScreenColLabels2 ( String screen, int startAt )
    {
        return getScreenKeyedArray ( screen, "d", startAt );
    }

    public static final String [] getScreenColLabels3 ( String screen, int startAt )
    {
        return getScreenKeyedArray ( screen, "e", startAt );
    }

    public static final String getScreenRowLabel ( String screen, int suffix )
    {
        return getScreenKeyedItem ( screen, "r", suffix, REJECT_NULL_REPLY );
    }

    public static final String [] getScreenRowLabels ( String screen )
    {
        return getScreenKeyedArray ( screen, "r", 1 );
    }

    /**
     * Multi-line values split on newlines; getScreenChoices and getScreenList read the same shape
     * under the choices and list suffixes.
     */
    public static final String[] getScreenStrings ( String screen, String keyPart )
    {
        return getResourceStrings ( buildKey ( SCREENS_PREFIX,
                                               screen,
                                               keyPart ) );
    }

    public static final String[] getScreenChoices ( String screen, String keyPart )
    {
        return getResourceStrings ( buildKey ( SCREENS_PREFIX,
                                               screen,
                                               keyPart,
                                               CHOICES_SUFFIX ) );
    }

    /**
     * Parses scr.<screen>.<keyPart> as Double; a non-numeric value is logged and gives null.
     */
    public static final Number getScreenValue ( String screen, String keyPart )
    {
        String s = getResourceString ( buildKey ( SCREENS_PREFIX,
                                                  screen,
                                                  keyPart ) );

        if ( s != null )
        {
            try
            {
                return new Double ( s );
            }
            catch ( NumberFormatException exception )
            {
                Logger.severe ( "NumberFormatException: {0}", exception );
                Logger.throwing ( exception );
            }
        }

        return null;
    }

    /**
     * StringTokenizer skips empty lines, unlike the split in getResourceStrings, and an entry that
     * fails to parse is left null: "1\nx\n3" gives {1.0, null, 3.0}.
     */
    public static final Number[] getScreenValues ( String screen, String keyPart )
    {
        String sa = getResourceString ( buildKey ( SCREENS_PREFIX,
                                                   screen,
                                                   keyPart,
                                                   VALUES_SUFFIX ) );

        StringTokenizer st = new StringTokenizer ( sa, "\n" );
        int n = st.countTokens ();
        Number nums [] = new Number [ n ];

        for ( int i = 0; i < n; i++ )
        {
            try
            {
                nums [ i ] = new Double ( st.nextToken () );
            }
            catch ( NumberFormatException exception )
            {

                // do nothing

            }
        }

        return nums;
    }

    public static final String[] getScreenList ( String screen, String keyPart )
    {
        return getResourceStrings ( buildKey ( SCREENS_PREFIX,
                                               screen,
                                               keyPart,
                                               LIST_SUFFIX ) );
    }

    public static final String getReleaseString ( String key )
    {
        return getResourceReleaseString ( buildKey ( STRINGS_PREFIX,
                                                     key ) );
    }

    /**
     * Parses as float and truncates toward zero, so "2.9" gives 2; the "." returned for a missing
     * entry fails to parse, is logged and gives 0.
     */
    public static final int getReleaseInt ( String key )
    {
        String sa = getResourceReleaseString ( buildKey ( STRINGS_PREFIX,
                                                          key ) );
        float f = 0;

        try
        {
            f = Float.parseFloat ( sa );
        }
        catch ( NumberFormatException exception )
        {
            Logger.severe ( "NumberFormatException: {0}", exception );
            Logger.throwing ( exception );
        }

        return (int) f;
    }

    /**
     * Key form strings.<key> in the base bundle; getReleaseString reads the same key shape from
     * the release bundle.
     */
    public static String getString ( String key )
    {
        return getResourceString ( buildKey ( STRINGS_PREFIX,
                                              key ) );
    }

    public static String getString ( String key, String nilOrResultOverride )
    {
        return getResourceString ( buildKey ( STRINGS_PREFIX,
                                              key ),
                                   nilOrResultOverride );
    }

    public static final String getProgressString ( String key )
    {
        return getResourceString ( buildKey ( PROGRESS_PREFIX,
                                              key ) );
    }

    public static final String getDialogTitle ( String name )
    {
        return getResourceString ( buildKey ( DIALOGS_PREFIX,
                                              name,
                                              NAME_SUFFIX ) );
    }

    public static final String getDialogText ( String name )
    {
        return getResourceString ( buildKey ( DIALOGS_PREFIX,
                                              name,
                                              TEXT_SUFFIX ) );
    }

    /**
     * The key itself is the fallback, so a missing errors.disk_full yields "disk_full" without
     * logging.
     */
    public static final String getErrorString ( String key )
    {
        return getResourceString ( buildKey ( ERRORS_PREFIX,
                                              key ), key );
    }

    public static final String getErrorString ( String key, String nilOrResultOverride )
    {
        return getResourceString ( buildKey ( ERRORS_PREFIX,
                                              key ), nilOrResultOverride );
    }

    /**
     * Falls back to the base bundle when the config bundle did not load; a missing config.<key>
     * returns the bare key.
     */
    public static final String getConfigString ( String key )
    {
        ResourceBundle bundle = getConfigBundle ();

        if ( bundle == null )
        {
            bundle = getDefaultBundle ();
        }

        return getResourceString ( buildKey ( CONFIG_PREFIX,
                                              key ), bundle, key );
    }

    public static final String[] getList ( String key )
    {
        return getResourceStrings ( buildKey ( LISTS_PREFIX,
                                               key ) );
    }

    /**
     * Enumeration of every key in the help bundle and its parent bundles, as
     * ResourceBundle.getKeys provides it.
     */
    public static final Enumeration getHelpResourceKeys ()
    {
        return getHelpBundle ().getKeys ();
    }

    public static final String getHelpResourceString ( String key,
                                                       String nilOrResultOverride )
    {
        return getResourceString ( key, getHelpBundle (), nilOrResultOverride );
    }

    public static final String getHelpResourceString ( String key )
    {
        return getResourceString ( key, getHelpBundle () );
    }

    public static final String getHelpTopicName ( String topicName )
    {
        return getHelpResourceString ( buildKey ( HELP_TOPIC_PREFIX,
                                                       topicName,
                                                       NAME_SUFFIX ) );
    }

    /**
     * Splits on commas without trimming and skips empty pieces, so "orbit, moon,,sun" gives
     * {"orbit", " moon", "sun"}. Null comes back only when the lookup itself returns null.
     */
    public static final String[] getHelpTopicTerms ( String topicName )
    {
        String terms = getHelpResourceString ( buildKey ( HELP_TOPIC_PREFIX,
                                                          topicName,
                                                          TERMS_SUFFIX ) );

        if ( terms == null )
        {
            return null;
        }

        StringTokenizer st = new StringTokenizer ( terms, "," );
        int n = st.countTokens ();
        String[] sa = new String [ n ];

        for ( int i = 0; i < n; i++ )
        {
            sa [ i ] = st.nextToken ();
        }

        return sa;
    }

    /**
     * Reads help.topic.<topic>.default; a missing entry gives nilOrResultOverride without logging.
     */
    public static final String getHelpTopicDefault ( String topicName, String nilOrResultOverride )
    {
        return getHelpResourceString ( buildKey ( HELP_TOPIC_PREFIX,
                                                  topicName,
                                                  DEFAULT_SUFFIX ),
                                       nilOrResultOverride );
    }

    public static final String getHelpTermName ( String termName )
    {
        return getHelpResourceString ( buildKey ( HELP_TERM_PREFIX,
                                                  termName,
                                                  NAME_SUFFIX ) );
    }

    public static final String getHelpTermDefinition ( String termName )
    {
        return getHelpResourceString ( buildKey ( HELP_TERM_PREFIX,
                                                  termName,
                                                  DEF_SUFFIX ) );
    }

    /**
     * A null name or a resource that S5ResourceUtils.getResource does not locate both give null
     * rather than an icon.
     */
    private static ImageIcon getResourceIcon ( String resName )
    {
        URL url;
        ImageIcon icon = null;

        if ( resName != null )
        {
            url = S5ResourceUtils.getResource ( resName );

            if ( url != null )
            {
                icon = new ImageIcon ( url );
            }
        }

        return icon;
    }

    /**
     * The image entry holds a resource path; a missing entry or an unresolved path gives null.
     */
    public static final ImageIcon getScreenImage ( String screen )
    {
        URL url;
        String s = getResourceString ( buildKey ( SCREENS_PREFIX,
                                                  screen,
                                                  IMAGE_SUFFIX ),
                                       ACCEPT_NULL_REPLY );

        if ( s != null )
        {
            url = S5ResourceUtils.getResource ( s );

            if ( url != null )
            {
                return new ImageIcon ( url );
            }
            else
            {
                return null;
            }
        }

        return null;
    }

    public static final ImageIcon getIconResourceFromPath ( String s )
    {
        URL url = S5ResourceUtils.getResource ( s );

        return ( url != null ? new ImageIcon ( url ) : null );
    }

    /**
     * The icons.<key> entry is a path handed to getIconResourceFromPath.
     */
    public static final ImageIcon getIcon ( String key )
    {
        return getIconResourceFromPath ( getResourceString ( buildKey ( ICONS_PREFIX,
                                                                        key ) ) );
    }

    /**
     * Builds an absolute resource path, so key sun.png resolves /solar5/resources/icons/sun.png;
     * getSolar5ResourcesImage does the same under images.
     */
    public static final ImageIcon getSolar5ResourcesIcon ( String key )
    {
        return getResourceIcon ( "/solar5/resources/icons/" + key );
    }

    public static final ImageIcon getSolar5ResourcesImage ( String key )
    {
        return getResourceIcon ( "/solar5/resources/images/" + key );
    }

    /**
     * The actions.<key>.icon entry is a resource path; when the lookup returns null,
     * getResourceIcon returns a null icon.
     */
    public static final ImageIcon getActionIcon ( String key )
    {
        return getResourceIcon ( getResourceString ( buildKey ( ACTIONS_PREFIX,
                                                                key,
                                                                "icon" ) ) );
    }

    public static final java.awt.Image getMacOSXBundleResourcesImage ( String key )
    {
        if ( ! MAC_OS )
        {
            Log.warning ( "NOT MacOS" );
            return null;
        }

        java.awt.Image image = java.awt.Toolkit.getDefaultToolkit ().getImage ( "NSImage://" + key );

        if ( image == null )
        {
            Log.warning ( "No NSImage for \"{0}\"", key );
        }

        return image;
    }

    /**
     * Wraps the image and gives the icon the key as its description when it has none.
     */
    public static final javax.swing.ImageIcon getMacOSXBundleResourcesImageIcon ( String key )
    {
        java.awt.Image image = getMacOSXBundleResourcesImage ( key );

        if ( image == null )
        {
            return null;
        }

        ImageIcon icon = new ImageIcon ( image );

        if ( icon.getDescription () == null )
        {
            icon.setDescription ( key );
        }

        return icon;
    }
}
