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

    private static final Pattern CONSTANT = Pattern.compile("final\\s+String\\s+(\\w+)\\s*=\\s*\"([^\"]*)\"\\s*;");
    private static final Pattern CALL = Pattern.compile("(?<![\\w.])(?:solar5\\.)?Properties\\s*\\.\\s*"
            + "(get(?:Screen(?:String|Title|Lines0?|Line|Choices|Values?|List|Strings|DialogTitle|DialogText|ColLabels[23]?)"
            + "|String|DialogTitle|DialogText|ErrorString|ResourceColor|ActionName|ActionShortDescription|MenuName|ConfigString"
            + "|ReleaseString|ReleaseInt|ResourceString|ResourceNumber|ResourceBoolean|HelpResourceString|ProgressString))"
            + "\\s*\\(\\s*([\\w\"., ]*?)\\s*\\)");
    // a panel's own getters (PropertiedPanel) read the keys of the screen it names in super(screen, ...)
    private static final Pattern SCREEN = Pattern.compile("(?<![\\w.])super\\s*\\(\\s*(\"\\w+\"|[A-Z_]+)\\s*,");
    private static final Pattern OWN = Pattern.compile("(?<![\\w.])(getScreen(?:String|Choices|Values?|DialogTitle|DialogText|Title))"
            + "\\s*\\(\\s*(\"[^\"]*\"|[A-Z_0-9]*)\\s*\\)");

    @Test
    void everyStaticallyNamedKeyIsThere() throws Exception {
        final List<String> missing = new ArrayList<>();
        int checked = 0;
        try (Stream<Path> paths = Files.walk(Path.of("src/main/java"))) {
            for (Path p : (Iterable<Path>) paths.filter(f -> f.toString().endsWith(".java"))::iterator) {
                String src = Files.readString(p, java.nio.charset.StandardCharsets.ISO_8859_1);
                final Matcher screen = SCREEN.matcher(src);
                if (screen.find()) {
                    final StringBuilder own = new StringBuilder(src);
                    for (Matcher m = OWN.matcher(src); m.find();) {
                        own.append("\nProperties.").append(m.group(1)).append('(').append(screen.group(1))
                                .append(m.group(2).isEmpty() ? "" : ", " + m.group(2)).append(')');
                    }
                    src = own.toString();
                }
                final Map<String, String> constants = new HashMap<>();
                for (Matcher m = CONSTANT.matcher(src); m.find();) constants.putIfAbsent(m.group(1), m.group(2));
                for (Matcher m = CALL.matcher(src); m.find();) {
                    final String[] raw = m.group(2).isEmpty() ? new String[0] : m.group(2).split("\\s*,\\s*");
                    final Object[] args = new Object[raw.length];
                    boolean resolved = raw.length > 0;
                    for (int i = 0; i < raw.length && resolved; i++) {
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
        }
        assertTrue(checked > 300, "only " + checked + " calls found");
        assertTrue(missing.isEmpty(), missing.size() + " missing: " + missing);
    }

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
