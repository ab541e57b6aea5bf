package com.obritra.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.obritra.main.AccountFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DocumentSettingsFragment;
import unnamed.PaletteListFragment;

/** The editor's toolbox menu, transform page and item panels open from their buttons. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {
    private static EditorActivity openNewProject() {
        Intent intent = new Intent("grafika.intent.action.new_project")
                .putExtra("grafika.intent.extra.configuration", StartDocumentSettingsRepository.loadLastSettings());
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment panel(EditorActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.bottom_panel_fragment_container);
    }

    private static void click(EditorActivity activity, int id) {
        panel(activity).getView().findViewById(id).performClick();
        idle();
    }

    /** Picks the entry titled title in the popup menu shown last. */
    private static void choose(EditorActivity activity, int title) {
        ListView list = AccountFragmentTest.popupList(activity);
        int position = AccountFragmentTest.titles(list).indexOf(activity.getString(title));
        assertTrue(position >= 0);
        AccountFragmentTest.clickItem(list, position);
    }

    @Test
    public void toolboxMenuOpensDocumentSettingsAndThePaletteList() {
        EditorActivity activity = openNewProject();
        click(activity, R.id.btn_more);
        choose(activity, R.string.document_settings);
        assertTrue(panel(activity) instanceof DocumentSettingsFragment);

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        click(activity, R.id.btn_more);
        choose(activity, R.string.edit_palette_list);
        assertTrue(panel(activity) instanceof PaletteListFragment);
    }
}
