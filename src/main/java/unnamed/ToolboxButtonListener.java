/*
 * Kinds 0, 2 and 3 open a panel through showPanel with no argument and false. Kind 1 launches the
 * image picker with input 0. Every other kind builds a popup menu from ToolbarAction, one entry
 * per action with a nonzero label, in enum order.
 */
package unnamed;

import android.view.View;

import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;

/**
 * The main toolbox's buttons: 0 adds text (the text panel), 1 imports images (the image picker),
 * 2 opens the shapes panel, 3 draws with the pen, 4 offers the toolbox's other actions
 * (ToolbarAction), which ToolbarActionHandler runs.
 */
public final class ToolboxButtonListener implements View.OnClickListener {
    public final ToolboxFragment fragment;
    public final int kind;

    public ToolboxButtonListener(ToolboxFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ToolboxFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                fragment.showPanel(ColorEditAction.EDIT_TEXT, null, false);
                return;
            case 1:
                fragment.imagePickerLauncher.launch(0);
                return;
            case 2:
                fragment.showPanel(ColorEditAction.ADD_SHAPE, null, false);
                return;
            case 3:
                fragment.showPanel(ColorEditAction.EDIT_PEN, null, false);
                return;
            default: {
                // A new handler is made on each tap, and every entry of that menu shares it.
                ToolbarActionHandler handler = new ToolbarActionHandler(fragment, 0);
                ArrayList<ChoiceOption> options = new ArrayList<>();
                for (ToolbarAction action : ToolbarAction.values()) {
                    // Actions with label 0 (TOOL_COMMAND, PREMIUM_TOOL) are skipped, so the menu
                    // shows eight of the ten.
                    if (action.label != 0) {
                        // Each entry's runnable captures its own action and passes it to the
                        // shared handler.
                        options.add(new ChoiceOption(() -> handler.accept(action), fragment.getString(action.label)));
                    }
                }
                // The menu is anchored to the tapped button.
                AndroidUtils.showPopupMenuWithItems(view, options);
            }
        }
    }
}
