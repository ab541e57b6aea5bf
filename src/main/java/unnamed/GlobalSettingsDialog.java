/*
 * Shows the global settings as an alert dialog with five tabs. onCreateDialog inflates the layout
 * and builds the dialog around it, and onCreateView hands back that same view, so the dialog must
 * exist before the view is requested; the dialog fragment lifecycle calls them in that order.
 * Until GlobalSettings has loaded, the tabs are hidden behind a progress indicator. The dialog
 * listens to GlobalSettings only between onResume and onPause, showing the tabs once loading ends
 * and passing changes on to child pages. The project id survives recreation through the saved
 * instance state.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.obritra.editor.NativeEditor;
import com.obritra.settings.global.GlobalSettings;

import org.picquantmedia.grafika.R;

public class GlobalSettingsDialog extends BaseDialogFragment implements SettingsListener {

    /**
     * Starts at -1 and is passed as it stands to selectTab in onViewCreated.
     */
    public int selectedTab = -1;
    public String projectId;

    public NativeEditor nativeEditor;

    public View dialogView;

    public View settingsContainer;

    public CircularProgressIndicator progressIndicator;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return dialogView;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under project_id and read back in onCreateDialog when the dialog is recreated.
        outState.putString("project_id", projectId);
    }

    @Override
    public final void onResume() {
        super.onResume();

        Window window = requireActivity().getWindow();
        // While the dialog is in front, the window does not resize for the keyboard. onPause sets
        // ADJUST_RESIZE afterwards, whatever mode the activity had before.
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        );

        // Paired with removeListener in onPause, so settings callbacks reach this dialog only
        // while it is resumed, after onViewCreated has set the views they touch.
        GlobalSettings.instance.addListener(this);
    }

    @Override
    public final void onPause() {
        super.onPause();

        Window window = requireActivity().getWindow();
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        );

        GlobalSettings.instance.removeListener(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        settingsContainer = view.findViewById(R.id.container_settings);

        progressIndicator = view.findViewById(R.id.progress);
        
        // If settings are still loading, the container stays hidden until onSettingsLoaded makes
        // it visible.
        if (GlobalSettings.instance.hasLoaded()) {
            settingsContainer.setVisibility(View.VISIBLE);
            progressIndicator.hide();
        } else {
            settingsContainer.setVisibility(View.GONE);
            // Show the indicator now or after its configured delay
            progressIndicator.show();
        }

        TabController tabController = new TabController(
                "settings",
                (TabLayout) view.findViewById(R.id.tabs),
                (FrameLayout) view.findViewById(R.id.tab_container),
                getChildFragmentManager(),
                getLifecycle()
        );

        // Each tab's listener gets the same index as its tab, from 0 to 4.
        tabController.addTab(0, R.drawable.ic_dataset, R.string.ui, new SettingsTabListener(this, 0));
        tabController.addTab(1, R.drawable.ic_magnet, R.string.snapping, new SettingsTabListener(this, 1));
        tabController.addTab(2, R.drawable.ic_wysiwyg, R.string.editor, new SettingsTabListener(this, 2));
        tabController.addTab(3, R.drawable.ic_ruler , R.string.ruler, new SettingsTabListener(this, 3));
        tabController.addTab(4, R.drawable.ic_folder_managed , R.string.export, new SettingsTabListener(this, 4));

        tabController.selectTab(selectedTab);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // GlobalSettings is told each time the dialog is dismissed, after the fragment's own
        // dismissal handling.
        GlobalSettings.instance.notifyDialogClosed();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Restores the id saved by onSaveInstanceState; on first creation the field keeps
            // whatever value was set before.
            projectId = savedInstanceState.getString("project_id");
        }

        dialogView = getLayoutInflater().inflate(
                R.layout.dialog_global_settings, null
        );

        AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(requireContext());
        ((DialogParams) dialogBuilder.params).view = dialogView;
        dialogBuilder.setPositiveButton(R.string.done, new DialogButtonListener(2, this));
        return dialogBuilder.create();
    }

    @Override
    public final void onSettingsLoaded() {
        settingsContainer.setVisibility(View.VISIBLE);
        progressIndicator.hide();
    }

    @Override
    public final void onSettingsChanged(GlobalSettings globalSettings) {
        // The pages show the new values.
        for (Fragment page : getChildFragmentManager().getFragments()) {
            // Only child fragments that are SettingsPageFragment are refreshed; other children are
            // skipped.
            if (page instanceof SettingsPageFragment) {
                ((SettingsPageFragment) page).onSettingsChanged();
            }
        }
    }

    @Override
    public final void onSettingsReset() {

    }
}
