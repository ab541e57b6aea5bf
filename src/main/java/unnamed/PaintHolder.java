package unnamed;

/** Told when the harmony palette panel is dismissed or hidden. */
public interface PaintHolder {
    void dismiss();

    void onHidden();
}
