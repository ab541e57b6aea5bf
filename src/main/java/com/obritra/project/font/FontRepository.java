/*
 * Builds font previews and caches them, through the single INSTANCE. It keeps LRU caches for
 * typefaces, preview bitmaps and sample text, plus two thread pools that run tasks in priority
 * order. loadPreview answers from a cache when it can; otherwise it groups identical FontRequests
 * into one PendingRequest under requestLock, and only the first caller submits a render task.
 * attachFuture, isRequestActive, dispatchUnfinished and cancelListener manage that map under the
 * same lock. renderPreview yields a Typeface when the request allows it and draws a bitmap through
 * native code otherwise; clearCaches empties every cache.
 */
package com.obritra.project.font;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.util.LruCache;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.FontListCallback;
import unnamed.StartupTask;
import unnamed.PreviewRenderTask;
import unnamed.FilePreviewRenderTask;
import unnamed.MatchPredicate;
import unnamed.BitmapLruCache;
import unnamed.FlatTable;
import unnamed.MiscHelpers;
import unnamed.PreviewResult;
import unnamed.FontRequest;
import unnamed.NativeLibrary;
import unnamed.TaskRunnable5;
import unnamed.ScaledRequest;
import unnamed.ResolvedFont;
import unnamed.FontEntry;
import unnamed.FontFamily;
import unnamed.FlatBufferTableReader;
import unnamed.PendingRequest;
import unnamed.PrioritizedTask;
import com.google.flatbuffers.FlatBufferBuilder;
import unnamed.MainHandler;
import unnamed.ValueReceiver;
import unnamed.SwitchRunnable;

public final class FontRepository {
    static {
        // Forces the native library loader to initialize.
        int initialized = NativeLibrary.loadState;
    }

    /**
     * Shared by both executors; each submitTask call takes the next value and passes it to
     * PrioritizedTask along with the priority.
     */
    public static final AtomicLong sequenceCounter = new AtomicLong();
    public static final FontRepository INSTANCE = new FontRepository();

    /**
     * Holds at most 64 typefaces, keyed by ResolvedFont.key(). Every access synchronizes on the
     * cache itself.
     */
    public final LruCache typefaceCache = new LruCache(64);
    /**
     * Byte budget of 8 * 1024 * 1024 = 8,388,608, keyed by FontRequest. It is guarded by its own
     * monitor and holds only bitmaps rendered without variations.
     */
    public final BitmapLruCache bitmapCache = new BitmapLruCache(8 * 1024 * 1024, 0);
    /**
     * Holds up to 256 sample strings under the key that the caller of getPreviewSampleText passes
     * in.
     */
    public final LruCache previewTextCache = new LruCache(256);
    public final ThreadPoolExecutor primaryExecutor;
    public final ThreadPoolExecutor secondaryExecutor;
    /**
     * Guards pendingRequests and the entries and futures lists of every PendingRequest stored in
     * it.
     */
    public final Object requestLock = new Object();
    public final HashMap pendingRequests = new HashMap();
    public final Object listenerLock = new Object();
    public final HashMap listeners = new HashMap();
    /**
     * Incremented by clearCaches before the caches are emptied.
     */
    public final AtomicLong generation = new AtomicLong();
    /** The font descriptors last loaded from the engine (loadFontDescriptors), the imported ones included. */
    public volatile List fonts = Collections.emptyList();

    public FontRepository() {
        // Core and maximum size are both 8, so the pool never grows past eight threads. The
        // PriorityBlockingQueue is unbounded, so execute queues tasks instead of rejecting them.
        // The queue orders them by comparing PrioritizedTask instances. Idle threads exit after 30
        // seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(8, 8, 30L, TimeUnit.SECONDS, new PriorityBlockingQueue());
        executor.allowCoreThreadTimeOut(true);
        this.primaryExecutor = executor;

        // Two-thread pool that loadPreview uses for fonts of sourceType 0, or sourceType 2 with no
        // file path.
        ThreadPoolExecutor executor2 = new ThreadPoolExecutor(2, 2, 30L, TimeUnit.SECONDS, new PriorityBlockingQueue());
        executor2.allowCoreThreadTimeOut(true);
        this.secondaryExecutor = executor2;
        new HashMap<>();
    }

