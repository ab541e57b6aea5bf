package unnamed;

/** An observer of the network state that, while enabled and idle, applies its pending value. */
public abstract class AnimationHost {
    public boolean enabled;
    public boolean running;
    public Object pendingValue;

    public abstract void apply(Object value);
}
