/*
 * Mutable value object whose equality and hash cover all five fields, so two instances with the
 * same revision, ids, title and tags compare equal.
 */
package unnamed;

import java.util.HashSet;
import java.util.Objects;
import java.util.UUID;

public final class ModelState {
    public UUID parentId;
    public String title;
    public int revision;
    public HashSet tags;
    public UUID requestId;

    @Override
    public final boolean equals(
            Object obj) {
        if (this != obj) {
            if (obj instanceof ModelState) {
                ModelState modelState = (ModelState) obj;
                // The int revision is compared first as the cheapest check, and Objects.equals
                // treats two null fields as equal.
                return this.revision == 
                        modelState.revision && Objects.equals(this.requestId, 
                        modelState.requestId) && Objects.equals(this.parentId, 
                        modelState.parentId) && Objects.equals(this.title, 
                        modelState.title) && Objects.equals(this.tags, 
                        modelState.tags);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields that equals compares. Changing a field after storing the
        // object in a hashed collection can make its entry impossible to find.
        return Objects.hash(this.revision,
                this.requestId, this.parentId,
                this.title, this.tags);
    }
}
