package com.obritra.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.obritra.editor.color.ComplexColor;
import com.obritra.main.StartActivity;
import com.obritra.settings.global.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.GlobalSettingsDialog;

/** Job 9: the settings dialog opens from the start screen on every tab; each page shows and sets its settings. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSettingsDialogTest {
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void everyTabShowsItsPageAndItsSwitchesSetTheSettings() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.defaultToolbar.findViewById(R.id.btn_settings).performClick();
        idle();
        GlobalSettingsDialog dialog = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GlobalSettingsDialog) dialog = (GlobalSettingsDialog) f;
        }
        TabLayout tabs = dialog.dialogView.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        for (int i = 4; i >= 0; i--) {
            tabs.getTabAt(i).select();
            idle();
            assertNotNull(dialog.dialogView.findViewById(new int[] {R.id.btn_theme, R.id.switch_snap_to_grid,
                    R.id.btn_undo_count, R.id.switch_ruler_sync_with_grid, R.id.btn_fraction_digits}[i]));
        }

        // The UI page shows a colour set elsewhere (as a reset does) without being reopened.
        Button grid = dialog.dialogView.findViewById(R.id.btn_grid_color);
        GlobalSettings.instance.setGridColor(ComplexColor.fromArgb(0xff00ff00));
        idle();
        assertEquals(activity.getString(R.string.custom), grid.getText().toString());
        GlobalSettings.instance.setGridColor(null);
        idle();
        assertEquals(activity.getString(R.string.auto), grid.getText().toString());

        tabs.getTabAt(1).select();
        idle();
        CompoundButton snapToGrid = dialog.dialogView.findViewById(R.id.switch_snap_to_grid);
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
        assertTrue(ruler.isChecked() == GlobalSettings.instance.getRulerEnabled());
    }
}
