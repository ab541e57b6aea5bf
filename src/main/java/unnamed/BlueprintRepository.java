/*
 * Declares a single no-argument refresh call for its implementers.
 */
package unnamed;

public interface BlueprintRepository {
    void refresh();
}
