/*
 * Robolectric tests that drive the editor activity the way a user would: through its bottom panel,
 * the layers card, touches on the canvas, and the undo and redo buttons. After each step they
 * check which panel is shown, the titles it displays and the values its controls hold. Each test
 * opens a fresh project through openNewProject, which keeps the activity controller in a field
 * that leave() tears down afterwards. After every action the helpers drain the main looper, so
 * that posted work and fragment transactions finish before the assertions run. Lists whose
 * adapters diff in the background are settled by sleeping and idling in turns, then measured and
 * laid out so that their rows exist as child views.
 */
package com.obritra.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.button.MaterialButton;
import com.google.common.net.MediaType;
import com.obritra.billing.BillingActivity;
import com.obritra.activities.FontImporterActivity;
import com.obritra.activities.FontImporterActivityTest;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.views.GradientAdjustView;
import com.obritra.editor.ui.color.picker.ColorPickerFragment;
import com.obritra.editor.ui.color.views.PipetteColorsView;
import com.obritra.editor.ui.item.ItemShaderOptionsFragment;
import com.obritra.main.AccountFragmentTest;
import com.obritra.main.ProjectsFragmentTest;
import com.obritra.ui.views.HorizontalSnappingSlider;
import com.obritra.ui.views.ValueControlsLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdjustFragment;
import unnamed.BlendModeFragment;
import unnamed.CornerRadiusFragment;
import unnamed.VectorizeFragment;
import unnamed.BucketFillFragment;
import unnamed.ContentDescriptor;
import unnamed.ColorFillDrawable;
import unnamed.ColorSettings;
import unnamed.CropFragment;
import unnamed.ImageScaleModeFragment;
import unnamed.PatternRotateFlipFragment;
import unnamed.PatternSizeFragment;
import unnamed.RotateTransformFragment;
import unnamed.ShaderOpacityFragment;
import unnamed.ColorEditFragment;
import unnamed.FillDialogFragment;
import unnamed.FlatBufferRoot;
import unnamed.FontChooserFragment;
import unnamed.ItemControlsFragment;
import unnamed.LocalImageItem;
import unnamed.LayerFragmentObserver;
import unnamed.LightingHost;
import unnamed.NameDialog;
import unnamed.ItemNudgeFragment;
import unnamed.NativeEditorEvent;
import unnamed.OpacityFragment;
import unnamed.PathEditFragment;
import unnamed.PenFragment;
import unnamed.SelectedItem;
import unnamed.TransformMoveFragment;
import unnamed.TextValueFragment;
import unnamed.TransformScaleFragment;
import unnamed.ShareHost;
import unnamed.SpacingSettingsFragment;
import unnamed.StrokeAdvancedOptionsFragment;
import unnamed.StrokeOptionsFragment;
import unnamed.AlignmentFragment;
import unnamed.TextFormatFragment;
import unnamed.TextItemFragment;
import unnamed.ToolboxFragment;

/** Items made in the editor: the item panel and the layers list show them and act on them. */
@RunWith(RobolectricTestRunner.class)
public class EditorItemsTest {
    /**
     * The controller of the activity under test. It is set by openNewProject and by tests that
     * build their own editor, and it is read by leave() and activityString. It must therefore hold
     * the last editor built by the time the test ends.
     */
    private ActivityController<EditorActivity> controller;