    /**
     * Returns a FlatBuffer of font descriptors, which loadFontDescriptors parses. A null or empty
     * array means there are no fonts.
     */
    private static native byte[] nativeGetFontDescriptors(boolean includeProperties);

    /**
     * Draws into the given bitmap and returns false on failure; renderPreview then recycles the
     * bitmap. textParams is the table that renderPreview builds.
     */
    private static native boolean nativeRenderPreviewBitmap(byte[] fontDescriptor, String previewText, Bitmap bitmap,
                                                            byte[] textParams, double[] fontVariations, double[] variableAxes);

    private static native String nativeGetTypefaceFile(int type, String family, int weight, boolean italic, boolean variable,
                                                       String filePath, String sourceId);

    private static native String nativeGetCachedTypefaceFile(int type, String family, int weight, boolean italic, boolean variable,
                                                              String filePath, String sourceId);

    private static native String nativeGetFontPreviewSampleText(byte[] fontDescriptor, int sampleCount);

    /**
     * Parses the native descriptor buffer into settings objects and posts the resulting
     * unmodifiable list, together with the callback, to the main handler. The callback therefore
     * always runs on the main thread, even for an empty list.
     */
    public static void loadFontDescriptors(FontRepository repository, FontListCallback callback) {
        byte[] descriptors = nativeGetFontDescriptors(true);
        List list;
        if (descriptors == null || descriptors.length == 0) {
            list = Collections.emptyList();
        } else {
            ByteBuffer buffer = ByteBuffer.wrap(descriptors).order(ByteOrder.LITTLE_ENDIAN);
            FlatTable table = new FlatBufferTableReader();
            // The root table offset is stored at the current buffer position.
            table.init(buffer, buffer.position() + buffer.getInt(buffer.position()));
            // Field slot 4 is the first field of the root table. A result of 0 from fieldOffset
            // means the vector is absent, which gives a capacity and count of 0.
            list = new ArrayList<>(table.fieldOffset(4) != 0 ? table.vectorLength(table.fieldOffset(4)) : 0);
            int i = 0;
            while (true) {
                int count = table.fieldOffset(4) != 0 ? table.vectorLength(table.fieldOffset(4)) : 0;
                if (i >= count) {
                    break;
                }
                FlatBufferTableReader reader = new FlatBufferTableReader();
                if (table.fieldOffset(4) != 0) {
                    // A vector of tables stores a 4-byte offset per element, so element i sits i *
                    // 4 bytes past the vector start; for example, element 2 is at +8. indirect
                    // follows that offset to the element's table.
                    reader.init(table.buffer, table.indirect(i * 4 + table.vector(table.fieldOffset(4))));
                } else {
                    reader = null;
                }
                list.add(MiscHelpers.readFontSettings(reader));
                i++;
            }
        }
        List unmodifiable = Collections.unmodifiableList(list);
        synchronized (repository) {
            // Waits for any current holder of the repository's monitor.
        }
        MainHandler.handler.post(new StartupTask(callback, unmodifiable));
    }

