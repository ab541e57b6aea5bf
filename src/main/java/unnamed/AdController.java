/*
 * Puts three lazily supplied collaborators behind the ad interface. Every call except load is
 * forwarded to the delegate, cast to AdDelegate each time it is fetched. load builds an
 * asynchronous chain on an inline executor. The useFallback flag fixed at construction picks
 * whether that chain starts from the primary source or from the fallback uploader, and AdStep
 * stages built around this controller then transform the result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.InputEvent;
import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

public final class AdController implements AdInterface {
    public final LazyValue primary;
    public final LazyValue delegate;
    public final LazyValue fallback;
    public final boolean useFallback;
    public final long timeout;

    public AdController(LazyValue primary, LazyValue delegate, LazyValue fallback, boolean useFallback, long timeout) {
        this.primary = primary;
        this.delegate = delegate;
        this.fallback = fallback;
        this.useFallback = useFallback;
        this.timeout = timeout;
    }

    /**
     * The delegate is fetched from its LazyValue on every call; a value that is not an AdDelegate
     * fails here with ClassCastException.
     */
    @Override
    public final void dispatchInput(InputEvent inputEvent) {
        ((AdDelegate) this.delegate.get()).dispatchInput(inputEvent);
    }

    @Override
    public final String getTitle() {
        return ((AdDelegate) this.delegate.get()).getTitle();
    }

    @Override
    public final ListenableFuture handleLink(Context context, String url, View targetView) {
        return ((AdDelegate) this.delegate.get()).handleLink(context, url, targetView);
    }

    @Override
    public final ListenableFuture load() {
        boolean useFallback = this.useFallback;
        InlineExecutor executor = InlineExecutor.INSTANCE;
        if (useFallback) {
            // When the flag is set, the primary source's fetch is wrapped with a Throwable-typed
            // stage using FALLBACK_ON_ERROR, then AdStep 1 and AdStep 2 are chained in that order,
            // each taking the previous stage's result.
            CatchingFuture catchingFuture = ApkSigningUtils.transformFuture(ResultData.of(((AdSource) this.primary.get()).fetch()), Throwable.class, ErrorFunctions.FALLBACK_ON_ERROR, executor);
            int unused = 5 & 1;
            return ApkSigningUtils.transformFutureOnce(ApkSigningUtils.transformFutureOnce(catchingFuture, new AdStep(this, 1), executor), new AdStep(this, 2), executor);
        }
        // Otherwise the fallback uploader's fetch gets a Throwable stage with LOG_ON_ERROR and the
        // single AdStep 0. A VolumeChangeTask tagged 25 is registered as a completion listener on
        // the returned future, using the same executor.
        ListenableFuture future = ApkSigningUtils.transformFutureOnce(ApkSigningUtils.transformFuture(ResultData.of(((Uploader) this.fallback.get()).fetch()), Throwable.class, ErrorFunctions.LOG_ON_ERROR, executor), new AdStep(this, 0), executor);
        future.addListener(new VolumeChangeTask(25, this), executor);
        return future;
    }

    @Override
    public final ListenableFuture prepare(Context context) {
        return ((AdDelegate) this.delegate.get()).prepare(context);
    }

    @Override
    public final ListenableFuture show(Context context, View view, Activity activity) {
        return ((AdDelegate) this.delegate.get()).show(context, view, activity);
    }

    @Override
    public final int getType() {
        return ((AdDelegate) this.delegate.get()).getType();
    }
}
