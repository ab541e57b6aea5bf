package unnamed;

/** Told which mode was selected. */
public interface ModeSelectionListener {
    void setMode(int mode);
}
