/*
 * Scans the main Java sources as text with regular expressions and calls solar5.Properties by
 * reflection for each key they name. Before matching, it appends synthetic Properties calls to
 * each file's text. Panel getter calls get the screen named in the file's first super(screen, ...)
 * call. Calls of a one-line getScreenString wrapper get that wrapper's screen. Arguments that are
 * quoted literals, integers or String constants of the same text are resolved, and any call with
 * another kind of argument is skipped, not counted. A second test checks the numbered dialog
 * messages and misc strings that the message and misc-string calls use.
 */
package solar5;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * Reads, through solar5.Properties, every key that the sources name with literal or
 * constant arguments, and fails on any missing one (or one its parser cannot read).
 */
class PropertiesKeysTest {

    /**
     * Matches only final String constants with a single quoted value; group 1 is the name and
     * group 2 the value. A constant built by concatenation is not resolved.
     */
    private static final Pattern CONSTANT = Pattern.compile("final\\s+String\\s+(\\w+)\\s*=\\s*\"([^\"]*)\"\\s*;");
    /**
     * The lookbehind keeps names such as xProperties or other.Properties from matching. Group 1 is
     * the getter and group 2 the raw argument list. Its narrow character class makes a call with a
     * nested call or expression as argument not match at all.
     */
    private static final Pattern CALL = Pattern.compile("(?<![\\w.])(?:solar5\\.)?Properties\\s*\\.\\s*"
            + "(get(?:Screen(?:String|Title|Lines0?|Line|Choices|Values?|List|Strings|DialogTitle|DialogText|ColLabels[23]?)"
            + "|String|DialogTitle|DialogText|ErrorString|ResourceColor|ActionName|ActionShortDescription|MenuName|ConfigString"
            + "|ReleaseString|ReleaseInt|ResourceString|ResourceNumber|ResourceBoolean|HelpResourceString|ProgressString))"
            + "\\s*\\(\\s*([\\w\"., ]*?)\\s*\\)");
    // a panel's own getters (PropertiedPanel) read the keys of the screen it names in super(screen, ...)
    private static final Pattern SCREEN = Pattern.compile("(?<![\\w.])super\\s*\\(\\s*(\"\\w+\"|[A-Z_]+)\\s*,");
    /**
     * Unqualified or this.-qualified calls of a panel's own getters. The argument may be a quoted
     * key, a constant name, or empty for getters that take none.
     */
    private static final Pattern OWN = Pattern.compile("(?<![\\w.])(?:this\\s*\\.\\s*)?(getScreen(?:String|Choices|Values?|DialogTitle|DialogText|Title))"
            + "\\s*\\(\\s*(\"[^\"]*\"|[A-Z_0-9]*)\\s*\\)");

    // a one-line wrapper String w(String key) { return Properties.getScreenString(SCREEN, key); } reads the keys
    // its callers name: unqualified in its own file, as Class.w("key") elsewhere
    private static final Pattern WRAPPER = Pattern.compile("String\\s+(\\w+)\\s*\\(\\s*(?:final\\s+)?String\\s+(\\w+)\\s*\\)\\s*\\{"
            + "\\s*return\\s+(?:solar5\\.)?Properties\\s*\\.\\s*getScreenString\\s*\\(\\s*(\"\\w+\"|\\w+)\\s*,\\s*\\2\\s*\\)\\s*;");