    public final PreviewResult renderPreview(ResolvedFont font, FontRequest request, float scale, String cachedFile) {
        Typeface typeface;
        if (isSystemTypeface(font, cachedFile)) {
            return null;
        }
        // variations is a flat list of tag/value pairs; the loop condition drops a trailing
        // unpaired element. For example, {0x77676874, 700.0} becomes 'wght' 700.
        if (request.useTypeface && request.variations.length > 0) {
            StringBuilder settings = new StringBuilder();
            for (int i = 0; i + 1 < request.variations.length; i += 2) {
                if (Double.isFinite(request.variations[i]) && Double.isFinite(request.variations[i + 1])) {
                    String tag = tagToString((int) Math.round(request.variations[i]));
                    // tagToString returns "" for tags with unprintable bytes or quotes, and those
                    // pairs are skipped. If every pair is skipped, variationSettings stays empty
                    // and no variation typeface is tried.
                    if (!tag.isEmpty()) {
                        if (settings.length() > 0) {
                            settings.append(", ");
                        }
                        settings.append('\'').append(tag).append("' ")
                                .append(formatVariableValue(request.variations[i + 1]));
                    }
                }
            }

            String variationSettings = settings.toString();
            String cacheKey = request.key();
            PreviewResult variableTypeface = null;
            // Typeface.Builder.setFontVariationSettings needs API 26.
            if (Build.VERSION.SDK_INT >= 26 && !variationSettings.isEmpty()) {
                typeface = buildTypefaceForVariation(cachedFile, variationSettings);
                if (typeface != null) {
                    variableTypeface = new PreviewResult(typeface, null, null, cacheKey);
                } else {
                    Typeface fallback = createTypeface(font, cachedFile);
                    if (fallback != null) {
                        // When the builder fails, the plain typeface is returned with the settings
                        // string in the result instead of baked into the typeface.
                        variableTypeface = new PreviewResult(fallback, null, variationSettings, cacheKey);
                    }
                }
            }

            // If no typeface came out (below API 26, no valid tags, or no readable file), the
            // request falls through to bitmap rendering. Variation typefaces are never put in
            // typefaceCache.
            if (variableTypeface != null) {
                return variableTypeface;
            }
        } else if (request.useTypeface && (typeface = createTypeface(font, cachedFile)) != null) {
            // Stored under font.key(), the same key loadPreview looks up. loadPreview uses this
            // cache only for requests with no variations or axes.
            synchronized (this.typefaceCache) {
                this.typefaceCache.put(font.key(), typeface);
            }
            return new PreviewResult(typeface, null, null, request.key());
        }

        // The descriptor sent to native code carries the cached file path when that path differs
        // from font.filePath.
        ResolvedFont renderedFont = withFilePath(font, cachedFile);
        Bitmap bitmap = Bitmap.createBitmap(request.width, request.height, Bitmap.Config.ARGB_8888);
        // Clears the new bitmap to fully transparent before native drawing.
        bitmap.eraseColor(0);
        byte[] descriptor = MiscHelpers.serializeFontSettings(renderedFont);
        String previewText = request.previewText;
        FlatBufferBuilder builder = new FlatBufferBuilder(64);
        int foregroundColor = request.foregroundColor;
        int backgroundColor = request.backgroundColor;
        int horizontalPadding = request.horizontalPadding;
        int verticalPadding = request.verticalPadding;
        int styleFlags = request.styleFlags;
        int strikethroughColor = request.strikethroughColor;
        int letterSpacing = request.letterSpacing;
        boolean rightToLeft = request.rightToLeft;
        // Nine fields. FlatBufferBuilder leaves out any field equal to its given default, so the
        // native reader has to assume the same defaults; for example, a scale of exactly 1.0 is
        // not written.
        builder.startTable(9);
        builder.addInt(7, letterSpacing, 0);
        builder.addInt(6, strikethroughColor, 0);
        builder.addInt(5, styleFlags, 0);
        builder.addInt(4, verticalPadding, 0);
        builder.addInt(3, horizontalPadding, 48);
        builder.addInt(2, backgroundColor, 3);
        builder.addInt(1, foregroundColor, -16777216);
        builder.addDouble(0, scale, 1.0D);
        builder.addBoolean(8, rightToLeft, true);
        builder.finish(builder.endTable());
        // On failure the bitmap is freed at once and null is returned, so failed renders are never
        // cached.
        if (!nativeRenderPreviewBitmap(descriptor, previewText, bitmap, builder.sizedByteArray(), request.variations,
                request.variableAxes)) {
            bitmap.recycle();
            return null;
        }

        // This matches loadPreview, which consults bitmapCache only when variations is empty.
        if (request.variations.length <= 0) {
            synchronized (this.bitmapCache) {
                this.bitmapCache.put(request, bitmap);
            }
        }

        return new PreviewResult(null, bitmap, null, null);
    }

    /**
     * Sources tried in order: the named system family when sourceType is 4; then a readable
     * cachedFile; then systemFamilyName. Returns null if none of these works. Weight 700 or more
     * counts as bold, so weight 700 with italic gives style 3 (Typeface.BOLD_ITALIC).
     */
    public static Typeface createTypeface(ResolvedFont font, String cachedFile) {
        int weight = font.weight;
        boolean italic = font.italic;
        String familyName = font.systemFamilyName;
        if (font.sourceType == 4 && familyName != null) {
            boolean bold = weight >= 700;
            int style = bold && italic ? 3 : bold ? 1 : italic ? 2 : 0;
            return Typeface.create(familyName, style);
        }

        Typeface fileTypeface = null;
        if (cachedFile != null && !cachedFile.isEmpty()) {
            File file = new File(cachedFile);
            try {
                if (file.exists() && file.canRead()) {
                    fileTypeface = Typeface.createFromFile(file);
                }
            } catch (Throwable ignored) {
                fileTypeface = null;
            }
        }

        if (fileTypeface != null) {
            return fileTypeface;
        }

        if (familyName == null) {
            return null;
        }

        boolean bold = weight >= 700;
        int style = bold && italic ? 3 : bold ? 1 : italic ? 2 : 0;
        return Typeface.create(familyName, style);
    }

