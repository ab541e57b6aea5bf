/*
 * Turns one renderer's track group and its per-track support values into an item list.
 */
package unnamed;

public interface TrackEntryFactory {
    ImmutableListBase createItems(int rendererIndex, TrackGroupInfo group, int[] support);
}
