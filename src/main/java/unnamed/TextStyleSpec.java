package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import androidx.appcompat.widget.PopupMenu;

import com.obritra.editor.EditorActivity;
import com.obritra.export.DocumentExportSettings;
import com.obritra.export.ExportConfiguration;
import com.obritra.main.HomeFragment;
import com.obritra.main.ProjectsFragment;

import org.picquantmedia.grafika.R;

/**
 * Callbacks of several screens, picked by kind; host is the object each one acts on:
 * 2 a popup menu's item click, whose id goes to host (a ValueReceiver);
 * 7 the editor's window insets, applied by host (the EditorActivity);
 * 8 "done" of the export configuration dialog: the edited configuration replaces the selected one of host (a ShareHost);
 * 10 a project chosen on the home screen, opened in the editor;
 * 17 a paused search query of the projects screen, which refreshes its list;
 * 20 the theme after the splash screen, set on host (an Activity) before API 31.
 */
public class TextStyleSpec implements PopupMenu.OnMenuItemClickListener, InsetsApplyListener, ValueReceiver {
    public final int kind;
    public final Object host;

    public TextStyleSpec(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ((ValueReceiver) this.host).accept(item.getItemId());
        return true;
    }

    @Override
    public final InsetsCompat onApplyInsets(View view, InsetsCompat insets) {
        ((EditorActivity) this.host).applyWindowInsets(insets);
        return insets;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 8: {
                ShareHost share = (ShareHost) this.host;
                DocumentExportSettings settings = share.getDocumentExportSettings();
                share.exportHelper.pruneStaleEntries(share.selectedElements, settings);
                settings.updateExportConfiguration(share.selectedElements, (ExportConfiguration) value, share.optionsAdapter.selectedIndex);
                share.notifyExportSettingsChanged();
                return;
            }
            case 10: {
                HomeFragment fragment = (HomeFragment) this.host;
                ProjectInfo project = (ProjectInfo) value;
                PremiumInterstitial.showEditorIfFirstOpen(fragment.getActivity(), new TaskRunnable3(9, project.id, fragment));
                return;
            }
            default:
                ((ProjectsFragment) this.host).refreshList();
        }
    }

    /** Sets the theme that postSplashScreenTheme names, if any. */
    public void applyPostSplashTheme() {
        Activity activity = (Activity) this.host;
        Resources.Theme theme = activity.getTheme();
        TypedValue value = new TypedValue();
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, value, true) && value.resourceId != 0) {
            activity.setTheme(value.resourceId);
        }
    }
}
