package unnamed;

/**
 * Base of the value bindings whose enabled state is fixed when they are made.
 */
public abstract class BindingBase implements ValueModel {
    public final boolean enabled;

    public BindingBase(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
