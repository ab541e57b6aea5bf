package unnamed;

import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.widget.PopupMenu;

import com.obritra.editor.StartDocumentSettingsRepository;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.palette.InlineColorListFragment;
import com.obritra.main.HomeFragment;
import com.obritra.main.ProjectsFragment;
import com.obritra.preferences.AppPreferences;

import java.util.List;

/**
 * Holds a target for its users. Built on a window's decor view it is the view the insets
 * controllers work on. kind 3 runs the action of the ChoiceOption whose index is the chosen menu
 * item's id. kind 5: the colour list of the bucket fill panel (target) opens the colour picker for
 * the fill colour. kind 14: a palette clicked in the home screen's colours starts a new project
 * with its first colour as background. kind 20: the view tabs of the projects screen (target); a
 * tab's index is its view mode.
 */
public final class CacheHolder implements PopupMenu.OnMenuItemClickListener, ColorSelectionListener, ScrollingTabCallback, ValueReceiver {
    public final int kind;
    public final Object target;
    public final View view;

    public CacheHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.view = null;
    }

    public CacheHolder(View view) {
        this.kind = -1;
        this.target = view;
        this.view = view;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            case 3:
                ((ChoiceOption) ((List) this.target).get(item.getItemId())).action.run();
                return true;
        }
        return false;
    }

    @Override
    public final void onEditColorState(InlineColorListFragment fragment, int index, ColorEditAction action, ComplexColor color) {
        ((BucketFillFragment) this.target).showPanel(action, null, false);
    }

    @Override
    public final void onEditColorStateSelected(InlineColorListFragment fragment, int index, ColorEditAction action, ComplexColor color) {
        ((BucketFillFragment) this.target).showPanel(action, null, false);
    }

    @Override
    public final void onPipetteClicked(InlineColorListFragment fragment, int position, ColorEditAction action, boolean isNew) {
        ((BucketFillFragment) this.target).showPanel(action, null, false);
    }

    /** The chosen view mode is kept for the next start; the list then shows that view. */
    @Override
    public final void onTabSelected(int index) {
        ProjectsFragment fragment = (ProjectsFragment) this.target;
        if (fragment.viewMode == index) {
            return;
        }
        fragment.viewMode = index;
        AppPreferences.INSTANCE.putInt(3002, index);
        fragment.currentFolder = null;
        fragment.exitSelectionMode();
        fragment.setToolbarMode(0);
        fragment.refreshList();
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 14: {
                Metadata palette = (Metadata) value;
                if (palette.entries.isEmpty()) {
                    return;
                }
                DocumentSettings last = StartDocumentSettingsRepository.loadLastSettings();
                ((HomeFragment) this.target).applyDocumentSettings(
                        new DocumentSettings(last.limitMode, new ComplexColor(palette.getColor(0)), last.size, last.layerIndex, last.visible), false, null);
                return;
            }
        }
    }
}
