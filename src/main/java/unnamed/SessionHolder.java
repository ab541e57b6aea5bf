/*
 * Holds one of several unrelated pieces of state, chosen by the constructor and recorded in kind,
 * reusing the same slots primary, secondary, extra and enabled with a different meaning for each
 * kind. Each method works on a holder built by the matching constructor and casts the slots to
 * what it expects, so calling it on another kind throws ClassCastException. The HTTP exchange
 * methods need the call, finder and codec constructor; the editor methods need a file cache or
 * disk cache and entry; the track methods need an extractor output. Other kinds build a custom tab
 * intent, supply a registry lazily, read a messaging auto-init flag, store crash metadata entries,
 * cache a preference string or collect audio track candidates.
 */
package unnamed;

import android.app.ActivityOptions;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Trace;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

public final class SessionHolder implements ValueSupplier, TrackInfoFactory, ExtractorOutput {
    /**
     * Set by each constructor; abortEdit is the one method here that reads it, sending kind 1 to
     * the file cache path and everything else to the disk cache path.
     */
    public final int kind;
    public final Object primary;
    public Object secondary;
    /**
     * Means different things per kind: instant apps flag for kind 0, editor done for kinds 1 and
     * 2, connection failure for kind 3, loaded for kind 4, reentrancy guard for kind 5, non-text
     * track seen for kind 11, cache filled for kind 13.
     */
    public boolean enabled;
    public Object extra;


    /**
     * Kind 0 with no session: a VIEW intent, a default color scheme builder and instant apps
     * enabled.
     */
    public SessionHolder() {
        this.kind = 0;
        this.primary = new Intent("android.intent.action.VIEW");
        this.secondary = new ColorSchemeBuilder();
        this.enabled = true;
    }

    public SessionHolder(Context context, String jsonDocument, ByteBufferHolder byteBufferHolder, boolean flag) {
        this.kind = 7;
        this.primary = context;
        this.secondary = jsonDocument;
        this.extra = byteBufferHolder;
        this.enabled = flag;
    }

    /**
     * Bit 4 of flags clears the request side and bit 8 the response side, and responseDone then
     * picks which messageDone arguments are true. For example flags 4 with responseDone true gives
     * requestDone false and responseDoneFlag true, so only the fourth boolean argument is true.
     */
    public static IOException completeExchange(SessionHolder session, boolean responseDone, IOException error, int flags) {
        boolean requestDone;
        if ((flags & 4) != 0) {
            requestDone = false;
        } else {
            requestDone = true;
        }
        boolean responseDoneFlag;
        if ((flags & 8) != 0) {
            responseDoneFlag = false;
        } else {
            responseDoneFlag = true;
        }
        // An error fails the connection before messageDone is told.
        if (error != null) {
            session.failConnection(error);
        }
        if (responseDoneFlag) {
            CallEventListener callbacks = ((HttpCall) session.primary).eventListener;
            if (error != null) {
                callbacks.getClass();
            } else {
                callbacks.getClass();
            }
        }
        if (requestDone) {
            CallEventListener callbacks = ((HttpCall) session.primary).eventListener;
            if (error != null) {
                callbacks.getClass();
            } else {
                callbacks.getClass();
            }
        }
        return ((HttpCall) session.primary).messageDone(session,
                responseDoneFlag && !responseDone,
                requestDone && !responseDone,
                requestDone && responseDone,
                responseDoneFlag && responseDone,
                error);
    }

    /**
     * Forwards the end, then, if a track of a type other than 3 or 5 was ever requested, marks
     * every wrapped text track as having other tracks.
     */
    @Override
    public void endTracks() {
        ((ExtractorOutput) primary).endTracks();
        if (this.enabled) {
            int i = 0;
            while (true) {
                SparseArray<TextTrackOutput> sparseArray = (SparseArray<TextTrackOutput>) this.extra;
                if (i >= sparseArray.size()) {
                    return;
                }
                sparseArray.valueAt(i).hasOtherTracks = true;
                i++;
            }
        }
    }

