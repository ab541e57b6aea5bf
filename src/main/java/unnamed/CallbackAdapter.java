/*
 * Adapts a completed future to one of five delegate types: the constructor used sets kind, and
 * onComplete switches on kind to decide whether to post a task to the executor. The deliver,
 * onFailure and onCancelled methods instead forward straight to the delegate as a ScopedCloser.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class CallbackAdapter implements FutureListener, SuccessListener, ResultCallback3, ResultCallback1 {

  /**
   * Kind 0 holds a ResultCallback1, 1 a ResultCallback0, 2 a ResultCallback3, 3 a SuccessListener
   * and 4 a ScopedCloser.
   */
  public final int kind;
  /**
   * A fresh object for kinds 0 to 3; for kind 4 it is the nv2 passed by the caller, so that lock
   * can be shared with other code.
   */
  public final Object lock;
  public final Executor executor;
  public final Object delegate;

  public CallbackAdapter(Executor executor, ResultCallback3 delegate) {
    this.kind = 2;
    this.lock = new Object();
    this.executor = executor;
    this.delegate = delegate;
  }

  public CallbackAdapter(Executor executor, SuccessListener delegate) {
    this.kind = 3;
    this.lock = new Object();
    this.executor = executor;
    this.delegate = delegate;
  }

  public CallbackAdapter(Executor executor, nv2 lock, ScopedCloser delegate) {
    this.kind = 4;
    this.executor = executor;
    this.lock = lock;
    this.delegate = delegate;
  }

  public CallbackAdapter(Executor executor, ResultCallback0 delegate) {
    this.kind = 1;
    this.lock = new Object();
    this.executor = executor;
    this.delegate = delegate;
  }

  public CallbackAdapter(Executor executor, ResultCallback1 delegate) {
    this.kind = 0;
    this.lock = new Object();
    this.executor = executor;
    this.delegate = delegate;
  }

  @Override
  public final void deliver(Object item) {
    ((ScopedCloser) delegate).setResult(item);
  }

  @Override
  public final void onFailure(Exception exception) {
    ((ScopedCloser) delegate).setException(exception);
  }

  @Override
  public final void onCancelled() {
    ((ScopedCloser) delegate).setCanceled();
  }

  @Override
  public final void onComplete(CompletedResult future) {
    // Kind 0 dispatches only for cancelled futures, kind 2 only for failed ones that were not
    // cancelled, kind 3 only for successful ones, and kinds 1 and 4 for every outcome.
    switch (kind) {
      case 0:
        if (((ScopedCloser) future).canceled) {
          // The delegate is read under the lock; as the field is final, the null check only
          // catches a null passed at construction, which skips the dispatch.
          synchronized (lock) {
            ResultCallback1 callback = (ResultCallback1) this.delegate;
            if (callback == null) {
              return;
            }
          }
          executor.execute(new VolumeChangeTask(23, this));
        }
        break;
      case 1:
        // Taken only to synchronize with other threads before dispatching.
        synchronized (lock) {
        }
        executor.execute(new ResultDelivery(this, future, 19, false));
        break;
      case 2:
        if (future.isSuccessful()) {
          break;
        } else if (((ScopedCloser) future).canceled) {
          break;
        } else {
          synchronized (lock) {
            ResultCallback3 callback = (ResultCallback3) this.delegate;
            if (callback == null) {
              return;
            }
          }
          executor.execute(new DispatchTask(this, future, 16, false));
        }
        break;
      case 3:
        if (future.isSuccessful()) {
          synchronized (lock) {
            SuccessListener callback = (SuccessListener) this.delegate;
            if (callback == null) {
              return;
            }
          }
          executor.execute(new ResultDispatch(this, future, 23, false));
        }
        break;
      default:
        Runnable runnable = new ResultDispatch(this, future, 25, false);
        executor.execute(runnable);
    }
  }
}
