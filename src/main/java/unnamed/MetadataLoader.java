/*
 * Starts a load that reports back through the given ExecutorLoadCallback.
 */
package unnamed;

public interface MetadataLoader {
    void load(ExecutorLoadCallback callback);
}