    @Override
    public TrackOutput track(int id, int type) {
        ExtractorOutput output = (ExtractorOutput) this.primary;
        // Only types other than 3 and 5 set enabled, which endTracks later checks.
        if (type != 3 && type != 5) {
            this.enabled = true;
        }
        if (type != 3) {
            return output.track(id, type);
        }
        // Type 3 tracks are wrapped once per id with the subtitle parser factory and cached, so
        // repeat requests for the same id get the same wrapper; other types pass straight through.
        SparseArray<TextTrackOutput> sparseArray = (SparseArray<TextTrackOutput>) this.extra;
        TextTrackOutput track = sparseArray.get(id);
        if (track != null) {
            return track;
        }
        TextTrackOutput textTrackOutput = new TextTrackOutput(output.track(id, 3), (SubtitleParserFactory) this.secondary);
        sparseArray.put(id, textTrackOutput);
        return textTrackOutput;
    }

    @Override
    public void seekMap(SeekMap seekMap) {
        ((ExtractorOutput) this.primary).seekMap(seekMap);
    }

    /**
     * For kind 1 the edit is completed as failed only if this is still the entry's current editor,
     * enabled then marks this editor done, and a second call throws; every other kind goes to the
     * disk cache's completeEdit.
     */
    public void abortEdit() throws IOException {
        switch (this.kind) {
            case 1: {
                FileCache cache = (FileCache) this.extra;
                synchronized (cache) {
                    if (!this.enabled) {
                        if (EqualityUtils.areEqual(((FileCacheEntry) this.primary).currentEditor, this)) {
                            cache.completeEdit(this, false);
                        }
                        this.enabled = true;
                        return;
                    }
                    throw new IllegalStateException("Check failed.");
                }
            }
            default: {
                DiskCache.completeEdit((DiskCache) this.extra, this, false);
            }
        }
    }

    // Rethrows any throwable without the compiler requiring it to be declared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }


    public TaggedPair buildCustomTabIntent() {
        Intent intent = (Intent) this.primary;
        // A session extra set by the collection-result constructor is kept; otherwise a null
        // session binder is added.
        if (!intent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
        }
        intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", this.enabled);
        ((ColorSchemeBuilder) this.secondary).getClass();
        intent.putExtras(new Bundle());
        intent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
        String languageTag = null;
        LocaleList adjustedDefault = LocaleList.getAdjustedDefault();
        if (adjustedDefault.size() > 0) {
            languageTag = adjustedDefault.get(0).toLanguageTag();
        }
        // The first adjusted default locale becomes an Accept-Language header, unless the header
        // bundle already has one or no locale tag is available.
        if (!TextUtils.isEmpty(languageTag)) {
            Bundle bundle2 = intent.hasExtra("com.android.browser.headers") ? intent.getBundleExtra("com.android.browser.headers") : new Bundle();
            if (!bundle2.containsKey("Accept-Language")) {
                bundle2.putString("Accept-Language", languageTag);
                intent.putExtra("com.android.browser.headers", bundle2);
            }
        }
        int i = Build.VERSION.SDK_INT;
        // From API 34 the options are created if missing and share identity is applied; from API
        // 36 background interaction is enabled unless the intent's disable extra is true.
        if (i >= 34) {
            if (((ActivityOptions) this.extra) == null) {
                this.extra = ActivityOptions.makeBasic();
            }
            Api34Options.applyShareIdentity((ActivityOptions) this.extra);
        }
        if (i >= 36) {
            if (((ActivityOptions) this.extra) == null) {
                this.extra = ActivityOptions.makeBasic();
            }
            Api36Options.setBackgroundInteraction((ActivityOptions) this.extra, !intent.getBooleanExtra("androidx.browser.customtabs.extra.DISABLE_BACKGROUND_INTERACTION", false));
        }
        ActivityOptions activityOptions = (ActivityOptions) this.extra;
        // The pair carries the intent and the options bundle, which stays null below API 34 while
        // no options were set.
        return new TaggedPair(15, intent, activityOptions != null ? activityOptions.toBundle() : null);
    }

    /**
     * Same protocol as abortEdit for kind 1, but the edit completes as successful; an editor no
     * longer current is just marked done.
     */
    public void commitEdit() {
        FileCache cache = (FileCache) this.extra;
        synchronized (cache) {
            if (!this.enabled) {
                if (EqualityUtils.areEqual(((FileCacheEntry) this.primary).currentEditor, this)) {
                    cache.completeEdit(this, true);
                }
                this.enabled = true;
                return;
            }
            throw new IllegalStateException("Check failed.");
        }
    }

