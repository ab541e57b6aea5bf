/*
 * Subclasses decide how create builds and returns an ExecutionConfigBuilder.
 */
package unnamed;

public abstract class SessionFactory {
    public abstract ExecutionConfigBuilder create();
}
