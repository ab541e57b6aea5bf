/*
 * Merges each incoming Bundle into one accumulated Bundle and tells listeners that the extras
 * changed after every merge.
 */
package unnamed;

import android.os.Bundle;

import java.util.Set;

public final class BundleAccumulator extends ByteWriter implements BundleEventListener {
    public final Bundle mergedBundle;

    public BundleAccumulator(Set set) {
        super(set);
        this.mergedBundle = new Bundle();
    }

    @Override
    public final void onEvent(String str, Bundle bundle) {
        // Locking on this keeps concurrent merges and their notifications from interleaving, and
        // putAll lets later values overwrite earlier ones under the same key.
        synchronized (this) {
            this.mergedBundle
                    .putAll(bundle);
            notifyListeners(ListenerEvent.extrasUpdated);
        }
    }
}
