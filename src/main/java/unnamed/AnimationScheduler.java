/*
 * Shared state for running spring tracks: the list of active animations, a map of delayed start
 * times, a duration scale and the frame callback pieces.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/** Drives spring tracks frame by frame (TaskRunnable6 4) while any remain. */
public class AnimationScheduler {
    /**
     * Created lazily by AnimationTrack.getScheduler on its first call; nothing here creates it.
     */
    public static AnimationScheduler instance;
    public final Holder callbackHolder = new Holder(this);
    public final ArrayList animations = new ArrayList();
    public final HashMap delayedStartTimes = new HashMap();
    public float durationScale = 1.0f;
    public boolean listDirty;
    public DurationScaleObserver durationScaleObserver;
    public final ChoreographerHolder frameCallbackProvider = new ChoreographerHolder();
    public final Runnable frameRunnable = new TaskRunnable6(4, this);

    public static final class Holder {
        public final Object value;

        public Holder(Object value) {
            this.value = value;
        }
    }

    public interface DurationScaleObserver {
        void unregister();
    }
}
