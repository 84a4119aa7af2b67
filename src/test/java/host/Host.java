/*
 * Interprets script lines in Unity's place. run matches a line against NEW or CALL, turns the
 * argument text into values with split and value, and passes either the class's public
 * constructors or its same-named public methods to invoke, which calls the first whose parameter
 * count and types accept every value. Numbers stay as Num text until convert meets a parameter
 * type, so one literal can fill an int, long or float overload. Objects made with new are kept in
 * names, where later lines can call on them or pass them. waitFor interleaves real sleeps with
 * main-looper steps so background threads and main-thread tasks both progress.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.calratec.sdk.base.MJSDK;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays Unity's part under Robolectric, on a phone with the Play Store installed: starts the game's activity, sets {@link UnityPlayer#currentActivity} and runs
 * calls as Unity's AndroidJavaClass.CallStatic and AndroidJavaObject.Call do. One call a line:
 * {@code a.b.Class.method(args)}, {@code name = new a.b.Class(args)}, {@code name.method(args)}, {@code wait N}
 * (runs the main looper for N ms) and {@code # comments}. Arguments: "strings", numbers, true, false, null,
 * [lists], {@code activity}, a name given before, or a static field {@code a.b.Class.FIELD}. {@code activity} is
 * also a name to call on. A view group shows the views it holds.
 */
public class Host {
    /**
     * Group 1 is the name to bind, group 2 the class, with $ allowed for nested classes, and group
     * 3 the raw argument text, which may hold its own parentheses because .* runs up to the last
     * closing one.
     */
    private static final Pattern NEW = Pattern.compile("(\\w+)\\s*=\\s*new\\s+([\\w.$]+)\\((.*)\\)");
    /**
     * The first group cannot cross a parenthesis, so it ends at the last dot before the method:
     * for x.y.Z.m(f(1)), group 1 is x.y.Z, group 2 is m and group 3 is f(1).
     */
    private static final Pattern CALL = Pattern.compile("([\\w.$]+)\\.(\\w+)\\((.*)\\)");
    /**
     * Sentinel meaning an argument cannot fill a parameter; kept distinct from null, which is a
     * valid value for reference parameters.
     */
    private static final Object NO_MATCH = new Object();

    public final Activity activity;
    private final Map<String, Object> names = new HashMap<>();

    public Host() {
        // setup() takes the activity through create, start and resume, so the code under test sees
        // a running activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = "com.android.vending";
        // Registers a package named com.android.vending with the shadow package manager, so code
        // that looks for the Play Store finds it installed.
        shadowOf(activity.getPackageManager()).installPackage(playStore);
        UnityPlayer.currentActivity = activity;
        names.put("activity", activity);
    }

    /** Sets Unity's bridge as the SDK's listener, as a game does first; no callback is registered, no message kept. */
    public void setUnityListener() throws Throwable {
        MJSDK.mapCallbackUnity = null;
        UnityPlayer.messages.clear();
        run("com.calratec.sdk.base.MJSDK.setUnityListener("
                + "com.solbevio.gameframework.UnityAndroidToolExtra.currentcallbackinterfaceforunity)");
    }

