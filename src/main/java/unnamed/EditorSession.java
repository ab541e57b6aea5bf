package unnamed;

/** An editing session: its state table, read from the native editor, and its undo history. */
public interface EditorSession {
    FlatTable getState();

    EditorHistory getHistory();
}