    public void markEditorWritten() {
        FileCacheEntry entry = (FileCacheEntry) this.primary;
        // Only the current editor acts: if civilizedFileSystem is true the edit is completed as
        // failed at once, otherwise the entry is only flagged as zombie.
        if (EqualityUtils.areEqual(entry.currentEditor, this)) {
            FileCache cache = (FileCache) this.extra;
            if (cache.civilizedFileSystem) {
                cache.completeEdit(this, false);
            } else {
                entry.zombie = true;
            }
        }
    }

    public HttpConnection getConnection() {
        HttpConnection connection;
        ConnectionCarrier carrier = ((HttpCodec) this.extra).getCarrier();
        // A carrier that is not an HttpConnection goes to throwIllegalState with the CONNECT
        // tunnel message, and null is returned if that call returns.
        if (carrier instanceof HttpConnection) {
            connection = (HttpConnection) carrier;
        } else {
            connection = null;
        }
        if (connection != null) {
            return connection;
        }
        ApiCompatHelper.throwIllegalState("no connection for CONNECT tunnels");
        return null;
    }

    /**
     * Under the disk cache lock, requires this to be the entry's current editor, marks slot 0
     * written while the entry is not yet readable, and creates the cache directory before
     * returning the first dirty file.
     */
    public File getDirtyFile() {
        File file;
        synchronized ((DiskCache) this.extra) {
            DiskCacheEntry entry = (DiskCacheEntry) this.primary;
            if (entry.currentEditor != this) {
                throw new IllegalStateException();
            }
            if (!entry.readable) {
                ((boolean[]) this.secondary)[0] = true;
            }
            file = entry.dirtyFiles[0];
            ((DiskCache) this.extra).directory.mkdirs();
        }
        return file;
    }

    @Override
    public Object get() {
        // enabled stays true while the registry is being built and is reset in finally, so a
        // nested get during creation reaches the recursive initialization error instead of
        // recursing; the trace section is closed even if creation throws.
        if (!this.enabled) {
            EditorUtils.beginSection("Glide registry");
            this.enabled = true;
            try {
                return GlideRegistryFactory.createRegistry((com.bumptech.glide.a) this.primary, (List) this.secondary, (AppModuleConfig) this.extra);
            } finally {
                this.enabled = false;
                Trace.endSection();
            }
        }

        ApiCompatHelper.throwIllegalState("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!");
        return null;
    }

    /**
     * Runs its body once: enabled marks the flag as loaded, and when neither a stored nor a
     * manifest setting exists a handler is subscribed on the dispatcher's default executor.
     */
    public void loadAutoInitFlag() {
        synchronized (this) {
            if (this.enabled) {
                return;
            }
            Boolean bool = readAutoInitSetting();
            this.secondary = bool;
            if (this.secondary == null) {
                Exceptions handler = new Exceptions(26);
                EventDispatcher dispatcher = (EventDispatcher) (EventSubscriber) this.primary;
                dispatcher.subscribe(dispatcher.defaultExecutor, handler);
            }
            this.enabled = true;

        }
    }

    /**
     * A stored or manifest value decides; when neither exists the app's data-collection default is
     * returned.
     */
    public boolean isAutoInitEnabled() {
        synchronized (this) {
            loadAutoInitFlag();
            Boolean bool = (Boolean) this.secondary;
            if (bool != null) {
                return bool.booleanValue();
            }
            return ((FirebaseMessaging) this.extra).a.isDataCollectionDefaultEnabled();
        }
    }

