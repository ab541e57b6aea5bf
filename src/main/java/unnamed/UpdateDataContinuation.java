/*
 * A completion callback whose kind picks one of three behaviors. Kind 0 moves a finished job's
 * outcome into a PendingResult: cancellation cancels the underlying future, other failures fail
 * the result, and success copies the job's final state. Kind 1 runs an unzip step when the
 * reported name equals a temp file's name, falling back to EditorUtils.runBlocking when the step
 * returns a Sentinel. Any other kind reports an error to a callback, closes a channel with it,
 * then takes remaining elements from the channel and completes each element's job exceptionally. A
 * path that completes returns UnitValue.INSTANCE.
 */
package unnamed;

import java.io.File;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

public final class UpdateDataContinuation extends IntConstant implements Transform {
    /**
     * label and receiver are typed as Object and reinterpreted per kind: a PendingResult and a
     * JobKey for kind 0, a File and an UpdateStep for kind 1, and a Callback and a
     * CollectionResult otherwise.
     */
    public final Object label;
    public final int kind;
    public final Object receiver;

    public UpdateDataContinuation(int kind, Object label, Object receiver) {
        super(1);

        this.kind = kind;
        this.label = label;
        this.receiver = receiver;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 0: {
                Throwable t = (Throwable) value;
                PendingResult pendingResult = (PendingResult) label;

                // A null throwable means success; a non-null one is split into cancellation and
                // any other failure.
                if (t != null) {
                    if (t instanceof CancellationException) {
                        // cancelled is set before the cancel attempt, so it stays true even when
                        // the future refuses to cancel.
                        pendingResult.cancelled = true;
                        ResultFuture job = pendingResult.job;
                        if (job != null) {
                            // The PendingResult's value, job and callback are cleared only when
                            // cancel(true) returns true, so a refused cancel keeps those
                            // references.
                            if (job.future.cancel(true)) {
                                pendingResult.value = null;
                                pendingResult.job = null;
                                pendingResult.callback = null;
                            }
                        }
                    } else {
                        pendingResult.fail(t);
                    }
                } else {
                    final JobKey jobKey = (JobKey) receiver;
                    // The job's state is read through the atomic updater: a Marker state counts as
                    // not yet complete, a FailureState rethrows its stored failure, and anything
                    // else is unwrapped into the result.
                    final Object cur = JobRegistry.stateUpdater.get(jobKey);
                    Object result = null;
                    if (!(cur instanceof Marker)) {
                        if (cur instanceof FailureState) {
                            throw sneakyThrow(((FailureState) cur).failure);
                        }

                        result = MotionUtils.unwrapValue(cur);
                    } else {
                        ApiCompatHelper.throwIllegalState("This job has not completed yet");
                    }

                    pendingResult.complete(result);
                }

                return UnitValue.INSTANCE;
            }
            case 1: {
                File downloadTempFile = (File) label;

                // Only a value equal to the temp file's name triggers the step; any other value
                // falls through to the return.
                if (EqualityUtils.equal((String) value, downloadTempFile.getName())) {
                    UpdateStep mUnzipTransform = (UpdateStep) receiver;
                    final Object result;

                    {
                        final Object result0 = UnitValue.INSTANCE;
                        // The step is first run directly with UnitValue; a Sentinel return sends
                        // the same step through a BlockingTask and EditorUtils.runBlocking, and
                        // the value of the resulting ResultHolder is taken.
                        final Object result1 = mUnzipTransform.run(result0);

                        if (!(result1 instanceof Sentinel)) {
                            result = (UnitValue) result1;
                        } else {
                            final BlockingTask block =
                                    new BlockingTask(mUnzipTransform, null, 2);

                            result = ((ResultHolder) EditorUtils
                                    .runBlocking(block)).value;
                        }
                    }
                }

                return UnitValue.INSTANCE;
            }
            default: {
                Throwable t = (Throwable) value;
                Callback callback = (Callback) label;
                // The callback hears about the error before the channel is closed with it.
                callback.onError(t);

                CollectionResult download = (CollectionResult) receiver;
                Channel2 channel = (Channel2) download.channel;
                channel.close(t, false);

                Object notified;
                // Each pass tries to take one element from the channel; the loop repeats while an
                // element was found and its job was failed, and stops at the first pass that finds
                // none.
                do {
                    AtomicLongFieldUpdater updater0 = Channel2.sendersUpdater;
                    long senders = updater0.get(channel);
                    AtomicLongFieldUpdater updater1 = Channel2.receiversUpdater;
                    long receivers = updater1.get(channel);
                    Object result;

                    attempt:
                    {
                        // A fully closed channel yields a ClosedState carrying the channel's close
                        // cause.
                        if (channel.isFullyClosed(receivers, true)) {
                            final Throwable cause = channel.closeCause();
                            result = new ClosedState(cause);
                        } else {
                            Sentinel empty = ResultHolder.EMPTY;
                            // An element is attempted only while the sendersUpdater count is below
                            // the receivers count with its top four bits masked off; otherwise the
                            // pass yields EMPTY.
                            if (senders < (receivers & 0xfffffffffffffffL)) {
                                Symbol result0 = ChannelConstants.resultKey;

                                Segment sentStates =
                                        (Segment) Channel2.segmentUpdater.get(channel);

                                while (true) {
                                    if (channel.isFullyClosed(
                                            updater1.get(channel),
                                            true)) {
                                        final Throwable cause = channel.closeCause();
                                        result = new ClosedState(cause);
                                        break attempt;
                                    }

                                    // getAndIncrement claims the next index; dividing by
                                    // SEGMENT_SIZE picks the segment and the remainder picks the
                                    // cell, so with a size of 32, index 70 is cell 6 of segment 2.
                                    senders = updater0.getAndIncrement(channel);
                                    final long segmentCheck = ChannelConstants.SEGMENT_SIZE;
                                    final long id = senders / segmentCheck;
                                    final int i = (int) (senders % segmentCheck);

                                    if (sentStates.id != id) {
                                        final Segment segment = channel.findSegment(
                                                id,
                                                sentStates);

                                        // A null from findSegment restarts the loop, which then
                                        // claims a fresh index.
                                        if (segment != null) {
                                            sentStates = segment;
                                        } else {
                                            continue;
                                        }
                                    }

                                    result = channel.updateCell(
                                            sentStates,
                                            i,
                                            senders,
                                            result0);

                                    // On RESULT_RETRY the cell is reported to result0 if it is a
                                    // CellListener, the index is skipped and the segment may be
                                    // removed; leaving the loop then ends the pass as EMPTY.
                                    if (result == ChannelConstants.RESULT_RETRY) {
                                        final CellListener cellListener = (Object) result0 instanceof CellListener
                                                ? (CellListener) (Object) result0
                                                : null;
                                        if (cellListener != null) {
                                            cellListener.onCellRemoved(sentStates, i);
                                        }

                                        channel.skip(senders);
                                        sentStates.tryRemove();
                                        break;
                                    } else if (result ==
                                            ChannelConstants.RESULT_SUSPEND) {
                                        // On RESULT_SUSPEND the segment is released only when the
                                        // claimed index is below sendersCount, and the loop claims
                                        // another index.
                                        if (senders < channel.sendersCount()) {
                                            sentStates.release();
                                        }
                                    } else {
                                        // Any result other than RESULT_FAILED is the element
                                        // taken; the segment is released before the pass ends with
                                        // it.
                                        if (result != ChannelConstants.RESULT_FAILED) {
                                            sentStates.release();
                                            break attempt;
                                        }

                                        ApiCompatHelper.throwIllegalState("unexpected");
                                        result = null;
                                        break attempt;
                                    }
                                }
                            }
                            result = empty;
                        }
                    }

                    // EMPTY and any other Sentinel become null, which ends the do-while.
                    if (result instanceof Sentinel) {
                        result = null;
                    }

                    if (result != null) {
                        final JobRegistry cancelled = ((JobHolder) result).job;
                        // Each element's job is failed with a FailureState holding the reported
                        // error, or a new CancellationException when no error was given.
                        final Throwable cause = t != null ? t
                                : new CancellationException("DataStore scope was "
                                + "cancelled before updateData could complete");
                        cancelled.completeExceptionally(new FailureState(cause, false));

                        notified = UnitValue.INSTANCE;
                    } else {
                        notified = null;
                    }
                } while (notified != null);

                return UnitValue.INSTANCE;
            }
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