    /**
     * sourceType 4 returns null without calling native code.
     */
    public static String getTypefaceFile(ResolvedFont font) {
        return font.sourceType == 4 ? null : nativeGetTypefaceFile(
                font.sourceType,
                font.familyName,
                font.weight,
                font.italic,
                font.variable,
                font.filePath,
                font.sourceId
        );
    }

    /**
     * sourceType 4 returns null without calling native code.
     */
    public static String getCachedTypefaceFile(ResolvedFont font) {
        return font.sourceType == 4 ? null : nativeGetCachedTypefaceFile(
                font.sourceType,
                font.familyName,
                font.weight,
                font.italic,
                font.variable,
                font.filePath,
                font.sourceId
        );
    }

    /**
     * True only when neither cachedFile nor font.filePath is set and sourceType is 0 or 2.
     * renderPreview returns null for such fonts; getPreviewSampleText asks getTypefaceFile for a
     * path instead.
     */
    public static boolean isSystemTypeface(ResolvedFont font, String cachedFile) {
        return (cachedFile == null || cachedFile.isEmpty())
                && (font.filePath == null || font.filePath.isEmpty())
                && font.sourceType != 4
                && (font.sourceType == 0 || font.sourceType == 2);
    }

    /**
     * Returns the same instance when cachedFile is null, empty or equal to filePath. Otherwise it
     * returns a copy that differs only in filePath.
     */
    public static ResolvedFont withFilePath(ResolvedFont font, String cachedFile) {
        return cachedFile == null || cachedFile.isEmpty() || cachedFile.equals(font.filePath)
                ? font
                : new ResolvedFont(
                font.familyName,
                font.weight,
                font.italic,
                font.sourceType,
                cachedFile,
                font.systemFamilyName,
                font.sourceId,
                font.attributes,
                font.variable
        );
    }

    /**
     * Unpacks a big-endian four-byte tag; for example, 0x77676874 gives "wght". Returns "" if any
     * byte falls outside printable ASCII 32..126 or is an apostrophe, because the tag is later
     * wrapped in single quotes.
     */
    public static String tagToString(int tag) {
        char[] chars = new char[]{
                (char) (tag >>> 24 & 255),
                (char) (tag >>> 16 & 255),
                (char) (tag >>> 8 & 255),
                (char) (tag & 255)
        };

        for (char ch : chars) {
            if (ch < 32 || ch > 126 || ch == '\'') {
                return "";
            }
        }

        return new String(chars);
    }

    /**
     * Values within 0.0001 of a whole number print as integers, so 700.00003 gives "700". Others
     * get four decimals with Locale.US so the separator is always '.': 12.5 gives "12.5000".
     */
    private static String formatVariableValue(double value) {
        return Math.abs(value - Math.rint(value)) < 0.0001D
                ? String.valueOf((long) Math.rint(value))
                : String.format(Locale.US, "%.4f", value);
    }

