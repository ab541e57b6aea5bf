/*
 * Immutable value for a named range with lower and upper bounds, a percent and a count, giving
 * field-based equality, hashing and a labelled string form through DocumentNode.
 */
package unnamed;

import java.util.Arrays;

public final class RangeSpec {
    public final String name;
    public final double minBound;
    public final double maxBound;
    public final double percent;
    public final int count;

    public RangeSpec(String name, double minBound, double maxBound, double percent, int count) {
        this.name = name;
        this.minBound = minBound;
        this.maxBound = maxBound;
        this.percent = percent;
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof RangeSpec) {
            RangeSpec other = (RangeSpec) obj;
            // The bounds use ==, so 0.0 equals -0.0 but NaN never equals NaN; percent uses
            // Double.compare, where NaN equals NaN but 0.0 differs from -0.0.
            if (ObjectUtils.equal(name, other.name) && maxBound == other.maxBound && minBound == other.minBound && count == other.count && Double.compare(percent, other.percent) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes the same five fields that equals compares, boxed into one array.
        return Arrays.hashCode(new Object[]{name, Double.valueOf(maxBound), Double.valueOf(minBound), Double.valueOf(percent), Integer.valueOf(count)});
    }

    @Override
    public final String toString() {
        DocumentNode documentNode = new DocumentNode(this);
        // Fields are passed in declaration order, each with its own label.
        documentNode.d(name, "name");
        documentNode.d(minBound, "minBound");
        documentNode.d(maxBound, "maxBound");
        documentNode.d(percent, "percent");
        documentNode.d(count, "count");
        return documentNode.toString();
    }
}
