package unnamed;

import java.util.UUID;

/**
 * Runs once the layers list has taken a new set of rows (kind 0): unless a later request has
 * outdated it, the list scrolls to the target layer, which is then no longer pending.
 */
public final class LayerUpdateTask implements Runnable {
    public final LayersFragment fragment;
    public final long requestId;
    public final UUID layerId;
    public final int kind;

    public LayerUpdateTask(LayersFragment fragment, long requestId, UUID layerId, int kind) {
        this.fragment = fragment;
        this.requestId = requestId;
        this.layerId = layerId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        LayersFragment fragment = this.fragment;
        if (fragment.requestCounter != requestId || !fragment.isShown) {
            return;
        }
        fragment.scrollToLayer(layerId);
        if (layerId.equals(fragment.targetLayerId)) {
            fragment.targetLayerId = null;
        }
    }
}
