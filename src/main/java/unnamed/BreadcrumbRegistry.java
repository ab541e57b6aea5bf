/*
 * Callback interface that receives a BreadcrumbRecorder through onRegistered.
 */
package unnamed;

public interface BreadcrumbRegistry {
    void onRegistered(BreadcrumbRecorder recorder);
}
