package unnamed;

/** Told the index of the tab the user selected. */
public interface TabSelectionListener {
    void setSelectedTab(int index);
}
