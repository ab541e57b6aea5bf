/*
 * Stores the latest pair of values as pending and applies them to primary and secondary, or to the
 * opposite sides when swapped is set. Integer.MIN_VALUE means "skip": that side keeps its value,
 * but the value is still stored as pending.
 */
package unnamed;

public final class DualValueTracker {
    public int cachedE;
    public int cachedF;
    public int primary;
    public int secondary;
    public int pendingPrimary;
    public int pendingSecondary;
    public boolean hasPending;
    public boolean swapped;

    public final void update(int primaryValue, int secondaryValue) {
        this.pendingPrimary = primaryValue;
        this.pendingSecondary = secondaryValue;
        this.hasPending = true;

        // When swapped, the two values are applied to the opposite sides
        if (this.swapped) {
            // Example: with swapped set, update(5, Integer.MIN_VALUE) leaves primary unchanged and
            // sets secondary to 5.
            if (secondaryValue != Integer.MIN_VALUE) {
                this.primary = secondaryValue;
            }
            if (primaryValue != Integer.MIN_VALUE) {
                this.secondary = primaryValue;
            }
        } else {
            if (primaryValue != Integer.MIN_VALUE) {
                this.primary = primaryValue;
            }
            if (secondaryValue != Integer.MIN_VALUE) {
                this.secondary = secondaryValue;
            }
        }
    }
}
