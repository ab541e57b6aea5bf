package com.obritra.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obritra.editor.surface.EditorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.BlendModeFragment;
import unnamed.BlurControlFragment;
import unnamed.ColorEditAction;
import unnamed.ItemControlsFragment;
import unnamed.ToolboxFragment;

/** Job 4: the editor opens on a new project as the start screen asks, and its panels open as the user opens them. */
@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    private static ActivityController<EditorActivity> launch() {
        Intent intent = new Intent("grafika.intent.action.new_project")
                .putExtra("grafika.intent.extra.configuration", StartDocumentSettingsRepository.loadLastSettings());
        ActivityController<EditorActivity> controller = Robolectric.buildActivity(EditorActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static EditorActivity openNewProject() {
        return launch().get();
    }

    private static Fragment panel(EditorActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.bottom_panel_fragment_container);
    }

    @Test
    public void newProjectIntentOpensTheEditorWithItsToolbarAndLeaves() {
        ActivityController<EditorActivity> controller = launch();
        EditorActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.editor) instanceof EditorView);
        assertSame(activity.editorView, activity.findViewById(R.id.editor));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_toolbar).getVisibility());
        assertTrue(panel(activity) instanceof ToolboxFragment);
        assertNotNull(activity.projectId);
        // The handled launch intent is replaced so that it is not applied again.
        assertNull(activity.getIntent().getAction());

        // Leaving the editor stops its fragments and releases the native editor.
        controller.pause().stop().destroy();
        assertNull(activity.getEditorHelper());
    }

    @Test
    public void toolbarAndItemButtonsOpenTheirPanels() {
        EditorActivity activity = openNewProject();
        activity.layersButton.performClick();
        assertTrue(activity.layersFragment.isShown);
        assertTrue(activity.layersButton.isActivated());
        activity.layersButton.performClick();
        assertFalse(activity.layersFragment.isShown);

        // A selection puts the item controls above MAIN; its buttons open the item panels.
        activity.showPanel(ColorEditAction.ITEM_MAIN_CONTROLS, null, true);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment controls = panel(activity);
        assertTrue(controls instanceof ItemControlsFragment);
        controls.getView().findViewById(R.id.btn_blending).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel(activity) instanceof BlendModeFragment);
        assertEquals(ColorEditAction.ITEM_BLEND_MODE.name(), panel(activity).getTag());

        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel(activity) instanceof ItemControlsFragment);
        panel(activity).getView().findViewById(R.id.btn_blur).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel(activity) instanceof BlurControlFragment);
    }

    @Test
    public void everyToolPanelOpens() {
        EditorActivity activity = openNewProject();
        ColorEditAction[] tools = {ColorEditAction.IMAGE_ADJUST, ColorEditAction.ITEM_ARRANGE,
                ColorEditAction.TEXT_ITEM_EDIT_ALIGNMENT, ColorEditAction.TEXT_ITEM_EDIT_SPACING,
                ColorEditAction.STROKE_ADVANCED_OPTIONS, ColorEditAction.ITEM_THREE_D, ColorEditAction.EDIT_PATH,
                ColorEditAction.EDIT_PEN, ColorEditAction.BUCKET_FILL, ColorEditAction.COMPONENTS,
                ColorEditAction.DOCUMENT_SETTINGS};
        for (ColorEditAction tool : tools) {
            activity.showPanel(tool, null, true);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = panel(activity);
            assertEquals(tool.name(), shown.getTag());
            assertNotNull(tool.name(), shown.getView());
        }
    }

    @Test
    public void stopDuringAnImportDefersTheCloseUntilTheImportEnds() {
        ActivityController<EditorActivity> controller = launch();
        EditorActivity activity = controller.get();
        activity.pendingTaskCount = 1; // as importImages counts a running import
        controller.pause().stop();
        assertTrue(activity.pendingStopSave);
        activity.onTaskFinished();
        assertEquals(0, activity.pendingTaskCount);
        assertFalse(activity.pendingStopSave);
        activity.onTaskFinished();
        assertEquals(0, activity.pendingTaskCount);
    }
}
