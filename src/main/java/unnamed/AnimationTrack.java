/*
 * Base for a value driven by a spring; each subclass writes the new value to its own property
 * through setPropertyValue.
 */
package unnamed;

import java.util.ArrayList;

/** One spring-driven property: its value, velocity, spring and end listeners. */
public abstract class AnimationTrack {
    public long lastFrameTime;
    public float value;
    public float velocity;
    public boolean endRequested;
    public float pendingPosition = Float.MAX_VALUE;
    public SpringModel spring;
    public final ArrayList endListeners = new ArrayList();
    public boolean running;
    public boolean startValueIsSet;

    /**
     * Creates the one shared scheduler on the first call and returns that same instance
     * afterwards.
     */
    public static AnimationScheduler getScheduler() {
        if (AnimationScheduler.instance == null) {
            AnimationScheduler.instance = new AnimationScheduler();
        }
        return AnimationScheduler.instance;
    }

    public abstract void setPropertyValue(float value);
}
