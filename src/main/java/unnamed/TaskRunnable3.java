/*
 * Packs many small deferred actions into one Runnable. The kind field, fixed by the constructor,
 * selects what run() does, while target names the object acted on and payload carries its input,
 * each cast to the type its kind expects. Kinds 10 and 12 are worker loops that keep the task in
 * progress in payload, so toString for kind 12 shows either that task or the executor's state.
 * Kind 12 works with a SerialExecutor through drainQueue, which takes tasks from the executor's
 * queue under its lock and runs them outside it. Kind 23 delegates to onConnected, which sets up a
 * newly bound service and then runs the manager's pending tasks.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import androidx.fragment.app.FragmentActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.webkit.WebView;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.common.util.concurrent.ListenableFuture;
import com.obritra.editor.EditorActivity;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.views.ColorPaletteView;
import com.obritra.main.HomeFragment;
import com.obritra.main.ProjectsFragment;
import com.obritra.platform.AndroidUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;

// One runnable type for many deferred tasks; "kind" selects which task run() performs.
public final class TaskRunnable3 implements Runnable {
    /**
     * Selects the branch of run() and toString(). Some constructors take it as an argument and
     * others set a fixed code (12, 13 or 27).
     */
    public final int kind;
    /**
     * Not final because kinds 10 and 12 replace it with the task they are currently running.
     * drainQueue resets it to null after each task.
     */
    public Object payload;
    /**
     * The object the chosen kind acts on. Each branch casts it to its own expected type, so a
     * target that does not match its kind fails with a ClassCastException only when run() reaches
     * that branch.
     */
    public final Object target;

    public TaskRunnable3(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    public TaskRunnable3(SwipeDismissBehavior behavior, View view, boolean unused) {
        this.kind = 13;
        this.target = behavior;
        this.payload = view;
    }

    /**
     * Starts with a null payload, so until drainQueue picks up a task, toString reports the
     * executor's state.
     */
    public TaskRunnable3(SerialExecutor executor) {
        this.kind = 12;
        this.target = executor;
    }

    public TaskRunnable3(Object target, Object payload, int kind, boolean unused) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Stores the context as payload and the pending task as target; the fetcher is not kept.
     */
    public TaskRunnable3(AdIdFetcher fetcher, Context context, PendingTask task) {
        this.kind = 27;
        this.payload = context;
        this.target = task;
    }

    @Override
    public String toString()
    {
        String value;

        // A running task is shown by itself. Otherwise the executor state is mapped 1 to IDLE, 2
        // to QUEUING, 3 to QUEUED and 4 to RUNNING, and any other value to "null". For example,
        // state 3 gives "SequentialExecutorWorker{state=QUEUED}".
        switch (this.kind) {
            case 12:
                Runnable running = (Runnable)this.payload;
                if (running != null) {
                    value = "SequentialExecutorWorker{running=" + running + "}";
                } else {
                    StringBuilder stringbuilder = new StringBuilder("SequentialExecutorWorker{state=");
                    int i = ((SerialExecutor)this.target).state;
                    String s = i != 1
                            ? (i != 2
                            ? (i != 3 ? (i != 4 ? "null" : "RUNNING") : "QUEUED")
                            : "QUEUING")
                            : "IDLE";
                    stringbuilder.append(s);
                    stringbuilder.append("}");
                    value = stringbuilder.toString();
                }
                return value;
            // Built with Guava's toStringHelper, which uses this class's simple name with the
            // wrapper as its only value.
            case 0:
                TaskWrapper wrapper = (TaskWrapper)this.target;
                return com.google.common.base.MoreObjects.toStringHelper(TaskRunnable3.class.getSimpleName()).addValue(wrapper).toString();
            default:
         return super.toString();
        }
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Completion callback for a future. A failure goes to wrapper.onFailure; success
            // records the trigger URI and then calls registerNextTrigger.
            case 0: {
                TaskWrapper wrapper = (TaskWrapper)this.target;
                ListenableFuture future = (ListenableFuture)this.payload;
                Throwable failure;
                // A failure already reported by tryGetFailure is passed on as it is, without going
                // through getDone.
                if (future instanceof SettableFutureBase) {
                    failure = ((SettableFutureBase)future).tryGetFailure();
                    if (failure != null) {
                        wrapper.onFailure(failure);
                        return;
                    }
                }

                try {
                    // Guava's getDone requires a future that is already complete. For a failed
                    // future it throws ExecutionException, whose cause is what onFailure receives,
                    // and for a cancelled one it throws CancellationException, which is a
                    // RuntimeException.
                    com.google.common.util.concurrent.Futures.getDone(future);
                } catch (ExecutionException e) {
                    wrapper.onFailure(e.getCause());
                    break;
                } catch (RuntimeException e) {
                    failure = e;
                    wrapper.onFailure(failure);
                    break;
                } catch (Error e) {
                    failure = e;
                    wrapper.onFailure(failure);
                    break;
                }

                ClientSession session = (ClientSession)wrapper.session;
                session.checkState();
                MeasurementContext measurementContext = (MeasurementContext)session.context;
                PersistentConfig persistentConfig = measurementContext.config;
                MeasurementContext.checkInitialized(persistentConfig);
                // The stored map from source to timestamp is read, the new trigger overwrites any
                // entry with the same source, and the whole map is written back.
                SparseArray triggerUris = persistentConfig.readTriggerUris();
                TriggerUri trigger = (TriggerUri)wrapper.trigger;
                triggerUris.put(trigger.source, trigger.timestamp);
                PersistentConfig config = measurementContext.config;
                MeasurementContext.checkInitialized(config);
                // The arrays are filled in SparseArray index order (ascending keys), so index i of
                // uriSources pairs with index i of uriTimestamps. For example, {3→100, 7→250} is
                // stored as [3,7] and [100,250].
                int[] sources = new int[triggerUris.size()];
                long[] timestamps = new long[triggerUris.size()];

                int index;
                for(index = 0; index < triggerUris.size(); ++index) {
                    sources[index] = triggerUris.keyAt(index);
                    timestamps[index] = (Long)triggerUris.valueAt(index);
                }

                Bundle bundle = new Bundle();
                bundle.putIntArray("uriSources", sources);
                bundle.putLongArray("uriTimestamps", timestamps);
                config.triggerUrisPref.put(bundle);

                session.pending = false;
                session.status = 1;
                ConfigHolder logHolder = measurementContext.log;
                MeasurementContext.checkLogInitialized(logHolder);
                logHolder.debugChannel.log(trigger.uri, "Successfully registered trigger URI");
                session.registerNextTrigger();
                break;
            }
            // Opens a pending overflow popup. The menu callback is told first, and the popup is
            // shown only while the menu view is attached to a window, that is, while it has a
            // window token.
            case 1: {
                OverflowPopup popup = (OverflowPopup)this.payload;
                ActionMenuPresenter presenter = (ActionMenuPresenter)this.target;
                MenuPanel menu = presenter.menu;
                if (menu != null) {
                    MenuCallback callback = menu.callback;
                    if (callback != null) {
                        callback.onMenuCreated(menu);
                    }
                }

                View menuView = (View)presenter.menuView;
                if (menuView != null && menuView.getWindowToken() != null) {
                    // If tryShow fails but the popup has an anchor, it is shown at offset 0,0 and
                    // still recorded. With no anchor, nothing is recorded.
                    if (!popup.tryShow()) {
                        if (popup.anchor != null) {
                            popup.show(0, 0, false, false);
                            presenter.overflowPopup = popup;
                        }
                    } else {
                        presenter.overflowPopup = popup;
                    }
                }

                // Cleared on every path, including when the view is detached.
                presenter.pendingOpen = null;
                break;
            }
            // Stops an activity through reflection. The method that takes a reason string is
            // preferred, and the three-argument one is the fallback when it is absent.
            case 2: {
                Object activityToken = this.target;

                try {
                    Method performStop = RecreateHelper.performStopWithReason;
                    if (performStop != null) {
                        performStop.invoke(this.payload, activityToken, false, "AppCompat recreation");
                    } else {
                        RecreateHelper.performStop.invoke(this.payload, activityToken, false);
                    }
                } catch (RuntimeException e) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Other runtime exceptions are dropped without logging, and any
                    // other throwable, including InvocationTargetException, is logged.
                    if (e.getClass() == RuntimeException.class && e.getMessage() != null && e.getMessage().startsWith("Unable to stop")) {
                        throw e;
                    }
                } catch (Throwable e) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e);
                }
                break;
            }
            // While a popup animation is under way, the refresh task is handed to animatePopupOut.
            // Otherwise it runs at once and animatePopupOut receives null.
            case 3: {
                boolean deferred = ApkSigningUtils.animating;
                Runnable refreshTask = (Runnable)this.payload;
                if(deferred){
                    ApkSigningUtils.animatePopupOut(refreshTask);
                }else{
                    refreshTask.run();
                    ApkSigningUtils.animatePopupOut(null);
                }
                return;
            }
            case 4:
                ((Runnable)this.payload).run();
                // Removing the target from the main handler stops a copy that is still posted from
                // firing later.
                MainHandler.handler.removeCallbacks((TaskRunnable5)this.target);
                return;
            // Each queued change slides the old view by (toX−fromX, toY−fromY) while fading it to
            // 0, and slides the new view back to 0,0 while fading it to 1. For example, fromX 10
            // and toX 40 move the old view 30 px right. Each holder is added to changeAnimations
            // before its animation starts, and the listener is tagged 0 for the old view and 1 for
            // the new one.
            case 5: {
                RecyclerItemAnimator animator = (RecyclerItemAnimator)this.target;
                ArrayList changes = (ArrayList) this.payload;
                Iterator iterator = changes.iterator();

                while(iterator.hasNext()) {
                    ItemChange animation = (ItemChange)iterator.next();
                    ArrayList running = animator.changeAnimations;
                    long duration = animator.changeDuration;
                    BaseViewHolder oldHolder = animation.oldHolder;
                    View view;
                    if (oldHolder == null) {
                        view = null;
                    } else {
                        view = oldHolder.itemView;
                    }

                    BaseViewHolder newHolder = animation.newHolder;
                    View view2;
                    if (newHolder != null) {
                        view2 = newHolder.itemView;
                    } else {
                        view2 = null;
                    }

                    if (view != null) {
                        ViewPropertyAnimator animView = view.animate().setDuration(duration);
                        running.add(animation.oldHolder);
                        animView.translationX((float)(animation.toX - animation.fromX));
                        animView.translationY((float)(animation.toY - animation.fromY));
                        animView.alpha(0.0F).setListener(new ChangeAnimationListener(animator, animation, animView, view, 0)).start();
                    }

                    if (view2 != null) {
                        ViewPropertyAnimator animView = view2.animate();
                        running.add(animation.newHolder);
                        animView.translationX(0.0F).translationY(0.0F).setDuration(duration).alpha(1.0F).setListener(new ChangeAnimationListener(
                                animator, animation, animView, view2, 1
                        )).start();
                    }
                }

                changes.clear();
                animator.changesList.remove(changes);
                return;
            }
            // Delivers a loaded resource to one request. The request lock is taken before the
            // job's monitor, and delivery happens only if this request, paired with the large pool
            // executor, is still registered in the job's callbacks. A request removed in the
            // meantime gets nothing.
            case 6: {
                ImageRequest request = (ImageRequest)this.payload;
                request.stateVerifier.throwIfRecycled();
                synchronized(request.lock) {
                    synchronized((LoadJob)this.target) {
                        CallbackRegistry callbacks = ((LoadJob)this.target).callbacks;
                        ImageRequest current = (ImageRequest)this.payload;
                        if (callbacks.callbacks.contains(new ListenerExecutorPair(current, ResourceUtils.largePool))) {
                            LoadJob job = (LoadJob)this.target;
                            ImageRequest ready = (ImageRequest)this.payload;
                            job.getClass();

                            // Any throwable from delivery is wrapped in CallbackException and
                            // thrown out of both locks, before decrementPending is reached.
                            try {
                                ready.deliverResource(job.engineResource, 5);
                            } catch (Throwable e) {
                                throw new CallbackException(e);
                            }
                        }

                        ((LoadJob)this.target).decrementPending();
                    }
                }
                break;
            }
            // First-draw callback, which is checked to run on the main thread. It marks the first
            // draw in the tracker and the listener state as done, removes the payload listener
            // from the view's tree observer, and clears the pending list.
            case 7: {
                StartupTracker tracker = StartupTracker.getInstance();
                tracker.getClass();
                ThreadChecks.checkMainThread();
                tracker.firstDrawDone.set(true);
                ((DrawListener)this.target).state.done = true;
                View view = ((DrawListener) this.target).view;
                DrawListener listener = (DrawListener)this.payload;
                view.getViewTreeObserver().removeOnDrawListener(listener);
                ((DrawListener) this.target).state.pending.clear();
                break;
            }
            // Opens a color editor for a settings item, and does nothing once the fragment has no
            // context.
            case 8: {
                SettingsItem item = (SettingsItem)this.payload;
                SettingsUiFragment fragment = (SettingsUiFragment)this.target;
                Context context = fragment.getContextOrNull();
                if(context == null)
                    return;

                ComplexColor complexColor = item.getColor();
                boolean needsDefault = complexColor == null;
                // An item with no color of its own falls back to the theme's value for its color
                // attribute. Inside the editor activity, that default is saved to the item before
                // navigating. Elsewhere it is only placed in the arguments of a color picker
                // without alpha, whose listener is a TaggedDelegate of kind 12 around this
                // runnable.
                if(complexColor == null){
                    complexColor = new ComplexColor(AndroidUtils.resolveThemeAttribute(context.getTheme(), item.getColorAttribute()));
                }
                FragmentActivity host = fragment.getActivity();
                if(host instanceof EditorActivity){
                    EditorActivity editor = (EditorActivity)host;
                    if(needsDefault)
                        item.setColor(complexColor);

                    if(fragment.settingsDialog != null)
                        fragment.settingsDialog.dismissInternal(false, false);

                    editor.navigateTo(item.getEditAction());
                }else{
                    ColorPickerDialog frag = new ColorPickerDialog();
                    Bundle args = new Bundle();
                    args.putParcelable("color", complexColor);
                    args.putBoolean("has_alpha", false);
                    frag.setArgs(args);
                    frag.listener = new TaggedDelegate(12, this);
                    frag.show(fragment.getHostFragmentManager(), "global_ui_color_picker");
                }
                return;
            }
            // Starts EditorActivity with the open-project action and the project id taken from
            // payload.
            case 9: {
                HomeFragment target3 = ((HomeFragment)this.target);
                Intent intent = new Intent(target3.requireHostContext(), EditorActivity.class);
                intent.setAction("grafika.intent.action.open_project");
                intent.putExtra("grafika.intent.extra.project_id", (String)this.payload);
                FontConstants.launch(target3.requireHostContext(), intent);
                return;
            }
            case 10: {
                BoundedDispatcher dispatcher = (BoundedDispatcher)this.target;
                TaskDispatcher delegate = dispatcher.delegate;
                int runs = 0;

                // Runs up to 16 tasks in a row, then yields back to the delegate if it asks for a dispatch.
                do {
                    try {
                        ((Runnable)this.payload).run();
                    } catch (Throwable e) {
                        // An exception from one task goes to the coroutine exception handler with
                        // an empty context and does not stop the loop.
                        kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, e);
                    }

                    Runnable next = dispatcher.nextTask();
                    if (next == null) {
                        return;
                    }

                    this.payload = next;
                } while (++runs < 16 || !delegate.needsDispatch(dispatcher));
                delegate.dispatch(dispatcher, this);
                return;
            }
            // Same as kind 9, but the host context comes from a ProjectsFragment.
            case 11: {
                ProjectsFragment target4 = ((ProjectsFragment)this.target);
                Intent intent2 = new Intent(target4.requireHostContext(), EditorActivity.class);
                intent2.setAction("grafika.intent.action.open_project");
                intent2.putExtra("grafika.intent.extra.project_id", (String)this.payload);
                FontConstants.launch(target4.requireHostContext(), intent2);
                return;
            }
            // If an Error escapes drainQueue, state is reset to 1 (IDLE) under the queue lock
            // before the Error propagates, so the executor is not left marked RUNNING.
            case 12:
                try {
                    drainQueue();
                } catch (Error e) {
                    synchronized(((SerialExecutor)this.target).queue) {
                        ((SerialExecutor)this.target).state = 1;
                    }

                    throw e;
                }
                break;
            case 13: {
                // It would repost itself each animation frame while the drag helper settles, but
                // SwipeDismissBehavior keeps its ViewDragHelper private; nothing is reposted.
                return;
            }
            // Handles the result of a client connection attempt. Nothing happens once the client's
            // listener is no longer in the manager's map, and any non-zero error code is reported
            // through onFailed.
            case 14: {
                ConnectionResult result = (ConnectionResult) payload;
                ClientConnection connection = (ClientConnection) target;
                ApiManager manager = (ApiManager) connection.manager;
                Client client = (Client) connection.client;
                ClientListener listener = (ClientListener)manager.clients.get((CacheKey)connection.key);

                if (listener == null) {
                    return;
                }

                int i = result.getErrorCode();
                if (i != 0) {
                    listener.onFailed(result, null);
                    return;
                }
                connection.connected = true;
                // A client that requires sign-in requests the remote service only when an account
                // is set, passing that account and the stored scopes. Other clients request it
                // with no account and an empty scope set.
                if (client.requiresSignIn()) {
                    if (!connection.connected) {
                        return;
                    }
                    AccountAccessor apiAccount = (AccountAccessor) connection.account;
                    if (apiAccount != null) {
                        Set scopes = (Set) connection.scopes;
                        TaskHolder task = (TaskHolder) client;
                        task.getRemoteService(apiAccount, scopes);
                    }
                } else {
                    try {
                        Set scopes = client.requiresSignIn() ? client.scopes : Collections.emptySet();
                        TaskHolder task = (TaskHolder) client;
                        task.getRemoteService(null, scopes);
                    } catch (SecurityException e) {
                        Log.e("GoogleApiManager", "Failed to get service from broker. ", e);
                        TaskHolder task = (TaskHolder) client;
                        task.disconnect("Failed to get service from broker.");
                        listener.onFailed(new ConnectionResult(10, null, null), null);
                    }
                }
                return;
            }
            // The ad request is built from the loader's context and the request data. A
            // RemoteException from the service is logged and not rethrown.
            case 15: {
                AdLoader adLoad = (AdLoader)payload;
                AdRequestData adRequst = (AdRequestData)target;

                try {
                    adLoad.adService.loadAd(Base64Encoder.build(adLoad.context, adRequst));
                } catch (RemoteException e) {
                    AdsLogger.warn("Failed to load ad.", e);
                }
                return;
            }
            case 16: {
                HsdpClient client = (HsdpClient) ((HsdpRequest)this.payload).client;
                String requestNonce = (String)this.target;
                // Forgets the pending request keyed by the nonce held in target.
                client.pendingRequests.remove(requestNonce);
                return;
            }
            case 17: {
                VideoRendererEventDispatcher eventDispatcher = (VideoRendererEventDispatcher) payload;
                EventSource source = (EventSource) target;
                synchronized (source)
                {

                  }
                String replacedToken = Constants3.token;
                // A new event keyed by the logger's entry key is submitted with code 1020,
                // together with an EventTask of kind 28 that carries the source.
                AnalyticsCollector eventLogger = eventDispatcher.listener.owner.eventLogger;
                AnalyticsEventTime event = eventLogger.newEvent((EntryKey) eventLogger.settings.entryKey);
                EventTask task;
                task = new EventTask(28, event, source);
                eventLogger.submit(event, 1020, task);
                return;
            }
            case 18: {
                DeferredAdCall callback = (DeferredAdCall) payload;
                ResultKey methodName = (ResultKey) target;
                AppContext gl = AppContext.instance;
                VersionChecker versionDetails = gl.versionChecker;
                Context context = callback.context;
                // The deferred call runs through the ResultKey only when the version checker
                // accepts the call's request and options for its context. Otherwise the checker's
                // handleUnsupported runs instead.
                if (versionDetails.isSupported(context, callback.request, callback.options)) {
                    methodName.execute(new CallbackTask(callback, 4));
                }
                else {
                    gl.versionChecker.handleUnsupported(context, callback.request, callback.options);
                }
                return;
            }
            // Hides a loading panel. The view is removed only if it still has a parent, a runtime
            // error from removal is logged and swallowed, and current is cleared on every path.
            case 19: {
                ValueHolder manager = (ValueHolder) payload;
                View view = (View) target;
                Log.i("HsdpLoadingPanel", "hideLoading");
                try {
                    if (view.getParent() != null) {
                        WindowManager windowManager = (WindowManager) manager.windowManager;
                        windowManager.removeView(view);
                    }
                } catch (RuntimeException e2) {
                    Log.e("HsdpLoadingPanel", "Error removing view from WindowManager", e2);
                }
                manager.current = null;
                return;
            }
            case 20: {
                String script = (String) target;
                WebView webView2 = ((WebBridge)((BridgeHolder) payload).bridge).webView;
                // The result callback is null, so any value the script returns is discarded.
                webView2.evaluateJavascript(script, null);
                return;
            }
            case 21: {
                AdIdRequest request = (AdIdRequest) payload;
                ResultData resultData = (ResultData) target;
                AtomicReference reference = request.result;
                Objects.requireNonNull(reference);
                // Objects.requireNonNull throws at once if the request has no reference. Otherwise
                // a ReferenceSetter of kind 0 over it and a ConfigEntry(6) are attached as
                // listeners.
                resultData.addListeners(new ReferenceSetter(0, reference), new ConfigEntry(6));
                return;
            }
            case 22: {
                WebBridge instance = (WebBridge) payload;
                String testUri = (String) target;
                WebView webView = instance.webView;
                Context context = instance.context;
                Uri urlUri = Uri.parse(testUri);
                try {
                    FlagKey jsInterfaceFlag = AdFeatureFlags.clickSignalFlag;
                    boolean flagEnabled = (Boolean) SdkContainer.instance.flags.get(jsInterfaceFlag);

                    // With the flag on, a ClickSignalAppender is used when one is present. When it
                    // is absent, or when the flag is off, tagging appends the signal.
                    if (flagEnabled) {
                        ClickSignalAppender jsInterface = instance.signalAppender;
                        if (jsInterface != null) {
                            urlUri = jsInterface.append(urlUri, context, webView, null);
                        } else {
                            urlUri = instance.tagging.appendClickSignal(urlUri, context, webView, null);
                        }
                    } else {
                        urlUri = instance.tagging.appendClickSignal(urlUri, context, webView, null);
                    }
                } catch (SignalException e) {
                    int LOG_LEVEL = AdsLogger.level;
                    AdsLogger.error("Failed to append the click signal to URL: ", e);
                    // The ad SDK's own error reporter is not rebuilt; the log line above stands.
                }
                instance.clickHandler.handleClick(urlUri.toString(), null, null, null);
                return;
            }
            case 23:
                onConnected();
                return;
            case 24: {
                String html = (String) target;
                AdWebViewHolder adapter = (AdWebViewHolder) payload;
                AdWebView webview = adapter.webView;
                // Nothing is loaded when the holder has no web view. Otherwise the HTML is loaded
                // as UTF-8 text/html.
                if (webview != null) {
                    webview.loadData(html, "text/html", "UTF-8");
                }
                return;
            }
            case 25: {
                EventBuilder builder = (EventBuilder) payload;
                SetupResult cbs = (SetupResult) target;
                // Any throwable from the setup listener is logged under the billing client tag and
                // not rethrown.
                try {
                    BillingService service = (BillingService) builder.client;
                    service.setupListener.onSetupFinished(cbs);
                    return;
                } catch (Throwable e) {
                    BillingLog.warn("BillingClient", "Exception calling onBillingSetupFinished.", e);
                    return;
                }
            }
            // Continuation of a finished Task. A cancelled source cancels the result; otherwise
            // the value returned by the transform completes it.
            case 26: {
                TransformTask task = (TransformTask) target;
                com.google.android.gms.tasks.Task source = (com.google.android.gms.tasks.Task) payload;

                boolean cleanupOnFailure = source.isCanceled();
                if (cleanupOnFailure) {
                    task.result.cancel();
                } else {
                    Object value;
                    try {
                        value = task.transform.apply(source);
                    } catch (WrappedException e) {
                        if (e.getCause() instanceof Exception) {
                            task.result.setException((Exception) e.getCause());
                        } else {
                            task.result.setException(e);
                        }
                        return;
                    } catch (Exception e) {
                        task.result.setException(e);
                        return;
                    }
                    task.result.set(value);
                }
                break;
            }
            case 27: {
                Context context = (Context) payload;
                PendingTask ctx = (PendingTask) target;

                // Completes the pending task with the advertising id info. IOException,
                // IllegalStateException and ServicesUnavailableException each fail the task and
                // are logged.
                try {
                    ctx.complete(AdIdClient.getInfo(context));
                    return;
                } catch (IOException e) {
                    ctx.fail(e);
                    AdsLogger.warn("Exception while getting advertising Id info", e);
                    return;
                } catch (IllegalStateException e) {
                    ctx.fail(e);
                    AdsLogger.warn("Exception while getting advertising Id info", e);
                    return;
                } catch (ServicesUnavailableException e) {
                    ctx.fail(e);
                    AdsLogger.warn("Exception while getting advertising Id info", e);
                    return;
                }
            }
            // Every kind without its own case lands here. It forwards an exception event, with
            // target as the extra, to the adapter's event sink if one is set.
            default: {
                PlayerAdapter adapter = (PlayerAdapter) this.payload;
                String extra = (String)this.target;
                PlayerEventSink sink = adapter.eventSink;
                if (sink != null) {
                    sink.dispatch("exception", "what", "ExoPlayerAdapter exception", "extra", extra);
                }
                return;
            }
        }

    }

    /**
     * Runs for kind 23 when a bound service connects. It converts the binder in target into the
     * service interface, logs each listener, links to the binder's death, and then runs and clears
     * the manager's pending tasks.
     */
    private void onConnected() {
        ManagedServiceConnection connection = (ManagedServiceConnection) payload;
        ServiceConnectionManager manager = (ServiceConnectionManager) connection.manager;
        manager.service = (IInterface)((BinderConverter)manager.binderConverter).fromBinder((IBinder)target);
        Log.i("ServiceConnMgrImpl", "notifyOnConnected");
        for(HsdpClient client : (CopyOnWriteArrayList<HsdpClient>) manager.listeners) {
            client.getClass();
            Log.i("HsdpClientImpl", "HSDP bound service connected");
        }
        // Level 4 is Log.INFO.
        if (Log.isLoggable("ServiceConnMgrImpl", 4)) {
            Log.i("ServiceConnMgrImpl", "linkToDeath");
        }

        try {
            IInterface service = (IInterface) manager.service;
            if(service == null)
                throw null;

            // linkToDeath registers the manager's death recipient on the service's binder. A
            // RemoteException, which is thrown when that binder is already dead, is only logged.
            service.asBinder().linkToDeath((ServiceDeathRecipient)manager.deathRecipient, 0);
        } catch (RemoteException e) {
            Log.e("ServiceConnMgrImpl", "linkToDeath failed", e);
        }

        manager = (ServiceConnectionManager)connection.manager;
        manager.connecting = false;
        // The pending tasks run in list order while the pendingTasks lock is held, and the list is
        // then cleared.
        synchronized((ArrayList) manager.pendingTasks) {
            ArrayList pending = (ArrayList) manager.pendingTasks;
            int size = pending.size();
            for (int i = 0; i < size; i++) {
                ((Runnable) pending.get(i)).run();
            }

            ((ArrayList) manager.pendingTasks).clear();
        }
    }

    // Runs queued tasks until the queue is empty; restores the thread's interrupt flag when done.
    public void drainQueue() {
        // hasSetRunning makes the state check and the runCount increment happen once per call, on
        // the first pass under the lock.
        boolean hasSetRunning = false;
        boolean interrupted = false;
        try {
            while (true) {
                ArrayDeque queue = ((SerialExecutor) this.target).queue;
                synchronized (queue) {
                    if (!hasSetRunning) {
                        SerialExecutor executor = (SerialExecutor) this.target;
                        // If the state is already 4, another drain is running, so this call
                        // returns at once and leaves the queue to it.
                        if (executor.state == 4) {
                            return;
                        }

                        executor.runCount += 1L;
                        executor.state = 4;
                        hasSetRunning = true;
                    }

                    // Each task is polled under the queue lock but run outside it. An empty queue
                    // sets state 1 in the same locked step as the poll, so no task can slip in
                    // between.
                    this.payload = (Runnable) ((SerialExecutor) this.target).queue.poll();
                    if (this.payload == null) {
                        ((SerialExecutor) this.target).state = 1;
                        return;
                    }
                }

                // Clears the interrupt flag before each task so it does not carry over into the
                // next one. The flag is remembered here and restored in the outer finally block.
                interrupted |= Thread.interrupted();

                try {
                    ((Runnable)this.payload).run();
                } catch (RuntimeException e) {
                    // A RuntimeException from a task is logged at SEVERE and the loop goes on. An
                    // Error propagates to run(), which resets the state.
                    SerialExecutor.logger.log(Level.SEVERE, "Exception while executing runnable " + (Runnable)this.payload, e);
                } finally {
                    // Between tasks payload is null again, so toString shows the executor's state
                    // instead.
                    this.payload = null;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
