package unnamed;

/** Told when the selected tab of a ScrollingTabView changes. */
public interface ScrollingTabCallback {
    void onTabSelected(int index);
}