    /**
     * Returns null below API 26, for a missing or unreadable file, or when building the typeface
     * fails in any way.
     */
    private static Typeface buildTypefaceForVariation(String cachedFile, String variationSettings) {
        if (Build.VERSION.SDK_INT < 26 || cachedFile == null || cachedFile.isEmpty()) {
            return null;
        }

        File fontFile = new File(cachedFile);
        if (!fontFile.exists() || !fontFile.canRead()) {
            return null;
        }

        try {
            return new Typeface.Builder(fontFile).setFontVariationSettings(variationSettings).build();
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Returns a handle at once and delivers the PreviewResult to the listener through the main
     * handler, whether it comes from a cache hit or a finished render.
     */
    public final FontFamily loadPreview(ScaledRequest entry, ValueReceiver listener) {
        FontFamily family = new FontFamily(22);
        ResolvedFont font = entry.font;
        String key = font.key();
        if (entry.useTypeface && entry.variations.length <= 0 && entry.variableAxes.length <= 0) {
            synchronized (this.typefaceCache) {
                Typeface typeface = (Typeface) this.typefaceCache.get(key);
                if (typeface != null) {
                    PreviewResult result = new PreviewResult(typeface, null, null, null);
                    MainHandler.handler.post(new TaskRunnable5(17, family, listener, result));
                    return family;
                }
            }
        }

        // Width and height are clamped to 1..1024, so 0 becomes 1 and 2000 becomes 1024. Scale is
        // at least 1 and is rounded in the request key (1.6 becomes 2), but renderPreview receives
        // the unrounded value.
        int width = Math.max(1, Math.min(entry.width, 1024));
        int height = Math.max(1, Math.min(entry.height, 1024));
        float scale = Math.max(1.0F, entry.scale);
        // An empty preview text falls back to the family name.
        String previewText = entry.previewText.isEmpty() ? font.familyName : entry.previewText;
        FontRequest request = new FontRequest(
                key,
                previewText,
                width,
                height,
                Math.round(scale),
                entry.foregroundColor,
                entry.backgroundColor,
                entry.horizontalPadding,
                entry.verticalPadding,
                entry.styleFlags,
                entry.strikethroughColor,
                entry.letterSpacing,
                entry.rightToLeft,
                entry.variations,
                entry.variableAxes,
                entry.useTypeface
        );
        if (request.variations.length <= 0) {
            synchronized (this.bitmapCache) {
                Bitmap cachedBitmap = (Bitmap) this.bitmapCache.get(request);
                // A recycled bitmap still in the cache is treated as a miss and rendered again.
                if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                    PreviewResult bitmapResult = new PreviewResult(null, cachedBitmap, null, null);
                    MainHandler.handler.post(new TaskRunnable5(17, family, listener, bitmapResult));
                    return family;
                }
            }
        }

        ResolvedFont renderedFont = entry.font;
        PendingRequest pending;
        boolean starting;
        // Requests that compare equal share one PendingRequest. Each caller adds its own
        // FontEntry, but only the caller that created the group starts work, so concurrent
        // duplicates trigger one render.
        synchronized (this.requestLock) {
            pending = (PendingRequest) this.pendingRequests.get(request);
            if (pending == null) {
                pending = new PendingRequest();
                this.pendingRequests.put(request, pending);
                starting = true;
            } else {
                starting = false;
            }

            pending.entries.add(new FontEntry(family, listener));
        }

        FontFamily.addCancelAction(family, new TaskRunnable5(18, this, request, family));
        if (!starting) {
            return family;
        }
        // sourceType 4 fonts and fonts with an explicit file path go to the primary pool as file
        // renders.
        if (renderedFont.sourceType == 4 || (renderedFont.filePath != null && !renderedFont.filePath.isEmpty())) {
            PrioritizedTask future = submitTask(this.primaryExecutor, entry.priority, new FilePreviewRenderTask(
                    this,
                    request,
                    pending,
                    renderedFont,
                    scale
            ));
            // If the group was replaced or emptied before the future was attached, attachFuture
            // cancels the task.
            attachFuture(this.requestLock, this.pendingRequests, request, pending, future);
            return family;
        }

        // filePath is always empty at this point, because the file-path case returned above. So
        // sourceType 0 and 2 use the two-thread pool, and every other type uses the primary pool.
        ThreadPoolExecutor executor = renderedFont.sourceType == 0
                ? this.secondaryExecutor
                : renderedFont.sourceType == 2 && (renderedFont.filePath == null || renderedFont.filePath.isEmpty())
                ? this.secondaryExecutor
                : this.primaryExecutor;
        PrioritizedTask future = submitTask(executor, entry.priority, new PreviewRenderTask(
                this,
                request,
                pending,
                renderedFont,
                entry,
                scale,
                0
        ));
        attachFuture(this.requestLock, this.pendingRequests, request, pending, future);
        return family;
    }

    /**
     * The unbounded priority queue means execute never rejects while the pool is running.
     */
    public static PrioritizedTask submitTask(ThreadPoolExecutor executor, int priority, Runnable runnable) {
        PrioritizedTask task = new PrioritizedTask(priority, sequenceCounter.getAndIncrement(), runnable);
        executor.execute(task);
        return task;
    }

    /**
     * True only while the group is still the map's entry for key and reports active entries.
     */
    public static boolean isRequestActive(Object lock, Map map, Object key, PendingRequest group) {
        synchronized (lock) {
            return map.get(key) == group && group.hasActiveEntries();
        }
    }

    /**
     * Cancels the future without interrupting it in either of two cases: the group is no longer
     * mapped, or it has no active entries left. In the second case the group is also removed from
     * the map.
     */
    public static void attachFuture(Object lock, Map map, Object key, PendingRequest group, PrioritizedTask future) {
        synchronized (lock) {
            if (map.get(key) != group) {
                future.cancel(false);
                return;
            }

            group.futures.add(future);
            if (!group.hasActiveEntries()) {
                map.remove(key);
                future.cancel(false);
            }
        }
    }

    /**
     * Removes the group only if it is still current, so a second call for the same group does
     * nothing. Entries whose token is cancelled are skipped. The list is copied under the lock and
     * posted after the lock is released.
     */
    public static void dispatchUnfinished(Object lock, Map map, Object key, PendingRequest group, Object any) {
        ArrayList<FontEntry> unfinished = new ArrayList<>();
        synchronized (lock) {
            if (map.get(key) != group) {
                return;
            }

            map.remove(key);
            for (Object item : group.entries) {
                FontEntry entry = (FontEntry) item;
                if (!((AtomicBoolean) entry.token.cancelled).get()) {
                    unfinished.add(entry);
                }
            }
        }

        if (!unfinished.isEmpty()) {
            MainHandler.handler.post(new SwitchRunnable(5, unfinished, any));
        }
    }

    /**
     * Removes every entry for this handle. When the last entry goes, the group is dropped and all
     * its futures are cancelled without interrupting tasks that are already running.
     */
    public static void cancelListener(Object lock, Map map, Object cancelGroup, FontFamily family) {
        synchronized (lock) {
            PendingRequest group = (PendingRequest) map.get(cancelGroup);
            if (group == null) {
                return;
            }

            group.entries.removeIf(new MatchPredicate(0, family));
            if (!group.entries.isEmpty()) {
                return;
            }

            map.remove(cancelGroup);
            for (Object future : group.futures) {
                ((Future) future).cancel(false);
            }
        }
    }

    /**
     * Each cache is cleared under its own monitor, the same one the readers use.
     */
    public final void clearCaches() {
        this.generation.incrementAndGet();
        synchronized (this.typefaceCache) {
            this.typefaceCache.evictAll();
        }

        synchronized (this.bitmapCache) {
            this.bitmapCache.evictAll();
        }

        synchronized (this.previewTextCache) {
            this.previewTextCache.evictAll();
        }

        MainHandler.executor.execute(new SwitchRunnable(4, this, new FontListCallback(0)));
    }

    /**
     * The file is chosen in this order: filePath for sourceType 4; otherwise filePath when set;
     * otherwise the cached file lookup. If this is a system font with no file, getTypefaceFile is
     * asked; if that also gives nothing, "" is returned without caching.
     */
    public static String getPreviewSampleText(FontRepository repository, ResolvedFont font, int sampleCount, String key) {
        String cachedFile = font.sourceType == 4
                ? font.filePath
                : font.filePath != null && !font.filePath.isEmpty()
                ? font.filePath
                : getCachedTypefaceFile(font);
        boolean appFont = isSystemTypeface(font, cachedFile);
        if (appFont) {
            cachedFile = getTypefaceFile(font);
        }

        if (appFont && (cachedFile == null || cachedFile.isEmpty())) {
            return "";
        }

        String sampleText = nativeGetFontPreviewSampleText(
                MiscHelpers.serializeFontSettings(withFilePath(font, cachedFile)),
                sampleCount
        );

        // A null result from native code becomes "" and is cached, so a later lookup of this key
        // finds the empty string.
        if (sampleText == null) {
            sampleText = "";
        }

        synchronized (repository.previewTextCache) {
            repository.previewTextCache.put(key, sampleText);
            return sampleText;
        }
    }
}
