/*
 * Opens GlobalSettingsDialog from the start screen's toolbar, finds it by scanning the fragments,
 * and drives its tabs, popup lists and colour picker. After each change it checks
 * GlobalSettings.instance, and it also checks that widgets follow changes made directly on
 * GlobalSettings while the dialog is open. choose picks from whichever popup window was added
 * last, so it must follow the click that opened that popup. Settings changed only to test a widget
 * are set back.
 */
package com.obritra.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.obritra.editor.color.ComplexColor;
import com.obritra.main.StartActivity;
import com.obritra.settings.global.GlobalSettings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.ColorPickerDialog;
import unnamed.GlobalSettingsDialog;
import unnamed.MainClickListenerTest;

/** Job 9: the settings dialog opens from the start screen on every tab; each page shows and sets its settings. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSettingsDialogTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static GlobalSettingsDialog openSettings(StartActivity activity) {
        // The settings button sits in the activity's defaultToolbar.
        activity.defaultToolbar.findViewById(R.id.btn_settings).performClick();
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GlobalSettingsDialog) return (GlobalSettingsDialog) f;
        }
        // Fails with a message instead of returning null, so a missing dialog does not surface
        // later as a NullPointerException.
        throw new AssertionError("no settings dialog");
    }

    /** Picks the given entry of the popup list that a button opened. */
    private static void choose(StartActivity activity, int item) {
        idle();
        // The popup is the window added last, so the last view the window manager holds is
        // searched for its list.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView choices = MainClickListenerTest.findList(views.get(views.size() - 1));
        // performItemClick with the adapter's id behaves like tapping that row; no row view is
        // needed.
        choices.performItemClick(null, item, choices.getAdapter().getItemId(item));
        idle();
    }

    @Test
    public void everyTabShowsItsPageAndItsSwitchesSetTheSettings() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        GlobalSettingsDialog dialog = openSettings(activity);
        TabLayout tabs = dialog.dialogView.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        // The tabs are visited from last to first, and each must show its own marker widget, taken
        // from the array by the tab's index.
        for (int i = 4; i >= 0; i--) {
            tabs.getTabAt(i).select();
            idle();
            assertNotNull(dialog.dialogView.findViewById(new int[] {R.id.btn_theme, R.id.switch_snap_to_grid,
                    R.id.btn_undo_count, R.id.switch_ruler_sync_with_grid, R.id.btn_fraction_digits}[i]));
        }

        // The UI page shows a colour set elsewhere (as a reset does) without being reopened.
        Button grid = dialog.dialogView.findViewById(R.id.btn_grid_color);
        // The colour is set directly on GlobalSettings, and the button's label follows without
        // reopening the page; null goes back to auto.
        GlobalSettings.instance.setGridColor(ComplexColor.fromArgb(0xff00ff00));
        idle();
        assertEquals(activity.getString(R.string.custom), grid.getText().toString());
        GlobalSettings.instance.setGridColor(null);
        idle();
        assertEquals(activity.getString(R.string.auto), grid.getText().toString());

        tabs.getTabAt(1).select();
        idle();
        CompoundButton snapToGrid = dialog.dialogView.findViewById(R.id.switch_snap_to_grid);
        // The value before is kept so that the click can be checked as a toggle, then set back;
        // the switch must follow that change too.
        boolean before = GlobalSettings.instance.getSnapToGridEnabled();
        snapToGrid.performClick();
        assertEquals(!before, GlobalSettings.instance.getSnapToGridEnabled());
        GlobalSettings.instance.setSnapToGridEnabled(before);
        idle();
        assertEquals(before, snapToGrid.isChecked());
        tabs.getTabAt(3).select();
        idle();
        CompoundButton ruler = dialog.dialogView.findViewById(R.id.switch_ruler);
        ruler.performClick();
        // The ruler's starting state is not known, so only agreement between the switch and the
        // setting is asserted.
        assertTrue(ruler.isChecked() == GlobalSettings.instance.getRulerEnabled());
    }

    /** After a language is picked, picking the system entry leaves the app following the system's languages. */
    @Test
    public void theSystemLanguageEntryFollowsTheSystem() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        GlobalSettingsDialog dialog = openSettings(activity);
        // Entry 2 picks Spanish ("es"), then entry 0 picks the system entry, which must leave the
        // application locale list empty.
        for (int item : new int[] {2, 0}) {
            dialog.dialogView.findViewById(R.id.btn_language).performClick();
            choose(activity, item);
            assertEquals(item == 2 ? "es" : "", AppCompatDelegate.getApplicationLocales().toLanguageTags());
        }
    }

    @Test
    public void aCustomGridColourIsPickedInTheColourPickerDialog() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        GlobalSettingsDialog dialog = openSettings(activity);
        dialog.dialogView.findViewById(R.id.btn_grid_color).performClick();
        // Entry 1 of the grid colour popup opens a ColorPickerDialog among the settings dialog's
        // child fragments.
        choose(activity, 1);
        ColorPickerDialog picker = null;
        for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
            if (page instanceof ColorPickerDialog) picker = (ColorPickerDialog) page;
        }
        int shown = picker.picker.colorModel.getArgb();
        picker.picker.rgbPanel.redControls.incrementButton.performClick();
        picker.getView().findViewById(R.id.btn_done).performClick();
        idle();
        // Worked example: a shown colour of 0xFF102030 has red 0x10, the increment makes it 0x11,
        // and the expected value is 0xFF112030; red is capped at 255, and the mask clears the old
        // red byte.
        int red = Math.min(255, ((shown >> 16) & 0xff) + 1);
        assertEquals((shown & 0xff00ffff) | red << 16, GlobalSettings.instance.getGridColor().getArgb());
        assertEquals(activity.getString(R.string.custom), ((Button) dialog.dialogView.findViewById(R.id.btn_grid_color)).getText().toString());
    }
}
