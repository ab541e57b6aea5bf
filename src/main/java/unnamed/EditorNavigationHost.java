package unnamed;

/** An editor screen that the toolbar's back navigation acts on. */
public interface EditorNavigationHost {
    EditorSession getSession();

    void refreshUi();

    boolean finishEditing();
}
