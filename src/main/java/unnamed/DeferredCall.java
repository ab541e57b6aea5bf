/*
 * Runnable that performs a deferred seek to position with flag. With kind 0 it seeks through a
 * PlaybackControllerHolder's controller; with any other kind it calls a PlaybackController
 * directly.
 */
package unnamed;

public final class DeferredCall implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final long position;

    public DeferredCall(Object target, boolean flag, long position, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.position = position;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        long position = this.position;
        boolean flag = this.flag;
        Object target = this.target;
        // target must match kind, or the cast throws ClassCastException when run.
        switch (kind) {
            case 0:
                ((PlaybackControllerHolder) target).controller.seekTo(position, flag);
                return;
            default:
                ((PlaybackController) target).seekTo(position, flag);
                return;
        }
    }
}