    @Test
    void everyStaticallyNamedKeyIsThere() throws Exception {
        final List<String> missing = new ArrayList<>();
        final Map<Path, String> sources = sources();
        final List<String[]> wrappers = new ArrayList<>();
        for (Map.Entry<Path, String> source : sources.entrySet()) {
            // Each wrapper is recorded as its file's class name, its method name, its screen
            // argument as written, and its whole file text. That text is used later to resolve the
            // screen constant in other files.
            for (Matcher m = WRAPPER.matcher(source.getValue()); m.find();) {
                wrappers.add(new String[] {source.getKey().getFileName().toString().replace(".java", ""), m.group(1), m.group(3), source.getValue()});
            }
        }
        int checked = 0;
        for (Map.Entry<Path, String> entry : sources.entrySet()) {
            final Path p = entry.getKey();
            String src = entry.getValue();
            final StringBuilder more = new StringBuilder(src);
            final Matcher screen = SCREEN.matcher(src);
            // Only a file's first super( call is taken as its panel screen. Files without one get
            // no getter calls appended.
            final String panelScreen = screen.find() ? screen.group(1) : null;
            for (Matcher m = OWN.matcher(src); panelScreen != null && m.find();) {
                // For example, a panel with super("Screen", ...) that calls getScreenTitle() gains
                // Properties.getScreenTitle("Screen"). A call getScreenString(KEY) gains
                // Properties.getScreenString("Screen", KEY). CALL below then matches these like
                // any written call.
                more.append("\nProperties.").append(m.group(1)).append('(').append(panelScreen)
                        .append(m.group(2).isEmpty() ? "" : ", " + m.group(2)).append(')');
            }
            for (String[] w : wrappers) {
                final boolean own = p.getFileName().toString().equals(w[0] + ".java");
                // In the wrapper's own file the screen argument stays as written and resolves
                // through this file's constants. Elsewhere a constant is looked up in the wrapper
                // file. If it is not found there, screenName is null and the wrapper adds nothing
                // for this file.
                final String screenName = own || w[2].startsWith("\"") ? w[2] : constantsOf(w[3]).get(w[2]);
                // Callers are matched unqualified, with the lookbehind, in the wrapper's own file,
                // and as ClassName.method( elsewhere. Only a quoted key or a constant name counts
                // as the argument.
                final Matcher m = Pattern.compile((own ? "(?<![\\w.])" : "\\b" + w[0] + "\\s*\\.\\s*") + w[1]
                        + "\\s*\\(\\s*(\"[^\"]*\"|[A-Z_0-9]+)\\s*\\)").matcher(src);
                while (screenName != null && m.find()) {
                    // Outside the wrapper's file the screen becomes a quoted literal, since its
                    // constant is not defined in this file's text.
                    more.append("\nProperties.getScreenString(").append(own ? screenName : '"' + screenName.replace("\"", "") + '"')
                            .append(", ").append(m.group(1)).append(')');
                }
            }
            src = more.toString();
            final Map<String, String> constants = constantsOf(src);
            for (Matcher m = CALL.matcher(src); m.find();) {
                // An empty argument list gives no args, and resolved then starts false, so such a
                // call is neither counted nor reported.
                final String[] raw = m.group(2).isEmpty() ? new String[0] : m.group(2).split("\\s*,\\s*");
                final Object[] args = new Object[raw.length];
                boolean resolved = raw.length > 0;
                for (int i = 0; i < raw.length && resolved; i++) {
                    // Quoted arguments lose their quotes and digit strings become Integers, which
                    // found matches to int parameters. Other names must be constants of this text.
                    // Anything else, such as a local variable, drops the whole call.
                    if (raw[i].matches("\"[^\"]*\"")) args[i] = raw[i].substring(1, raw[i].length() - 1);
                    else if (raw[i].matches("\\d+")) args[i] = Integer.valueOf(raw[i]);
                    else if (constants.containsKey(raw[i])) args[i] = constants.get(raw[i]);
                    else resolved = false;
                }
                if (resolved) {
                    checked++;
                    final String what = p.getFileName() + ": " + m.group(1) + "(" + String.join(", ", raw) + ")";
                    if (!found(m.group(1), args)) missing.add(what);
                }
            }
        }
        // Guards the scan itself: if the patterns stopped matching, an empty missing list would
        // pass without checking anything.
        assertTrue(checked > 300, "only " + checked + " calls found");
        assertTrue(missing.isEmpty(), missing.size() + " missing: " + missing);
    }

