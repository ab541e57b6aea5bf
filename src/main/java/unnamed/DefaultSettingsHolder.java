/*
 * Publishes EmitReference.EMIT as defaultSettings once AbstractCollections.validate(3, emit)
 * returns at class load.
 */
package unnamed;

public abstract class DefaultSettingsHolder {
    public static final TriFunction defaultSettings;

    static {
        EmitReference emit = EmitReference.EMIT;
        AbstractCollections.validate(3, emit);
        defaultSettings = emit;
    }
}
