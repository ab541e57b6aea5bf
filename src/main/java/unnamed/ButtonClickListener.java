package unnamed;

import android.view.View;

import com.obritra.preferences.AppPreferences;

import com.obritra.editor.color.ColorManager;
import com.obritra.editor.color.ComplexColor;
import com.obritra.tabs.ScrollingTabView;
import com.obritra.tabs.SnappingTabView;

/**
 * Tab buttons (built with the tab's position): kind 1 selects it in a ScrollingTabView, kind 2 in a
 * SnappingTabView. Panel buttons (built with their panel): the palette editor's add button (0)
 * adds a random colour, undo (1) and redo (2) step through its history, paste (3) adds the copied
 * colour; the component picker's back button (0) goes up one folder, or
 * from a project group back to the list of projects.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final int position;
    public final Object target;

    public ButtonClickListener(int position, int kind, Object tabView) {
        this.kind = kind;
        this.position = position;
        this.target = tabView;
    }

    public ButtonClickListener(Object target, int kind) {
        this.kind = kind;
        this.position = -1;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Object target = this.target;
        if (this.position >= 0) {
            if (this.kind == 1) {
                ((ScrollingTabView) target).selectTab(this.position, true, false);
            } else {
                ((SnappingTabView) target).selectTab(this.position, true);
            }
            return;
        }
        if (target instanceof PaletteEditorFragment) {
            PaletteEditorFragment editor = (PaletteEditorFragment) target;
            if (this.kind == 3) {
                ComplexColor color = ColorManager.getCopiedColor();
                if (color != null) {
                    PaletteEditorFragment.addColor(editor, color);
                }
            } else if (this.kind == 0) {
                PaletteEditorFragment.addColor(editor, ComplexColor.random());
            } else if (this.kind == 1 ? editor.history.position > 0 : editor.history.canRedo()) {
                editor.history.position += this.kind == 1 ? -1 : 1;
                editor.restoreHistory();
            }
            return;
        }
        if (target instanceof ComponentsPanelFragment && this.kind == 1) {
            // The grid options: the chosen sort order, layout and columns are kept and listed.
            ComponentsPanelFragment picker = (ComponentsPanelFragment) target;
            GalleryFragment options = new GalleryFragment();
            options.settings = new ViewSettings(picker.componentType, picker.viewMode, picker.gridColumns);
            options.listener = value -> {
                ViewSettings settings = (ViewSettings) value;
                picker.componentType = settings.sortOrder;
                picker.viewMode = settings.viewMode;
                picker.gridColumns = settings.columns;
                AppPreferences.INSTANCE.putInt(3004, settings.sortOrder);
                AppPreferences.INSTANCE.putInt(3005, settings.viewMode);
                AppPreferences.INSTANCE.putInt(3006, settings.columns);
                picker.refreshView();
            };
            options.show(picker.getChildFragmentManager(), "view_options");
            return;
        }
        if (target instanceof ComponentsPanelFragment && this.kind == 0) {
            ComponentsPanelFragment picker = (ComponentsPanelFragment) target;
            String path = picker.currentPath;
            if (!path.isEmpty()) {
                int slash = path.lastIndexOf('/');
                picker.currentPath = slash < 0 ? "" : path.substring(0, slash);
            } else {
                picker.selectedGroup = null;
            }
            picker.refreshView();
        }
    }
}