    /**
     * For a current editor on a not yet readable entry, slot i is marked written first, and the
     * two-slot array from the constructor means i must be 0 or 1 there. An editor no longer
     * current, or a FileNotFoundException while opening, gives a DiscardingSink; a done editor
     * throws.
     */
    public DataSink openSource(int i) {
        FileCache cache = (FileCache) this.extra;
        synchronized (cache) {
            if (!this.enabled) {
                if (EqualityUtils.areEqual(((FileCacheEntry) this.primary).currentEditor, this)) {
                    if (!((FileCacheEntry) this.primary).readable) {
                        boolean[] written = (boolean[]) this.secondary;
                        written.getClass();
                        written[i] = true;
                    }
                    FilePath path = (FilePath) ((FileCacheEntry) this.primary).dirtyFiles.get(i);
                    DataSink sink;
                    try {
                        // The callee does not declare the exception it may throw.
                        if (false) {
                            throw (FileNotFoundException) null;
                        }
                        sink = cache.fileSystem.openSink(path);
                    } catch (FileNotFoundException unused) {
                        return new DiscardingSink();
                    }
                    // The real sink is wrapped in a GuardedSink whose callback is bound to the
                    // cache and this editor.
                    return new GuardedSink(sink, new CacheCallback(2, cache, this));
                }
                return new DiscardingSink();
            }
            throw new IllegalStateException("Check failed.");
        }
    }

    /**
     * Builds the body from the Content-Type header and the codec's reported length, wrapping the
     * codec's source in a ResponseBodySource bound to this holder and then buffering it; an
     * IOException fails the connection and is rethrown.
     */
    public ResponseBodyWrapper openResponse(HttpResponse response) throws IOException {
        try {
            // The callees do not declare the exception they may throw.
            if (false) {
                throw (IOException) null;
            }
            String contentType = response.headers.get("Content-Type");
            if (contentType == null) {
                contentType = null;
            }
            long d = ((HttpCodec) this.extra).reportedContentLength(response);
            return new ResponseBodyWrapper(contentType, d, new BufferedInput(new ResponseBodySource(this, ((HttpCodec) this.extra).openResponseBodySource(response), d, false)));
        } catch (IOException e) {
            ((HttpCall) this.primary).eventListener.getClass();
            failConnection(e);
            throw e;
        }
    }

    /**
     * The auto_init entry in the messaging preferences wins; otherwise the manifest meta-data key
     * is read, with 128 being GET_META_DATA, and null is returned when neither exists or the
     * package is not found.
     */
    public Boolean readAutoInitSetting() {
        Bundle bundle;
        FirebaseApp firebaseApp = ((FirebaseMessaging) this.extra).a;
        firebaseApp.checkNotDeleted();
        Context applicationContext = firebaseApp.applicationContext;
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("com.google.firebase.messaging", 0);
        if (sharedPreferences.contains("auto_init")) {
            return Boolean.valueOf(sharedPreferences.getBoolean("auto_init", false));
        }
        try {
            PackageManager packageManager = applicationContext.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext.getPackageName(), 128);
                if (applicationInfo != null && (bundle = applicationInfo.metaData) != null && bundle.containsKey("firebase_messaging_auto_init_enabled")) {
                    return Boolean.valueOf(applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled"));
                }
                return null;
            }
            return null;
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    /**
     * Builds one AudioTrackCandidate per track in the group, all sharing a single passthrough
     * filter and the enabled flag, in an array that starts at 4 slots and is copied larger
     * whenever expandedCapacity returns more than its length.
     */
    @Override
    public ImmutableArrayList collectEntries(int rendererIndex, TrackGroup trackGroup, int[] formatSupport) {
        TrackParameters parameters = (TrackParameters) this.secondary;
        AudioPassthroughFilter audioPassthroughFilter = new AudioPassthroughFilter((AudioTrackSelector) this.primary, parameters);
        int rendererSupport = ((int[]) this.extra)[rendererIndex];
        ArgumentChecks.checkNonNegative(4, "initialCapacity");
        Object[] items = new Object[4];
        int size = 0;
        for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
            AudioTrackCandidate candidate = new AudioTrackCandidate(rendererIndex, trackGroup, trackIndex, parameters, formatSupport[trackIndex], this.enabled, audioPassthroughFilter);
            int capacity = CollectionBuilder.expandedCapacity(items.length, size + 1);
            if (capacity > items.length) {
                items = Arrays.copyOf(items, capacity);
            }
            items[size] = candidate;
            size++;
        }
        return ImmutableListBase.fromArray(items, size);
    }

