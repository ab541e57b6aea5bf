/*
 * Runs a queued HTTP call on a worker thread and reports the result to a response callback. While
 * it runs, the thread is renamed to include the request URL and the call's timeout is entered; the
 * outer finally restores the old name. The inner finally always tells the dispatcher the call has
 * finished. callsPerHost starts at zero for each runnable.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public final class AsyncCallRunnable implements Runnable {
    public volatile AtomicInteger callsPerHost;
    public final HttpCall call;
    public final ByteBufferHolder responseCallback;

    public AsyncCallRunnable(HttpCall call, ByteBufferHolder responseCallback) {
        this.call = call;
        this.responseCallback = responseCallback;
        this.callsPerHost = new AtomicInteger(0);
    }

    @Override // java.lang.Runnable
    public final void run() {
        String str = "OkHttp ".concat(((RequestUrl) this.call.request.url).toDisplayString());
        HttpCall call = this.call;
        Thread currentThread = Thread.currentThread();
        String name = currentThread.getName();
        currentThread.setName(str);
        try {
            call.timeout.enter();
            // Set just before the callback is invoked, so an IOException thrown by onResponse
            // itself is logged rather than reported again as a failure.
            boolean signalledCallback = false;
            try {
                HttpResponse response = call.obtainResponse();
                signalledCallback = true;
                this.responseCallback.onResponse(response);
            } catch (IOException e) {
                if (signalledCallback) {
                    PlatformLog.instance.log(4, "Callback failure for ".concat(HttpCall.toLoggableString(call)), e);
                } else {
                    this.responseCallback.onFailure(e);
                }
            } catch (Throwable th) {
                call.cancel();
                if (!signalledCallback) {
                    IOException iOException = new IOException("canceled due to " + th);
                    iOException.initCause(th);
                    this.responseCallback.onFailure(iOException);
                }
                // Any other throwable cancels the call and is rethrown. An InterruptedException is
                // not rethrown; the thread's interrupt flag is set again instead.
                if (!(th instanceof InterruptedException)) {
                    throw th;
                }
                Thread.currentThread().interrupt();
            } finally {
                CallDispatcher.finished(call.client.dispatcher, null, this, 3);
            }
        } finally {
            currentThread.setName(name);
        }
    }
}
