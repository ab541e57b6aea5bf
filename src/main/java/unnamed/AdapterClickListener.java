/*
 * Adapts one backing object to many unrelated callback interfaces. Each instance stores an int
 * type and a delegate, and most methods cast the delegate to the one kind they expect, so an
 * instance works only through the interfaces that fit its delegate; a mismatched call throws
 * ClassCastException. The constructors fix this pairing: type 29 gets a ParsableBytes, other
 * int-only types get an asynchronous main-looper Handler, a Context gets the process-wide
 * KeyValueStore, and the two-argument form takes both values from the caller. onResult, onSuccess
 * and onFailure also branch on type, while the other methods rely on the delegate alone.
 */
package unnamed;

import com.google.common.net.MediaType;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.obritra.data.EditorConfigurationTemplateManager;
import com.obritra.editor.EditorActivity;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.controls.NativeEditorControls;
import com.obritra.imagepicker.ImagePickerActivity;
import com.obritra.main.HomeFragment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.picquantmedia.grafika.R;

public final class AdapterClickListener
        implements ChildBoundsCallback,
        ResponseCallback,
        ActivityResultHandler,
        ColorChangeListener,
        PaletteColorListener,
        FloatFormatter,
        PayloadFactory,
        RemoteCallAction,
        InstanceProvider,
        TemplateListener,
        MenuItemClickHandler,
        RateListener,
        ByteChunkConsumer {

    /**
     * Created lazily by getInstance, so it holds a type-0 instance backed by the shared
     * KeyValueStore.
     */
    public static AdapterClickListener instance;
    public static AdapterClickListener secondaryInstance;
    public static final Object lock = new Object();
    /**
     * Set to 0 by the Context constructor, 1 by the SignalCollector one and 3 by the boolean one.
     * onResult switches on it, and onSuccess and onFailure treat 4 as a CallFuture delegate and
     * any other value as a ResumeHandle.
     */
    public final int type;
    /**
     * The single object behind every interface method; it is final, so the role an instance can
     * play is fixed at construction.
     */
    public final Object delegate;

    /**
     * Type 29 gets a fresh ParsableBytes that onChunk reuses for each chunk. Any other type gets a
     * Handler on the main looper built as asynchronous, so its messages are not held back by
     * synchronization barriers.
     */
    public AdapterClickListener(int type) {
        this.type = type;
        switch (type) {
            case 29:
                this.delegate = new ParsableBytes();
                return;
            default: {
                Looper mainLooper = Looper.getMainLooper();
                Handler handler;
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = AsyncHandlers.createAsync(mainLooper);
                } else {
                    // The async Handler constructor is hidden below API 28, so it is reached by reflection.
                    try {
                        // These parameter types match the hidden Handler(Looper, Callback,
                        // boolean) constructor, and the TRUE argument requests the asynchronous
                        // behaviour.
                        Class[] parameterTypes = {Looper.class, Handler.Callback.class, boolean.class};
                        handler = (Handler) Handler.class.getDeclaredConstructor(parameterTypes)
                                .newInstance(mainLooper, null, Boolean.TRUE);
                    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                        // If reflection cannot reach the constructor, a plain Handler is used
                        // instead, which still posts to the main looper but without async
                        // messages.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                        handler = new Handler(mainLooper);
                    } catch (InvocationTargetException e) {
                        // An InvocationTargetException means the constructor itself threw, so its
                        // cause is unwrapped and RuntimeExceptions and Errors are rethrown
                        // unchanged.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        ErrorUtils.propagate(cause);
                        throw null;
                    }
                }
                this.delegate = handler;
                return;
            }
        }
    }

    public AdapterClickListener(int type, Object delegate) {
        this.type = type;
        this.delegate = delegate;
    }

    /**
     * Creates the shared KeyValueStore on first use and reuses it afterwards, but
     * ClientHolder.initialize runs again on every construction.
     */
    public AdapterClickListener(Context context) {
        this.type = 0;
        if (KeyValueStore.sharedInstance == null) {
            KeyValueStore.sharedInstance = new KeyValueStore(context, 28);
        }
        this.delegate = KeyValueStore.sharedInstance;
        ClientHolder.initialize(context);
    }

    public AdapterClickListener(Context context, ResultKey resultKey, ConfigPrefs storage) {
        this.type = 1;
        // The getClass calls act as null checks, so a null context or resultKey throws
        // NullPointerException before the component is built.
        context.getClass();
        resultKey.getClass();
        IdentifierComponent component = new IdentifierComponent(resultKey, context, storage);
        // The SignalCollector is taken from the component's lazy client provider; fetchString,
        // forwardTouch and fetchId read it back.
        this.delegate = (SignalCollector) ((LazyValue) component.clientProvider).get();
    }

    public AdapterClickListener(boolean enable) {
        this.type = 3;
        this.delegate = new AtomicBoolean(enable);
    }

    @Override
    public View getChildAt(int i) {
        return ((RecyclerView.LayoutManager) this.delegate).getChildAt(i);
    }

    @Override
    public int getEndOffset() {
        // Gives the content's right edge; for example, a width of 1080 with a right padding of 16
        // gives 1064.
        return ((RecyclerView.LayoutManager) this.delegate).getWidth() - ((RecyclerView.LayoutManager) this.delegate).getPaddingRight();
    }

    @Override
    public int getLeftOffset(View child) {
        ItemLayoutParams layoutParams = (ItemLayoutParams) child.getLayoutParams();
        int left = ((RecyclerView.LayoutManager) this.delegate).getDecoratedLeft(child);
        // The left bound includes the margin. For example, 40 from getDecoratedLeft with a leftMargin of 8 gives
        // 32.
        return left - layoutParams.leftMargin;
    }

    @Override
    public int getPaddingStart() {
        return ((RecyclerView.LayoutManager) this.delegate).getPaddingLeft();
    }

    @Override
    public int getRightOffset(View child) {
        ItemLayoutParams layoutParams = (ItemLayoutParams) child.getLayoutParams();
        int right = ((RecyclerView.LayoutManager) this.delegate).getDecoratedRight(child);
        // The right bound includes the margin. For example, 200 from getDecoratedRight with a rightMargin of 8
        // gives 208.
        return right + layoutParams.rightMargin;
    }

    /**
     * A source that is already a ShiftedSource is returned unchanged, and any other source is
     * wrapped with the negated shape shift; for example, a shift of 5 gives ShiftSource(-5,
     * source).
     */
    public ContentSource wrapSource(ContentSource source) {
        if (source instanceof ShiftedSource) {
            return source;
        }
        int shift = ((ShapeDrawable) this.delegate).getShift();
        return new ShiftSource(-shift, source);
    }

    /**
     * Sends a one-way binder call and returns without a result; the reply arrives later through
     * the ResultBinder, which pairs the request with the callback.
     */
    @Override
    public void accept(Object serviceResource, Object callback) throws RemoteException {
        CompletionHandle asyncCallback = (CompletionHandle) callback;
        ServiceRequest asyncResult = (ServiceRequest) this.delegate;
        BaseServiceClient adServicesResult = (ServiceClient) serviceResource;
        ResultBinder resultListener = new ResultBinder(asyncResult, asyncCallback);
        BaseProxy sender = (ServiceProxy) adServicesResult.getService();
        RequestOptions emptyResult = new RequestOptions(-1, -1, 0, true);
        OptionsEnvelope envelope = new OptionsEnvelope(emptyResult, false);
        envelope.enabled = false;

        String bindingId = asyncResult.requestId;
        // The strong binder, then the request id, then the envelope are written in that order, and
        // the receiving side must read them in the same order before transaction 2 is sent
        // one-way.
        Parcel in = sender.obtainData();
        int bridge = ParcelUtils.flags;
        in.writeStrongBinder(resultListener);
        in.writeString(bindingId);
        ParcelUtils.writeParcelable(in, envelope);
        sender.transactOneway(in, 2);
    }

    @Override
    public void clear() {
    }

    @Override
    public void clearState() {
    }

    /**
     * Builds a new Payload on each call from the cache and solver config held by the
     * PayloadContext delegate.
     */
    @Override
    public Object createPayload() {
        PayloadContext ctx = (PayloadContext) this.delegate;
        FeatureCache cache = (FeatureCache) ctx.cache;
        SolverConfig config = (SolverConfig) ctx.config;
        return new Payload(cache, config);
    }

    /**
     * Waits for the collector's pending future, runs a SignalTask on its result inline and waits
     * up to timeoutMs. A timeout logs event 58 and returns "17", an execution failure records its
     * cause and returns "3", and an interrupt returns "". Any other throwable is recorded and
     * rethrown.
     */
    public String fetchString(Context context, String url, View cv) {
        SignalCollector provider = (SignalCollector) this.delegate;
        RequestThrottle statusMonitor = provider.throttle;
        MetricsLogger stats = provider.metrics;
        LatencyTimer fetchLatency = stats.startTimer(5);
        try {
            fetchLatency.start();
            ExecutorHolder node = provider.executorHolder;
            PendingFuture ft;
            // The future is read under the holder's monitor; if it has not been set yet, the call
            // fails with NullPointerException before any waiting.
            synchronized (node) {
                ft = node.future;
                if (ft == null) {
                    throw new NullPointerException();
                }
            }
            SignalTask executor = new SignalTask(provider, context, url, cv, 8);
            return (String) ApkSigningUtils.transformFutureOnce(ft, executor, InlineExecutor.INSTANCE).get(provider.timeoutMs, TimeUnit.MILLISECONDS);
        } catch (final TimeoutException te) {
            stats.logEvent(58);
            return Integer.toString(17);
        } catch (final ExecutionException ee) {
            Throwable cause = ee.getCause();
            fetchLatency.fail(cause != null ? cause : ee);
            return Integer.toString(3);
        } catch (final InterruptedException ie) {
            // The interrupt flag is restored so that callers further up can still see the
            // interruption.
            Thread.currentThread().interrupt();
            fetchLatency.fail(ie);
            return "";
        } catch (final Throwable error) {
            fetchLatency.fail(error);
            throw error;
        } finally {
            // The timer is stopped and the throttle released on every exit, including rethrown
            // errors.
            fetchLatency.stop();
            statusMonitor.release();
        }
    }

    public void forwardTouch(MotionEvent event) {
        TouchForwarder manager = ((SignalCollector) this.delegate).touchForwarder;
        TouchTarget fb = (TouchTarget) manager.target.get();
        // If the target reference yields null, the event is dropped and only event 54 is logged.
        if (fb == null) {
            manager.metrics.logEvent(54);
        } else
            fb.dispatch(event);
    }

    @Override
    public Object get() {
        // Builds a new registry config from the ClientHolder's client on each call.
        ClientConfig config = (ClientConfig) ((ClientHolder) this.delegate).client;
        ConfigRegistry fields = ConfigRegistry.INSTANCE;
        return ConfigRegistry.create(config);
    }

    @Override
    public void onMenuItemClick(MenuItem item) {
        ((Listener) this.delegate).onItemSelected(item.getItemId());
    }

    /**
     * Type 4 completes the CallFuture exceptionally; every other type resumes the ResumeHandle
     * with a Failure wrapping the error.
     */
    @Override
    public void onFailure(Request network, Throwable error) {
        if (this.type != 4) {
            ((ResumeHandle) this.delegate).resume(new Failure(error));
        } else
            ((CallFuture) this.delegate).completeExceptionally(error);
    }

    @Override
    public void onResult(Object result) {
        switch (this.type) {
            // A null item or an editor without a native editor does nothing. Otherwise the tracker
            // is stored under its TaskState and posted with a 300 ms delay, while the loading task
            // runs on the executor, which also receives the tracker and state.
            case 7: {
                ColorSettings mediaItem = (ColorSettings) result;
                if (mediaItem != null) {
                    EditorActivity activity = (EditorActivity) this.delegate;
                    if (activity.nativeEditor != null) {
                        TaskState state = new TaskState();
                        state.setProgress(-1);
                        TaskRunnable5 task = new TaskRunnable5(7, activity, mediaItem, state);
                        String text = activity.getString(R.string.loading_dots);
                        TaskRunnable5 tracker = new TaskRunnable5(11, activity, state, text);
                        activity.trackerCallbacks.put(state, tracker);
                        MainHandler.handler.postDelayed(tracker, 300L);
                        MainHandler.executor.execute(new BackgroundTask(activity, task, tracker, state, 2));
                    }
                }
                return;
            }
            // If any permission is denied, the grant prompt is shown and the method returns. Only
            // when none is denied, including an empty map, is the stored denied flag cleared and
            // the gallery reloaded.
            case 10: {
                Map permissions = (Map) result;
                ImageGalleryFragment fragment = (ImageGalleryFragment) this.delegate;
                for (Boolean granted : (Collection<Boolean>) permissions.values()) {
                    if (!granted) {
                        fragment.permissionContainer.setVisibility(View.VISIBLE);
                        fragment.grantButton.setText(R.string.grant_permission);
                        fragment.grantButton.setOnClickListener(new GalleryClickListener(fragment, 2));
                        return;
                    }
                }
                SharedPreferences storage = AppPreferences.instance.preferences;
                if (storage != null) {
                    storage.edit().putBoolean("img.permission.denied", false).apply();
                }
                fragment.adapter.reload();
                return;
            }
            case 12: {
                List sortBy = (List) result;
                // A null or empty list leaves the home screen unchanged.
                if (sortBy != null && !sortBy.isEmpty()) {
                    HomeFragment fragment = (HomeFragment) this.delegate;
                    int flags = 5 | 1;
                    fragment.showItems(1, sortBy);
                }
                return;
            }
            default: {
                // For the camera result, an item is imported only when the result is true and a
                // camera uri exists; size and times are filled in only if the camera file is also
                // known.
                Boolean aBoolean = (Boolean) result;
                ImagePickerActivity activity = (ImagePickerActivity) this.delegate;
                if (aBoolean) {
                    Uri uri = activity.cameraUri;
                    if (uri != null) {
                        ColorSettings mediaItem = new SelectableItem("Camera picture", uri, MediaType.JPEG);
                        File file = activity.cameraFile;
                        if (file != null) {
                            mediaItem.size = file.length();
                            mediaItem.dateModified = activity.cameraFile.lastModified();
                            mediaItem.createdAt = activity.cameraFile.lastModified();
                        }
                        activity.importImages(Collections.singletonList(mediaItem));
                    }
                }
                // The camera uri is cleared on every path, so a later result cannot import a stale
                // capture.
                activity.cameraUri = null;
                return;
            }
        }
    }

    /**
     * Parses one MP4 WebVTT sample. The buffer covers the length indicator plus the chunk, and
     * reading starts right after the indicator. Each top-level box has a 4-byte size, which
     * includes its 8-byte header, followed by a 4-byte type. Cue boxes are parsed and all other
     * boxes are skipped, and every cue in the chunk goes out in one batch, which may be empty.
     */
    @Override
    public void onChunk(byte[] list, int sizeOfLengthIndicator, int sizeOfChunk, BufferSink out) {
        ParsableBytes buffer = (ParsableBytes) this.delegate;
        buffer.reset(sizeOfChunk + sizeOfLengthIndicator, list);
        buffer.setPosition(sizeOfLengthIndicator);
        ArrayList cues = new ArrayList<>();
        while (buffer.bytesLeft() > 0) {
            Checks2.checkArgument("Incomplete Mp4Webvtt Top Level box header found.", buffer.bytesLeft() >= 8);
            // The size covers the 8-byte header, so a box of size 40 leaves 32 bytes of body.
            int remaining = buffer.readInt() - 8;
            // 'vttc' box holding a single cue
            if (buffer.readInt() == 1987343459) {
                CharSequence payloadText = null;
                SubtitleCueBuilder cueBuilder = null;
                int payloadLength;
                // Child boxes are consumed until the body is used up. For example, a 32-byte body
                // holding a 20-byte child leaves 12 bytes after the first pass, because 8 header
                // bytes and 12 payload bytes are taken.
                for (; remaining > 0; remaining -= payloadLength) {
                    Checks2.checkArgument("Incomplete vtt cue box header found.", remaining >= 8);
                    int boxSize = buffer.readInt();
                    int boxType = buffer.readInt();
                    remaining -= 8;
                    payloadLength = boxSize - 8;
                    byte[] data = buffer.data;
                    int position = buffer.position;
                    String charsetName = Constants3.utf8Name;
                    // Every child payload is decoded as UTF-8 and skipped, so unrecognised child
                    // types are still consumed.
                    String boxPayload = new String(data, position, payloadLength, StandardCharsets.UTF_8);
                    buffer.skipBytes(payloadLength);
                    if (boxType == 1937011815) {
                        // 'sttg': cue settings
                        CueInfoBuilder cueHeaderInfo = new CueInfoBuilder();
                        CueTextParser.parseSettings(boxPayload, cueHeaderInfo);
                        cueBuilder = cueHeaderInfo.toBuilder();
                    } else if (boxType == 1885436268) {
                        // 'payl': cue text
                        payloadText = CueTextParser.parseText(null, boxPayload.trim(), Collections.EMPTY_LIST);
                    }
                }
                // A cue without a text box gets empty text rather than null.
                if (payloadText == null) {
                    payloadText = "";
                }
                SubtitleCue cue;
                if (cueBuilder != null) {
                    cueBuilder.text = payloadText;
                    cueBuilder.bitmap = null;
                    cue = cueBuilder.build();
                } else {
                    // Without a settings box, a default cue is built from the text alone.
                    Pattern cuePattern = CueTextParser.CUE_PATTERN;
                    CueInfoBuilder cueInfo = new CueInfoBuilder();
                    cueInfo.text = payloadText;
                    cue = cueInfo.toBuilder().build();
                }
                cues.add(cue);
                continue;
            }
            // Boxes other than cue boxes are skipped by their body length.
            buffer.skipBytes(remaining);
        }
        out.output(new CueBatch(cues, -9223372036854775807L, -9223372036854775807L));
    }

    @Override
    public String format(float value) {
        // The value is truncated to an int, so 2.9 gives 2 and the "small" label. Values outside 1
        // to 5, such as 0 or 6, give an empty string.
        switch ((int) value) {
            case 1: {
                return ((GridOptionsDialog) this.delegate).getStringRes(R.string.very_small);
            }

            case 2: {
                return ((GridOptionsDialog) this.delegate).getStringRes(R.string.small);
            }

            case 3: {
                return ((GridOptionsDialog) this.delegate).getStringRes(R.string.medium);
            }

            case 4: {
                return ((GridOptionsDialog) this.delegate).getStringRes(R.string.large);
            }

            case 5: {
                return ((GridOptionsDialog) this.delegate).getStringRes(R.string.very_large);
            }

        }

        return "";
    }

    /**
     * For type 4, the CallFuture completes with the body when the raw response succeeded, even if
     * that body is null, and otherwise fails with an HttpError. Every other type resumes the
     * ResumeHandle.
     */
    @Override
    public void onSuccess(Request invocation, CallResponse response) {
        if (this.type != 4) {
            ResumeHandle cont = (ResumeHandle) this.delegate;
            if (!response.raw.successful) {
                HttpError error = new HttpError(response);
                cont.resume(new Failure(error));
                return;
            }

            Object value = response.body;
            // A null body on a successful response is turned into a failure. The InvocationInfo
            // tag on the request supplies the service class and method names for the message, and
            // the getClass calls throw NullPointerException if the request details or the tag are
            // absent.
            if (value == null) {
                ClientSettings tag = invocation.details();
                tag.getClass();
                ClassRef service = ReflectionHolder.createClass(InvocationInfo.class);
                Object converted = Objects2.javaClassOf(service).cast(((CoroutineUtils) tag.tags).lookup(service));
                converted.getClass();
                InvocationInfo invocationTag = (InvocationInfo) converted;
                Class calloutType = invocationTag.service;
                Method method = invocationTag.method;
                MissingBodyException nullPointer = new MissingBodyException("Response from " + calloutType.getName() + "." + method.getName() + " was null but response body type was declared as non-null");
                cont.resume(new Failure(nullPointer));
                return;
            }

            cont.resume(value);
            return;
        }

        boolean v = response.raw.successful;
        CompletableFuture completableFuture = (CallFuture) this.delegate;
        if (v) {
            completableFuture.complete(response.body);
        } else {
            completableFuture.completeExceptionally(new HttpError(response));
        }
    }

    @Override
    public void refresh() {
        ((HarmonyPaletteFragment) this.delegate).reloadPalette();
    }

    @Override
    public void remove(UUID id) {
    }

    @Override
    public void rename(UUID id) {
    }

    @Override
    public void select(UUID id) {
    }

    @Override
    public void setColor(ComplexColor complexColor) {
        // The color callback is optional, but the dialog views are refreshed whether or not it is
        // set.
        OptionsDialogFragment dialog = (OptionsDialogFragment) this.delegate;
        ActionCallback model = dialog.colorCallback;
        if (model != null) {
            model.onColor(complexColor);
        }
        dialog.refreshViews();
    }

    @Override
    public void setColor2(ComplexColor complexColor) {
        HarmonyPaletteFragment model = (HarmonyPaletteFragment) this.delegate;
        // The base color is set before updatePalette so that the rebuilt palette uses it.
        model.harmony.setBaseColor(complexColor);
        model.updatePalette();
    }

    @Override
    public void setScale(float scale) {
        ScaleState options = ((ScaleController) this.delegate).state;
        // An exact float comparison skips the apply when the scale is unchanged.
        if (options.scale == scale) {
            return;
        }
        options.scale = scale;
        options.apply(false);
    }

    /**
     * Flags are initialized first because both checks read them. The load moves to the background
     * executor only when the override and the stored flag are both true; otherwise CacheOwner.load
     * is called from the calling thread.
     */
    public static void preload(Context context, LoadRequest bodyRequest, LoadCallback body) {
        AdFeatureFlags.initialize(context);
        if ((Boolean) FlagOverrides.backgroundPreload.read()) {
            FlagDef flag = AdFeatureFlags.backgroundPreloadFlag;
            if ((Boolean) SdkContainer.instance.flagStore.lookup(flag)) {
                ClientExecutors.background.execute(new PrefetchTask(context, bodyRequest, body, 10));
                return;
            }
        }
        new CacheOwner(0, context, bodyRequest.data)
                .load(body);
    }

    /**
     * Works like fetchString but with a cache window. For example, with a last attempt at 10000
     * ms, a clock of 12000 ms and a TTL of 5000 ms, the 2000 ms gap fits the window, so
     * cachedTimeoutMs is used. On a timeout the cached id is returned instead of "17", and event
     * 56 is not logged.
     */
    public String fetchId(Context context) {
        SignalCollector advertisingHelper = (SignalCollector) this.delegate;
        RequestThrottle rateLimiter = advertisingHelper.throttle;
        MetricsLogger diagnosticsReporter = advertisingHelper.metrics;
        long lastAttemptTimestamp = advertisingHelper.cacheTimestamp;
        boolean isCachedValueAvailable = false;
        if (advertisingHelper.cacheEnabled && System.currentTimeMillis() - lastAttemptTimestamp <= advertisingHelper.cacheTtlMs) {
            isCachedValueAvailable = true;
            int shift = 7 >> 1;
        }
        LatencyTimer fetchLatency = diagnosticsReporter.startTimer(3);
        try {
            fetchLatency.start();
            ExecutorHolder node = advertisingHelper.executorHolder;
            PendingFuture ft;
            synchronized (node) {
                ft = node.future;
                if (ft == null) {
                    throw new NullPointerException();
                }
            }
            IdTask executor = new IdTask(15, advertisingHelper, context);
            // The shorter or longer wait is chosen by whether a cached value can serve as a
            // fallback.
            return (String) ApkSigningUtils.transformFutureOnce(ft, executor, InlineExecutor.INSTANCE).get(isCachedValueAvailable
                    ? advertisingHelper.cachedTimeoutMs
                    : advertisingHelper.timeoutMs, TimeUnit.MILLISECONDS);
        } catch (final TimeoutException te) {
            if (isCachedValueAvailable) {
                CachedIdProvider gaid = (CachedIdProvider) advertisingHelper.cachedIds.get();

                return gaid.idFor(lastAttemptTimestamp);

            }
            diagnosticsReporter.logEvent(56);
            return Integer.toString(17);
        } catch (final ExecutionException ee) {
            Throwable cause = ee.getCause();
            fetchLatency.fail(cause != null ? cause : ee);
            return Integer.toString(3);
        } catch (final InterruptedException ie) {
            Thread.currentThread().interrupt();
            fetchLatency.fail(ie);
            return "";
        } catch (final Throwable error) {
            fetchLatency.fail(error);
            throw error;
        } finally {
            fetchLatency.stop();
            rateLimiter.release();
        }

    }

    /**
     * This static synchronized method locks the class object, the same monitor that clearIds
     * takes.
     */
    public static synchronized AdapterClickListener getInstance(Context context) {
        if (instance == null) instance = new AdapterClickListener(context);
        return instance;
    }

    public void clearIds() {
        // Both keys are removed under the class monitor, so the removal does not interleave with
        // other code locked on this class.
        synchronized (AdapterClickListener.class) {
            KeyValueStore storage = (KeyValueStore) this.delegate;
            storage.remove("vendor_scoped_gpid_v2_id");
            storage.remove("vendor_scoped_gpid_v2_creation_time");
        }
    }

    /**
     * A missing settings_version makes getInt throw JSONException. Only version 3 gets the V3
     * transform, and any other version is logged and falls back to defaults.
     */
    public SettingsData parseSettings(JSONObject json) throws JSONException {
        int version = json.getInt("settings_version");
        SettingsTransform transform;
        if (version != 3) {
            Log.e("FirebaseCrashlytics",
                    "Could not determine SettingsJsonTransform for settings version " + version
                    + ". Using default settings values.", null);
            transform = new DefaultSettingsTransform(18);
        } else {
            transform = new V3SettingsTransform(14);
        }
        return transform.parse((TimeProvider) this.delegate, json);
    }
}
