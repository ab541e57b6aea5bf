/*
 * Passes an int and a flag straight to MultiRoleHolder, adding nothing.
 */
package unnamed;

public final class BoundedConfig extends MultiRoleHolder {
    public BoundedConfig(int value, boolean flag) {
        super(value, flag);
    }
}
