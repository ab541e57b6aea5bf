/*
 * One Runnable class for three unrelated deferred tasks, picked by which constructor is used. Each
 * constructor sets kind and stores its arguments in the shared first to fourth and code slots, and
 * run casts them back according to kind. Kind 0 computes a diff and posts the result through the
 * differ's executor, kind 1 reports a finished request to its listener, and any other kind
 * forwards a load event to an event logger.
 */
package unnamed;

import android.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int code;
    public final Object third;
    public final Object fourth;

    /**
     * Kind 0 layout: differ in fourth, the two lists in first and second, the int in code and the
     * runnable in third.
     */
    public TaskRunnable2(ListDiffer task, List cancellationTokenSource, List options, int snapshot, Runnable nextTask ) {
        this.kind = 0;
        this.fourth = task;
        this.first = cancellationTokenSource;
        this.second = options;
        this.code = snapshot;
        this.third = nextTask;
    }

    /**
     * Kind 1 layout: request in first, exception in second, byte buffer in third, map in fourth
     * and response code in code.
     */
    public TaskRunnable2(UploadRequest uploadHandler, int responseCode, Exception e, byte[] buffer, Map callback) {
        this.kind = 1;
        this.first = uploadHandler;
        this.code = responseCode;
        this.second = e;
        this.third = buffer;
        this.fourth = callback;
    }

    /**
     * Kind 2 layout: forwarder in first, pair in second, payload in third, time range in fourth
     * and retry count in code.
     */
    public TaskRunnable2(MediaSourceEventForwarder mediaSourceEventForwarder, Pair indexedEntryKey, Payload payload, TimeRange response, int retryCount ) {
        this.kind = 2;
        this.first = mediaSourceEventForwarder;
        this.second = indexedEntryKey;
        this.third = payload;
        this.fourth = response;
        this.code = retryCount;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final Object third = this.third;
        final Object first = this.first;
        final Object second = this.second;
        final Object fourth = this.fourth;

        switch (kind) {
            case 0: {
                ListDiffer task = (ListDiffer) fourth;
                Executor executor = task.executor;

                // The diff is computed on the thread running this task, and only the PostedTask
                // carrying its result is handed to the executor.
                DiffDispatcher diffDispatcher = NullChecks.computeDiff(new DiffCallback(this));

                executor.execute(new PostedTask(this, diffDispatcher, 2, false));
                break;
            }
            case 1: {
                UploadRequest uploadHandler = (UploadRequest) first;
                Exception e = (Exception) second;
                byte[] buffer = (byte[]) third;
                Map callback = (Map) fourth;

                RequestListener requestAttemptListener = (RequestListener) uploadHandler.listener;
                // The listener and tag stored on the request are cast at call time, so a listener
                // that is not a RequestListener throws ClassCastException here.
                requestAttemptListener.onRequestComplete((String) uploadHandler.tag, code, e, buffer, callback);
                break;
            }
            // Every kind other than 0 or 1 takes this branch, so it assumes the kind-2 slot
            // layout.
            default: {
                Pair keyAndIndex = (Pair) second;
                // The pair's first element is unboxed to the int index and its second is the entry
                // key, so a null first element throws NullPointerException during unboxing.
                int index = (int) keyAndIndex.first;
                EntryKey entryKey = (EntryKey) keyAndIndex.second;

                MediaSourceEventForwarder mediaSourceEventForwarder = (MediaSourceEventForwarder) first;
                EventLogger eventLogger = (EventLogger)mediaSourceEventForwarder.mediaSourceInfo.eventListener;
                eventLogger.onLoadEvent(index, entryKey, (Payload) third, (TimeRange) fourth, code);
                break;
            }
        }
    }
}