    /** Solar5DataIntegrity shows numbered messages (dialogs.message<n>) and misc strings (strings.misc.<n>). */
    @Test
    void everyNumberedMessageAndMiscStringIsThere() throws Exception {
        // Matches display calls whose first or second argument is a literal number. Both
        // displayError(parent, 12) and displayError(12, ...) check message12.
        final Pattern message = Pattern.compile("\\.display(?:Warning|Error|Information|YesNoQuestion|TimedWait)"
                + "\\s*\\(\\s*(?:[\\w.]+\\s*,\\s*)?(\\d+)\\s*[,)]");
        // A literal sum is added up, so getMiscString(40 + 2) checks misc.42.
        final Pattern misc = Pattern.compile("getMiscString\\s*\\(\\s*(\\d+)\\s*(?:\\+\\s*(\\d+)\\s*)?\\)");
        final List<String> missing = new ArrayList<>();
        for (Map.Entry<Path, String> source : sources().entrySet()) {
            final Path p = source.getKey();
            for (Matcher m = message.matcher(source.getValue()); m.find();) {
                final String name = "message" + m.group(1);
                if (Properties.getDialogTitle(name) == null || Properties.getDialogText(name) == null) missing.add(p.getFileName() + ": " + name);
            }
            for (Matcher m = misc.matcher(source.getValue()); m.find();) {
                final int n = Integer.parseInt(m.group(1)) + (m.group(2) == null ? 0 : Integer.parseInt(m.group(2)));
                // The empty default makes an absent string count as missing.
                if (Properties.getString("misc." + n, "").isEmpty()) missing.add(p.getFileName() + ": misc." + n);
            }
        }
        assertTrue(missing.isEmpty(), missing.size() + " missing: " + missing);
    }

    /** The main sources, by path. */
    private static Map<Path, String> sources() throws java.io.IOException {
        final Map<Path, String> sources = new HashMap<>();
        // The relative path requires the working directory to be the project directory.
        try (Stream<Path> paths = Files.walk(Path.of("src/main/java"))) {
            for (Path p : (Iterable<Path>) paths.filter(f -> f.toString().endsWith(".java"))::iterator) {
                // ISO_8859_1 maps every byte to a character, so reading never fails on encoding,
                // whatever the files use.
                sources.put(p, Files.readString(p, java.nio.charset.StandardCharsets.ISO_8859_1));
            }
        }
        return sources;
    }

    private static Map<String, String> constantsOf(String src) {
        final Map<String, String> constants = new HashMap<>();
        // putIfAbsent keeps the first value when a name is declared twice in the same text.
        for (Matcher m = CONSTANT.matcher(src); m.find();) constants.putIfAbsent(m.group(1), m.group(2));
        return constants;
    }

    /**
     * Picks public Properties methods by name, argument count and int/String parameter types, then
     * invokes the first that fits. Null, ".", an empty array or integer zero counts as missing, as
     * does an exception thrown by the getter. Since && binds tighter than ||, an echo of the key
     * itself counts as missing only for getConfigString and getErrorString. When no method fits at
     * all, it throws, which fails the test instead of listing a key.
     */
    private static boolean found(String name, Object[] args) throws Exception {
        for (Method method : Properties.class.getMethods()) {
            final Class<?>[] types = method.getParameterTypes();
            if (!method.getName().equals(name) || types.length != args.length) continue;
            boolean fits = true;
            for (int i = 0; i < types.length; i++) {
                fits &= args[i] instanceof Integer ? types[i] == int.class : types[i] == String.class;
            }
            if (!fits) continue;
            try {
                final Object value = method.invoke(null, args);
                if (value == null || ".".equals(value) || value.equals(args[0]) && name.matches("getConfigString|getErrorString")) return false;
                if (value.getClass().isArray()) return Array.getLength(value) > 0;
                return !(value instanceof Integer) || (Integer) value != 0;
            } catch (InvocationTargetException e) {
                return false;
            }
        }
        throw new NoSuchMethodException(name + " with " + args.length + " arguments");
    }
}
