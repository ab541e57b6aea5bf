package unnamed;

/** Told when the harmony palette panel is dismissed or hidden. */
public interface PanelVisibilityListener {
    void dismiss();

    void onHidden();
}
