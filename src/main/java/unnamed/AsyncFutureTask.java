package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.AsyncCallable;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Callable;

/**
 * Runs one task and passes its outcome to future. Kind 1 wraps a Callable, and its result is set
 * directly. Kind 0 wraps an AsyncCallable that returns a ListenableFuture, and future is then bound to
 * that future.
 */
public final class AsyncFutureTask extends FutureBase {

	public final int kind;
	public final SettableFutureBase future;
	public final Object task;

	public AsyncFutureTask(SettableFutureBase future, Callable callable) {
		this.kind = 1;
		this.future = future;
		// null check
		callable.getClass();
		this.task = callable;
	}

	public AsyncFutureTask(SettableFutureBase future, AsyncCallable supplier) {
		this.kind = 0;
		this.future = future;
		// Unlike the Callable constructor, this one does not null-check the supplier.
		this.task = supplier;
	}

	@Override
	public final void afterFailure(Throwable t) {
		switch(this.kind) {
			case 0: future.setException(t); break;
			default: future.setException(t);
		}
	}

	@Override
	public final void afterSuccess(Object result) {
		switch(this.kind) {
			case 0: future.setFuture((ListenableFuture) result); break;
			default: future.set(result);
		}
	}

	@Override
	public final boolean isDone() {
		switch(this.kind) {
			case 0: return future.isDone();
			default: return future.isDone();
		}
	}

	@Override
	public final Object runTask() throws Exception {
		switch(this.kind) {
			case 0: {
				AsyncCallable callable = (AsyncCallable) task;
				ListenableFuture result = callable.call();
				// A null result is rejected with a message, because setFuture needs a future to
				// follow.
				Preconditions.checkNotNull(result,
						"AsyncCallable.call returned null instead of a Future. "
								+ "Did you mean to return immediateFuture(null)? %s", callable);
				return result;
			}
			default: return ((Callable) task).call();
		}
	}

	@Override
	public final String describe() {
		switch(this.kind) {
			case 0: return ((AsyncCallable) task).toString();
			default: return ((Callable) task).toString();
		}
	}
}
