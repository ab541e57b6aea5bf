package unnamed;

/**
 * Told which path item was chosen in the arrangement item chooser.
 */
public interface Listener {
    void onItemSelected(ArrangementItem item);
}
