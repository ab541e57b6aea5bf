package unnamed;

/**
 * Set on a file preview to be told when its source has loaded; the preview reaches the listener's
 * screen through it.
 */
public interface SourceLoadListener {
}
