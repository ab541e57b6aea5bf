/*
 * Runnable that carries one of three jobs, selected by kind: extracting an image palette for a
 * fragment, recording a formatted log line into shared preferences, or forwarding an error report.
 * Each constructor fixes kind and packs its arguments into the shared generic fields, whose
 * meaning depends on kind; run() casts them back the same way. Results of the palette job are
 * posted to the main-thread handler rather than applied directly.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.obritra.editor.EditorActivity;
import com.obritra.editor.color.ColorUtils;

import java.io.IOException;
import java.util.Map;

public final class DispatchTask implements Runnable {
    /**
     * Picks the branch in run(): 0 and 1 have their own cases, and every other value, including 2,
     * goes to the error report.
     */
    public final int kind;
    public final int code;
    public final Object tag;
    public final Object detail;
    public final Object payload;
    public final Object context;
    public final Object target;

    public DispatchTask(NewImagePaletteFragment target, TaskState tag, EditorActivity detail,
                        ColorSettings payload, int code, Context context) {
        this.kind = 0;
        this.target = target;
        this.tag = tag;
        this.detail = detail;
        this.payload = payload;
        this.code = code;
        this.context = context;
    }

    public DispatchTask(ConfigHolder target, int code, String tag, Object detail, Object payload, Object context) {
        this.kind = 1;
        this.code = code;
        this.tag = tag;
        this.detail = detail;
        this.payload = payload;
        this.context = context;
        this.target = target;
    }

    public DispatchTask(String context, ErrorReporter tag, int code, IOException detail, byte[] payload, Map target) {
        this.kind = 2;
        java.util.Objects.requireNonNull(tag);
        this.tag = tag;
        this.code = code;
        this.detail = detail;
        this.payload = payload;
        this.context = context;
        this.target = target;
    }

    /**
     * Leaves code, tag, detail and payload empty; only the default branch of run() reads its
     * fields.
     */
    public DispatchTask(int kind, Object target, Object context) {
        this.kind = kind;
        this.code = 0;
        this.tag = null;
        this.detail = null;
        this.payload = null;
        this.context = context;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                NewImagePaletteFragment fragment = (NewImagePaletteFragment) this.target;
                TaskState state = (TaskState) this.tag;
                // A finished task state means the result is no longer wanted, so the work stops
                // before any image is resolved.
                if (state.isDone()) {
                    return;
                }
                // The resolved image is cached on the fragment, so later tasks for the same
                // fragment skip resolving it again.
                if (fragment.pendingImage == null) {
                    fragment.pendingImage = ResolvedImage.resolve((EditorActivity) this.detail, (ColorSettings) this.payload);
                }
                ResolvedImage pendingImage = fragment.pendingImage;
                CacheOwner palette = null;
                if (pendingImage != null) {
                    palette = ColorUtils.extractImagePalette(pendingImage, this.code);
                }
                // A missing image, a failed extraction or an empty colour array all lead to the
                // fallback task instead of delivering colours.
                if (palette == null || ((int[]) palette.colors).length <= 0) {
                    MainHandler.handler.post(new SwitchRunnable(25, state, (Context) this.context));
                } else {
                    MainHandler.handler.post(new ColorPostTask(this, palette, 10, false));
                }
                break;
            }
            case 1: {
                ConfigHolder holder = (ConfigHolder) this.target;
                MeasurementComponents ctx = (MeasurementComponents) holder.context;
                PersistentConfig config = ctx.persistentConfig;
                MeasurementComponents.checkPersistent(config);
                // Nothing is stored while the persisted config is uninitialized; the else branch
                // only writes a platform log line.
                if (config.initialized) {
                    char logLevel = holder.levelChar;
                    // A zero level char means it has not been worked out yet; once set to 'C' or
                    // 'c' it is reused by later tasks.
                    if (logLevel == 0) {
                        ProcessChecker pc = ctx.processChecker;
                        Boolean cached = pc.isMainProcess;
                        // Double-checked locking: the cached flag is read again inside the lock so
                        // only one thread compares process names.
                        if (cached == null) {
                            synchronized (pc) {
                                cached = pc.isMainProcess;
                                if (cached == null) {
                                    Context androidContext = ((MeasurementComponents) pc.owner).androidContext;
                                    ApplicationInfo appInfo = androidContext.getApplicationInfo();
                                    String currentName = ProcessNameUtil.currentProcessName();
                                    if (appInfo != null) {
                                        String processName = appInfo.processName;
                                        boolean eq = processName != null && processName.equals(currentName);
                                        pc.isMainProcess = eq;
                                    }
                                    cached = pc.isMainProcess;
                                    // The flag stays null only when there is no application info;
                                    // the code then assumes the main process and logs the
                                    // fallback.
                                    if (cached == null) {
                                        pc.isMainProcess = Boolean.TRUE;
                                        MeasurementComponents outer = (MeasurementComponents) pc.owner;
                                        ConfigHolder fallback = outer.fallbackConfig;
                                        MeasurementComponents.checkFallback(fallback);
                                        fallback.logger.log("My process not in the list of running processes");
                                    }
                                }
                            }
                        }
                        // The main process is marked 'C', any other process 'c'.
                        if (pc.isMainProcess) {
                            logLevel = 'C';
                        } else {
                            logLevel = 'c';
                        }
                        holder.levelChar = logLevel;
                    }
                    long timeout = holder.timeoutMillis;
                    // A negative timeout is replaced once with 161000 ms and stored on the holder,
                    // so later lines reuse that value.
                    if (timeout < 0) {
                        ((MeasurementComponents) holder.context).processChecker.reset();
                        timeout = 161000L;
                        holder.timeoutMillis = 161000L;
                    }
                    int levelOrdinal = this.code;
                    char levelChar = holder.levelChar;
                    String message = (String) this.tag;
                    char levelLetter = "".charAt(levelOrdinal);
                    String formatted = ConfigHolder.formatMessage(true, message, this.detail, this.payload, this.context);
                    StringBuilder sb = new StringBuilder(String.valueOf(levelLetter).length() + 1
                            + String.valueOf(levelChar).length() + String.valueOf(timeout).length() + 1 + formatted.length());
                    // The line is built as a "2" prefix, level letter, process char, timeout, a
                    // colon, then the formatted message.
                    sb.append("2").append(levelLetter).append(levelChar).append(timeout).append(":").append(formatted);
                    String result = sb.toString();
                    // Longer lines are cut to their first 1024 characters before being stored.
                    if (result.length() > 1024) {
                        result = result.substring(0, 1024);
                    }
                    ConfigKeyPair keys = config.keyPair;
                    if (keys != null) {
                        String messageKey = (String) keys.messageKey;
                        PersistentConfig owner = (PersistentConfig) keys.config;
                        owner.load();
                        long initialized = ((PersistentConfig) keys.config).getPreferences().getLong((String) keys.initializedKey, 0);
                        // A zero initialization timestamp means the key set has never been set up,
                        // so it is initialized before the count is read.
                        if (initialized == 0) {
                            keys.initialize();
                        }
                        SharedPreferences prefs = owner.getPreferences();
                        String countKey = (String) keys.countKey;
                        long count = prefs.getLong(countKey, 0);
                        // The first line seen is always stored and the counter starts at 1.
                        if (count <= 0) {
                            SharedPreferences.Editor editor = owner.getPreferences().edit();
                            editor.putString(messageKey, result);
                            editor.putLong(countKey, 1);
                            editor.apply();
                        } else {
                            MeasurementComponents appContext = (MeasurementComponents) owner.appContext;
                            RandomSource random = appContext.randomSource;
                            MeasurementComponents.checkRandom(random);
                            // Masking off the sign bit gives a value between 0 and Long.MAX_VALUE,
                            // so the comparison below works as a uniform draw.
                            long r = random.getRandom().nextLong() & 0x7FFFFFFFFFFFFFFFL;
                            long newCount = count + 1;
                            // The new line replaces the stored one with chance about 1/newCount,
                            // so each line seen so far is equally likely to be the kept one; with
                            // count 3, newCount is 4 and the threshold is about a quarter of the
                            // range.
                            long threshold = Long.MAX_VALUE / newCount;
                            SharedPreferences.Editor editor = owner.getPreferences().edit();
                            if (r < threshold) {
                                editor.putString(messageKey, result);
                            }
                            // The counter goes up whether or not the stored line was replaced.
                            editor.putLong(countKey, newCount);
                            editor.apply();
                        }
                    }
                } else {
                    String logTag = holder.getTag();
                    int mask = 5 & 6;
                    Log.println(6, logTag, "Persisted config not initialized. Not logging error/warn");
                }
                break;
            }
            default: {
                ((ErrorReporter) this.tag).report((String) this.context, this.code,
                        (Throwable) this.detail, (byte[]) this.payload, (Map) this.target);
                break;
            }
        }
    }
}