    /**
     * Builds the editor from the new-project action, using the last saved start settings as its
     * configuration. setup() takes the activity through create, start, resume and visible, and
     * idle() then lets the first panel attach before any caller looks for it.
     */
    private EditorActivity openNewProject() {
        Intent intent = new Intent("grafika.intent.action.new_project")
                .putExtra("grafika.intent.extra.configuration", StartDocumentSettingsRepository.loadLastSettings());
        // The controller goes in the field rather than a local so that leave() and activityString
        // reach this activity.
        controller = Robolectric.buildActivity(EditorActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /** The editor is left, so that it stops listening to the global settings. */
    @After
    public void leave() {
        // Runs after every test on whichever controller the field holds last. That is why
        // aProjectOpenedAgainHoldsItsItems puts its second editor back into the field, and why the
        // font importer's own controller is destroyed inside its test.
        controller.pause().stop().destroy();
    }

    /**
     * Runs the tasks queued on the main looper that are due now. Listeners that post their
     * effects, fragment commits and adapter results have therefore landed before the next lookup
     * or assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looked up afresh on each call, so after a click that swaps panels it returns the new
     * fragment. References a test took earlier still point at the old one, which is why several
     * tests cast panel(activity) again after undo or back.
     */
    private static Fragment panel(EditorActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.bottom_panel_fragment_container);
    }

    /**
     * The id is searched only inside the current panel's view, so buttons of the activity layout
     * or of other panels are never reached. If the panel lacks the id, findViewById returns null
     * and the click throws a NullPointerException.
     */
    private static void click(EditorActivity activity, int id) {
        panel(activity).getView().findViewById(id).performClick();
        idle();
    }

    /** The toolbox's shape button, then the first shape of the list (the rectangle). */
    static void addRectangle(EditorActivity activity) {
        // Going back to the main toolbox first ensures the add-shape button is in the panel even
        // when an item panel is open. This is how a second rectangle can be added while the first
        // is still selected.
        activity.navigateTo(unnamed.ColorEditAction.MAIN);
        idle();
        click(activity, R.id.btn_add_shape);
        RecyclerView shapes = panel(activity).getView().findViewById(R.id.list_shape);
        // measure(0, 0) passes UNSPECIFIED specs. The explicit 1000 by 1000 layout then binds the
        // rows, which the test window would not lay out by itself; without it getChildAt(0) would
        // be null.
        shapes.measure(0, 0);
        shapes.layout(0, 0, 1000, 1000);
        // The click adds the shape, and the item panel for the new, selected rectangle replaces
        // the shape list, as the tests that follow assert.
        shapes.getChildAt(0).performClick();
        idle();
    }

    /** A press and release, as the undo and redo buttons take them. */
    private static void tap(View view) {
        // Both events share one down time, as the events of one gesture do. The up follows 10 ms
        // later, a short tap. The point (1, 1) lies inside the view's bounds, so the view takes
        // the touch.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** A new rectangle's transform page, then the page that its button opens. */
    private Fragment transformPanel(int button) {
        // Only the panel is returned, so callers that also need the activity read it back through
        // controller.get().
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        click(activity, R.id.btn_transform);
        click(activity, button);
        return panel(activity);
    }

    /** A value control's button (increment or decrement) changes the value that it shows. */
    private static void step(ValueControlsLayout control, View button) {
        // The shown text is compared rather than the callback's number, so the check works for
        // every format these buttons use, such as "1 px" becoming "2 px" or "0%" becoming "-1%".
        String shown = control.valueButton.getText().toString();
        button.performClick();
        idle();
        assertNotEquals(shown, control.valueButton.getText().toString());
    }

    /**
     * Item panels show the selected item's name in this view, for example "Rectangle 1" or
     * "Beach.png"; value panels show their own label, for example Font size.
     */
    private static String title(EditorActivity activity) {
        return ((TextView) panel(activity).getView().findViewById(R.id.title)).getText().toString();
    }

    /** The list after its adapter has taken a new list (diffed in the background) and laid it out. */
    private static RecyclerView settle(RecyclerView list) {
        // Ten rounds of a 20 ms sleep followed by idle give the background diff about 200 ms to
        // post its result. The next idle then applies that result on the main thread. An interrupt
        // becomes an AssertionError, so the test fails instead of reading stale rows.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        // The 2000 by 2000 layout is large enough for every row these tests create, so child
        // indexes match adapter positions from the top.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 2000);
        return list;
    }

    /** A new text item, typed with the text tool; the item panel shows it. */
    private static void addText(EditorActivity activity) {
        // The text tool's panel opens first. Its input then receives the text, and idle() lets the
        // watchers that setText fires post their work before Done creates the item.
        click(activity, R.id.btn_add_text);
        ((EditText) panel(activity).getView().findViewById(R.id.text_input)).setText("Hello");
        idle();
        click(activity, R.id.btn_done);
    }

    /** The panel of the first button in the item panel's action list with the label. */
    private static Fragment itemAction(EditorActivity activity, int label) {
        // Settling lays out the action list so that its buttons exist as views that
        // findViewsWithText can search.
        RecyclerView actions = settle(((ItemControlsFragment) panel(activity)).actionList);
        ArrayList<View> buttons = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the label, ignoring case, so
        // one label can match several buttons. If none match, get(0) throws
        // IndexOutOfBoundsException and the test fails there.
        actions.findViewsWithText(buttons, activity.getString(label), View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();     // "Font" comes before "Font size"
        idle();
        return panel(activity);
    }

    private static RecyclerView layerList(EditorActivity activity) {
        // The list of the layers fragment that the activity keeps. Row 0 holds the topmost item: a
        // newer rectangle is listed above an older one.
        return settle(activity.layersFragment.recyclerView);
    }

    private static String layerTitle(RecyclerView list, int row) {
        // The row index is a child index, which after settle equals the adapter position, because
        // every row fits in the layout.
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    /** A finger on the canvas: down at the first point, moved through the others, up at the last. */
    private static void touch(EditorActivity activity, float... xy) {
        // The values are read as x, y pairs. The first pair is the down and the last pair the up,
        // with every pair in between a move. For touch(a, 10, 10, 40, 30, 80, 20, 120, 60), i = 0
        // sends down, i = 2 and i = 4 send moves, and i = 6 sends up because 6 equals 8 - 2. A
        // single pair sends only a down, so a tap passes its point twice.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // The down test comes first, so a lone pair is a down and never an up. The event time
            // t + i spaces the events 2 ms apart, since i steps by two.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            activity.editorView.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0));
        }
        idle();
    }

    /** The toolbox's draw button, then three pen taps: the pen's panel. */
    private static PenFragment drawWithThePen(EditorActivity activity) {
        click(activity, R.id.btn_draw);
        // Each of the three points goes to touch twice, making a tap in place rather than a drag.
        // The three nodes form a triangle: (10, 10), (90, 10), (50, 80).
        for (float[] p : new float[][] {{10, 10}, {90, 10}, {50, 80}}) {
            touch(activity, p[0], p[1], p[0], p[1]);
        }
        // The pen's panel stays shown while drawing, so the cast holds after the taps.
        return (PenFragment) panel(activity);
    }

    /** The toolbox's "more" menu entry with the label. */
    private static void more(EditorActivity activity, int label) {
        // Returning to the main toolbox first makes the "more" button reachable from any panel.
        // EditorToolsTest.choose then picks the menu entry whose text is the label.
        activity.navigateTo(unnamed.ColorEditAction.MAIN);
        idle();
        click(activity, R.id.btn_more);
        EditorToolsTest.choose(activity, label);
    }

    /**
     * A pen path is built by taps, undone one node at a time, finished with back, and opened again
     * from its item panel.
     */
    @Test
    public void penTapsMakeAPathWithUndoAndItsEditButtonOpensThePathEditor() {
        EditorActivity activity = openNewProject();
        PenFragment pen = drawWithThePen(activity);
        // three nodes make a contour that can be closed; undo takes the last one away
        assertTrue(pen.closeContourButton.isEnabled());
        // The undo button takes touches rather than clicks, so tap() sends the press and release
        // it needs.
        tap(activity.undoButton);
        assertFalse(pen.closeContourButton.isEnabled());
        // Tapping (50, 80) again puts the third node back, and the contour can be closed once
        // more.
        touch(activity, 50, 80, 50, 80);
        assertTrue(pen.closeContourButton.isEnabled());

        // Back leaves the pen, and the new path is the selected item, named "Path 1".
        activity.onBackPressed();
        idle();
        assertEquals("Path 1", title(activity));
        activity.layersButton.performClick();
        idle();
        assertEquals("Path 1", layerTitle(layerList(activity), 0));
        // itemAction clicks the first action labelled Edit, and the path editor becomes the panel.
        assertTrue(itemAction(activity, R.string.edit) instanceof PathEditFragment);
    }

    /**
     * The path editor's node type and fill rule popups each change the setting their button shows.
     */
    @Test
    public void thePathEditorKeepsTheFillRuleAndTheNodeTypeChosenInItsPopups() {
        EditorActivity activity = openNewProject();
        drawWithThePen(activity);
        activity.onBackPressed();
        idle();
        PathEditFragment editor = (PathEditFragment) itemAction(activity, R.string.edit);
        // The node type button stays disabled until a node is selected on the canvas.
        assertFalse(editor.nodeTypeButton.isEnabled());
        touch(activity, 90, 10, 90, 10);    // the second node
        // A node made by a pen tap starts out with the Free type.
        assertEquals(activity.getString(R.string.free), editor.nodeTypeButton.getText().toString());
        editor.nodeTypeButton.performClick();
        // Choosing the popup row at index 3 gives the selected node the Smooth type, as the next
        // assertion shows.
        AccountFragmentTest.clickItem(AccountFragmentTest.popupList(activity), 3);
        assertEquals(activity.getString(R.string.smooth), editor.nodeTypeButton.getText().toString());

        // the fill rule popup lists even-odd, then non-zero (checked until even-odd is chosen)
        editor.fillTypeButton.performClick();
        ListView rules = AccountFragmentTest.popupList(activity);
        // Before any choice, the row at index 1 (non-zero) is the checked one.
        assertTrue(((ContentDescriptor) rules.getAdapter().getItem(1)).checked);
        AccountFragmentTest.clickItem(rules, 0);
        editor.fillTypeButton.performClick();
        // The popup opened again shows the choice at index 0 as checked, so the editor kept it.
        assertTrue(((ContentDescriptor) AccountFragmentTest.popupList(activity).getAdapter().getItem(0)).checked);
    }

    /**
     * A pencil stroke through four points makes one path item, and a single undo removes it again.
     */
    @Test
    public void aPencilStrokeMakesAPathItemThatUndoTakesAway() {
        EditorActivity activity = openNewProject();
        more(activity, R.string.pencil);
        // One down, two moves and an up: a drag, not a tap.
        touch(activity, 10, 10, 40, 30, 80, 20, 120, 60);
        activity.layersButton.performClick();
        idle();
        assertEquals("Path 1", layerTitle(layerList(activity), 0));
        tap(activity.undoButton);
        // layerList settles again, so the count reflects the list after the undo.
        assertEquals(0, layerList(activity).getAdapter().getItemCount());
    }

    /**
     * A bucket fill with a chosen green, tapped on the rectangle, becomes that item's colour fill.
     */
    @Test
    public void bucketFillGivesTheItemUnderItTheBucketsColour() {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        activity.onBackPressed();   // the item panel closes: nothing is selected
        idle();
        // The bucket fill tool is reached only from the "more" menu, and it opens with nothing
        // selected.
        more(activity, R.string.bucket_fill);
        ((BucketFillFragment) panel(activity)).colorListFragment.selectedColorView.performClick();
        // Clicking the bucket's selected colour opens the colour panel, which receives the green
        // directly through onColorChanged.
        idle();
        ((ColorEditFragment) panel(activity)).onColorChanged(ComplexColor.fromArgb(0xff00aa00));
        idle();
        // One back closes the colour panel and returns to the bucket fill panel, as the next
        // assertion checks.
        activity.onBackPressed();
        idle();
        assertTrue(panel(activity) instanceof BucketFillFragment);
        // The tap lands inside the rectangle that was just added, at the same spot the other
        // canvas tests use.
        touch(activity, 50, 50, 50, 50);

        activity.layersButton.performClick();
        idle();
        // Clicking the layer row selects the item, so the item panel shows its fill.
        layerList(activity).getChildAt(0).performClick();
        idle();
        MaterialButton fill = ((ItemControlsFragment) panel(activity)).fillButton;
        assertEquals(activity.getString(R.string.fill_color), fill.getText().toString());
        // The fill button's icon carries the colour in its paint, so the colour is read from
        // there.
        assertEquals(0xff00aa00, ((ColorFillDrawable) fill.getIcon()).paint.getColor());
    }

    /** The item's fill colour from the fill panel's selected colour: the colour panel. */
    private static ColorEditFragment fillColour(EditorActivity activity) {
        // The fill panel opens over the item panel, and its shader options hold the colour list
        // whose selected colour is clicked.
        click(activity, R.id.btn_fill);
        ((FillDialogFragment) panel(activity)).shaderOptionsFragment.colorFragment.selectedColorView.performClick();
        idle();
        return (ColorEditFragment) panel(activity);
    }

    /**
     * The pipette, started from the colour panel of a second rectangle, picks the red of the first
     * rectangle beneath it.
     */
    @Test
    public void thePipettePicksTheFillColourOfTheTopmostItemUnderItOnTheCanvas() {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        // The first rectangle is filled red before the second one covers it.
        fillColour(activity).onColorChanged(ComplexColor.fromArgb(0xffff0000));
        idle();
        // a second rectangle over the first, without a fill, takes its colour from under the pipette
        addRectangle(activity);
        // The third mode button of the colour picker is the pipette.
        ColorPickerFragment picker = fillColour(activity).colorPickerFragment;
        picker.modeSelector.getChildAt(2).performClick();
        picker.getView().getViewTreeObserver().dispatchOnPreDraw();     // its first draw starts the pipette
        idle();
        // A tap on the canvas, where both rectangles lie, takes a sample there for the preview.
        touch(activity, 50, 50, 50, 50);
        // the sample's middle pixel, tapped in the pipette's preview
        PipetteColorsView preview = picker.pipetteController.preview;
        // 4.5 sample cells from the preview's offset is the middle of cell index 4. With an offset
        // of 10 and a scale of 20, x is 10 + 90 = 100. The same number is used for y.
        float x = preview.offsetX + preview.sampleScale * 4.5f;
        long now = SystemClock.uptimeMillis();
        // A press held for 50 ms, then released at the same point.
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, x, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, x, 0));
        idle();
        // Two backs close the colour panel and the fill panel, leaving the second rectangle's item
        // panel.
        for (int i = 0; i < 2; i++) {
            activity.onBackPressed();
            idle();
        }
        MaterialButton fill = ((ItemControlsFragment) panel(activity)).fillButton;
        // The second rectangle is still the selected one, and its fill now carries the red it
        // picked.
        assertEquals("Rectangle 2", title(activity));
        assertEquals(0xffff0000, ((ColorFillDrawable) fill.getIcon()).paint.getColor());
    }

    /**
     * Copy and paste add a second rectangle, and Paste style gives a third rectangle the copied
     * fill.
     */
    @Test
    public void pasteAddsACopyOfTheCopiedItemNamedAsDuplicatesAreAndPasteStyleItsFill() {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        fillColour(activity).onColorChanged(ComplexColor.fromArgb(0xffff0000));
        idle();
        // Two backs leave the colour panel and the fill panel, returning to the red rectangle's
        // item panel, where Copy is found.
        for (int i = 0; i < 2; i++) {
            activity.onBackPressed();
            idle();
        }
        click(activity, R.id.btn_copy);
        // Paste is reached through the "more" menu. The pasted copy is numbered as the next
        // rectangle and selected.
        more(activity, R.string.paste);
        assertEquals("Rectangle 2", title(activity));
        activity.layersButton.performClick();
        idle();
        // Two items in all: the original and its pasted copy.
        assertEquals(2, layerList(activity).getAdapter().getItemCount());

        // an unfilled rectangle takes the copied one's fill from Paste style
        addRectangle(activity);
        // A new rectangle's fill icon is not a colour fill, so the red seen afterwards can come
        // only from Paste style.
        assertFalse(((ItemControlsFragment) panel(activity)).fillButton.getIcon() instanceof ColorFillDrawable);
        // Paste style is an item panel button and acts on the selected, third rectangle.
        click(activity, R.id.btn_paste_style);
        MaterialButton fill = ((ItemControlsFragment) panel(activity)).fillButton;
        assertEquals(0xffff0000, ((ColorFillDrawable) fill.getIcon()).paint.getColor());
    }

    /**
     * The layers and widgets cards start out not shown; the layers button shows its card.
     */
    @Test
    public void cardsStartHiddenAndTheLayersCardShowsFromItsButton() {
        EditorActivity activity = openNewProject();
        // assertNotEquals against VISIBLE holds for both GONE and INVISIBLE.
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.layer_card).getVisibility());
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.widgets_card).getVisibility());
        activity.layersButton.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layer_card).getVisibility());
    }

    /**
     * A new shape becomes selected, enables undo and is listed in the layers, each new one above
     * the last.
     */
    @Test
    public void anAddedShapeIsSelectedInTheItemPanelAndListedInTheLayers() {
        EditorActivity activity = openNewProject();
        // A fresh project has nothing to undo.
        assertFalse(activity.undoButton.isEnabled());
        addRectangle(activity);
        assertTrue(panel(activity) instanceof ItemControlsFragment);
        assertEquals("Rectangle 1", title(activity));
        assertTrue(activity.undoButton.isEnabled());

        activity.layersButton.performClick();
        idle();
        RecyclerView list = layerList(activity);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Rectangle 1", layerTitle(list, 0));

        // A second one is named after the first, on top of it.
        addRectangle(activity);
        assertEquals("Rectangle 2", title(activity));
        // The list is settled again because the adapter took a new list when the second rectangle
        // was added.
        list = layerList(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Rectangle 2", layerTitle(list, 0));
    }

    /**
     * Hide and lock change their buttons' labels, undo and redo step through them, and delete is
     * undone.
     */
    @Test
    public void hideLockDeleteAreShownAndUndoRedoStepThroughThem() {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        ItemControlsFragment controls = (ItemControlsFragment) panel(activity);
        assertEquals(activity.getString(R.string.hide), controls.hideButton.getText().toString());
        // Once hidden, the button offers Show.
        click(activity, R.id.btn_hide);
        assertEquals(activity.getString(R.string.show), controls.hideButton.getText().toString());
        click(activity, R.id.btn_lock);
        assertEquals(activity.getString(R.string.unlock), controls.lockButton.getText().toString());

        // Undo reverts only the last step, the lock, so the button offers Lock again.
        tap(activity.undoButton);
        // The panel is looked up again after undo, since the one read before may no longer be the
        // one shown.
        assertEquals(activity.getString(R.string.lock), ((ItemControlsFragment) panel(activity)).lockButton.getText().toString());
        assertTrue(activity.redoButton.isEnabled());
        tap(activity.redoButton);
        assertEquals(activity.getString(R.string.unlock), ((ItemControlsFragment) panel(activity)).lockButton.getText().toString());
        // Once the only undone step is redone, redo has nothing left and is disabled.
        assertFalse(activity.redoButton.isEnabled());

        // Delete leaves nothing selected: the main panel comes back and the layers are empty.
        click(activity, R.id.btn_delete);
        // With nothing selected after the delete, the toolbox is the panel again.
        assertTrue(panel(activity) instanceof ToolboxFragment);
        activity.layersButton.performClick();
        idle();
        assertEquals(0, layerList(activity).getAdapter().getItemCount());
        // Undoing the delete restores the item and selects it, so the item panel returns.
        tap(activity.undoButton);
        assertEquals(1, layerList(activity).getAdapter().getItemCount());
        assertTrue(panel(activity) instanceof ItemControlsFragment);
    }

    /**
     * A layer row's lock and hide buttons mark their state, and a drag by the handle moves the
     * item in the editor.
     */
    @Test
    public void layerRowsLockAndADraggedRowIsMovedInTheEditor() {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        addRectangle(activity);
        activity.layersButton.performClick();
        idle();
        RecyclerView list = layerList(activity);
        // Row 0 is Rectangle 2, the topmost one.
        View lock = list.getChildAt(0).findViewById(R.id.btn_lock);
        assertFalse(lock.isActivated());
        lock.performClick();
        idle();
        // The list is settled again because the lock rebinds the rows, and the old child views may
        // be stale.
        list = layerList(activity);
        assertTrue(list.getChildAt(0).findViewById(R.id.btn_lock).isActivated());
        // The lock leaves the layer shown; the hide button hides it.
        assertFalse(list.getChildAt(0).findViewById(R.id.btn_hide).isActivated());
        // The hide button is pressed on the freshly settled row, and its state is read again after
        // another settle.
        list.getChildAt(0).findViewById(R.id.btn_hide).performClick();
        idle();
        assertTrue(layerList(activity).getChildAt(0).findViewById(R.id.btn_hide).isActivated());
        list = layerList(activity);

        // The top row is dragged by its handle onto the second row, as ItemTouchHelper moves it.
        list.getChildAt(0).findViewById(R.id.iv_drag).dispatchTouchEvent(
                MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The layers fragment's touch callback is called directly, as ItemTouchHelper would call
        // it during a drag.
        LayerFragmentObserver drag = activity.layersFragment.changeListener;
        // onMove returns true when the move from row 0 to row 1 is accepted.
        assertTrue(drag.onMove(list, list.getChildViewHolder(list.getChildAt(0)), list.getChildViewHolder(list.getChildAt(1))));
        // clearView ends the drag; the new order is read back once the list has settled.
        drag.clearView(list, list.getChildViewHolder(list.getChildAt(0)));
        idle();
        list = layerList(activity);
        // Rectangle 1 is on top after the drag, and Rectangle 2 is below it.
        assertEquals("Rectangle 1", layerTitle(list, 0));
        assertEquals("Rectangle 2", layerTitle(list, 1));
    }

    /**
     * Dragging the item panel's handle resizes the panel without opening the rename dialog.
     */
    @Test
    public void resizingTheItemPanelOpensNoDialog() {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        View handle = panel(activity).getView().findViewById(R.id.drag_handle);
        long t = SystemClock.uptimeMillis();
        // The handle is dragged from y 500 up to y 300 and released there, 10 ms between events.
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 300, 0));
        idle();
        // The loop checks every fragment beside the panel, so a NameDialog anywhere fails the
        // test.
        for (Fragment f : panel(activity).getParentFragmentManager().getFragments()) {
            assertFalse(f instanceof NameDialog);
        }
        // The item stays selected and keeps its name after the resize.
        assertEquals("Rectangle 1", title(activity));
    }

    /**
     * Typed text makes a "Text 1" item, and a colour set through its fill panel makes its fill a
     * colour fill.
     */
    @Test
    public void typedTextMakesATextItemThatTakesAColour() {
        EditorActivity activity = openNewProject();
        click(activity, R.id.btn_add_text);
        EditText input = panel(activity).getView().findViewById(R.id.text_input);
        input.setText("Hello");
        idle();
        // Done creates the text item and selects it, so the item panel follows.
        click(activity, R.id.btn_done);
        assertTrue(panel(activity) instanceof ItemControlsFragment);
        assertEquals("Text 1", title(activity));
        activity.layersButton.performClick();
        idle();
        assertEquals("Text 1", layerTitle(layerList(activity), 0));

        // The fill panel's selected colour opens the colour panel, which colours the item; the item
        // panel then names the colour fill.
        click(activity, R.id.btn_fill);
        ((FillDialogFragment) panel(activity)).shaderOptionsFragment.colorFragment.selectedColorView.performClick();
        idle();
        ((ColorEditFragment) panel(activity)).onColorChanged(ComplexColor.fromArgb(0xffff0000));
        idle();
        // Back: the colour panel first ends its edit, then closes, then the fill panel closes.
        for (int i = 0; i < 3; i++) {
            activity.onBackPressed();
            idle();
        }
        assertEquals(activity.getString(R.string.fill_color),
                ((ItemControlsFragment) panel(activity)).fillButton.getText().toString());
    }

    /**
     * The share button opens the export sheet with the selected rectangle as its one item.
     */
    @Test
    public void theExportSheetOffersTheSelectedItem() {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        activity.shareButton.performClick();
        idle();
        // The sheet is a fragment found by its "export" tag.
        ShareHost sheet = (ShareHost) activity.getSupportFragmentManager().findFragmentByTag("export");
        assertEquals(1, sheet.selectedItems.size());
        assertEquals("Rectangle 1", ((SelectedItem) sheet.selectedItems.get(0)).name);
        // A positive size shows the sheet has measured the selection.
        assertTrue(sheet.selectionFileSize > 0);
    }

    /** A small file named as a PNG image, in the app's cache. */
    private static File imageFile(String name) throws Exception {
        // The cache directory belongs to the test application, so each test writes its files
        // there.
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), name);
        // try-with-resources closes the stream, so the file is complete before it is read.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only a few bytes are written; the tests that use the file check the import and the
            // name, not the pixels.
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        }
        return file;
    }

    /** An image imported as the image picker's result hands it on; the import runs in the background. */
    private static void importImage(EditorActivity activity) throws Exception {
        // The item carries both the file and its URI, the two forms in which the picker hands an
        // image on.
        LocalImageItem image = new LocalImageItem();
        image.file = imageFile("Beach.png");
        image.uri = Uri.fromFile(image.file);
        // importImages takes a list, here of one image.
        activity.importImages(Collections.singletonList(image));
        // The import finishes off the main thread, so the test waits, with a limit of 2000, until
        // the item panel shows.
        ProjectsFragmentTest.until(2000, () -> panel(activity) instanceof ItemControlsFragment);
    }

    /**
     * An imported image becomes the selected item, and its file name becomes its title.
     */
    @Test
    public void anImportedImageBecomesASelectedItemNamedAfterItsFile() throws Exception {
        EditorActivity activity = openNewProject();
        importImage(activity);
        assertTrue(panel(activity) instanceof ItemControlsFragment);
        assertEquals("Beach.png", title(activity));
    }

    /** The engine asks for the document settings (command 6) over the panel, and back returns to it. */
    private static void documentSettingsAndBack(EditorActivity activity) {
        // The event arrives as if sent by the engine, and the document settings panel opens over
        // the current one.
        activity.onEditorCommand(new NativeEditorEvent(6, 1));
        idle();
        // Back closes the document settings and brings the earlier panel back.
        activity.onBackPressed();
        idle();
    }

    /**
     * A blend mode picked from the grid is marked as picked, and undo marks the first mode again.
     */
    @Test
    public void aBlendModePickedForTheItemIsShownPickedAndUndone() {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        click(activity, R.id.btn_blending);
        RecyclerView modes = settle(((BlendModeFragment) panel(activity)).recyclerView);
        // Before any choice, the first mode in the grid is the picked one.
        assertTrue(modes.getChildAt(0).isActivated());
        modes.getChildAt(2).performClick();
        // The grid is settled again after the click, so the rows show the new pick.
        settle(modes);
        assertTrue(modes.getChildAt(2).isActivated());
        assertFalse(modes.getChildAt(0).isActivated());
        tap(activity.undoButton);
        // After undo, settling rebinds the rows, and the first mode is marked again.
        assertTrue(settle(modes).getChildAt(0).isActivated());
    }

    /**
     * The blend mode grid keeps its orientation and span count after another panel has opened over
     * it.
     */
    @Test
    public void theBlendModesKeepTheirLayoutAfterAPanelOverThem() {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        click(activity, R.id.btn_blending);
        BlendModeFragment blend = (BlendModeFragment) panel(activity);
        // The orientation and span count are read before the other panel opens.
        GridLayoutManager shown = (GridLayoutManager) settle(blend.recyclerView).getLayoutManager();
        int orientation = shown.getOrientation();
        int spans = shown.getSpanCount();
        documentSettingsAndBack(activity);
        // The same fragment instance is shown again, not a new one.
        assertTrue(panel(activity) == blend);
        RecyclerView modes = settle(blend.recyclerView);
        GridLayoutManager layout = (GridLayoutManager) modes.getLayoutManager();
        assertEquals(orientation, layout.getOrientation());
        assertEquals(spans, layout.getSpanCount());
        assertTrue(modes.getChildAt(0).isActivated());
    }

    /**
     * A saved project opened again lists its items and goes on numbering after them.
     */
    @Test
    public void aProjectOpenedAgainHoldsItsItems() {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        // The project's id is kept so that the second editor can open the same project.
        String project = activity.projectId;
        controller.pause().stop().destroy();

        // The open-project action names the project by that id.
        Intent open = new Intent("grafika.intent.action.open_project").putExtra("grafika.intent.extra.project_id", project);
        // The new controller replaces the old one in the field, so leave() destroys this second
        // editor.
        controller = Robolectric.buildActivity(EditorActivity.class, open).setup();
        idle();
        activity = controller.get();
        assertFalse(activity.showProgress);     // the load has ended
        activity.layersButton.performClick();
        idle();
        assertEquals("Rectangle 1", layerTitle(layerList(activity), 0));
        // The next rectangle is numbered 2, so numbering continues from the reloaded item.
        addRectangle(activity);
        assertEquals("Rectangle 2", title(activity));
    }

    /**
     * Incrementing the move panel's X moves the rectangle away from 0.
     */
    @Test
    public void theMovePanelMovesTheItem() {
        TransformMoveFragment move = (TransformMoveFragment) transformPanel(R.id.btn_move);
        assertEquals(0.0, move.controlsX.callback.getValue(), 0);
        step(move.controlsX, move.controlsX.incrementButton);
        // Only the sign is checked, so the test holds for any increment step.
        assertTrue(move.controlsX.callback.getValue() > 0);
    }

    /**
     * The nudge buttons move the item by one step each, and the value control adds another step.
     */
    @Test
    public void theNudgePanelNudgesTheItemByTheNudgeStep() {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        click(activity, R.id.btn_nudge);
        ItemNudgeFragment nudge = (ItemNudgeFragment) panel(activity);
        assertEquals(0.0, nudge.controlsX.callback.getValue(), 0);
        // Right adds 1 to X, and up takes 1 from Y. Y grows downward, so up gives -1.
        click(activity, R.id.btn_nudge_right);
        click(activity, R.id.btn_nudge_up);
        assertEquals(1.0, nudge.controlsX.callback.getValue(), 0);
        assertEquals(-1.0, nudge.controlsY.callback.getValue(), 0);
        // The increment button adds the same step, so X goes from 1 to 2.
        step(nudge.controlsX, nudge.controlsX.incrementButton);
        assertEquals(2.0, nudge.controlsX.callback.getValue(), 0);
    }

    /**
     * The nudge panel releases its controls while another panel covers it, and works again once it
     * is back.
     */
    @Test
    public void theNudgePanelLetsGoOfItsControlsWhenAPanelOpensOverIt() {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        click(activity, R.id.btn_nudge);
        ItemNudgeFragment nudge = (ItemNudgeFragment) panel(activity);
        // The controls object is kept so that its state can be checked after the other panel has
        // closed.
        unnamed.EditorControlNode first = nudge.controls;
        documentSettingsAndBack(activity);
        assertTrue(panel(activity) == nudge);
        // A handle of 0 and a null callback show the first controls were released.
        assertEquals(0L, first.nativeHandle);
        assertNull(first.bufferCallback);
        // After returning, the nudge still changes X, so the panel is working with live controls
        // again.
        click(activity, R.id.btn_nudge_right);
        assertEquals(1.0, nudge.controlsX.callback.getValue(), 0);
    }

    /**
     * Rename changes the item's name; Duplicate adds a copy that is numbered, not named after the
     * renamed item.
     */
    @Test
    public void theItemIsRenamedAndDuplicatedFromItsPanel() {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        click(activity, R.id.btn_rename);
        NameDialog rename = null;
        // The loop keeps the last NameDialog it finds among the activity's fragments.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            rename = f instanceof NameDialog ? (NameDialog) f : rename;
        }
        // The dialog is an AppCompat AlertDialog, which gives access to both its input and its
        // positive button.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) rename.getDialog();
        EditText name = dialog.findViewById(R.id.input);
        assertEquals("Rectangle 1", name.getText().toString());
        name.setText("Logo");
        // The positive button applies the name typed into the input.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Logo", title(activity));

        // The duplicate is named "Rectangle 2", not after "Logo", and it is placed above the
        // original.
        click(activity, R.id.btn_duplicate);
        assertEquals("Rectangle 2", title(activity));
        activity.layersButton.performClick();
        idle();
        RecyclerView list = layerList(activity);
        assertEquals("Rectangle 2", layerTitle(list, 0));
        assertEquals("Logo", layerTitle(list, 1));
    }

    /**
     * A decrement lowers the opacity from 100, and undo restores the shown value.
     */
    @Test
    public void theOpacityPanelChangesTheItemsOpacityAndUndoRestoresIt() {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        click(activity, R.id.btn_opacity);
        ValueControlsLayout opacity = ((OpacityFragment) panel(activity)).valueSlider;
        assertEquals(100.0, opacity.callback.getValue(), 0);
        // The text before the change is kept so that it can be compared after undo.
        String shown = opacity.valueButton.getText().toString();
        step(opacity, opacity.decrementButton);
        assertTrue(opacity.callback.getValue() < 100);
        tap(activity.undoButton);
        assertEquals(shown, opacity.valueButton.getText().toString());
    }

    /**
     * With the ratio lock on, a scale step changes both axes; with it off, only one. The size
     * panel then shows the scaled width.
     */
    @Test
    public void theScalePanelScalesTheItemKeepingItsRatioAndItsSizeFollows() {
        TransformScaleFragment scale = (TransformScaleFragment) transformPanel(R.id.btn_scale);
        // transformPanel returns only the panel, so the activity comes from the controller.
        EditorActivity activity = controller.get();
        assertEquals(100.0, scale.horizontalScaleControls.callback.getValue(), 0);
        step(scale.horizontalScaleControls, scale.horizontalScaleControls.incrementButton);
        double scaled = scale.horizontalScaleControls.callback.getValue();
        assertTrue(scaled > 100);
        // The ratio lock is on: the vertical scale follows; with it off, it stays.
        assertEquals(scaled, scale.verticalScaleControls.callback.getValue(), 1e-9);
        // The click turns the ratio lock off, which shows as the button no longer being activated.
        scale.ratioLockButton.performClick();
        idle();
        assertFalse(scale.ratioLockButton.isActivated());
        // With the lock off, this increment changes only the horizontal scale.
        scale.horizontalScaleControls.incrementButton.performClick();
        idle();
        assertEquals(scaled, scale.verticalScaleControls.callback.getValue(), 1e-9);
        double wide = scale.horizontalScaleControls.callback.getValue();

        // The size panel shows the size that the scale made (the rectangle was made 100 wide).
        activity.onBackPressed();
        idle();
        // The resize button opens a TransformScaleFragment too, but one that shows sizes instead
        // of percentages.
        click(activity, R.id.btn_resize);
        TransformScaleFragment size = (TransformScaleFragment) panel(activity);
        assertEquals(wide, size.horizontalScaleControls.callback.getValue(), 1e-9);
    }

    /**
     * The rotate panel formats its value in degrees, and the scale panel formats both axes in
     * percent.
     */
    @Test
    public void theRotatePanelShowsDegreesAndTheScalePanelPercent() {
        RotateTransformFragment rotate = (RotateTransformFragment) transformPanel(R.id.btn_rotate);
        EditorActivity activity = controller.get();
        step(rotate.degreesControls, rotate.degreesControls.incrementButton);
        // One increment from 0 shows "1°".
        assertEquals("1°", rotate.degreesControls.valueButton.getText().toString());
        activity.onBackPressed();
        idle();
        click(activity, R.id.btn_scale);
        TransformScaleFragment scale = (TransformScaleFragment) panel(activity);
        assertEquals("100%", scale.horizontalScaleControls.valueButton.getText().toString());
        assertEquals("100%", scale.verticalScaleControls.valueButton.getText().toString());
    }

    @Test
    public void theFontChooserListsAnImportedFontAndTheTextTakesIt() throws Exception {
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "Lobster.ttf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds a font built by the importer's own tests, with the family "Lobster".
            out.write(FontImporterActivityTest.font("Lobster", "Regular"));
        }
        // A send-multiple intent whose clip data holds the file's URI, the way a share to the app
        // arrives.
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE);
        share.setClipData(ClipData.newRawUri("fonts", Uri.fromFile(file)));
        ActivityController<FontImporterActivity> importer = Robolectric.buildActivity(FontImporterActivity.class, share).setup();
        FontImporterActivity imports = importer.get();
        // the files are staged on the importer's thread first, then imported from its button
        ((ExecutorService) imports.fontImporter.executor).submit(() -> { }).get(10, TimeUnit.SECONDS);
        // Waiting on an empty task submitted to the importer's executor makes the staging work
        // queued before it finish; idle() then applies its results on the main thread.
        idle();
        imports.findViewById(R.id.import_fonts_button).performClick();
        // finishImport waits for the import itself to end, so the font is stored before the editor
        // opens.
        FontImporterActivityTest.finishImport(imports);
        // The importer is destroyed inside the test, because leave() only reaches the editor's
        // controller.
        importer.pause().stop().destroy();

        EditorActivity activity = openNewProject();
        addText(activity);
        FontChooserFragment chooser = (FontChooserFragment) itemAction(activity, R.string.font);
        RecyclerView families = settle(chooser.fontFamilyList);
        // positionOf gives the family's adapter row, or a negative number if it is not listed.
        int row = chooser.fontAdapter.positionOf("Lobster");
        assertTrue(row >= 0);
        // A new text does not start in the imported family, so the click below is what selects it.
        assertNotEquals("Lobster", chooser.fontAdapter.selectedKey);
        // The row has a view holder because the settled list has laid out every family row within
        // its 2000 by 2000 area.
        families.findViewHolderForAdapterPosition(row).itemView.performClick();
        idle();
        assertEquals("Lobster", chooser.fontAdapter.selectedKey);
        assertTrue(families.findViewHolderForAdapterPosition(row).itemView.isActivated());
    }

    /**
     * The font size panel shows a new text's 40 px, steps to 41, and shows 41 again when opened
     * anew.
     */
    @Test
    public void theFontSizePanelShowsTheTextsSizeAndKeepsAStep() {
        EditorActivity activity = openNewProject();
        addText(activity);
        ValueControlsLayout size = ((TextValueFragment) itemAction(activity, R.string.font_size)).valueSlider;
        assertEquals(activity.getString(R.string.font_size), title(activity));
        assertEquals("40 px", size.valueButton.getText().toString());
        step(size, size.incrementButton);
        assertEquals("41 px", size.valueButton.getText().toString());
        // the text item keeps it: the panel opened again shows it
        activity.onBackPressed();
        idle();
        // The panel is opened again through the action list, so the value comes from the text item
        // and not from the old view.
        size = ((TextValueFragment) itemAction(activity, R.string.font_size)).valueSlider;
        assertEquals("41 px", size.valueButton.getText().toString());
    }

    /**
     * The bend panel shows 0% for a new text, and a decrement takes it to -1%.
     */
    @Test
    public void theBendPanelShowsTheTextsBendAndAStepChangesIt() {
        EditorActivity activity = openNewProject();
        addText(activity);
        ValueControlsLayout bend = ((TextValueFragment) itemAction(activity, R.string.bend)).valueSlider;
        assertEquals(activity.getString(R.string.bend), title(activity));
        assertEquals("0%", bend.valueButton.getText().toString());
        step(bend, bend.decrementButton);
        assertEquals("-1%", bend.valueButton.getText().toString());
    }

    /** The fill options of a new rectangle (on the pattern tab) or of an imported image. */
    private ItemShaderOptionsFragment fillOptions(boolean pattern) throws Exception {
        EditorActivity activity = openNewProject();
        if (pattern) {
            addRectangle(activity);
        } else {
            importImage(activity);
        }
        click(activity, R.id.btn_fill);
        ItemShaderOptionsFragment options = ((FillDialogFragment) panel(activity)).shaderOptionsFragment;
        if (pattern) {
            // The fifth tab is the pattern fill. An image item opens on its image tab, so it needs
            // no click.
            options.shaderTabs.getChildAt(4).performClick();
            idle();
        }
        // The visibility check ensures the helper returns options in the mode the caller asked
        // for.
        assertEquals(View.VISIBLE, (pattern ? options.patternModeContainer : options.imageModeContainer).getVisibility());
        return options;
    }

    /**
     * The image fill's opacity starts at 100 and drops after a decrement.
     */
    @Test
    public void theImageOpacityPanelChangesTheImageFillsOpacity() throws Exception {
        fillOptions(false).opacityButton.performClick();
        idle();
        // The panel is looked up through controller.get(), because fillOptions keeps the activity
        // to itself.
        ValueControlsLayout opacity = ((ShaderOpacityFragment) panel(controller.get())).valueSlider;
        assertEquals(100.0, opacity.callback.getValue(), 0);
        step(opacity, opacity.decrementButton);
        assertTrue(opacity.callback.getValue() < 100);
    }

    /**
     * The scale mode panel starts on its first tab, Fill, and the third tab stores its index in
     * the shader.
     */
    @Test
    public void theScaleModePanelShowsAndSetsTheImagesMode() throws Exception {
        fillOptions(false).imageModeContainer.findViewById(R.id.btn_scale_mode).performClick();
        idle();
        ImageScaleModeFragment scale = (ImageScaleModeFragment) panel(controller.get());
        assertEquals(activityString(R.string.fill), ((TextView) scale.tabView.getChildAt(0)).getText().toString());
        assertEquals(0, scale.tabView.selectedIndex);
        scale.tabView.getChildAt(2).performClick();
        idle();
        // The shader's stored value matches the tab index, 2.
        assertEquals(2, scale.shader.getInt(18));
        assertEquals(2, scale.tabView.selectedIndex);
    }

    /**
     * The pattern size starts at 100 and grows after an increment.
     */
    @Test
    public void thePatternSizePanelResizesThePattern() throws Exception {
        fillOptions(true).patternModeContainer.findViewById(R.id.btn_pattern_size).performClick();
        idle();
        ValueControlsLayout size = ((PatternSizeFragment) panel(controller.get())).valueSlider;
        assertEquals(100.0, size.callback.getValue(), 0);
        step(size, size.incrementButton);
        assertTrue(size.callback.getValue() > 100);
    }

    /**
     * Rotation turns the pattern by 90 degrees per click, and each flip button marks only its own
     * axis.
     */
    @Test
    public void thePatternIsTurnedAndFlippedFromItsRotationPanel() throws Exception {
        fillOptions(true).patternModeContainer.findViewById(R.id.btn_pattern_rotation).performClick();
        idle();
        PatternRotateFlipFragment rotate = (PatternRotateFlipFragment) panel(controller.get());
        // The label is formatted from the same string resource with 0 degrees, so the comparison
        // does not depend on the locale.
        assertEquals(activityString(R.string.rotation_degrees, 0), rotate.rotateButton.getText().toString());
        rotate.rotateButton.performClick();
        rotate.flipHorizontalButton.performClick();
        idle();
        // One click on rotate takes the pattern from 0 to 90 degrees.
        assertEquals(activityString(R.string.rotation_degrees, 90), rotate.rotateButton.getText().toString());
        assertTrue(rotate.flipHorizontalButton.isActivated());
        assertFalse(rotate.flipVerticalButton.isActivated());
    }

    /**
     * An image opened with the crop extra starts in the crop panel. The crop chosen there can be
     * opened again from the item's menu, reset, and reached from the fill options too.
     */
    @Test
    public void anImageOpenedToCropShowsTheCropPanelAndItsMenuOpensItAgain() throws Exception {
        File file = imageFile("Crop.png");
        ArrayList<ColorSettings> media = new ArrayList<>();
        // The media entry gives the file's URI twice, marked local, with a generic image type.
        media.add(new ColorSettings(Uri.fromFile(file), Uri.fromFile(file), "local", MediaType.ANY_IMAGE_TYPE));
        Intent intent = new Intent("grafika.intent.action.new_project")
                .putExtra("grafika.intent.extra.configuration", StartDocumentSettingsRepository.loadLastSettings())
                .putParcelableArrayListExtra("grafika.intent.extra.media", media)
                .putExtra("grafika.intent.extra.open_crop", true);
        // The open-crop extra asks the editor to show the crop panel once the image has been
        // imported.
        controller = Robolectric.buildActivity(EditorActivity.class, intent).setup();
        EditorActivity activity = controller.get();
        // The import runs off the main thread, so the test waits for the crop panel instead of
        // calling idle once.
        ProjectsFragmentTest.until(2000, () -> panel(activity) instanceof CropFragment);
        CropFragment crop = (CropFragment) panel(activity);
        assertEquals(0, crop.aspectTabs.selectedIndex);
        assertFalse(crop.resetButton.isEnabled());
        // The second aspect tab is the square crop, kept after Done.
        crop.aspectTabs.getChildAt(1).performClick();
        idle();
        click(activity, R.id.btn_done);
        assertFalse(panel(activity) instanceof CropFragment);

        // The image picked again in the layers, its own menu opens the crop again: the square crop
        // is kept and can be reset.
        activity.layersButton.performClick();
        idle();
        // Clicking the image's layer row selects it again, so its item panel offers Crop.
        layerList(activity).getChildAt(0).performClick();
        idle();
        ArrayList<View> row = new ArrayList<>();
        settle(((ItemControlsFragment) panel(activity)).actionList)
                .findViewsWithText(row, activity.getString(R.string.crop), View.FIND_VIEWS_WITH_TEXT);
        row.get(0).performClick();
        idle();
        crop = (CropFragment) panel(activity);
        // The square crop is still chosen, and Reset is enabled because the crop differs from the
        // start.
        assertEquals(1, crop.aspectTabs.selectedIndex);
        assertTrue(crop.resetButton.isEnabled());
        // Reset returns to the first aspect tab and disables itself.
        click(activity, R.id.btn_reset);
        assertEquals(0, crop.aspectTabs.selectedIndex);
        assertFalse(crop.resetButton.isEnabled());

        // Cancel leaves it; the image fill's options offer the crop too.
        click(activity, R.id.btn_cancel);
        // Cancel leaves the crop panel, so Fill is clicked in the item panel.
        click(activity, R.id.btn_fill);
        Button cropButton = ((FillDialogFragment) panel(activity)).shaderOptionsFragment.cropButton;
        // The crop button of an image fill is enabled, and it opens the crop panel.
        assertTrue(cropButton.isEnabled());
        cropButton.performClick();
        idle();
        assertTrue(panel(activity) instanceof CropFragment);
    }

    /**
     * The 3D panel has three tabs, keeps a rotation typed on its keypad, and without pro sends the
     * Geometry tab to the purchase screen.
     */
    @Test
    public void threeDPanelKeepsATypedRotationAndTheGeometryTabAsksForPro() {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        click(activity, R.id.btn_3d);
        LightingHost host = (LightingHost) panel(activity);
        TabLayout tabs = host.tabLayout;
        // Tabs 0 to 2 are Transform, Geometry and Lighting, checked in that order.
        assertEquals(3, tabs.getTabCount());
        String[] names = {activity.getString(R.string.transform), activity.getString(R.string.geometry), activity.getString(R.string.lighting)};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], tabs.getTabAt(i).getText().toString());
        }
        assertEquals(View.VISIBLE, host.transformContainer.getVisibility());

        // a rotation about x typed on the value's keypad is there again when the panel opens again
        tap(host.transformPanel.rotationX.valueButton);
        // The keypad opened by the tap is the content of the one popup that PopupPositioner keeps.
        View keypad = unnamed.PopupPositioner.instance.popup.content;
        // Reset clears the shown value before the digit is typed, so the result is 6 rather than
        // digits appended to the old value.
        keypad.findViewById(R.id.btn_reset).performClick();
        keypad.findViewById(R.id.btn_number_6).performClick();
        keypad.findViewById(R.id.btn_done).performClick();
        idle();
        // Back closes the panel, and the 3D button opens a new one, which must show the kept
        // rotation.
        activity.onBackPressed();
        idle();
        click(activity, R.id.btn_3d);
        host = (LightingHost) panel(activity);
        tabs = host.tabLayout;
        assertEquals("6°", host.transformPanel.rotationX.valueButton.getText().toString());
        assertEquals("0°", host.transformPanel.rotationY.valueButton.getText().toString());

        // Without pro the Geometry tab opens the purchase screen and the panel stays on Transform.
        tabs.getTabAt(1).view.performClick();
        idle();
        // The next started activity is the purchase screen, with a source extra that names where
        // it came from.
        Intent billing = shadowOf(activity).getNextStartedActivity();
        assertEquals(BillingActivity.class.getName(), billing.getComponent().getClassName());
        assertEquals("item_3d_geometry", billing.getStringExtra("source"));
        assertEquals(View.GONE, host.geometryContainer.getVisibility());
        // The geometry container stays gone, and the selected tab is still Transform.
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    /** Whether the item panel's action list offers an action with the label. */
    private static boolean offers(EditorActivity activity, int label) {
        // The list is settled first, so that actions added or removed by the last step are present
        // as views.
        ArrayList<View> buttons = new ArrayList<>();
        settle(((ItemControlsFragment) panel(activity)).actionList)
                .findViewsWithText(buttons, activity.getString(label), View.FIND_VIEWS_WITH_TEXT);
        // Any match counts, including a label that only contains the text.
        return !buttons.isEmpty();
    }

    /**
     * The all-corners radius and one corner's own radius are kept after the corners panel is
     * reopened.
     */
    @Test
    public void aRectanglesCornersPanelKeepsItsRadiusAndOneCornersOwn() {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        CornerRadiusFragment corners = (CornerRadiusFragment) itemAction(activity, R.string.corners);
        ValueControlsLayout all = corners.allCornersControls;
        assertEquals(0.0, all.callback.getValue(), 0);
        step(all, all.incrementButton);
        double radius = all.callback.getValue();
        assertTrue(radius > 0);
        // reopen goes back to the item panel and opens Corners again, so the values come from the
        // rectangle.
        corners = (CornerRadiusFragment) reopen(activity, R.string.corners);
        assertEquals(radius, corners.allCornersControls.callback.getValue(), 0);
        // the each-corner tab sets the top left corner alone
        ((TabLayout) corners.getView().findViewById(R.id.tab)).getTabAt(1).view.performClick();
        idle();
        // Another corner's text is kept so that the test can show the top left step changed only
        // that corner.
        String others = corners.topRightControls.valueButton.getText().toString();
        step(corners.topLeftControls, corners.topLeftControls.incrementButton);
        String topLeft = corners.topLeftControls.valueButton.getText().toString();
        corners = (CornerRadiusFragment) reopen(activity, R.string.corners);
        assertEquals(topLeft, corners.topLeftControls.valueButton.getText().toString());
        assertEquals(others, corners.topRightControls.valueButton.getText().toString());
    }

    /**
     * A rectangle's action list offers none of Crop, Adjust or Vectorize; an image's offers all
     * three.
     */
    @Test
    public void cropAdjustAndVectorizeAreOfferedForAnImageOnly() throws Exception {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        for (int label : new int[] {R.string.crop, R.string.adjust, R.string.vectorize}) {
            assertFalse(offers(activity, label));
        }
        // The imported image becomes the selected item, so the second check reads the image's
        // actions.
        importImage(activity);
        for (int label : new int[] {R.string.crop, R.string.adjust, R.string.vectorize}) {
            assertTrue(offers(activity, label));
        }
    }

    /** A touch on the slider where it shows the value. */
    private static void slide(HorizontalSnappingSlider slider, double value) {
        // An exact 1000 by 100 size gives valueToX a known width to map values onto.
        slider.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 1000, 100);
        // Half a unit is added away from zero so that truncation lands on the value. 60 gives
        // 60.5, which truncates to 60, and -40 gives -40.5, which truncates to -40. For 0, signum
        // is 0 and the touch is at valueToX(0).
        float x = slider.valueToX(value + Math.signum(value) / 2);     // the touch truncates to the value
        long t = SystemClock.uptimeMillis();
        // The down and up fall at the same point, halfway down the 100-pixel height.
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 50, 0));
        idle();
    }

    /**
     * Values set for two adjustments are kept in the image, and the panel shows them, with its
     * tab, when opened again.
     */
    @Test
    public void anImagesAdjustmentsAreKeptAndShownAgain() throws Exception {
        EditorActivity activity = openNewProject();
        importImage(activity);
        AdjustFragment adjust = (AdjustFragment) itemAction(activity, R.string.adjust);
        // The slider starts on the first tab, so 60 is stored at index 0.
        slide(adjust.masterSlider, 60);
        adjust.tabView.getChildAt(1).performClick();     // contrast
        idle();
        // On the second tab, -40 goes to index 1.
        slide(adjust.masterSlider, -40);
        activity.onBackPressed();
        idle();
        adjust = (AdjustFragment) itemAction(activity, R.string.adjust);
        assertEquals(60, adjust.adjustments.getValue(0));
        assertEquals(-40, adjust.adjustments.getValue(1));
        // The slider shows the first tab's 60 again; Math.round absorbs any fraction in the
        // slider's value.
        assertEquals(60, Math.round(adjust.masterSlider.value));
        // The second tab is still the activated one, yet the slider shows the first tab's value.
        assertTrue(adjust.tabView.getChildAt(1).isActivated());
    }

    /**
     * The adjust panel releases its adjustments while another panel covers it, and a slide works
     * once it is back.
     */
    @Test
    public void theAdjustPanelLetsGoOfItsAdjustmentsWhenAPanelOpensOverIt() throws Exception {
        EditorActivity activity = openNewProject();
        importImage(activity);
        AdjustFragment adjust = (AdjustFragment) itemAction(activity, R.string.adjust);
        // The adjustments object is kept so that its released state can be checked.
        unnamed.GradientModel first = adjust.adjustments;
        documentSettingsAndBack(activity);
        assertTrue(panel(activity) == adjust);
        assertEquals(0L, first.nativeHandle);
        assertNull(first.bufferCallback);
        // The slide after returning must reach the panel's current adjustments for index 0 to read
        // 60.
        slide(adjust.masterSlider, 60);
        assertEquals(60, adjust.adjustments.getValue(0));
    }

    /**
     * Vectorize in grayscale mode makes a path item above the image.
     */
    @Test
    public void vectorizeAddsAPathItemAboveTheImage() throws Exception {
        EditorActivity activity = openNewProject();
        importImage(activity);
        VectorizeFragment vectorize = (VectorizeFragment) itemAction(activity, R.string.vectorize);
        assertEquals(activity.getString(R.string.colors), vectorize.colorsLabel.getText().toString());
        vectorize.colorModeButton.performClick();
        idle();
        // The colour mode popup's Grayscale entry is picked by its text.
        ColorEditPanelTest.choose(activity, activity.getString(R.string.grayscale));
        // The count label changes from Colors to Grays with the mode.
        assertEquals(activity.getString(R.string.grays), vectorize.colorsLabel.getText().toString());
        assertTrue(vectorize.doneButton.isEnabled());
        // Done runs the vectorizing and adds the path.
        vectorize.doneButton.performClick();
        idle();
        activity.layersButton.performClick();
        idle();
        RecyclerView list = layerList(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        // The path is named with the Path string and a number, and it is listed above the image.
        assertEquals(activity.getString(R.string.path) + " 1", layerTitle(list, 0));
        assertEquals("Beach.png", layerTitle(list, 1));
    }

    /** A new rectangle's fill options, on the tab given (2 image, 3 gradient). */
    private ItemShaderOptionsFragment rectangleFill(int tab) {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        click(activity, R.id.btn_fill);
        ItemShaderOptionsFragment options = ((FillDialogFragment) panel(activity)).shaderOptionsFragment;
        // The tab is clicked by child index, and idle() lets the tab's container show.
        options.shaderTabs.getChildAt(tab).performClick();
        idle();
        return options;
    }

    /**
     * The image tab's picker result fills the rectangle with the image; the item panel then names
     * the image fill and offers Adjust.
     */
    @Test
    public void theImageTabFillsTheRectangleWithAChosenImage() throws Exception {
        ItemShaderOptionsFragment options = rectangleFill(2);
        EditorActivity activity = controller.get();
        assertEquals(View.VISIBLE, options.imageModeContainer.getVisibility());
        assertEquals(View.VISIBLE, options.imageModeContainer.findViewById(R.id.btn_image).getVisibility());

        options.imageModeContainer.findViewById(R.id.btn_image).performClick();
        idle();
        // The image button starts the picker for a result, and that intent is what the result
        // below answers.
        Intent picking = shadowOf(activity).getNextStartedActivityForResult().intent;
        File file = imageFile("Sky.png");
        ColorSettings image = new ColorSettings(Uri.fromFile(file), Uri.fromFile(file), "local", MediaType.ANY_IMAGE_TYPE);
        // The description is the image's file name.
        image.description = "Sky.png";
        ArrayList<android.os.Parcelable> media = new ArrayList<>();
        media.add(image);
        // The picker's result carries the image in the media extra, as the editor reads it.
        shadowOf(activity).receiveResult(picking, android.app.Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("grafika.intent.extra.media", media));
        ProjectsFragmentTest.until(2000, () -> {     // the image's id comes in the shader table
            FlatBufferRoot shader = options.shaderController.getShader();
            // The table offset is checked before the long is read, so a missing field ends the
            // poll's check with false instead of a read at position 0.
            return shader.fieldOffset(4) != 0 && shader.buffer.getLong(shader.fieldOffset(4) + shader.position) != 0;
        });
        // The image tab stays selected after the fill is set.
        assertEquals(2, options.shaderTabs.selectedIndex);

        // The item panel names the image fill and offers the image's actions.
        activity.onBackPressed();
        idle();
        // The fill button is labelled with the image fill after back, and Adjust is offered for
        // the rectangle's image fill.
        assertEquals(activity.getString(R.string.fill_image), ((ItemControlsFragment) panel(activity)).fillButton.getText().toString());
        assertTrue(offers(activity, R.string.adjust));
    }

    /**
     * A new gradient's white end stop, when tapped twice, takes the red chosen in the colour
     * panel, while the black start stays.
     */
    @Test
    public void aTappedGradientStopTakesTheColourChosenForIt() {
        ItemShaderOptionsFragment options = rectangleFill(3);
        EditorActivity activity = controller.get();
        assertEquals(View.VISIBLE, options.gradientModeContainer.getVisibility());
        // A new gradient has two stops.
        assertEquals(2, options.shaderController.getColors().size());

        // A tap on the last stop selects it; a second tap edits its colour.
        GradientAdjustView stops = options.gradientAdjustView;
        // The first tap selects the last stop; the second, at the same spot, opens its colour.
        for (int i = 0; i < 2; i++) {
            // The view is measured and laid out before each tap, so that its bounds are set when
            // the touch point is computed.
            stops.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
            stops.layout(0, 0, 800, 150);
            // The pin of the last stop sits at the right edge of the bounds, raised above their
            // top by the pin's offset.
            float x = stops.bounds.right, y = stops.bounds.top - stops.pin.getOffset();
            long t = SystemClock.uptimeMillis();
            stops.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            stops.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            idle();
        }
        ColorEditFragment edit = (ColorEditFragment) panel(activity);
        // The colour panel's tag names the gradient colour action, so the colour goes to the stop.
        assertEquals(unnamed.ColorEditAction.EDIT_GRADIENT_COLOR.name(), edit.getTag());
        // The last stop starts white.
        assertEquals(0xFFFFFFFF, edit.currentColor().getArgb());
        edit.onColorChanged(ComplexColor.fromArgb(0xFFFF0000));
        idle();
        activity.onBackPressed();
        idle();
        // Back returns to the fill panel, and its shader options are read again.
        options = ((FillDialogFragment) panel(activity)).shaderOptionsFragment;
        assertEquals(View.VISIBLE, options.gradientModeContainer.getVisibility());
        // The first stop is still black, and the second is now red.
        assertEquals(0xFF000000, options.shaderController.getColors().get(0).getArgb());
        assertEquals(0xFFFF0000, options.shaderController.getColors().get(1).getArgb());
    }

    /**
     * The panel's own Back button goes back as the system back does.
     */
    @Test
    public void aPanelsBackButtonGoesBackAsTheSystemBackDoes() {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        click(activity, R.id.btn_opacity);
        assertTrue(panel(activity) instanceof OpacityFragment);
        // From the opacity panel, Back returns to the item panel.
        click(activity, R.id.btn_back);
        assertTrue(panel(activity) instanceof ItemControlsFragment);
        // the item panel's own Back leaves the item, as the system back does
        click(activity, R.id.btn_back);
        // From the item panel, Back leaves the item and shows the toolbox.
        assertTrue(panel(activity) instanceof ToolboxFragment);
    }

    /** The text's panel of the action with the label, after leaving the one shown. */
    private static Fragment reopen(EditorActivity activity, int label) {
        // Back leaves the panel shown now, so the item panel's action list is reachable again.
        activity.onBackPressed();
        idle();
        return itemAction(activity, label);
    }

    /**
     * A text's format, alignment and spacing settings are kept and shown again when each panel is
     * reopened.
     */
    @Test
    public void theTextKeepsItsFormatAlignmentAndSpacing() {
        EditorActivity activity = openNewProject();
        addText(activity);
        TextFormatFragment format = (TextFormatFragment) itemAction(activity, R.string.format);
        assertTrue(format.boldButton.isEnabled());
        // Bold and underline are clicked in that order, which is also the order of the checked ids
        // below.
        click(activity, R.id.btn_bold);
        click(activity, R.id.btn_underline);
        step(format.skewControls, format.skewControls.incrementButton);
        String skew = format.skewControls.valueButton.getText().toString();
        format = (TextFormatFragment) reopen(activity, R.string.format);
        // getCheckedButtonIds lists bold then underline, so both stayed on.
        assertEquals(java.util.Arrays.asList(R.id.btn_bold, R.id.btn_underline), format.formatGroup.getCheckedButtonIds());
        assertEquals(skew, format.skewControls.valueButton.getText().toString());

        AlignmentFragment alignment = (AlignmentFragment) reopen(activity, R.string.alignment);
        // A new text starts centred horizontally.
        assertEquals(R.id.btn_align_horizontal_center, alignment.horizontalAlignGroup.getCheckedButtonId());
        click(activity, R.id.btn_align_horizontal_right);
        click(activity, R.id.btn_align_vertical_bottom);
        // The justified switch is clicked like the buttons and is checked afterwards.
        click(activity, R.id.switch_text_alignment_justified);
        alignment = (AlignmentFragment) reopen(activity, R.string.alignment);
        assertEquals(R.id.btn_align_horizontal_right, alignment.horizontalAlignGroup.getCheckedButtonId());
        assertEquals(R.id.btn_align_vertical_bottom, alignment.verticalAlignGroup.getCheckedButtonId());
        assertTrue(alignment.justifiedSwitch.isChecked());

        SpacingSettingsFragment spacing = (SpacingSettingsFragment) reopen(activity, R.string.spacing);
        step(spacing.letterSpacingControls, spacing.letterSpacingControls.incrementButton);
        step(spacing.lineSpacingControls, spacing.lineSpacingControls.decrementButton);
        String letter = spacing.letterSpacingControls.valueButton.getText().toString();
        String line = spacing.lineSpacingControls.valueButton.getText().toString();
        // After reopening, the panel shows the letter and line spacing texts read before.
        spacing = (SpacingSettingsFragment) reopen(activity, R.string.spacing);
        assertEquals(letter, spacing.letterSpacingControls.valueButton.getText().toString());
        assertEquals(line, spacing.lineSpacingControls.valueButton.getText().toString());
    }

    /**
     * The text layout panel keeps the fixed-width, auto-height mode.
     */
    @Test
    public void theTextLayoutPanelStaysOpenAndKeepsTheMode() {
        EditorActivity activity = openNewProject();
        addText(activity);
        TextItemFragment layout = (TextItemFragment) itemAction(activity, R.string.layout);
        // A new text starts with auto width and height.
        assertEquals(R.id.btn_auto_width_height, layout.layoutToggleGroup.getCheckedButtonId());
        click(activity, R.id.btn_fixed_width_auto_height);
        layout = (TextItemFragment) reopen(activity, R.string.layout);
        assertEquals(R.id.btn_fixed_width_auto_height, layout.layoutToggleGroup.getCheckedButtonId());
    }

    /**
     * The stroke keeps a typed width, its cap, join and dash pattern, the dash step, and a custom
     * dash list.
     */
    @Test
    public void theStrokeKeepsItsWidthCapJoinStyleAndDashes() {
        EditorActivity activity = openNewProject();
        addRectangle(activity);
        click(activity, R.id.btn_stroke);
        ValueControlsLayout width = ((StrokeOptionsFragment) panel(activity)).strokeWidthControls;
        // A new rectangle's stroke is 1 px wide.
        assertEquals("1 px", width.valueButton.getText().toString());
        step(width, width.incrementButton);
        click(activity, R.id.btn_advanced);
        StrokeAdvancedOptionsFragment stroke = (StrokeAdvancedOptionsFragment) panel(activity);
        // The advanced panel shows the 2 px from the step in the simple panel.
        assertEquals("2 px", stroke.widthControls.valueButton.getText().toString());
        // a typed 6 on the value's keypad
        tap(stroke.widthControls.valueButton);
        // The keypad is the content of the popup that PopupPositioner keeps.
        View keypad = unnamed.PopupPositioner.instance.popup.content;
        // Reset, then 6, then Done types a width of 6.
        keypad.findViewById(R.id.btn_reset).performClick();
        keypad.findViewById(R.id.btn_number_6).performClick();
        keypad.findViewById(R.id.btn_done).performClick();
        idle();
        // Each of the three buttons opens a menu, and EditorToolsTest.choose picks the entry by
        // its label.
        stroke.capButton.performClick();
        EditorToolsTest.choose(activity, R.string.square);
        stroke.joinButton.performClick();
        EditorToolsTest.choose(activity, R.string.bevel);
        stroke.patternButton.performClick();
        EditorToolsTest.choose(activity, R.string.dashed);
        idle();
        // The dash gets one step, from 10 to 11, as the assertions below show.
        step(stroke.patternDash, stroke.patternDash.incrementButton);

        // Back then Advanced opens a new panel, which reads every value from the item.
        activity.onBackPressed();
        idle();
        click(activity, R.id.btn_advanced);
        stroke = (StrokeAdvancedOptionsFragment) panel(activity);
        assertEquals("6 px", stroke.widthControls.valueButton.getText().toString());
        // Placement was not changed, so it still shows Center.
        assertEquals(activity.getString(R.string.center), stroke.placementButton.getText().toString());
        assertEquals(activity.getString(R.string.square), stroke.capButton.getText().toString());
        assertEquals(activity.getString(R.string.bevel), stroke.joinButton.getText().toString());
        assertEquals(activity.getString(R.string.dashed), stroke.patternButton.getText().toString());
        assertEquals(View.VISIBLE, stroke.containerPattern.getVisibility());
        // The stepped dash is 11; the dash control left alone is still 10.
        assertEquals(11.0, stroke.patternDash.callback.getValue(), 0);
        assertEquals(10.0, stroke.dashControls.callback.getValue(), 0);

        // a custom dash list typed into its dialog
        stroke.patternButton.performClick();
        // Custom makes the custom dash button usable, and it opens a NameDialog for the list.
        EditorToolsTest.choose(activity, R.string.custom);
        stroke.customDashButton.performClick();
        idle();
        NameDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NameDialog) dialog = (NameDialog) fragment;
        }
        // The list is typed as comma-separated numbers, and the button shows it as typed.
        dialog.inputField.setText("4, 2, 1");
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("4, 2, 1", stroke.customDashButton.getText().toString());
    }

    private String activityString(int id, Object... args) {
        // The string is formatted with the arguments, as R.string.rotation_degrees is with 0 and
        // with 90.
        return controller.get().getString(id, args);
    }
}
