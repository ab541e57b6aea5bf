/*
 * Builds a chain of futures that loads a result for an event's URL. An excluded URL fails at once
 * with RequestException(1); any other URL becomes a SwitchCallable submitted on the sender's
 * background executor, with ExecutionException handled by a shared fallback. RequestException
 * failures from either path are then recovered by a RequestFallback that captures the caller's
 * uid. The recovered result is transformed by a SwitchFunction bound to this instance, optionally
 * bounded by a flag-driven timeout, tracked and logged under one TaskRequest, and given a
 * completion listener. All collaborators are fixed at construction.
 */
package unnamed;

import android.content.Context;
import android.os.Binder;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Pattern;

public final class ConfigFetcher implements AsyncLoader {
    public static final Pattern ERROR_CODE_PATTERN = Pattern.compile("Received error HTTP response code: (.*)");
    public final Context context;
    public final ClockSource clock;
    public final EventLogger logger;
    public final CollectionResult requestSender;
    public final ResultKey responseHandler;
    public final ScheduledExecutorService scheduler;
    public final RetryPolicy retryPolicy;

    public ConfigFetcher(Context context, ClockSource clock, CollectionResult requestSender, ResultKey responseHandler, ScheduledExecutorService scheduler, RetryPolicy retryPolicy, EventLogger logger) {
        this.context = context;
        this.clock = clock;
        this.requestSender = requestSender;
        this.responseHandler = responseHandler;
        this.scheduler = scheduler;
        this.retryPolicy = retryPolicy;
        this.logger = logger;
    }

    @Override
    public final ListenableFuture load(ErrorEvent event) {
        ChainedFuture fetched;
        CollectionResult sender = this.requestSender;
        // The sender's callback executor runs the two catch stages, while the transform stage runs
        // on responseHandler.
        ResultKey resultKey = (ResultKey) sender.callbackExecutor;
        String url = event.url;
        CustomTabsHelper helper = RuntimeServices.instance.customTabsHelper;
        if (CustomTabsHelper.isExcluded(url)) {
            fetched = ApkSigningUtils.createFailedResult(new RequestException(1));
        } else {
            fetched = ApkSigningUtils.catchFuture(((ResultKey) sender.backgroundExecutor).submitTask(new SwitchCallable(7, sender, event)), ExecutionException.class, FallbackFunctions.executionFallback, resultKey);
        }
        ChainedFuture initial = fetched;
        // Read synchronously on the thread calling load, before any asynchronous stage, because
        // Binder.getCallingUid reports the caller of the current IPC on that thread only.
        int callingUid = Binder.getCallingUid();
        ChainedFuture recovered = ApkSigningUtils.catchFuture(initial, RequestException.class, new RequestFallback(sender, event, callingUid, 0), resultKey);
        // The same TaskRequest goes to both tracking calls, linking the recovered stage and the
        // final result.
        TaskRequest taskRequest = TaskRequest.create(this.context, 11);
        HashFunction.track(recovered, taskRequest);
        ChainedFuture transformFutureOnce = ApkSigningUtils.transformFutureOnce(recovered, new SwitchFunction(5, this), this.responseHandler);
        // The timeout wraps only the transformed stage and applies only while the flag is on; a
        // configured value of 30 becomes a 30-second limit on the scheduler.
        if (((Boolean) ServiceLocator.instance.flags.get(AdFeatureFlags.configTimeoutEnabled)).booleanValue()) {
            long intValue = (long) ((Integer) ServiceLocator.instance.flags.get(AdFeatureFlags.configTimeoutSeconds)).intValue();
            // A TimeoutException is swapped for the shared timeout fallback on the default
            // executor rather than failing the returned future.
            transformFutureOnce = ApkSigningUtils.catchFuture(ApkSigningUtils.withTimeout(transformFutureOnce, intValue, TimeUnit.SECONDS, this.scheduler), TimeoutException.class, FallbackFunctions.timeoutFallback, ExecutorHolder.defaultExecutor);
        }
        HashFunction.trackResult(transformFutureOnce, this.logger, taskRequest, false);
        transformFutureOnce.listen(new ColorPostTask(0, transformFutureOnce, new AndroidAdapter(15, this)), ExecutorHolder.defaultExecutor);
        // The caller gets the last stage, so it sees the transformation and any timeout handling.
        return transformFutureOnce;
    }
}
