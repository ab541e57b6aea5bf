/*
 * Robolectric tests that open the editor on a new project, bring up colour panels through
 * showPanel and drive them with clicks, synthetic touches and FlatBuffers state handed to
 * setBufferFromNative as if the engine had sent it. Results are read from the shared stores
 * GlobalSettings.instance and ColorManager, or from whichever fragment sits in the bottom panel
 * container. Each click that swaps a fragment must be followed by a main-looper idle before
 * panel() can see the new fragment, which is why idle() follows almost every step. The helpers
 * choose and newPalette wrap popup selection and palette creation for the later tests.
 */
package com.obritra.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcelable;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.net.MediaType;
import com.google.flatbuffers.FlatBufferBuilder;
import com.obritra.editor.color.ColorManager;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.picker.ColorPickerFragment;
import com.obritra.editor.ui.color.views.PipetteColorsView;
import com.obritra.editor.ui.item.ItemShaderOptionsFragment;
import com.obritra.imagepicker.ImagePickerActivity;
import com.obritra.main.ProjectsFragmentTest;
import com.obritra.settings.global.GlobalSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.BaseColorFragment;
import unnamed.ColorCodec;
import unnamed.ColorEditAction;
import unnamed.ColorItem;
import unnamed.ColorPaletteAdapter;
import unnamed.ColorSettings;
import unnamed.ContextHost;
import unnamed.HarmonyPaletteFragment;
import unnamed.ItemTouchCallback;
import unnamed.MainClickListenerTest;
import unnamed.NameDialog;
import unnamed.NewImagePaletteFragment;
import unnamed.PaletteEditorFragment;
import unnamed.PaletteListFragment;
import unnamed.FillDialogFragment;
import unnamed.ShaderOptionsPanel;
import unnamed.StrokeOptionsFragment;
import unnamed.TemplateColorAdapter;

/** The colour edits of the editor open the colour panel with the picker, and a picked colour is written back. */
@RunWith(RobolectricTestRunner.class)
public class ColorEditPanelTest {
    /**
     * Builds the new-project intent from the last saved start settings, sets up the activity and
     * drains the looper so the first panel is attached before any test looks for it.
     */
    private static EditorActivity openNewProject() {
        Intent intent = new Intent("grafika.intent.action.new_project")
                .putExtra("grafika.intent.extra.configuration", StartDocumentSettingsRepository.loadLastSettings());
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the fragment in the bottom panel container right now. Callers cast it to the type
     * they expect, so a different panel fails the test with a ClassCastException.
     */
    private static Fragment panel(EditorActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.bottom_panel_fragment_container);
    }

    @Test
    public void editorBackgroundColourIsPickedIntoTheSettings() {
        EditorActivity activity = openNewProject();
        // The settings' Custom choice stores the colour shown before it opens the panel.
        GlobalSettings.instance.setEditorBackgroundColor(ComplexColor.fromArgb(0xFF336699));
        activity.showPanel(ColorEditAction.EDIT_EDITOR_BACKGROUND_COLOR, null, false);
        shadowOf(Looper.getMainLooper()).idle();
        BaseColorFragment shown = (BaseColorFragment) panel(activity);
        // A panel's tag is the name of its action, and the tests use it to tell which panel is
        // shown.
        assertEquals(ColorEditAction.EDIT_EDITOR_BACKGROUND_COLOR.name(), shown.getTag());
        ColorPickerFragment picker = shown.colorPickerFragment;
        assertNotNull(picker.getView());
        assertEquals("#336699", picker.rgbPanel.hexButton.getText().toString());

        picker.rgbPanel.hexButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The hex dialog is a child fragment of the picker with the tag "hex". It can be found
        // only after the looper has run its transaction.
        NameDialog dialog = (NameDialog) picker.getChildFragmentManager().findFragmentByTag("hex");
        dialog.inputField.setText("#ABCDEF");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The typed "#ABCDEF" comes back with full alpha as 0xFFABCDEF.
        assertEquals(0xFFABCDEF, GlobalSettings.instance.getEditorBackgroundColor().getArgb());
    }

