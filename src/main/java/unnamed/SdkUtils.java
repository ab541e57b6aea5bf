/*
 * Static helpers grouped in one class. Logging calls share a lock and can append a formatted stack
 * trace. Views are built with wrap-content sizes and dp margins. isDeviceUnlocked detects
 * direct-boot unlock and caches a positive answer, and submitAfterUnlock builds on it to defer
 * work until the user unlocks. Other helpers copy, map and read files under temporarily relaxed
 * StrictMode; convert and compare Bundles; guard number and JSON parsing; and pass coroutine
 * exceptions to the platform and thread handlers. The Feature constants name API features with
 * their versions.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.math.BigDecimal;
import java.net.UnknownHostException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.Objects;

import com.google.android.gms.common.Feature;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.SettableFuture;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.JobNode;
import kotlinx.coroutines.internal.CoroutineExceptionHandlerImplKt;
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;

public abstract class SdkUtils implements ExtractorsFactory {

    /**
     * Cached UserManager, guarded by SdkUtils.class; dropped after a NullPointerException or once
     * the user is found unlocked.
     */
    public static UserManager userManager;
    /**
     * Once set it never goes back to false; volatile so the fast path can read it without locking.
     */
    public static volatile boolean directBootUnlocked;
    /**
     * Serializes all log calls and the stack-trace formatting in formatMessage.
     */
    public static final Object LOCK = new Object();
    
    public static final int NO_FLAGS = 0;
    
    public static final Feature COMMIT_CONFIG_API = new Feature("commit_to_configuration_v2_api", -1, 1L);

    public static final Feature REGISTER_FLAG_LISTENER_API = new Feature("register_flag_update_listener_api", -1, 2L);

    public static final Feature STORAGE_INFO_API = new Feature("get_storage_info_api", -1, 1L);

    /**
     * Nine features in all, three of them the shared constants declared above.
     */
    public static final Feature API_FLAGS[] = {
            COMMIT_CONFIG_API,
            new Feature("get_serving_version_api", -1, 1L),
            new Feature("get_experiment_tokens_api", -1, 1L),
            REGISTER_FLAG_LISTENER_API,
            new Feature("sync_after_api", -1, 1L),
            new Feature("sync_after_for_application_api", -1, 1L),
            new Feature("set_app_wide_properties_api", -1, 1L),
            new Feature("set_runtime_properties_api", -1, 1L),
            STORAGE_INFO_API
    };

    /** Throws the given throwable without declaring it as checked. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        // The cast to T is erased at run time, so even a checked throwable escapes unchanged; the
        // RuntimeException return type lets callers write throw rethrowUnchecked(e).
        throw (T) th;
    }

    
    public static void logDebug(String tag, String msg) {
        synchronized (LOCK) {
            int level = 4;
            Log.d(tag, formatMessage(msg, null));
        }
    }
    public static void logWarning(String tag, String msg) {
        synchronized (LOCK) {
            Log.w(tag, formatMessage(msg, null));
        }
    }
    public static void logError(String tag, String msg) {
        synchronized (LOCK) {
            Log.e(tag, formatMessage(msg, null));
        }
    }
    
    public static TextView createTextView(Context context, String text, int textAppearanceStyleId, int textColor, float bottomMarginDp, String tag) {
        TextView tv = new TextView(context);
        tv.setTag(tag);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used here for both height and width.
        setLayoutSize(tv, -2, -2);
        ViewGroup.LayoutParams rawLayoutParams = tv.getLayoutParams();
        // Wraps the params just set so a bottom margin can be added; the TableRow fallback applies
        // only when the view has no params.
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(rawLayoutParams == null ? new TableRow.LayoutParams() : rawLayoutParams);
        // Unit 1 is dp, so the margin is scaled by display density; 8 dp at density 2.0 becomes 16
        // px.
        params.bottomMargin = (int) TypedValue.applyDimension(1, bottomMarginDp, tv.getResources().getDisplayMetrics());
        tv.setLayoutParams(params);
        tv.setTextAppearance(context, textAppearanceStyleId);
        tv.setTextColor(textColor);
        tv.setText(text);
        return tv;
    }

    /**
     * Height comes before width in the parameter order; any existing params are copied into
     * LinearLayout params before the size is overwritten.
     */
    public static void setLayoutSize(View v, int height, int width) {
        ViewGroup.LayoutParams rawLayoutParams = v.getLayoutParams();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(rawLayoutParams == null ? new TableRow.LayoutParams() : rawLayoutParams);
        params.height = height;
        params.width = width;
        v.setLayoutParams(params);
    }
    
    /**
     * Returns true when the user is unlocked, when the user is not running, or when no UserManager
     * is available. A true answer is cached in directBootUnlocked and never checked again.
     */
    public static boolean isDeviceUnlocked(Context ctx) {
        if (directBootUnlocked) {
            return true;
        }
        synchronized (SdkUtils.class) {
            if (directBootUnlocked) {
                return true;
            }
            boolean isDefaultUserUnlocked = false;
            // Up to two attempts; a failing UserManager is dropped and fetched again.
            for (int attempt = 1; attempt <= 2; attempt++) {
                // The manager is fetched again after a failed attempt cleared it.
                if (userManager == null) {
                    userManager = ctx.getSystemService(UserManager.class);
                }
                UserManager userManager2 = userManager;
                if (userManager2 == null) {
                    isDefaultUserUnlocked = true;
                    break;
                }
                try {
                    if (userManager2.isUserUnlocked() || !userManager2.isUserRunning(android.os.Process.myUserHandle())) {
                        isDefaultUserUnlocked = true;
                    }
                } catch (NullPointerException npe) {
                    Log.w("DirectBootUtils", "Failed to check if user is unlocked.", npe);
                    userManager = null;
                    continue;
                }
                if (isDefaultUserUnlocked) {
                    // The manager is no longer needed once unlock is known, because later calls
                    // return from directBootUnlocked.
                    userManager = null;
                }
                break;
            }
            if (isDefaultUserUnlocked) {
                directBootUnlocked = true;
            }
            return isDefaultUserUnlocked;
        }
    }

    public static void checkNumberLength(String valueString) {
        // Strings longer than 10000 characters are rejected before parsing; the message quotes
        // only their first 30 characters.
        if (valueString.length() > 10000) {
            String substring = valueString.substring(0, 30);
            throw new NumberFormatException("Number string too large: " + substring + "...");
        }
    }

    /**
     * The resource stream is closed whether or not the copy succeeds, and errors on close are
     * ignored; the result is copyStreamToFile's.
     */
    public static boolean copyRawResourceToFile(File destFile, Resources res, int id) {
        InputStream is = null;
        try {
            is = res.openRawResource(id);
            return copyStreamToFile(destFile, is);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static boolean copyStreamToFile(File destFile, InputStream is) {
        // Disk writes are permitted on this thread for the copy, and the old policy is restored in
        // the finally block.
        StrictMode.ThreadPolicy old = StrictMode.allowThreadDiskWrites();
        FileOutputStream os = null;
        try {
            // false truncates any existing file instead of appending to it.
            os = new FileOutputStream(destFile, false);
            byte[] buffer = new byte[1024];
            while (true) {
                int readLen = is.read(buffer);
                if (readLen == -1) {
                    return true;
                }
                os.write(buffer, 0, readLen);
            }
        } catch (IOException e) {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + e.getMessage());
            return false;
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e2) {
                }
            }
            StrictMode.setThreadPolicy(old);
        }
    }

    /**
     * Uses bundle, or fallback when bundle is null; with neither, the state gets an empty map.
     */
    public static SavedBundleState createSavedBundleState(Bundle bundle, Bundle fallback) {
        if (bundle == null) {
            bundle = fallback;
        }
        if (bundle == null) {
            SavedBundleState state = new SavedBundleState();
            state.values = Collections.emptyMap();
            return state;
        }
        ClassLoader classLoader = SavedBundleState.class.getClassLoader();
        // The class loader is set before values are read so that parcelled entries unpack with
        // this loader.
        bundle.setClassLoader(classLoader);
        LinkedHashMap builder = new LinkedHashMap(bundle.size());
        for (String key : bundle.keySet()) {
            builder.put(key, bundle.get(key));
        }
        // Seal the map; an empty one is replaced by the shared empty map.
        Map values = builder.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(builder);
        SavedBundleState state = new SavedBundleState();
        state.values = values;
        return state;
    }

    public static void ensureParentDirectories(File file) {
        try {
            // The canonical form resolves a relative name such as "a.txt" to a full path, so its
            // parent is the working directory rather than null.
            File parent = file.getCanonicalFile().getParentFile();
            if (parent != null) {
                // The mkdirs result is ignored because it is false when the directories already
                // exist; the isDirectory check decides success.
                boolean unused = parent.mkdirs();
                if (!parent.isDirectory()) {
                    String valueOf = String.valueOf(file);
                    throw new IOException("Unable to create parent directories of " + valueOf);
                }
            }
        } catch (IOException e) {
            throw rethrowUnchecked(e);
        }
    }

    public static File createTempFontFile(Context context) {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return null;
        }
        int myPid = android.os.Process.myPid();
        int myTid = android.os.Process.myTid();
        // Names look like ".font1234-5678-0" for pid 1234 and tid 5678; suffixes 0 to 99 are tried
        // and the first file newly created is returned. 22 is only the builder's starting
        // capacity.
        StringBuilder sb = new StringBuilder(22);
        sb.append(".font");
        sb.append(myPid);
        sb.append("-");
        sb.append(myTid);
        sb.append("-");
        String sb2 = sb.toString();
        for (int n = 0; n < 100; n++) {
            File file = new File(cacheDir, sb2 + n);
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
            }
        }
        // Null once all 100 names already exist or fail to be created.
        return null;
    }

    /**
     * Each platform handler gets the exception. If a handler throws, that failure goes to the
     * current thread's uncaught handler, wrapped with the original attached as suppressed unless
     * the handler rethrew the same exception. The exception is then always passed to the uncaught
     * handler as well.
     */
    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        for (CoroutineExceptionHandler handler : CoroutineExceptionHandlerImplKt.getPlatformExceptionHandlers()) {
            try {
                handler.handleException(context, exception);
            } catch (Throwable th) {
                Throwable reported;
                if (exception == th) {
                    reported = exception;
                } else {
                    reported = new RuntimeException("Exception while trying to handle coroutine exception", th);
                    ExceptionsKt.addSuppressed(reported, exception);
                }
                Thread currentThread2 = Thread.currentThread();
                currentThread2.getUncaughtExceptionHandler().uncaughtException(currentThread2, reported);
            }
        }
        try {
            // Failures while attaching the context diagnostic are ignored so the final report
            // still happens.
            ExceptionsKt.addSuppressed(exception, new DiagnosticCoroutineContextException(context));
        } catch (Throwable th2) {
        }
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, exception);
    }

    public static void logErrorWithThrowable(String tag, String message, Throwable t) {
        synchronized (LOCK) {
            Log.e(tag, formatMessage(message, t));
        }
    }

    /**
     * Walks the cause chain. If any cause is an UnknownHostException, a short note replaces the
     * trace; otherwise the full trace is used with tabs turned into four spaces. With a null
     * throwable, msg comes back unchanged.
     */
    public static String formatMessage(String msg, Throwable throwable) {
        String stackInfo = null;
        if (throwable != null) {
            synchronized (LOCK) {
                Throwable tmpThrowable = throwable;
                while (true) {
                    if (tmpThrowable == null) {
                        stackInfo = Log.getStackTraceString(throwable).trim().replace("\t", "    ");
                        break;
                    } else if (tmpThrowable instanceof UnknownHostException) {
                        stackInfo = "UnknownHostException (no network)";
                        break;
                    } else {
                        tmpThrowable = tmpThrowable.getCause();
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(stackInfo)) {
            // Indents each trace line by two spaces. The builder is sized for the trace, the
            // 3-character separator, msg and one trailing newline.
            stackInfo = stackInfo.replace("\n", "\n  ");
            int length = msg.length();
            msg = ByteBufferUtil.appendAll(new StringBuilder(stackInfo.length() + 3 + length + 1), msg, "\n  ", stackInfo, "\n");
        }
        return msg;
    }

    public static final DisposableHandle withExceptionHandler(Job handlerSource, boolean isAdditive, JobNode errorCallback) {
        return JobKt.invokeOnCompletion(handlerSource, isAdditive, errorCallback);
    }

    public static MappedByteBuffer mapFileFromUri(Context context, Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        // Both the descriptor and the stream are closed on return, but the mapped buffer stays
        // valid after its channel closes.
        try (ParcelFileDescriptor fd = resolver.openFileDescriptor(uri, "r", null)) {
            if (fd == null) {
                return null;
            }
            try (FileInputStream fis = new FileInputStream(fd.getFileDescriptor())) {
                FileChannel f = fis.getChannel();
                long fontSize = f.size();
                return f.map(FileChannel.MapMode.READ_ONLY, 0, fontSize);
            }
        } catch (IOException e) {
            // Any IOException, including a file that cannot be opened, yields null.
            return null;
        }
    }
    
    public static void logInfo(String tag, String msg) {
        synchronized (LOCK) {
            Log.i(tag, formatMessage(msg, null));
        }
    }

    public static void logWarningWithThrowable(String tag, String msg, Throwable t) {
        synchronized (LOCK) {
            Log.w(tag, formatMessage(msg, t));
        }
    }

    public static BigDecimal parseBigDecimal(String valueString) {
        checkNumberLength(valueString);
        BigDecimal result = new BigDecimal(valueString);
        // The scale is widened to long before Math.abs, so Integer.MIN_VALUE cannot overflow back
        // to a negative value. A string like "1E-20000" has scale 20000 and is rejected.
        if (Math.abs((long) result.scale()) < ((long) 10000)) {
            return result;
        }
        throw new NumberFormatException("Number has unsupported scale: ".concat(valueString));
    }

    public static final byte[] readFullyToBytes(FileInputStream inputStream) throws IOException {
        // Starts at 8192 bytes, or the stream's available() estimate if that is larger.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.max(8192, inputStream.available()));
        byte[] data = new byte[8192];
        int nRead = inputStream.read(data);
        while (nRead >= 0) {
            buffer.write(data, 0, nRead);
            nRead = inputStream.read(data);
        }
        byte[] byteArray = buffer.toByteArray();
        byteArray.getClass();
        return byteArray;
    }

    public static Object callWithRelaxedStrictMode(DiskAccess call) {
        StrictMode.ThreadPolicy oldPolicy = StrictMode.getThreadPolicy();
        try {
            // Adds disk-read and disk-write permission to the current policy; the finally block
            // restores it even if call throws.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder(oldPolicy).permitDiskReads().permitDiskWrites().build());
            return call.call();
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }
    }

    public static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            String valueOf = String.valueOf(value);
            // A null key is reported first, quoting the value.
            Assertions.fail(valueOf.length() != 0 ? "null key in entry: null=".concat(valueOf) : new String("null key in entry: null="));
        } else if (value == null) {
            String valueOf2 = String.valueOf(key);
            // 26 is the combined length of "null value in entry: " (21) and "=null" (5).
            Assertions.fail(ByteBufferUtil.appendAll(new StringBuilder(valueOf2.length() + 26), "null value in entry: ", valueOf2, "=null"));
        }
    }

    /**
     * Two nulls are equal. Since sizes match, checking that every key of a exists in b covers both
     * key sets. Nested Bundles are compared recursively and arrays element by element with
     * Objects.equals, so nested arrays compare by reference. Anything else uses equals.
     */
    public static boolean bundlesEqual(Bundle a, Bundle b) {
        if (a == null || b == null) {
            return a == null && b == null;
        }
        if (a.size() != b.size()) {
            return false;
        }
        for (String key : a.keySet()) {
            if (!b.containsKey(key)) {
                return false;
            }
            Object valueA = a.get(key);
            Object valueB = b.get(key);
            if (valueA != null && valueB != null) {
                Bundle bundleA = null;
                Bundle bundleB = null;
                if ((valueA instanceof Bundle) && (valueB instanceof Bundle)) {
                    bundleA = (Bundle) valueA;
                    bundleB = (Bundle) valueB;
                }
                if (bundleA != null) {
                    if (bundleB == null || !bundlesEqual(bundleA, bundleB)) {
                        return false;
                    }
                } else if (valueA.getClass().isArray()) {
                    int length = Array.getLength(valueA);
                    if (!valueB.getClass().isArray() || length != Array.getLength(valueB)) {
                        return false;
                    }
                    for (int i = 0; i < length; i++) {
                        if (!Objects.equals(Array.get(valueA, i), Array.get(valueB, i))) {
                            return false;
                        }
                    }
                    continue;
                } else if (!valueA.equals(valueB)) {
                    return false;
                }
            } else if (valueA != null || valueB != null) {
                return false;
            }
        }
        return true;
    }

    public static boolean isWellFormedUtf16(String s) {
        int index = 0;
        int length = s.length();
        while (index != length) {
            int index2 = index + 1;
            char c = s.charAt(index);
            if (!Character.isSurrogate(c)) {
                index = index2;
            } else if (Character.isLowSurrogate(c) || index2 == length || !Character.isLowSurrogate(s.charAt(index2))) {
                return false;
            } else {
                index = index2 + 1;
            }
        }
        return true;
    }

    /**
     * Keeps only String values; getString gives null for other types, so those keys are skipped. A
     * null bundle gives an empty map.
     */
    public static HashMap bundleToStringMap(Bundle bundle) {
        String string;
        HashMap<String, String> result = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                if ((string = bundle.getString(key)) != null) {
                    result.put(key, string);
                }
            }
        }
        return result;
    }

    public static JsonElement parseJson(String json) throws IOException {
        try {
            JsonReader jsonReader = new JsonReader(new StringReader(json));
            return JsonParser.parseReader(jsonReader);
        } catch (NumberFormatException e) {
            // A NumberFormatException raised while parsing is rethrown as an IOException so
            // callers handle a single checked type.
            throw new IOException((Throwable) e);
        }
    }

    public static void checkNonNegative(int i, String str) {
        if (i < 0) {
            throw new IllegalArgumentException(str + " cannot be negative but was: " + i);
        }
    }

    /**
     * If already unlocked, the task runs on executor at once. Otherwise the returned future
     * completes only after an unlock broadcast, or after the recheck below finds the user
     * unlocked.
     */
    public static ListenableFuture submitAfterUnlock(Context context, Callable callable, Executor executor) {
        Callable task = callable;
        if (isDeviceUnlocked(context)) {
            ListenableFutureTask future = ListenableFutureTask.create(task);
            executor.execute(future);
            return future;
        }
        SettableFuture result = SettableFuture.create();
        AtomicBoolean handled = new AtomicBoolean();
        UnlockReceiver receiver = new UnlockReceiver(handled, context, result, task, executor);
        context.registerReceiver(receiver, new IntentFilter("android.intent.action.USER_UNLOCKED"));
        // The user may have unlocked between the first check and the registration.
        if (isDeviceUnlocked(context) && handled.compareAndSet(false, true)) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                Log.w("DirectBootUtils", "Failed to unregister receiver", e);
            }
            ListenableFutureTask future = ListenableFutureTask.create(task);
            executor.execute(future);
            result.setFuture(future);
            return result;
        }
        // The listener runs inline when result completes and is given the receiver and the handled
        // flag.
        result.addListener(new IndexedAction(result, handled, context, receiver, 14, false), InlineExecutor.INSTANCE);
        return result;
    }
}
