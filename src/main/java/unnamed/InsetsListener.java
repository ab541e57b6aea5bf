package unnamed;

/**
 * The search text of the components panel (kind 0): the list is filtered by it again.
 */
public final class InsetsListener implements ValueReceiver {
    public final ComponentsPanelFragment fragment;
    public final int kind;

    public InsetsListener(ComponentsPanelFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        String query = (String) value;
        // Null becomes "", and surrounding whitespace is trimmed.
        fragment.searchQuery = query != null ? query.trim() : "";
        fragment.refreshView();
    }
}
