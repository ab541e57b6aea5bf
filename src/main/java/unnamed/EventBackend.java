/*
 * Empty marker type; EventScheduler's registry maps backend names to it.
 */
package unnamed;

public interface EventBackend {
}
