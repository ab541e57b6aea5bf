package unnamed;

/** Told when the selected tab of a SnappingTabView changes. */
public interface SnappingTabCallback {
    void onTabSelected(int index);
}
