package unnamed;

/** Listener for long presses on the tabs of a SnappingTabView. */
public interface SnappingTabLongClickListener {
}
