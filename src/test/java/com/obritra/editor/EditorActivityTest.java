/*
 * Robolectric tests of the editor screen launched with the new-project action and the last saved
 * start settings. They cover the views and panel stack after launch, the toolbar and item buttons
 * that swap fragments in the bottom panel container, back handling across the layers card, panels
 * and activity, and the stop-time save held back while pendingTaskCount is above zero. They also
 * cover widget placement and saved layouts, grid state sent by the engine, and a shared image
 * routed through EditorLaunchActivity. launch returns the controller for tests that drive the
 * lifecycle, while openNewProject returns only the activity.
 */
package com.obritra.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.flatbuffers.FlatBufferBuilder;
import com.obritra.editor.surface.EditorView;
import com.obritra.imagepicker.recents.RecentImagesManager;
import com.obritra.main.ProjectsFragmentTest;
import com.obritra.settings.global.GlobalSettings;
import com.obritra.widgets.WidgetManager;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.BlendModeFragment;
import unnamed.BlurControlFragment;
import unnamed.ColorEditAction;
import unnamed.DocumentSettingsFragment;
import unnamed.ItemControlsFragment;
import unnamed.ToolboxFragment;
import unnamed.WidgetChooserFragment;
import unnamed.WidgetPlacement;

/** Job 4: the editor opens on a new project as the start screen asks, and its panels open as the user opens them. */
@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {
    private static ActivityController<EditorActivity> launch() {
        Intent intent = new Intent("grafika.intent.action.new_project")
                .putExtra("grafika.intent.extra.configuration", StartDocumentSettingsRepository.loadLastSettings());
        // setup runs create, start and resume. The looper idle after it attaches the panels
        // committed during start.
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
        // The editorView field is the same object as the view with the editor id.
        assertSame(activity.editorView, activity.findViewById(R.id.editor));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_toolbar).getVisibility());
        assertTrue(panel(activity) instanceof ToolboxFragment);
        assertNotNull(activity.projectId);
        // The handled launch intent is replaced so that it is not applied again.
        assertNull(activity.getIntent().getAction());

        // Leaving the editor stops its fragments and releases the native editor.
        controller.pause().stop().destroy();
        // After destroy, the activity no longer holds an editor helper.
        assertNull(activity.getEditorHelper());
    }

    @Test
    public void toolbarAndItemButtonsOpenTheirPanels() {
        EditorActivity activity = openNewProject();
        // The layers button toggles: the first click shows the layers card and activates the
        // button, and the second click hides the card.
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

        // Back pops only the blend panel, so the item controls it was opened from are shown again.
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
        // (The image adjustments and the stroke options close at once while nothing is selected.)
        ColorEditAction[] tools = {ColorEditAction.ITEM_ARRANGE,
                ColorEditAction.TEXT_ITEM_EDIT_ALIGNMENT, ColorEditAction.TEXT_ITEM_EDIT_SPACING,
                ColorEditAction.ITEM_THREE_D, ColorEditAction.EDIT_PATH,
                ColorEditAction.EDIT_PEN, ColorEditAction.BUCKET_FILL, ColorEditAction.COMPONENTS,
                ColorEditAction.DOCUMENT_SETTINGS};
        // Each showPanel call replaces the panel before it. The panel must carry the action's name
        // as its tag and have a created view.
        for (ColorEditAction tool : tools) {
            activity.showPanel(tool, null, true);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = panel(activity);
            assertEquals(tool.name(), shown.getTag());
            // The tool name is the failure message, so a failing run names the panel that had no
            // view.
            assertNotNull(tool.name(), shown.getView());
        }
    }

    @Test
    public void stopDuringAnImportDefersTheCloseUntilTheImportEnds() {
        ActivityController<EditorActivity> controller = launch();
        EditorActivity activity = controller.get();
        activity.pendingTaskCount = 1; // as importImages counts a running import
        // With a task still running, stopping sets pendingStopSave and does not run the
        // save-and-close at once.
        controller.pause().stop();
        assertTrue(activity.pendingStopSave);
        // The last task finishing brings the count to 0 and clears the deferred flag.
        activity.onTaskFinished();
        assertEquals(0, activity.pendingTaskCount);
        assertFalse(activity.pendingStopSave);
        // A further finish leaves the count at 0; it never goes below zero.
        activity.onTaskFinished();
        assertEquals(0, activity.pendingTaskCount);
    }

    @Test
    public void aWidgetDraggedFromTheChooserActsOnATapAndIsKept() {
        WidgetManager.instance.current = null; // the manager outlives the activities of other tests
        EditorActivity activity = openNewProject();
        activity.widgetsButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WidgetChooserFragment chooser = activity.widgetChooserFragment;
        assertTrue(chooser.isCardShown);
        assertEquals(View.VISIBLE, chooser.contentView.getVisibility());
        RecyclerView list = chooser.getView().findViewById(R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        // Laying out the list creates the view holder at position 1 that is used below.
        list.layout(0, 0, 1000, 2000);

        // A long press on the snapping cell drops a snapping widget into the selected layout.
        View snappingCell = list.findViewHolderForAdapterPosition(1).itemView;
        // Checks by content description that position 1 is the snapping cell.
        assertEquals(activity.getString(R.string.snapping), snappingCell.getContentDescription());
        snappingCell.performLongClick();
        // The long press places the widget at once as the first item of the current layout.
        WidgetPlacement widget = (WidgetPlacement) WidgetManager.instance.currentLayout().items.get(0);
        assertEquals(1, widget.typeId);
        // The up event ends the drag that the long press started.
        activity.widgetContainer.onTouchEvent(touch(MotionEvent.ACTION_UP, 0, 0));

        // A tap on it toggles snapping.
        boolean snapping = GlobalSettings.instance.getSnappingEnabled();
        // Turns the widget's position into coordinates inside the container by subtracting the
        // container's top-left corner; for example, posX 300 with bounds.left 40 gives x 260.
        float x = widget.posX - activity.widgetContainer.bounds.left, y = widget.posY - activity.widgetContainer.bounds.top;
        // A down on the widget must be consumed, or the following up would not count as a tap.
        assertTrue(activity.widgetContainer.onTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y)));
        activity.widgetContainer.onTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
        assertEquals(!snapping, GlobalSettings.instance.getSnappingEnabled());

        // The layouts are saved: read again, the widget is still there.
        WidgetManager.instance.current = null;
        WidgetManager.instance.load(activity);
        assertEquals(1, ((WidgetPlacement) WidgetManager.instance.currentLayout().items.get(0)).typeId);
    }

    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void toolbarBackClosesTheLayersThenPopsPanelsThenLeaves() {
        EditorActivity activity = openNewProject();
        // At start the back stack holds a single entry.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        activity.showPanel(ColorEditAction.ITEM_ARRANGE, null, true);
        shadowOf(Looper.getMainLooper()).idle();
        activity.layersButton.performClick();
        View back = activity.findViewById(R.id.btn_back);
        // The first back closes only the layers card and leaves the arrange panel open.
        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.layersFragment.isShown);
        assertEquals(ColorEditAction.ITEM_ARRANGE.name(), panel(activity).getTag());
        // The second back pops the arrange panel and returns to the toolbox without finishing.
        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel(activity) instanceof ToolboxFragment);
        assertFalse(activity.isFinishing());
        // At the toolbox, back finishes the activity, and the toolbox stays in place.
        back.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel(activity) instanceof ToolboxFragment);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void documentSettingsTabsShowTheirSectionsAndTheGridStateTheEngineSends() {
        EditorActivity activity = openNewProject();
        activity.showPanel(ColorEditAction.DOCUMENT_SETTINGS, null, true);
        shadowOf(Looper.getMainLooper()).idle();
        DocumentSettingsFragment settings = (DocumentSettingsFragment) panel(activity);
        assertEquals(3, settings.tabLayout.getTabCount());
        // Tab 2 shows the grid section and hides the dimensions section.
        settings.tabLayout.getTabAt(2).select();
        assertEquals(View.VISIBLE, settings.gridContainer.getVisibility());
        assertEquals(View.GONE, settings.dimensionsContainer.getVisibility());

        // Grid state: field 1 the grid is available, field 2 it is shown.
        FlatBufferBuilder builder = new FlatBufferBuilder(64);
        // The table reserves three fields but writes only 1 and 2, so field 0 is read as its
        // default. true differs from the default false, so both values are stored.
        builder.startTable(3);
        builder.addBoolean(1, true, false);
        builder.addBoolean(2, true, false);
        builder.finish(builder.endTable());
        byte[] grid = builder.sizedByteArray();
        settings.placementState.setBufferFromNative(ByteBuffer.wrap(grid), grid.length);
        // The buffer is applied during the call itself, with no looper idle before these checks.
        assertTrue(((CompoundButton) settings.getView().findViewById(R.id.switch_enabled)).isChecked());
        assertTrue(settings.getView().findViewById(R.id.btn_placement).isEnabled());
    }

    @Test
    public void anImageSharedFromAnotherAppOpensANewProjectWithIt() throws Exception {
        File shared = File.createTempFile("shared", ".png");
        shared.deleteOnExit();
        Uri uri = Uri.fromFile(shared);
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri);
        // The launcher turns the share into an editor intent. Robolectric only records started
        // activities, so the test builds EditorActivity itself from the recorded intent.
        EditorLaunchActivity launcher = Robolectric.buildActivity(EditorLaunchActivity.class, send).setup().get();
        Intent toEditor = shadowOf(launcher).getNextStartedActivity();
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, toEditor).setup().get();
        assertNotNull(activity.projectId);
        // the image goes into the new project: the engine gets it and keeps it among the recent images
        BooleanSupplier imported = () -> activity.pendingTaskCount == 0
                && RecentImagesManager.INSTANCE.images.stream().anyMatch(i -> uri.equals(i.uri));
        // Polls until no task is pending and the recent images contain an entry with the shared
        // URI.
        ProjectsFragmentTest.until(imported);
        // The queue of pending imports is cleared once the import is done.
        assertNull(activity.pendingImports);

        // the imported image is the selected item; the back key (Activity.onBackPressed) closes its
        // panel, then leaves the editor
        assertTrue(panel(activity) instanceof ItemControlsFragment);
        // The first back closes the item controls of the imported image, and the second finishes
        // the activity.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
