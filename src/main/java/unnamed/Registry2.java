/*
 * Immutable singleton holding seven components read from a ValueBundle; the static initializer
 * builds the instance from a bundle made with argument 4.
 */
package unnamed;

public final class Registry2 {
    public static final Registry2 INSTANCE;
    public final PrimaryComponent primary;
    public final SecondaryComponent secondary;
    public final TertiaryComponent tertiary;
    public final OptionSet left;
    public final OptionSet right;
    public final QuaternaryComponent quaternary;
    public final QuinaryComponent quinary;

    static {
        ValueBundle bundle = new ValueBundle(4);
        INSTANCE = new Registry2(bundle);
    }

    public Registry2(ValueBundle bundle) {
        this.primary = (PrimaryComponent) bundle.first;
        this.secondary = (SecondaryComponent) bundle.second;
        this.tertiary = (TertiaryComponent) bundle.third;
        // The sixth and seventh bundle values are passed to the OptionSet constructor for new
        // objects, while the other five fields store the bundle's values directly.
        this.left = new OptionSet((OptionSet) bundle.sixth);
        this.right = new OptionSet((OptionSet) bundle.seventh);
        this.quaternary = (QuaternaryComponent) bundle.fourth;
        this.quinary = (QuinaryComponent) bundle.fifth;
    }
}
