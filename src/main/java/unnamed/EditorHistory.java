package unnamed;

/** The undo history of an editing session. */
public interface EditorHistory {
    void pushState();
}
