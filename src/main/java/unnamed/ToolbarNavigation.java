package unnamed;

/** Handles the toolbar's back navigation; true when it was handled. */
public interface ToolbarNavigation {
    boolean handleBackPress();
}
