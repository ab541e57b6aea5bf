/*
 * Holds one InstanceFactory, created once and shared by every caller.
 */
package unnamed;

public abstract class Constants2 {
    public static final InstanceFactory DEFAULT_INSTANCE = new InstanceFactory();
}
