/*
 * A key type whose subclasses provide their primitive set as KeyMaterial.
 */
package unnamed;

public abstract class PrimitiveSetHolder extends BaseKey {
    public abstract KeyMaterial getPrimitiveSet();
}
