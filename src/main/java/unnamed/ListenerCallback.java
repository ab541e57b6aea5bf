package unnamed;

/** Told, once per listener, the flags of the events it received before it was removed. */
public interface ListenerCallback {
    void onRemoved(Object listener, Object flags);
}
