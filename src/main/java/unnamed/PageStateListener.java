package unnamed;

/** Set on a file preview to hear about page changes; the listener is the export dialog's Delegate2. */
public interface PageStateListener {
}
