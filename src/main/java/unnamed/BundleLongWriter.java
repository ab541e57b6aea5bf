/*
 * Stores the timestamp given at construction as a long under the "cldut" key of the Bundle passed
 * to writeTo.
 */
package unnamed;

import android.os.Bundle;

public final class BundleLongWriter implements BundleWriter {
    public final long timestamp;

    public BundleLongWriter(final long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final void writeTo(final Object o) {
        ((Bundle) o).putLong("cldut", this.timestamp);
    }
}
