package unnamed;

import com.obritra.data.store.ProjectFolderStructureManager;
import com.obritra.imagepicker.recents.RecentImagesManager;
import com.obritra.main.ProjectsFragment;
import com.obritra.platform.AndroidUtils;

/**
 * A deferred step; kind says which: the text panel's field, filled from its controls' new state
 * (0; the mode waiting from before the first state, then keeping the selection) or focused with the
 * keyboard once laid out (1), refreshing a panel after its editor controls changed (16, 20,
 * 23, 26, 27, 28), measuring the component grid again once it has a width (24), focusing the number
 * popup's input (2), reloading the project folders (7), selecting the projects tab of the current
 * view mode once the tabs are laid out (8), fetching the recent images (9), opening the editor
 * from the start screen without an animation (19), and handing a rendered pipette sample to its
 * callback on the main thread (5).
 */
public final class ActionListener implements Runnable {
    public final int kind;
    public final Object target;

    public ActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                TextInputFragment fragment = (TextInputFragment) this.target;
                int mode = fragment.pendingMode;
                fragment.pendingMode = 1;
                fragment.applySelectionMode(mode);
                return;
            }
            case 1:
                AndroidUtils.requestFocusAndShowKeyboard(((TextInputFragment) this.target).editText);
                return;
            case 2:
                ((NumberInputPopup) this.target).update();
                return;
            case 5:
                MainHandler.handler.post((Runnable) this.target);
                return;
            case 7:
                ProjectFolderStructureManager.refreshSnapshot((ProjectFolderStructureManager) this.target);
                return;
            case 8: {
                ProjectsFragment fragment = (ProjectsFragment) this.target;
                fragment.tabView.selectTab(fragment.viewMode, false, true);
                return;
            }
            case 9:
                RecentImagesManager.fetchImages((RecentImagesManager) this.target);
                return;
            case 16:
                ((StrokeOptionsFragment) this.target).updateControls();
                return;
            case 19:
                // The editor was just started for a new project: it opens without an animation,
                // as it does from the new-project shortcut.
                ((android.app.Activity) this.target).overridePendingTransition(0, 0);
                return;
            case 20:
                ((StrokeAdvancedOptionsFragment) this.target).updateUi();
                return;
            case 23:
                ((AlignmentFragment) this.target).updateFromModel();
                return;
            case 24:
                ((ComponentsPanelFragment) this.target).updateGridColumns();
                return;
            case 26:
                ((TextFormatFragment) this.target).updateFormatButtons();
                return;
            case 27:
                ((TextItemFragment) this.target).updateLayoutToggle();
                return;
            case 28:
                ((SpacingSettingsFragment) this.target).updateControls();
                return;
        }
    }
}
