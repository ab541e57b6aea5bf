/*
 * Holds a set of collaborators taken from a builder and defers each operation until pendingTask
 * completes. Every public method reads pendingTask under this object's lock; when it is null,
 * request returns the fixed qg6.s future and the other methods do nothing. Otherwise the work is
 * chained on the task and runs on the executor.
 */
package unnamed;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class RemoteConfigClient {
  public final ListenableFuture request(final String namespace, final JSONObject params) {
    // The lock keeps the read of pendingTask and the chaining on it together, against other
    // threads that hold the same lock.
    synchronized(this) {
      if (pendingTask == null) {
        return qg6.s;
      } else {
        RequestFunction requestFunction = new RequestFunction(
            this, namespace, params);
        // The request runs only once the pending task completes, through RequestFunction on the
        // executor.
        return ApkSigningUtils.transformFutureOnce(pendingTask, requestFunction,
            executor);
      }
    }
  }

  public final void registerListener(final String namespace, final Listener3 listener) {
    synchronized(this) {
      // With no pending task the registration is dropped, and the caller gets no signal.
      if (pendingTask == null) {
      } else {
        EventBuilder runnable = new EventBuilder(
            14, this, namespace, listener);
        FutureHandle listenableFuture = pendingTask;
        Executor executor = this.executor;
        // ColorPostTask receives the future along with the runnable and is added as a listener, so
        // the work starts on the executor only after the future completes.
        Runnable callbackTask = new ColorPostTask(0, listenableFuture, runnable);
        listenableFuture.addListener(callbackTask, executor);
      }
    }
  }

  public final void unregisterListener(final String namespace, final Listener3 listener) {
    synchronized(this) {
      if (pendingTask == null) {
      } else {
        UnregisterTask runnable = new UnregisterTask(
            this, namespace, listener);
        FutureHandle listenableFuture = pendingTask;
        Executor executor = this.executor;
        Runnable callbackTask = new ColorPostTask(0, listenableFuture, runnable);
        listenableFuture.addListener(callbackTask, executor);
      }
    }
  }

  public final void setParams(final Map params) {
    synchronized(this) {
      if (pendingTask == null) {
      } else {
        SetParamsTask runnable = new SetParamsTask(
            this, params);
        FutureHandle listenableFuture = pendingTask;
        Executor executor = this.executor;
        Runnable callbackTask = new ColorPostTask(0, listenableFuture, runnable);
        listenableFuture.addListener(callbackTask, executor);
      }
    }
  }

  public final Context context;
  public final Executor executor;
  public final ConfigLoader networkClient;
  /**
   * Stays null after construction, so until it is set every call takes the do-nothing path.
   */
  public FutureMapper pendingTask;
  public final StateHolder stateHolder;

  public final PreferenceStore preferences;
  public final EventLogger scheduler;
  public final SettingsStore settings;
  public final DocumentNode logger;
  public final ListenerRegistry listenerRegistry;
  public final MetricsRecorder metrics;
  public final ConfigCache cache;
  public final Clock clock;
  public final ClientOptions eventSink;

  public RemoteConfigClient(
      final RemoteConfigClientBuilder builder) {
    this.context = builder.context;
    this.executor = builder.executor;
    this.preferences = builder.preferences;
    this.networkClient = builder.networkClient;
    this.logger = builder.logger;
    // The cache and the listener registry are created here rather than taken from the builder.
    this.cache = new ConfigCache();
    this.listenerRegistry = new ListenerRegistry();
    this.settings = builder.settings;
    this.clock = builder.clock;
    this.scheduler = builder.scheduler;
    this.eventSink = builder.eventSink;
    this.stateHolder = builder.stateHolder;
    this.metrics = builder.metrics;
  }
}
