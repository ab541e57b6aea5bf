/*
 * Builds a delegate bound to this factory: type 0 gives a ConfigurableDelegate, and any other type
 * gives an AlternateDelegate. The superclass is always constructed with 2.
 */
package unnamed;

public final class ConfigurableFactory extends ByteWriter {
    public final int type;

    public ConfigurableFactory(int i) {
        super(2);
        this.type = i;
    }

    public final FactoryDelegate createDelegate() {
        int i = this.type;
        switch(i) {
            case 0: 
                return new ConfigurableDelegate(this);
            default: 
                return new AlternateDelegate(this);
        }
    }
}
