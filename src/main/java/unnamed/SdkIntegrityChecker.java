/*
 * Reports, as a short string code, whether a flag-configured class in the app's class loader
 * declares a method whose name matches a flag-configured pattern. The class-name table and the
 * pattern arrive as Base64 text XORed with a key flag and are decoded by decodeXor.
 * getCachedSignal returns cachedSignal once it is non-empty and otherwise schedules a background
 * task and returns null. getSdkIntegrityStatus computes the code directly.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public final class SdkIntegrityChecker {

    public final Context context;
    public final SdkInfo settings;
    public final Executor executor;
    /**
     * Starts as the empty string, which getCachedSignal treats as not yet computed.
     */
    public final AtomicReference cachedSignal;

    public SdkIntegrityChecker(Context context,
                               SdkInfo settings,
                               BackgroundExecutor executor) {
        this.cachedSignal = new AtomicReference<>("");
        this.context = context;
        this.settings = settings;
        this.executor = executor;
    }

    // Decodes a Base64 string and XORs it with the configured key.
    public static final String decodeXor(String encoded) {
        // Flags 10 are URL_SAFE | NO_WRAP for the key, while the payload below uses DEFAULT (0).
        // The key is read as UTF-8 and the payload with the platform charset.
        byte[] keyBytes = Base64.decode(
                (String) ServiceLocator.instance.flagStore.get(Flags.integrityXorKey),
                10);
        Charset charset = StandardCharsets.UTF_8;
        String key = new String(keyBytes, charset);

        byte[] data = Base64.decode(encoded, 0);
        String raw = new String(data);

        TextTransform xor = TextTransforms.DEFAULT;
        char[] chars = raw.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            // The key repeats over the text: char i is XORed with key char i % key.length(), so
            // with a 3-char key, char 4 uses key char 1.
            chars[i] = (char)(chars[i] ^ key.charAt(i % key.length()));
        }
        return new String(chars);
    }

    public final String getCachedSignal() {
        // Returns null when checking is off or any of the three encoded flags is empty, and no
        // task is scheduled in that case.
        if (!((Boolean) ServiceLocator.instance.flagStore.get(Flags.integrityCheckEnabled)).booleanValue() ||
                ((String) ServiceLocator.instance.flagStore.get(Flags.encodedClassNames)).isEmpty() ||
                ((String) ServiceLocator.instance.flagStore.get(Flags.encodedMethodPattern)).isEmpty() ||
                ((String) ServiceLocator.instance.flagStore.get(Flags.integrityXorKey)).isEmpty()) {
            return null;
        }

        String signal = (String) this.cachedSignal.get();
        if (signal.isEmpty()) {
            // The signal is computed in the background; callers get null until then.
            this.executor.execute(new IndexedTask(27, this));
            // Each call made while the signal is still empty schedules another task.
            return null;
        }
        return signal;
    }

    // "1" if a method of the configured class matches the configured pattern, "0" if none does;
    // the other codes tell why the check could not be run.
    public final String getSdkIntegrityStatus() {
        SdkInfo settings = this.settings;
        String pattern = null;
        String className;
        // With useLocalClass, the class name is ClientBase's own name. Otherwise it is looked up
        // in the decoded JSON by versionKey as a decimal string, so versionKey 5 reads key "5".
        if (settings.useLocalClass) {
            className = ClientBase.class.getName();
        } else {
            try {
                String classNames = decodeXor(
                        (String) ServiceLocator.instance.flagStore.get(Flags.encodedClassNames));
                className = (String) new JSONObject(classNames).get(Integer.toString(settings.versionKey));
            } catch (IllegalArgumentException | JSONException | ClassCastException | NullPointerException exception) {
                if ((Boolean) ServiceLocator.instance.flagStore.get(Flags.integrityErrorLoggingEnabled)) {
                    AppContext.instance.errorReporter.report("SdkIE", exception);
                }
                className = null;
            }
        }
        if (!TextUtils.isEmpty(className)) {
            try {
                pattern = decodeXor(
                        (String) ServiceLocator.instance.flagStore.get(Flags.encodedMethodPattern));
            } catch (IllegalArgumentException exception) {
                if ((Boolean) ServiceLocator.instance.flagStore.get(Flags.integrityErrorLoggingEnabled)) {
                    AppContext.instance.errorReporter.report("SdkIE", exception);
                }
            }
            // An empty or undecodable pattern gives "3" before any class is loaded.
            if (TextUtils.isEmpty(pattern)) {
                return "3";
            }
            try {
                ClassLoader classLoader = this.context.getClassLoader();
                Method[] methods = classLoader.loadClass(className).getDeclaredMethods();
                for (Method method : methods) {
                    // String.matches needs the whole method name to match. Only methods declared
                    // by the class itself are checked, not inherited ones.
                    if (method.getName().matches(pattern)) {
                        return "1";
                    }
                }
                return "0";
            } catch (ClassNotFoundException notFound) {
                return "4";
            } catch (PatternSyntaxException syntaxError) {
                return "5";
            } catch (NoClassDefFoundError noDef) {
                return "6";
            } catch (SecurityException security) {
                return "7";
            }
        }
        // Reached only when no class name was found.
        return "2";
    }
}
