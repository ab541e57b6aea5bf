/*
 * Thread factory whose kind, fixed at construction, picks the thread class or name: 0 wraps the
 * task in a SwitchRunnable, 1 and 2 use custom thread classes, 3 and anything else make plainly
 * named threads.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    /**
     * Kind 4 has no case of its own, so it takes the default branch.
     */
    public static final NamedThreadFactory FALLBACK_FACTORY = new NamedThreadFactory(4);
    public final int kind;

    public NamedThreadFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (kind) {
            case 0: {
                return new Thread(new SwitchRunnable(0, runnable), "glide-active-resources");
            }
            case 1: {
                return new WorkerThread(runnable);
            }
            case 2: {
                return new BackgroundThread(runnable);
            }
            case 3: {
                String info = PlayerUtil.INFO_STRING;
                return new Thread(runnable, "ExoPlayer:AudioTrackReleaseThread");
            }
            // Any kind outside 0 to 3 ends here, negative values included.
            default: {
                Object shared = ProcessStableFlags.SHARED;
                return new Thread(runnable, "ProcessStablePhenotypeFlag");
            }
        }
    }
}
