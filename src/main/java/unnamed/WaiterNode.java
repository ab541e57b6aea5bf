package unnamed;

public final class WaiterNode {
    public static final WaiterNode SENTINEL = new WaiterNode(0);
    public volatile WaiterNode next;
    public volatile Thread owner;

    public WaiterNode() {
        ThreadParkHelper.HELPER.storeOwner(this, Thread.currentThread());
    }

    // Creates a node without an owner thread, used for the sentinel.
    public WaiterNode(int unused) {}
}
