/*
 * Turns item events for one owner into actions dispatched on the undo-side snapshot node of a
 * SnapshotStore. Each event handler first resolves the event key against the store, and an event
 * whose non-null key cannot be resolved is dropped. The recorder caches an undo node and a redo
 * node tagged with the last resolved key, and rebuilds them from the indices of the store's
 * current nodes whenever that key changes. It then maps the start and end times of the range
 * through the store before dispatching an action specific to the event.
 */
package unnamed;

import java.io.IOException;
import java.util.Objects;

public final class HistoryRecorder implements EventSink, SnapshotListener {
    public final Object owner;
    public SnapshotNode redoState;
    public final SnapshotStore history;
    public SnapshotNode undoState;

    /**
     * Both cached nodes start with the store's current indices and a null key, so a first event
     * with a null key keeps them.
     */
    public HistoryRecorder(SnapshotStore snapshotStore, Object owner) {
        this.history = snapshotStore;
        SnapshotNode undoNode = snapshotStore.undoNode;
        this.undoState = new SnapshotNode(undoNode.index, null);
        SnapshotNode redoNode = this.history.redoNode;
        this.redoState = new SnapshotNode(redoNode.index, null);
        this.owner = owner;
    }

    /**
     * Returns false only when a non-null key fails to resolve; a null key is treated as resolved
     * to null and always proceeds.
     */
    public final boolean refresh(EntryKey key) {
        EntryKey resolved;
        Object obj = this.owner;
        SnapshotStore snapshotStore = this.history;
        if (key != null) {
            resolved = snapshotStore.resolveKey(obj, key);
            if (resolved == null) {
                return false;
            }
        } else {
            resolved = null;
        }
        snapshotStore.resolveIndex(obj);
        SnapshotNode undo = this.undoState;
        undo.getClass();
        // Objects.equals lets a null key match a null key, so nodes are replaced only on a real
        // key change, and a replacement takes the index the store holds at that moment.
        if (!Objects.equals(undo.key, resolved)) {
            SnapshotNode undoNode = this.history.undoNode;
            this.undoState = new SnapshotNode(undoNode.index, resolved);
        }
        SnapshotNode redo = this.redoState;
        redo.getClass();
        if (!Objects.equals(redo.key, resolved)) {
            SnapshotNode redoNode = this.history.redoNode;
            this.redoState = new SnapshotNode(redoNode.index, resolved);
        }
        return true;
    }

    public final void recordEntry(TimeRange range, EntryKey key) {
        long start = range.start;
        SnapshotStore snapshotStore = this.history;
        Object obj = this.owner;
        // The start of the range is mapped before its end, both for the owner.
        snapshotStore.mapTime(start, obj);
        snapshotStore.mapTime(range.end, obj);
    }

    @Override
    public final void onItemChanged(int i, EntryKey key, Payload payload, TimeRange range, int value) {
        if (refresh(key)) {
            // The undo node is read after refresh because refresh may have replaced it; reading it
            // earlier would dispatch to a stale node.
            SnapshotNode node = this.undoState;
            recordEntry(range, key);
            node.getClass();
            node.dispatch(new UndoAction(node, payload, range, value));
        }
    }

    @Override
    public final void onItemInserted(int i, EntryKey key, Payload payload, TimeRange range) {
        if (refresh(key)) {
            SnapshotNode node = this.undoState;
            recordEntry(range, key);
            node.getClass();
            node.dispatch(new FieldEncoder(12, node, payload, range));
        }
    }

    @Override
    public final void onItemRemoved(int i, EntryKey key, Payload payload, TimeRange range) {
        if (refresh(key)) {
            SnapshotNode node = this.undoState;
            recordEntry(range, key);
            node.getClass();
            node.dispatch(new DispatchTask3(node, payload, range));
        }
    }

    @Override
    public final void onItemMoved(int i, EntryKey key, TimeRange range) {
        if (refresh(key)) {
            SnapshotNode node = this.undoState;
            recordEntry(range, key);
            node.getClass();
            node.dispatch(new TaskWrapper(19, node, range));
        }
    }

    @Override
    public final void onItemFailed(int i, EntryKey key, Payload payload, TimeRange range, IOException iOException, boolean z) {
        if (refresh(key)) {
            SnapshotNode node = this.undoState;
            recordEntry(range, key);
            node.getClass();
            node.dispatch(new FailureNotice(node, payload, range, iOException, z));
        }
    }
}