    /** Runs each line, printing what it returns or throws. */
    public void runAll(List<String> lines) {
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                Object result = run(line);
                // A wait line returns null, and nothing is printed for it.
                if (!line.startsWith("wait")) {
                    System.out.println("= " + show(result));
                }
            } catch (Throwable e) {
                // Catching Throwable keeps one failing line from stopping the rest of the script.
                System.out.println("! " + e);
            }
        }
    }

    /** Runs one line and returns what the call returned. */
    public Object run(String line) throws Throwable {
        if (line.startsWith("wait ")) {
            // Checked before the patterns, which a wait line matches neither of; the number is
            // read after the five-character prefix.
            waitFor(Long.parseLong(line.substring(5).trim()));
            return null;
        }
        Matcher m = NEW.matcher(line);
        if (m.matches()) {
            Object made = invoke(Class.forName(m.group(2)).getConstructors(), null, args(m.group(3)));
            // A name given again is rebound to the new object.
            names.put(m.group(1), made);
            return made;
        }
        m = CALL.matcher(line);
        if (!m.matches()) {
            throw new IllegalArgumentException("not a call: " + line);
        }
        Object target = names.get(m.group(1));
        // A bound name wins over a class of the same text, and the method is looked up on that
        // object's runtime class; otherwise the text is loaded as a class and the call has a null
        // target, which only works for static methods.
        Class<?> type = target != null ? target.getClass() : Class.forName(m.group(1));
        List<Method> methods = new ArrayList<>();
        // getMethods includes inherited public methods, so every public overload of that name is a
        // candidate, tried in the order reflection returns them.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(m.group(2))) {
                methods.add(method);
            }
        }
        return invoke(methods.toArray(new Executable[0]), target, args(m.group(3)));
    }

    /** Runs the main looper for the given time while other threads run too. */
    public void waitFor(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 10) {
            Thread.sleep(10);
            // Each step sleeps 10 ms of real time, then advances the paused main looper by the
            // same amount; for 25 ms the steps are 10, 10 and 5, and the final idle runs whatever
            // is due at the end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, millis - waited)));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object invoke(Executable[] candidates, Object target, List<Object> args) throws Throwable {
        for (Executable executable : candidates) {
            Class<?>[] types = executable.getParameterTypes();
            // Candidates with the wrong count, or with any argument convert rejects, are skipped;
            // if none fits, NoSuchMethodException names the arguments.
            if (types.length != args.size()) {
                continue;
            }
            Object[] values = new Object[types.length];
            for (int i = 0; i < types.length && values != null; i++) {
                values[i] = convert(args.get(i), types[i]);
                if (values[i] == NO_MATCH) {
                    values = null;
                }
            }
            if (values == null) {
                continue;
            }
            // Without setAccessible, a public member of a non-public class throws
            // IllegalAccessException.
            executable.setAccessible(true);
            try {
                return executable instanceof Method ? ((Method) executable).invoke(target, values)
                        : ((Constructor<?>) executable).newInstance(values);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // Unwraps the reflective wrapper, so callers see the exception the called code
                // threw, such as the NullPointerException the notification test checks.
                throw e.getCause();
            }
        }
        throw new NoSuchMethodException("no member fits " + args);
    }

    /** A number stays text until the parameter's type is known. */
    private static final class Num {
        final String text;

        Num(String text) {
            this.text = text;
        }
    }

    private Object convert(Object arg, Class<?> type) {
        // Finds a primitive type's wrapper by reading element 0 of a new one-element array, which
        // reflection returns boxed: int gives Integer.class.
        Class<?> boxed = type.isPrimitive() ? Array.get(Array.newInstance(type, 1), 0).getClass() : type;
        if (arg == null) {
            // null fills any reference parameter but no primitive one.
            return type.isPrimitive() ? NO_MATCH : null;
        }
        if (arg instanceof Num) {
            String text = ((Num) arg).text;
            try {
                // decode accepts a sign, hex such as 0x1F, and octal for a leading 0, so 010 is 8;
                // the L suffix is stripped only for long, so 5L fails an int parameter and that
                // overload is skipped.
                if (boxed == Integer.class) return Integer.decode(text);
                if (boxed == Long.class) return Long.decode(text.replace("L", ""));
                if (boxed == Float.class) return Float.parseFloat(text);
                if (boxed == Double.class) return Double.parseDouble(text);
                if (boxed == Short.class) return Short.decode(text);
                // Decimal only, and the cast wraps values outside the byte range: 200 becomes -56.
                if (boxed == Byte.class) return (byte) Integer.parseInt(text);
            } catch (NumberFormatException e) {
                return NO_MATCH;
            }
            // A number given for any other type, such as String or boolean, does not match.
            return NO_MATCH;
        }
        if (arg instanceof List) {
            List<?> items = (List<?>) arg;
            if (type.isArray()) {
                // Each item is converted to the component type, so [1, 2] can fill an int[]; one
                // failing item rejects the whole list.
                Object array = Array.newInstance(type.getComponentType(), items.size());
                for (int i = 0; i < items.size(); i++) {
                    Object item = convert(items.get(i), type.getComponentType());
                    if (item == NO_MATCH) {
                        return NO_MATCH;
                    }
                    Array.set(array, i, item);
                }
                return array;
            }
            // Checked before the List case, so a Set, Collection or even Object parameter receives
            // a HashSet; only a List or ArrayList parameter gets an ArrayList.
            if (type.isAssignableFrom(HashSet.class)) {
                return new HashSet<>(items);
            }
            return type.isAssignableFrom(ArrayList.class) ? new ArrayList<>(items) : NO_MATCH;
        }
        // Strings, booleans, named objects and field values get no conversion and must already fit
        // the boxed type, so "5" does not fill an int.
        return boxed.isInstance(arg) ? arg : NO_MATCH;
    }

    private List<Object> args(String text) throws Exception {
        List<Object> values = new ArrayList<>();
        for (String part : split(text)) {
            // Empty argument text gives an empty list, which fits only members without parameters.
            values.add(value(part.trim()));
        }
        return values;
    }

    private Object value(String text) throws Exception {
        if (text.startsWith("\"")) {
            // Strips the outer quotes and unescapes only \" and \n; other backslash sequences stay
            // as written.
            return text.substring(1, text.length() - 1).replace("\\\"", "\"").replace("\\n", "\n");
        }
        if (text.startsWith("[")) {
            // Brackets give a nested list by parsing their inside as another argument list.
            return args(text.substring(1, text.length() - 1));
        }
        // Text starting with a digit, or a minus and a digit, and continuing with digits, dots, x,
        // L or hex letters is kept as Num; whether it is a valid number is decided later, for each
        // parameter type.
        if (text.matches("-?[0-9][0-9.xXa-fA-FL]*")) {
            return new Num(text);
        }
        switch (text) {
            case "null":
                return null;
            case "true":
                return true;
            case "false":
                return false;
            case "activity":
                return activity;
            default:
                // Names bound earlier take precedence; otherwise the text before the last dot must
                // be a class and the rest a public static field, and a reflective exception
                // results if either is not found.
                if (names.containsKey(text)) {
                    return names.get(text);
                }
                int dot = text.lastIndexOf('.');
                return Class.forName(text.substring(0, dot)).getField(text.substring(dot + 1)).get(null);
        }
    }

    /** Splits on the commas that stand outside quotes and brackets. */
    private static List<String> split(String text) {
        List<String> parts = new ArrayList<>();
        int depth = 0;
        boolean quoted = false;
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // A quote preceded by a backslash does not toggle quoting, so commas after an escaped
            // quote stay protected.
            if (c == '"' && (i == 0 || text.charAt(i - 1) != '\\')) {
                quoted = !quoted;
            } else if (!quoted && (c == '[' || c == '(')) {
                // Round and square brackets share one depth counter: a, [b, c], f(d, e) splits
                // into a, [b, c] and f(d, e).
                depth++;
            } else if (!quoted && (c == ']' || c == ')')) {
                depth--;
            } else if (!quoted && depth == 0 && c == ',') {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        // A blank last piece is dropped, so empty text gives no parts and a trailing comma is
        // tolerated.
        if (!text.substring(start).trim().isEmpty()) {
            parts.add(text.substring(start));
        }
        return parts;
    }

    static String show(Object value) {
        // Arrays are listed item by item, because their own toString shows only the type and hash.
        if (value != null && value.getClass().isArray()) {
            List<Object> items = new ArrayList<>();
            for (int i = 0; i < Array.getLength(value); i++) {
                items.add(Array.get(value, i));
            }
            return items.toString();
        }
        // A view group is shown by its class and the simple class names of its direct children,
        // for example FrameLayout holding [TextView, Button].
        if (value instanceof ViewGroup) {
            List<String> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) value).getChildCount(); i++) {
                children.add(((ViewGroup) value).getChildAt(i).getClass().getSimpleName());
            }
            return value.getClass().getSimpleName() + " holding " + children;
        }
        return String.valueOf(value);
    }
}