    @Test
    public void itemFillAndStrokeButtonsOpenTheirShaderPanels() {
        EditorActivity activity = openNewProject();
        activity.showPanel(ColorEditAction.ITEM_MAIN_CONTROLS, null, true);
        shadowOf(Looper.getMainLooper()).idle();
        panel(activity).getView().findViewById(R.id.btn_fill).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShaderOptionsPanel fill = (FillDialogFragment) panel(activity);
        assertEquals(ColorEditAction.FILL_OPTIONS.name(), fill.getTag());
        // The fill panel's shader controls report mode 5, while the stroke panel's (checked at the
        // end) report mode 7. The two values tell the panels apart.
        assertEquals(5, fill.shaderOptionsFragment.shaderMode);
        assertNotNull(fill.shaderOptionsFragment.getView());

        // A gradient fill sent by the engine shows its stops; a tap on the selected stop edits its colour.
        FlatBufferBuilder b = new FlatBufferBuilder(256);
        int[] stops = new int[2];
        for (int i = 0; i < 2; i++) {
            // The colour's own table has to be built before startTable, because FlatBufferBuilder
            // cannot build one table inside another.
            int color = ColorCodec.encode(b, ComplexColor.fromArgb(i == 0 ? 0xFFFF0000 : 0xFF0000FF));
            b.startTable(2);
            b.addOffset(0, color, 0);
            // The default of -1 makes the builder store position 0 for the first stop. FlatBuffers
            // leaves out any value equal to its default, so with a default of 0 that field would
            // be missing.
            b.addDouble(1, i, -1);
            stops[i] = b.endTable();
        }
        // The vector keeps the stops in build order, red at position 0 first and blue at 1 second.
        int vector = b.createVectorOfTables(stops);
        b.startTable(2);
        b.addOffset(1, vector, 0);
        int shader = b.endTable();
        b.startTable(4);
        b.addInt(0, 3, 0);
        b.addInt(1, 1, 0);
        b.addOffset(2, shader, 0);
        // The default of -1 forces the 0 to be written, the same as for the stop position.
        b.addInt(3, 0, -1);
        b.finish(b.endTable());
        byte[] state = b.sizedByteArray();
        // Passes the finished bytes to the controller as if they came from the engine; the length
        // matches the array exactly.
        fill.shaderOptionsFragment.shaderController.setBufferFromNative(ByteBuffer.wrap(state), state.length);
        idle();
        assertEquals(View.VISIBLE, fill.shaderOptionsFragment.gradientModeContainer.getVisibility());
        View stopsView = fill.shaderOptionsFragment.gradientAdjustView;
        // Gives the stop view a fixed 800 by 150 size so its track bounds exist before touches are
        // aimed at them.
        stopsView.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        stopsView.layout(0, 0, 800, 150);
        RectF track = fill.shaderOptionsFragment.gradientAdjustView.bounds;
        // The pins sit above the track by the pin offset. With x at track.left, the touch lands on
        // the first stop, whose position is 0.
        float pinY = track.top - fill.shaderOptionsFragment.gradientAdjustView.pin.getOffset();
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart form a tap, not a drag.
        stopsView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, track.left, pinY, 0));
        stopsView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, track.left, pinY, 0));
        idle();
        assertEquals(ColorEditAction.EDIT_GRADIENT_COLOR.name(), panel(activity).getTag());

        // Puts the item controls back so their stroke button can be clicked.
        activity.showPanel(ColorEditAction.ITEM_MAIN_CONTROLS, null, true);
        shadowOf(Looper.getMainLooper()).idle();
        panel(activity).getView().findViewById(R.id.btn_stroke).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StrokeOptionsFragment stroke = (StrokeOptionsFragment) panel(activity);
        assertEquals(7, stroke.shaderOptionsFragment.shaderMode);
    }

    @Test
    public void aSecondGradientStopDragMovesOnlyByItsOwnMove() {
        EditorActivity activity = openNewProject();
        EditorItemsTest.addRectangle(activity);
        activity.showPanel(ColorEditAction.ITEM_MAIN_CONTROLS, null, true);
        idle();
        panel(activity).getView().findViewById(R.id.btn_fill).performClick();
        idle();
        ItemShaderOptionsFragment options = ((FillDialogFragment) panel(activity)).shaderOptionsFragment;
        // Tab 3 switches the fill to a gradient. The final asserts rely on its two stops starting
        // at positions 0 and 1.
        options.shaderTabs.selectTab(3, true);
        idle();
        View stopsView = options.gradientAdjustView;
        stopsView.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        stopsView.layout(0, 0, 800, 150);
        RectF track = options.gradientAdjustView.bounds;
        float pinY = track.top - options.gradientAdjustView.pin.getOffset();
        // The first stop dragged 100 px right, then the last stop dragged 100 px left.
        long now = SystemClock.uptimeMillis();
        stopsView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, track.left, pinY, 0));
        stopsView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, track.left + 100, pinY, 0));
        stopsView.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, track.left + 100, pinY, 0));
        idle();
        // Repeats the layout so the bounds read below come from a fresh layout after the first
        // drag.
        stopsView.layout(0, 0, 800, 150);
        // track is the view's own RectF, so the width is read after the layout just above.
        float width = track.width();
        now = SystemClock.uptimeMillis();
        stopsView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, track.right, pinY, 0));
        stopsView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, track.right - 100, pinY, 0));
        stopsView.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, track.right - 100, pinY, 0));
        idle();
        // Positions are fractions of the track width w. The first stop goes from 0 to 100/w and
        // the last from 1 to 1 - 100/w; with w = 700 that gives about 0.143 and 0.857. If the
        // second drag also carried the first drag's 100 px, the last stop would land somewhere
        // else.
        List<Double> positions = options.shaderController.getPositions();
        assertEquals(100 / width, positions.get(0), 0.001);
        assertEquals(1 - 100 / width, positions.get(1), 0.001);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the entry of the popup list shown last that reads text. */
    static void choose(EditorActivity activity, String text) {
        // The window manager shadow lists the views of every window that was added. The last one
        // belongs to the popup shown most recently.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        ListView list = MainClickListenerTest.findList(views.get(views.size() - 1));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // With a null convertView the adapter builds a fresh row for each position, so its
            // text can be searched.
            View row = list.getAdapter().getView(i, null, list);
            if (shows(row, text)) {
                // Clicks through the list with the row's own position and id, as a user's tap
                // would. Only the first matching row is clicked.
                list.performItemClick(row, i, list.getAdapter().getItemId(i));
                idle();
                return;
            }
        }
        // Reached only when no row contains the text.
        throw new AssertionError("no entry " + text);
    }

    /**
     * Depth-first search. A TextView is compared and not searched further, and a view that is
     * neither a TextView nor a ViewGroup gives false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText());
        // The instanceof check in the loop condition makes a plain View skip the loop entirely.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    @Test
    public void pipettePicksTheColourUnderItAndThePickJoinsTheRecents() {
        EditorActivity activity = openNewProject();
        activity.showPanel(ColorEditAction.EDIT_EDITOR_BACKGROUND_COLOR, null, false);
        idle();
        ColorPickerFragment picker = ((BaseColorFragment) panel(activity)).colorPickerFragment;
        ContextHost pipette = picker.pipetteController;
        // The engine sends a 2x1 sample (width, height, fence) and renders it into the bitmap given.
        FlatBufferBuilder builder = new FlatBufferBuilder(64);
        // The 2 by 1 size makes the preview allocate a two-pixel bitmap, whose pixels the test
        // then paints itself.
        builder.startTable(3);
        builder.addInt(0, 2, 0);
        builder.addInt(1, 1, 0);
        builder.addLong(2, 7L, 0L);
        builder.finish(builder.endTable());
        byte[] sample = builder.sizedByteArray();
        pipette.controls.setBufferFromNative(ByteBuffer.wrap(sample), sample.length);
        idle();
        PipetteColorsView preview = pipette.preview;
        // Confirms the bitmap took its width from field 0 of the buffer.
        assertEquals(2, preview.sample.getWidth());
        preview.sample.setPixel(0, 0, 0xFFFF0000);
        preview.sample.setPixel(1, 0, 0xFF00AA00);

        // The sample starts at offsetX and each pixel is sampleScale wide. Adding 1.5 scales lands
        // in the middle of column 1, the green pixel 0xFF00AA00.
        float x = preview.offsetX + preview.sampleScale * 1.5f;
        long now = SystemClock.uptimeMillis();
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 1, 0));
        // The pick is written to the settings during the touch-up itself, with no looper idle.
        assertEquals(0xFF00AA00, GlobalSettings.instance.getEditorBackgroundColor().getArgb());

        // Closing the panel counts the picked colour as used: the next picker lists it.
        activity.handleBackPressed();
        idle();
        // Asks for the single most recent colour, which must be the green just picked.
        assertEquals("#00AA00", ColorManager.getRecentlyUsedColors(1, null).get(0).toHexString(true));
        activity.showPanel(ColorEditAction.EDIT_EDITOR_BACKGROUND_COLOR, null, false);
        idle();
        // The recents list of a freshly opened picker has the pick at the front.
        ColorPaletteAdapter recents = ((BaseColorFragment) panel(activity)).colorPickerFragment.recentsController.adapter;
        assertEquals(0xFF00AA00, ((ComplexColor) ((ColorItem) recents.getCurrentList().get(0)).value).getArgb());
    }

    @Test
    public void eachChannelSliderEditsItsOwnChannel() {
        EditorActivity activity = openNewProject();
        GlobalSettings.instance.setEditorBackgroundColor(ComplexColor.fromArgb(0xFF336699));
        activity.showPanel(ColorEditAction.EDIT_EDITOR_BACKGROUND_COLOR, null, false);
        idle();
        ColorPickerFragment picker = ((BaseColorFragment) panel(activity)).colorPickerFragment;
        // The green slider dragged to its end: green is full, red and blue stay.
        View green = picker.rgbPanel.greenSlider;
        // A 1000 px wide layout puts x = 999 at the slider's right end. The drag starts at x =
        // 500, and the move takes it from there to the end.
        green.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        green.layout(0, 0, 1000, 100);
        long now = SystemClock.uptimeMillis();
        green.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 50, 0));
        green.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 999, 50, 0));
        green.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 999, 50, 0));
        idle();
        // 0xFF336699 with green driven to 0xFF gives 0xFF33FF99.
        assertEquals(0xFF33FF99, GlobalSettings.instance.getEditorBackgroundColor().getArgb());
    }

    @Test
    public void aRecentColourGeneratesAHarmonyPaletteThatIsSavedAndShown() {
        // Recorded before the editor opens, so 0xFF3366CC is first in the recents and becomes
        // child 0 of the list.
        ColorManager.INSTANCE.registerColorUse(ComplexColor.fromArgb(0xFF3366CC));
        EditorActivity activity = openNewProject();
        activity.showPanel(ColorEditAction.EDIT_EDITOR_BACKGROUND_COLOR, null, false);
        idle();
        ColorPickerFragment picker = ((BaseColorFragment) panel(activity)).colorPickerFragment;
        RecyclerView recents = picker.recentsController.list;
        // A RecyclerView creates no child views until it is laid out. Without this, getChildAt(0)
        // would be null.
        recents.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        recents.layout(0, 0, 1000, 200);
        // The long press opens the popup that choose searches for the generate-palette entry.
        recents.getChildAt(0).performLongClick();
        idle();
        choose(activity, activity.getString(R.string.generate_palette));
        HarmonyPaletteFragment harmony = (HarmonyPaletteFragment) panel(activity);
        assertEquals("5", harmony.colorCountControls.valueButton.getText().toString());
        // Monochromatic: the base hue from white to black, its saturation rising from 0 to 1.
        ComplexColor middle = harmony.palette.getColor(2);
        assertEquals(harmony.baseColor.getHsvHue(), middle.getHsvHue(), 0.5f);
        // With five colours spread evenly from 0 to 1 (0, 0.25, 0.5, 0.75, 1), index 2 has
        // saturation 0.5.
        assertEquals(0.5f, middle.getHsvSaturation(), 0.01f);
        // Complementary: the colours alternate between the base hue and its opposite.
        harmony.harmonyTabs.selectTab(2, true);
        idle();
        assertEquals(5, harmony.palette.entries.size());
        assertEquals(harmony.baseColor.getHsvHue(), harmony.palette.getColor(0).getHsvHue(), 0.5f);
        // The opposite hue wraps past 360; for example, a base of 220 gives (220 + 180) % 360 =
        // 40.
        assertEquals((harmony.baseColor.getHsvHue() + 180) % 360, harmony.palette.getColor(1).getHsvHue(), 0.5f);

        // The palette count before saving is the baseline; saving must add exactly one.
        int before = ColorManager.getPalettes().size();
        harmony.getView().findViewById(R.id.btn_save).performClick();
        idle();
        assertEquals(before + 1, ColorManager.getPalettes().size());
        // The picker's palette tab shows the new palette at once.
        activity.showPanel(ColorEditAction.EDIT_EDITOR_BACKGROUND_COLOR, null, false);
        idle();
        picker = ((BaseColorFragment) panel(activity)).colorPickerFragment;
        // The palette tab's adapter has one item per stored palette, so it must grow by one too.
        assertEquals(before + 1, ((TemplateColorAdapter) picker.paletteController.list.getAdapter()).getItemCount());
    }

    @Test
    public void paletteEditorAddsUndoesAndRedoesAndAnImageMakesAPalette() throws Exception {
        EditorActivity activity = openNewProject();
        activity.showPanel(ColorEditAction.EDIT_PALETTE, null, false);
        idle();
        PaletteEditorFragment editor = (PaletteEditorFragment) panel(activity);
        // Each click adds a colour straight to the stored palette, which is read back by id
        // without a looper idle.
        editor.addColorButton.performClick();
        editor.addColorButton.performClick();
        assertEquals(2, ColorManager.getPaletteById(editor.palette.id).entries.size());
        editor.undoButton.performClick();
        // Undo removes the last added colour from both the store and the adapter.
        assertEquals(1, ColorManager.getPaletteById(editor.palette.id).entries.size());
        assertEquals(1, editor.adapter.getItemCount());
        editor.redoButton.performClick();
        assertEquals(2, ColorManager.getPaletteById(editor.palette.id).entries.size());
        // Once the only undone step is redone, there is nothing left to redo.
        assertFalse(editor.redoButton.isEnabled());

        // With an item selected, the palette list's New offers a palette from an image: the picked
        // image opens that panel.
        EditorItemsTest.addRectangle(activity);
        // Choice 2 asks for an image, so the activity starts ImagePickerActivity for a result.
        newPalette(activity, 2);
        Intent picking = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImagePickerActivity.class.getName(), picking.getComponent().getClassName());
        // An image of three colours (fewer than the five asked), in thirds.
        Bitmap image = Bitmap.createBitmap(9, 4, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xFF112233);
        for (int x = 3; x < 9; x++) for (int y = 0; y < 4; y++) image.setPixel(x, y, x < 6 ? 0xFF66CC99 : 0xFFEE8844);
        // PNG at quality 100 is lossless, so the three colours survive the file exactly.
        File file = new File(activity.getCacheDir(), "three.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ColorSettings picked = new ColorSettings(Uri.fromFile(file), Uri.fromFile(file), "local", MediaType.ANY_IMAGE_TYPE);
        picked.description = "three.png";
        ArrayList<Parcelable> media = new ArrayList<>();
        media.add(picked);
        // Delivers an OK result to the pending picker request, with the single media item in the
        // media extra.
        shadowOf(activity).receiveResult(picking, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("grafika.intent.extra.media", media));
        idle();
        NewImagePaletteFragment imagePalette = (NewImagePaletteFragment) panel(activity);
        assertEquals(ColorEditAction.NEW_IMAGE_PALETTE.name(), imagePalette.getTag());
        // The colours are ready only some time later, so the test polls for up to 2000 until
        // colors is set.
        ProjectsFragmentTest.until(2000, () -> imagePalette.colors != null);
        // Sorts a copy so the fragment's own array keeps its order.
        int[] colors = imagePalette.colors.clone();
        Arrays.sort(colors);
        // Each of the image's colours once, none blended.
        assertArrayEquals(new int[] {0xFF112233, 0xFF66CC99, 0xFFEE8844}, colors);
    }

    /** The palette list's New, then its choice which (0 a new palette, 2 from an image). */
    private static void newPalette(EditorActivity activity, int which) {
        // Opens the palette list, clicks its add button and chooses row which in the dialog tagged
        // "new palette". A null row view is enough for the click.
        activity.showPanel(ColorEditAction.EDIT_PALETTE_LIST, null, true);
        idle();
        panel(activity).getView().findViewById(R.id.btn_add_new_palette).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("new palette")).getDialog();
        dialog.getListView().performItemClick(null, which, which);
        idle();
    }

    @Test
    public void aPaletteDeletedAfterThePaletteEditorComesBackOnUndo() {
        EditorActivity activity = openNewProject();
        // The baseline count; the new palette is expected at adapter position before, after all
        // existing ones.
        int before = ColorManager.getPalettes().size();
        newPalette(activity, 0);
        ((PaletteEditorFragment) panel(activity)).addColorButton.performClick();
        // Back leaves the editor for the palette list, where the new palette now shows.
        activity.handleBackPressed();
        idle();

        PaletteListFragment list = (PaletteListFragment) panel(activity);
        assertEquals(before + 1, list.adapter.getItemCount());
        // measure(0, 0) means unspecified size. The layout that follows creates the view holders
        // that findViewHolderForAdapterPosition needs.
        list.recyclerView.measure(0, 0);
        list.recyclerView.layout(0, 0, 1000, 1000);
        // Calls the swipe handler directly instead of making a touch gesture. A left swipe removes
        // the palette from the store at once.
        new ItemTouchCallback(list, 5f).onSwiped(list.recyclerView.findViewHolderForAdapterPosition(before), ItemTouchHelper.LEFT);
        assertEquals(before, ColorManager.getPalettes().size());
        // Undo puts the palette back into both the store and the list.
        list.btnUndo.performClick();
        idle();
        assertEquals(before + 1, ColorManager.getPalettes().size());
        assertEquals(before + 1, list.adapter.getItemCount());
    }
}
