package unnamed;

/** Set on a file preview to hear about page changes; the listener is the export dialog's ExportPreviewListener. */
public interface PageStateListener {
}
