/*
 * Runnable wrapper around an mh3 task: run calls the task's b, and postResult hands a result to
 * the main thread by posting a c75 built from this object and the result. Each instance starts in
 * state 1 with both flags false and a ku1 dispatcher wired to itself.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MainThreadPoster implements Runnable {
	public static Handler mainHandler;
    public volatile int state;

    public final AtomicBoolean cancelled;

    public final AtomicBoolean running;

	public final mh3 task;

    public final ku1 dispatcher;

    public MainThreadPoster(mh3 task) {
		this.task = task;
        this.state = 1;
		this.cancelled = new AtomicBoolean();
		this.running = new AtomicBoolean();
		oe0 onDone = new oe0(1, this);
        this.dispatcher = new ku1(this, onDone);
    }

    public final void postResult(Object result) {
        Handler handler;
        // The main-thread handler is created lazily and shared by all instances
        synchronized (MainThreadPoster.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            handler = mainHandler;
        }
        handler.post(new c75(this, result, 10,false));
    }

    @Override
    public final void run() {
		this.task.b();

    }
}
