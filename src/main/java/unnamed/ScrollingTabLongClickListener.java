package unnamed;

/** Listener for long presses on the tabs of a ScrollingTabView. */
public interface ScrollingTabLongClickListener {
}