    public ResponseBuilder readResponseHead(boolean expectContinue) throws IOException {
        try {
            // The callee does not declare the exception it may throw.
            if (false) {
                throw (IOException) null;
            }
            // A returned builder is tied to this exchange and a null one passes through unchanged;
            // an IOException fails the connection before being rethrown.
            ResponseBuilder builder = ((HttpCodec) this.extra).readResponseHeaders(expectContinue);
            if (builder != null) {
                builder.exchange = this;
            }
            return builder;
        } catch (IOException e) {
            ((HttpCall) this.primary).eventListener.getClass();
            failConnection(e);
            throw e;
        }
    }

    /**
     * The store is updated under this holder's lock and false is returned when update reports
     * false; otherwise the reference is marked and at most one MetadataTask is pending:
     * compareAndSet from null lets one task in, and if another is already pending the loop ends
     * and true is returned without submitting.
     */
    public boolean addCacheEntry(String key, String value) {
        synchronized (this) {
            if (!((KeyValueStore) ((AtomicMarkableReference) this.primary).getReference()).update(key, value)) {
                return false;
            }
            AtomicMarkableReference atomicMarkableReference = (AtomicMarkableReference) this.primary;
            atomicMarkableReference.set((KeyValueStore) atomicMarkableReference.getReference(), true);
        }
        MetadataTask task = new MetadataTask(1, this);
        AtomicReference pending = (AtomicReference) this.secondary;
        do {
            if (pending.compareAndSet(null, task)) {
                ((ConfigTemplate) ((MultiRoleHolder) ((CrashMetadata) this.extra).tasks).worker).submit(task);
                return true;
            }
        } while (pending.get() == null);
        return true;
    }

    /**
     * enabled records that this exchange saw an I/O failure, and the carrier is told of it with
     * the call.
     */
    public void failConnection(IOException iOException) {
        this.enabled = true;
        ((HttpCodec) this.extra).getCarrier().trackFailure((HttpCall) this.primary, iOException);
    }

