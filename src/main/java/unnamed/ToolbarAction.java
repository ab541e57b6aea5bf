package unnamed;

import org.picquantmedia.grafika.R;

/**
 * The actions of the main toolbox's "more" menu, in the order that ToolbarActionHandler switches
 * on. label is the menu's text, 0 for an action that the menu leaves out: the sources name no
 * label for the engine command 3 and the premium-gated tool. PENCIL opens the pencil's panel
 * (DRAW_PENCIL, PencilFragment). PASTE is inferred: it takes the first entry of the engine's
 * clipboard list, the list that the paste widget reads.
 */
public enum ToolbarAction {
    COMPONENTS(R.string.components),
    TOOL_COMMAND(0),
    PENCIL(R.string.pencil),
    PEN(R.string.pen),
    PREMIUM_TOOL(0),
    BUCKET_FILL(R.string.bucket_fill),
    PASTE(R.string.paste),
    DOCUMENT_SETTINGS(R.string.document_settings),
    PALETTES(R.string.edit_palette_list),
    VIEW_MODE(R.string.view_mode);

    public final int label;

    ToolbarAction(int label) {
        this.label = label;
    }
}
