package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The image loader's callback executors: kind 2 posts to the main thread, kind 3 runs the task at
 * once on the calling thread.
 */
public final class BufferPool implements Executor {
    public final int kind;
    public final Handler handler;

    public BufferPool(int kind) {
        this.kind = kind;
        this.handler = kind == 2 ? new Handler(Looper.getMainLooper()) : null;
    }

    @Override
    public final void execute(Runnable command) {
        if (kind == 2) {
            handler.post(command);
        } else {
            command.run();
        }
    }
}
