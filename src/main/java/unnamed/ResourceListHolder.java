/*
 * Holds one mutable EditorResourceListener reference for whichever object owns this holder.
 */
package unnamed;

public class ResourceListHolder {
    public EditorResourceListener listener;
}
