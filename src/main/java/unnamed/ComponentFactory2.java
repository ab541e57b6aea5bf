/*
 * Builds state models from a type code fixed at construction: code 0 gives a ConfigurableModel
 * created with true, and any other code gives a DefaultModel, whatever class is asked for.
 */
package unnamed;

public final class ComponentFactory2 implements ModelFactory {
    public final int type;

    public ComponentFactory2(int type) {
        this.type = type;
    }

    @Override // unnamed.ModelFactory
    public final StateModel create(Class modelClass) {
        switch (this.type) {
            case 0:
                return new ConfigurableModel(true);
            default:
                return new DefaultModel();
        }
    }
}
