/*
 * Binding observer that builds a ConfigRepository around a MultiTaskCallback made from 1 and the
 * controller. It then registers itself as that repository's observer. State changes are ignored.
 */
package unnamed;

public final class SwitchBinding extends BindingObserver {
    public final ConfigRepository binding;

    public SwitchBinding(SwitchController controller) {
        ConfigRepository createBinding = new ConfigRepository(new MultiTaskCallback(1, controller));
        createBinding.addObserver(this);
        this.binding = createBinding;
    }

    @Override
    public final void onStateChanged(boolean z) {
    }
}