    /**
     * timeoutEarlyExit lets this run once per call; a second call reaches throwIllegalState. Under
     * the call lock it requires a current exchange, no open bodies, no cancel and more exchanges
     * expected, then claims both bodies and stops further exchanges. The socket timeout is cleared
     * and the connection takes no new exchanges before the streams are returned, and any throwable
     * is rethrown unchecked.
     */
    public UpgradedStreams upgradeConnection() {
        try {
            HttpCall call = (HttpCall) this.primary;
            if (!call.timeoutEarlyExit) {
                call.timeoutEarlyExit = true;
                call.timeout.exit();
                synchronized (call) {
                    if (call.currentExchange == null) {
                        throw new IllegalStateException("Check failed.");
                    }
                    if (call.requestBodyOpen || call.responseBodyOpen) {
                        throw new IllegalStateException("Check failed.");
                    }
                    if (call.canceled) {
                        throw new IllegalStateException("Check failed.");
                    }
                    if (!call.expectMoreExchanges) {
                        throw new IllegalStateException("Check failed.");
                    }
                    call.expectMoreExchanges = false;
                    call.requestBodyOpen = true;
                    call.responseBodyOpen = true;
                }
                ConnectionCarrier carrier = ((HttpCodec) this.extra).getCarrier();
                carrier.getClass();
                HttpConnection connection = (HttpConnection) carrier;
                connection.socket.setSoTimeout(0);
                connection.noNewExchanges();
                return new UpgradedStreams(this);
            }
            ApiCompatHelper.throwIllegalState("Check failed.");
            return null;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Reads the preference keyed by primary once and caches it, null if absent; enabled marks the
     * cache as filled.
     */
    public String getCachedString() {
        if (!this.enabled) {
            this.enabled = true;
            this.secondary = ((PersistentConfig) this.extra).getPreferences().getString((String) this.primary, null);
        }
        return (String) this.secondary;
    }

    /**
     * The preference is written with apply and the cached copy is replaced right away.
     */
    public void saveString(String str) {
        SharedPreferences.Editor edit = ((PersistentConfig) this.extra).getPreferences().edit();
        edit.putString((String) this.primary, str);
        edit.apply();
        this.secondary = str;
    }

    public SessionHolder(DeferredSource source) {
        this.kind = 12;
        this.enabled = false;
        this.primary = null;
        this.secondary = null;
        this.extra = source;
    }

    /**
     * The key is checked with checkNotEmpty before it is stored.
     */
    public SessionHolder(PersistentConfig persistentConfig, String str) {
        this.kind = 13;
        this.extra = persistentConfig;
        NullChecks.checkNotEmpty(str);
        this.primary = str;
    }

    public SessionHolder(HttpCall call, ConnectionFinder finder, HttpCodec codec) {
        this.kind = 3;
        finder.getClass();

        this.primary = call;
        this.secondary = finder;
        this.extra = codec;
    }

    public SessionHolder(Object value, ValueSource source) {
        this.kind = 12;
        this.enabled = false;
        this.primary = value;
        this.secondary = source;
        this.extra = null;
    }

    public SessionHolder(FailureNotice failureNotice, FeatureCache featureCache, FeatureEntry[] entries, boolean flag) {
        this.kind = 9;
        this.extra = failureNotice;
        this.primary = featureCache;
        this.secondary = entries;
        this.enabled = flag;
    }

    public SessionHolder(AudioTrackSelector selector, TrackParameters parameters, boolean flag, int[] rendererSupports) {
        this.kind = 10;
        this.primary = selector;
        this.secondary = parameters;
        this.enabled = flag;
        this.extra = rendererSupports;
    }

    public SessionHolder(FirebaseMessaging firebaseMessaging, EventSubscriber subscriber) {
        this.kind = 4;
        this.extra = firebaseMessaging;
        this.primary = subscriber;
    }

    public SessionHolder(com.bumptech.glide.a glide, List modules, AppModuleConfig module) {
        this.kind = 5;
        this.primary = glide;
        this.secondary = modules;
        this.extra = module;
    }

    /**
     * The store's size is 8192 when the flag is set and 1024 otherwise; the reference's mark
     * starts false and addCacheEntry sets it when an entry changes.
     */
    public SessionHolder(CrashMetadata metadata, boolean flag) {
        this.kind = 8;
        this.extra = metadata;
        this.secondary = new AtomicReference(null);
        this.enabled = flag;
        KeyValueStore store = new KeyValueStore(flag ? 8192 : 1024);
        this.primary = new AtomicMarkableReference(store, false);
    }

    /**
     * Starts with an empty sparse array of text track wrappers.
     */
    public SessionHolder(ExtractorOutput extractorOutput, SubtitleParserFactory parserFactory) {
        this.kind = 11;
        this.primary = extractorOutput;
        this.secondary = parserFactory;
        this.extra = new SparseArray();
    }

    public SessionHolder(FeatureCache featureCache, ChangeObserver observer) {
        this.kind = 6;
        // The callback stored in extra refers back to this holder.
        this.extra = new HolderCallback(1, this);
        this.secondary = featureCache;
        this.primary = observer;
    }

    public SessionHolder(CollectionResult collectionResult) {
        this.kind = 0;
        this.primary = new Intent("android.intent.action.VIEW");
        this.secondary = new ColorSchemeBuilder();
        this.enabled = true;
        // With a collection result, the intent is pinned to that component's package and carries
        // its callback binder as the session extra, which buildCustomTabIntent then keeps.
        if (collectionResult != null) {
            ((Intent) this.primary).setPackage(((ComponentName) collectionResult.componentName).getPackageName());
            CallbackBinder callbackBinder = (CallbackBinder) collectionResult.callback;
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", callbackBinder);
            ((Intent) this.primary).putExtras(bundle);
        }
    }

    public SessionHolder(FileCache cache, FileCacheEntry entry) {
        boolean[] written;
        this.kind = 1;
        this.extra = cache;
        this.primary = entry;

        // A not yet readable entry gets a two-slot written array; a readable entry needs none, so
        // secondary stays null.
        if (entry.readable) {
            written = null;
        } else {
            cache.getClass();
            written = new boolean[2];
        }
        this.secondary = written;
    }

    public SessionHolder(DiskCache cache, DiskCacheEntry entry) {
        boolean[] written;
        this.kind = 2;
        this.extra = cache;
        this.primary = entry;
        // A not yet readable entry gets one written slot per cache value; a readable entry gets
        // none.
        if (entry.readable) {
            written = null;
        } else {
            written = new boolean[cache.valueCount];
        }
        this.secondary = written;
    }
}
