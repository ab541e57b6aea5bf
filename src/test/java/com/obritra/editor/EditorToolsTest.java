/*
 * Drives the editor activity under Robolectric through its toolbox menu, transform page, arrange
 * dialogs and other bottom panels. The tests check which fragment each button leaves in the bottom
 * panel container and what values that panel shows or keeps. Each test builds an activity from an
 * intent, idles the main looper, and then clicks inside whatever fragment currently sits in the
 * panel container. Popup menus are read and clicked through helpers from the account tests. Every
 * click that posts work is followed by an idle, so the asserted state is the settled one. The
 * arrange tests write the fields of EditorSettingsReader.DEFAULT_SETTINGS first, then read the
 * same object back after the dialog is done.
 */
package com.obritra.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;

import com.obritra.activities.FontImporterActivity;
import com.obritra.editor.color.ColorManager;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.palette.InlineColorListFragment;
import com.obritra.main.AccountFragmentTest;
import com.obritra.main.ProjectsFragmentTest;
import com.obritra.main.StartActivity;
import com.obritra.preferences.AppPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AlignmentState;
import unnamed.ArrangeFragment;
import unnamed.ArrangementOptionDialog;
import unnamed.ColorEditAction;
import unnamed.ColorItem;
import unnamed.ColorSection;
import unnamed.CustomSize;
import unnamed.DocumentSettings;
import unnamed.ComponentsPanelFragment;
import unnamed.ControlsHost;
import unnamed.EditorSettingsReader;
import unnamed.FontViewHolder;
import unnamed.DocumentSettingsFragment;
import unnamed.GalleryFragment;
import unnamed.NativeEditorFragment;
import unnamed.PathEditFragment;
import unnamed.PencilFragment;
import unnamed.PlacementSection;
import unnamed.OpacityFragment;
import unnamed.PagerFragment;
import unnamed.PaletteListFragment;
import unnamed.RotateTransformFragment;
import unnamed.ShareHost;
import unnamed.TemplateBrowserDialogFragment;
import unnamed.ToolboxFragment;
import unnamed.TransformScaleFragment;

/** The editor's toolbox menu, transform page and item panels open from their buttons. */
@RunWith(RobolectricTestRunner.class)
public class EditorToolsTest {
    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards; only the font
     * importer test puts a file in it.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Starts the editor the way a new project is launched, passing the last saved start settings
     * as the configuration extra.
     */
    private static EditorActivity openNewProject() {
        Intent intent = new Intent("grafika.intent.action.new_project")
                .putExtra("grafika.intent.extra.configuration", StartDocumentSettingsRepository.loadLastSettings());
        // setup() drives the activity through create, start and resume, so its views and first
        // panel exist when this returns.
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // Work posted to the main looper during startup only runs once the looper is idled, so the
        // first panel is in place only after this call.
        idle();
        return activity;
    }

    /** A new project with the panel of action shown, as a selection shows it. */
    private static EditorActivity openPanel(ColorEditAction action) {
        // Builds on a plain new project, then replaces its bottom panel with the one for the given
        // action.
        EditorActivity activity = openNewProject();
        activity.showPanel(action, null, true);
        idle();
        return activity;
    }

    /**
     * With Robolectric's paused looper, posted tasks wait in the queue; idle() runs every task
     * queued so far, including ones they post in turn.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The bottom panel container holds one fragment at a time, so this is the panel the last click
     * or back left showing.
     */
    private static Fragment panel(EditorActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.bottom_panel_fragment_container);
    }

    /** The back key, as the system delivers it to the activity. */
    private static void back(EditorActivity activity) {
        // Calls the activity's own back handling directly rather than dispatching a key event,
        // then lets the fragment transaction it starts complete.
        activity.onBackPressed();
        idle();
    }

    /**
     * Looks the id up only in the current panel's view, so it fails with a NullPointerException if
     * the button belongs to a different panel.
     */
    private static void click(EditorActivity activity, int id) {
        panel(activity).getView().findViewById(id).performClick();
        idle();
    }

    /** Picks the entry titled title in the popup menu shown last. */
    static void choose(EditorActivity activity, int title) {
        // Matches by the localized title string rather than by position, so the test survives
        // entries being reordered.
        ListView list = AccountFragmentTest.popupList(activity);
        int position = AccountFragmentTest.titles(list).indexOf(activity.getString(title));
        // Fails here with a clear assertion if the entry is missing, instead of clicking position
        // -1.
        assertTrue(position >= 0);
        AccountFragmentTest.clickItem(list, position);
    }

    /** Toolbox more, then Document settings. */
    private static DocumentSettingsFragment documentSettings(EditorActivity activity) {
        // The more button lives on the toolbox panel, so this helper expects the toolbox to be
        // showing.
        click(activity, R.id.btn_more);
        choose(activity, R.string.document_settings);
        // The cast fails if the menu entry opened any other panel.
        return (DocumentSettingsFragment) panel(activity);
    }

    @Test
    public void documentSettingsShowAndKeepTheSizeUnitsBackgroundAndGrid() {
        // Registers two colours as used, so the background tab's recent colours include red to tap
        // later; green is never clicked.
        ColorManager.INSTANCE.registerColorUse(ComplexColor.fromArgb(0xFF00FF00));
        ColorManager.INSTANCE.registerColorUse(ComplexColor.fromArgb(0xFFFF0000));
        // A 1080 × 720 document with a blue background; the density shown below is 96.
        DocumentSettings settings = new DocumentSettings("custom", ComplexColor.fromArgb(0xFF336699), new CustomSize(1080, 720), 0, false);
        Intent intent = new Intent("grafika.intent.action.new_project").putExtra("grafika.intent.extra.configuration", settings);
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        idle();
        DocumentSettingsFragment document = documentSettings(activity);
        ColorSection size = document.colorSection;
        assertEquals("1080 px", size.widthControls.valueButton.getText().toString());
        assertEquals("720 px", size.heightControls.valueButton.getText().toString());
        assertEquals("96", size.densityControls.valueButton.getText().toString());
        // The ratio lock on, a step in the width keeps the ratio; inches are then the units.
        size.actionButton.performClick();
        idle();
        assertTrue(size.actionButton.isActivated());
        size.widthControls.incrementButton.performClick();
        idle();
        // One increment step moves the width by exactly one pixel: 1080 to 1081.
        assertEquals(1081.0, size.widthControls.callback.getValue(), 1e-9);
        // With the ratio kept, the height scales by the same factor: 720 × 1081 / 1080 = 720.666….
        assertEquals(720.0 * 1081 / 1080, size.heightControls.callback.getValue(), 1e-9);
        size.unitsButton.performClick();
        // Position 2 of the units popup is inches, which the next two assertions confirm through
        // the engine's unit field and the button label.
        AccountFragmentTest.clickItem(AccountFragmentTest.popupList(activity), 2);
        assertEquals(2, activity.nativeEditor.documentUnits);
        assertEquals(activity.getString(R.string.inches), size.unitsButton.getText().toString());
        // 1081 px at 96 dpi is 1081 / 96 = 11.2604 inches, shown to two decimals.
        assertEquals("11.26 in", size.widthControls.valueButton.getText().toString());

        // The background shows the project's colour; a recent colour tapped becomes it.
        document.tabLayout.getTabAt(1).select();
        idle();
        InlineColorListFragment colors = document.paletteSection.colorList;
        assertEquals(0xFF336699, colors.selectedColor.getArgb());
        // The colour list is filled in the background, so this waits until it holds more than two
        // items before laying it out.
        ProjectsFragmentTest.until(2000, () -> colors.colorAdapter.getItemCount() > 2);
        // A RecyclerView only creates view holders during layout, so it is measured and laid out
        // at a fixed 1000 × 100 before any row can be clicked.
        colors.colorList.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        colors.colorList.layout(0, 0, 1000, 100);
        for (int i = 0; i < colors.colorAdapter.getItemCount(); i++) {
            // List items do not all hold a ComplexColor, so each value is type-checked before its
            // ARGB is compared.
            Object value = ((ColorItem) colors.colorAdapter.getCurrentList().get(i)).value;
            if (value instanceof ComplexColor && ((ComplexColor) value).getArgb() == 0xFFFF0000) {
                // Clicks the row at that adapter position; findViewHolderForAdapterPosition
                // returns null if the row was not laid out in the 1000 px width.
                colors.colorList.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        idle();
        // Tapping a recent colour replaces the document colour, from blue 0xFF336699 to red.
        assertEquals(0xFFFF0000, document.documentState.getColor().getArgb());

        // The grid: shown, its size stepped, placed in front.
        document.tabLayout.getTabAt(2).select();
        idle();
        PlacementSection grid = document.placementSection;
        // The grid size stepper starts disabled because the grid is off.
        assertFalse(grid.sizeControls.incrementButton.isEnabled());
        grid.enabledSwitch.setChecked(true);
        idle();
        grid.sizeControls.incrementButton.performClick();
        idle();
        // The grid size is displayed in the inches chosen above.
        assertEquals("1.52 in", grid.sizeControls.valueButton.getText().toString());
        assertEquals(activity.getString(R.string.placement_back), grid.placementButton.getText().toString());
        grid.placementButton.performClick();
        // Entry 0 of the placement popup switches the grid to the front.
        AccountFragmentTest.clickItem(AccountFragmentTest.popupList(activity), 0);
        assertEquals(activity.getString(R.string.placement_front), grid.placementButton.getText().toString());

        // Opened again, the panel reads back what was kept.
        back(activity);
        document = documentSettings(activity);
        assertEquals("11.26 in", document.colorSection.widthControls.valueButton.getText().toString());
        assertTrue(document.placementSection.enabledSwitch.isChecked());
        assertEquals(0xFFFF0000, document.documentState.getColor().getArgb());
    }

    /** A4 landscape from the start screen's Sizes row (millimetres): Document settings show it in millimetres
     * whatever the density, and the export sheet its pixels at the density. */
    @Test
    public void aMillimetreSizeShowsInItsUnitsAndExportsInPixelsAtTheDensity() {
        // The start screen's Sizes row is a RecyclerView; position 1 is expected to be the A4
        // landscape entry, which the title assertion checks.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView sizes = start.findViewById(R.id.list_popular);
        sizes.scrollToPosition(1);
        // Measure specs of 0 are UNSPECIFIED, and the layout that follows binds the rows so
        // findViewByPosition can return one.
        sizes.measure(0, 0);
        sizes.layout(0, 0, 1000, 1000);
        View landscape = sizes.getLayoutManager().findViewByPosition(1);
        assertEquals(start.getString(R.string.a4_landscape), ((TextView) landscape.findViewById(R.id.label_title)).getText().toString());
        landscape.performClick();
        idle();
        // The intent the start screen fired is used as-is to build the editor, so the size arrives
        // exactly as the start screen sends it.
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        idle();
        ColorSection size = documentSettings(activity).colorSection;
        assertEquals("297 mm", size.widthControls.valueButton.getText().toString());
        assertEquals("210 mm", size.heightControls.valueButton.getText().toString());
        // One step raises the density; the millimetre width stays 297 because the physical size is
        // kept and only the pixel count changes.
        size.densityControls.incrementButton.performClick();
        idle();
        assertEquals("297 mm", size.widthControls.valueButton.getText().toString());
        activity.findViewById(R.id.btn_share).performClick();
        idle();
        // The share button shows the export sheet as a fragment tagged export rather than in the
        // bottom panel.
        ShareHost host = (ShareHost) activity.getSupportFragmentManager().findFragmentByTag("export");
        // 297 x 210 mm at 97 dpi.
        assertEquals("1134 × 802", host.resolutionButton.getText().toString());
    }

    @Test
    public void toolboxMenuOpensDocumentSettingsThePaletteListAndViewMode() {
        EditorActivity activity = openNewProject();
        click(activity, R.id.btn_more);
        choose(activity, R.string.document_settings);
        // Each menu entry replaces the toolbox in the panel container.
        assertTrue(panel(activity) instanceof DocumentSettingsFragment);

        // Back returns to the toolbox, so the more button is there again for the next choice.
        back(activity);
        click(activity, R.id.btn_more);
        choose(activity, R.string.edit_palette_list);
        assertTrue(panel(activity) instanceof PaletteListFragment);

        back(activity);
        click(activity, R.id.btn_more);
        choose(activity, R.string.view_mode);
        // View mode is an activity state, not a panel, so it is checked on the activity.
        assertTrue(activity.isViewMode());
    }

    @Test
    public void transformPageOpensRotateScaleResizeAndSkew() {
        // The item's main controls panel is the one that holds the transform button.
        EditorActivity activity = openPanel(ColorEditAction.ITEM_MAIN_CONTROLS);
        click(activity, R.id.btn_transform);
        // The transform page is a pager whose buttons open the individual transforms.
        assertTrue(panel(activity) instanceof PagerFragment);

        click(activity, R.id.btn_rotate);
        assertTrue(panel(activity) instanceof RotateTransformFragment);
        // buttons and titles are parallel arrays: scale, resize and skew in the same order.
        int[] buttons = {R.id.btn_scale, R.id.btn_resize, R.id.btn_skew};
        String[] titles = {activity.getString(R.string.scale__noun), activity.getString(R.string.size), activity.getString(R.string.skew)};
        for (int i = 0; i < buttons.length; i++) {
            // Back returns from the last transform to the pager before the next button is clicked.
            back(activity);
            click(activity, buttons[i]);
            TransformScaleFragment shown = (TransformScaleFragment) panel(activity);
            assertEquals(titles[i], shown.getTitle());
            // One fragment class serves all three, told apart by control mode: 3 for scale, 4 for
            // resize, 5 for skew.
            assertEquals(3 + i, shown.getControlMode());
        }
        // The skew has no ratio lock.
        assertEquals(View.GONE, panel(activity).getView().findViewById(R.id.btn_ratio_lock).getVisibility());
    }

    @Test
    public void opacityButtonOpensTheOpacityPanelCappedAt100() {
        EditorActivity activity = openPanel(ColorEditAction.ITEM_MAIN_CONTROLS);
        // The opacity button is on the item's main controls panel opened above.
        click(activity, R.id.btn_opacity);
        OpacityFragment opacity = (OpacityFragment) panel(activity);
        // The slider's range ends at 100, and a new item starts fully opaque at 100.
        assertEquals(100.0, opacity.valueSlider.maxValue, 0.0);
        assertEquals(100.0, opacity.getValue(), 0.0);
    }

    @Test
    public void sizeTemplatesOfTheTransformPageAskBeforeClearingTheRecentOnes() {
        // Opened in the transform context, the template browser shows size templates.
        EditorActivity activity = openPanel(ColorEditAction.TRANSFORM);
        click(activity, R.id.btn_templates);
        TemplateBrowserDialogFragment browser = (TemplateBrowserDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("transform_size_templates");
        // In this context the browser can only pick templates, so the save button is hidden.
        assertEquals(View.GONE, browser.getView().findViewById(R.id.btn_save_template).getVisibility());

        browser.getView().findViewById(R.id.btn_clear_recent_templates).performClick();
        idle();
        // The clear button does not clear at once; it shows an AlertDialog, which Robolectric
        // records as the latest dialog.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // Confirming dismisses only the confirmation, so the browser stays added behind it.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(confirm.isShowing());
        assertTrue(browser.isAdded());
    }

    @Test
    public void componentTabsSwitchTheListAndAllProjectsStaysBehindPro() {
        EditorActivity activity = openNewProject();
        click(activity, R.id.btn_more);
        choose(activity, R.string.components);
        ComponentsPanelFragment picker = (ComponentsPanelFragment) panel(activity);
        // Gives the component list a 1000 × 1000 size before the tabs are switched.
        picker.list.layout(0, 0, 1000, 1000);
        // Clicks the tab's own view, as a touch would, instead of selecting the tab in code.
        picker.tabLayout.getTabAt(2).view.performClick();
        idle();
        assertEquals(2, picker.currentTab);
        // the pro tab goes back to the tab shown
        picker.tabLayout.getTabAt(3).view.performClick();
        idle();
        assertEquals(2, picker.currentTab);
        assertEquals(2, picker.tabLayout.getSelectedTabPosition());
    }

    @Test
    public void componentGridOptionsSwitchToAGridAndKeepIt() {
        // The components action opens the picker directly as the bottom panel.
        EditorActivity activity = openPanel(ColorEditAction.COMPONENTS);
        ComponentsPanelFragment picker = (ComponentsPanelFragment) panel(activity);
        picker.list.layout(0, 0, 1000, 1000);   // a grid takes its columns from the list's width
        // Tab 1 is selected before the grid options are opened, so they apply to that tab's list.
        picker.tabLayout.getTabAt(1).select();
        idle();
        click(activity, R.id.btn_grid_options);
        // The options dialog belongs to the picker's child fragment manager, not the activity's.
        GalleryFragment options = (GalleryFragment) picker.getChildFragmentManager().findFragmentByTag("view_options");
        options.getView().findViewById(R.id.btn_view_mode).performClick();
        // Entry 1 of the view mode popup is the grid, as the label assertion confirms.
        AccountFragmentTest.clickItem(AccountFragmentTest.popupList(activity), 1);
        assertEquals(activity.getString(R.string.grid), options.viewModeButton.getText().toString());

        // Done applies the choice to the picker and stores it in the preferences.
        options.getView().findViewById(R.id.btn_done).performClick();
        idle();
        assertEquals(1, picker.viewMode);
        // Preference 3005 holds the view mode index, 1 for the grid, so it is kept for later
        // sessions.
        assertEquals(1, AppPreferences.INSTANCE.getInt(3005, 0));
    }

    @Test
    public void pathEditorsNudgeOpensTheNodeNudgePanelAndBackReturnsToThePath() {
        // The path editor panel holds the nudge button.
        EditorActivity activity = openPanel(ColorEditAction.EDIT_PATH);
        click(activity, R.id.btn_nudge);
        NativeEditorFragment nudge = (NativeEditorFragment) panel(activity);
        // The nudge panel takes its title from the nudge string.
        assertEquals(activity.getString(R.string.nudge), nudge.getTitle());
        // No node table has come from the engine yet: both rows show, nothing can be nudged.
        assertEquals(View.VISIBLE, nudge.controlsY.getVisibility());
        // The left nudge button is disabled while no node can be nudged.
        assertFalse(nudge.getView().findViewById(R.id.btn_nudge_left).isEnabled());

        back(activity);
        // Back leaves the nudge panel and restores the path editor it was opened from.
        assertTrue(panel(activity) instanceof PathEditFragment);
    }

    @Test
    public void fontImporterShowsEachStagedFontInAFontRow() throws Exception {
        // An empty temporary file; only its name matters for the row's labels.
        java.io.File font = temp.newFile("Lobster.ttf");
        // The font file arrives as a VIEW intent with a file URI, as when another app opens a .ttf
        // with the importer.
        FontImporterActivity activity = Robolectric.buildActivity(FontImporterActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(font))).setup().get();
        ((java.util.concurrent.ExecutorService) activity.fontImporter.executor).submit(() -> { }).get(10, java.util.concurrent.TimeUnit.SECONDS);
        // Results that the importer posts back to the main thread are only delivered once the
        // looper is idled.
        idle();
        RecyclerView list = activity.findViewById(R.id.font_list);
        // Measuring and laying out the list binds its first row, so a view holder exists at
        // position 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        FontViewHolder row = (FontViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Lobster.ttf", row.fontName.getText().toString());
        // The family name field is filled with the file name minus its .ttf extension.
        assertEquals("Lobster", row.familyNameInput.getText().toString());
        // The loading indicator is hidden once the font is staged.
        assertEquals(View.GONE, row.loadingContainer.getVisibility());
    }

    /** The arrange panel's option button opens its dialog; the dialog shown under tag. */
    private static View arrangeOption(EditorActivity activity, int button, String tag) {
        // The option dialogs are children of the arrange panel, so they are looked up in its child
        // fragment manager under their tag.
        click(activity, button);
        return panel(activity).getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void alignWithTangentDialogTurnsItOnWithAnAngle() {
        EditorActivity activity = openPanel(ColorEditAction.ITEM_ARRANGE);
        // DEFAULT_SETTINGS is one shared object; its fields are set first so the test starts from
        // tangent off and angle 0.
        AlignmentState settings = EditorSettingsReader.DEFAULT_SETTINGS;
        settings.advanced = false;
        settings.tangentAngle = 0;
        View dialog = arrangeOption(activity, R.id.btn_align_with_tangent, "align_with_tangent");
        dialog.findViewById(R.id.btn_on).performClick();
        assertTrue(dialog.findViewById(R.id.btn_on).isActivated());
        ((ViewGroup) dialog.findViewById(R.id.controls_tangent_angle)).getChildAt(2).performClick();
        dialog.findViewById(R.id.btn_done).performClick();
        idle();
        // Done writes the dialog's values into the shared settings object.
        assertTrue(settings.advanced);
        assertEquals(1, settings.tangentAngle);
        // Done also removes the dialog fragment from the panel.
        assertNull(panel(activity).getChildFragmentManager().findFragmentByTag("align_with_tangent"));
    }

    @Test
    public void circleRadiusDialogSetsAFixedRadiusThenAutoAgain() {
        EditorActivity activity = openPanel(ColorEditAction.ITEM_ARRANGE);
        AlignmentState settings = EditorSettingsReader.DEFAULT_SETTINGS;
        // The radius starts automatic at 10, so the fixed button and one increment must both take
        // effect.
        settings.autoRadius = true;
        settings.radius = 10.0;
        View dialog = arrangeOption(activity, R.id.btn_circle_radius, "circle_radius");
        dialog.findViewById(R.id.btn_fixed).performClick();
        ((ViewGroup) dialog.findViewById(R.id.controls_radius)).getChildAt(2).performClick();
        dialog.findViewById(R.id.btn_done).performClick();
        idle();
        assertFalse(settings.autoRadius);
        // One increment step: 10 + 1 = 11.
        assertEquals(11.0, settings.radius, 1e-9);

        dialog = arrangeOption(activity, R.id.btn_circle_radius, "circle_radius");
        // The same dialog reopened; choosing auto turns the automatic radius back on, whatever the
        // fixed value.
        dialog.findViewById(R.id.btn_auto).performClick();
        dialog.findViewById(R.id.btn_done).performClick();
        idle();
        assertTrue(settings.autoRadius);
    }

    @Test
    public void circleRadiusDraggedBackALittleThenOnKeepsItsWholeSteps() {
        EditorActivity activity = openPanel(ColorEditAction.ITEM_ARRANGE);
        AlignmentState settings = EditorSettingsReader.DEFAULT_SETTINGS;
        settings.autoRadius = true;
        settings.radius = 10.0;
        View dialog = arrangeOption(activity, R.id.btn_circle_radius, "circle_radius");
        dialog.findViewById(R.id.btn_fixed).performClick();
        // The value dragged 3 px right, then half a pixel back and a quarter on again: still 13.
        View value = ((ViewGroup) dialog.findViewById(R.id.controls_radius)).getChildAt(1);
        // The drag starts at 100, moves to 150 and 153, then steps back to 152.5 and on to 152.75,
        // where it is released.
        float[] xs = {100, 150, 153, 152.5f, 152.75f, 152.75f};
        for (int i = 0; i < xs.length; i++) {
            // The first event is ACTION_DOWN, the last ACTION_UP and every other one ACTION_MOVE,
            // each stamped with its index as event time.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            value.dispatchTouchEvent(MotionEvent.obtain(0, i, action, xs[i], 5, 0));
        }
        dialog.findViewById(R.id.btn_done).performClick();
        idle();
        // The radius ends at 10 + 3 = 13 whole steps; the small back-and-forth does not change the
        // count.
        assertEquals(13.0, settings.radius, 1e-9);
    }

    @Test
    public void arrangeLabelsShowTheMethodAnglesCentreAndGridSizeChosen() {
        EditorActivity activity = openPanel(ColorEditAction.ITEM_ARRANGE);
        ArrangeFragment arrange = (ArrangeFragment) panel(activity);
        // Known starting values for the shared settings: angles 10 to 20, centre (30, 40), a 1 × 1
        // grid.
        AlignmentState settings = EditorSettingsReader.DEFAULT_SETTINGS;
        settings.startAngle = 10;
        settings.endAngle = 20;
        settings.centerX = 30;
        settings.centerY = 40;
        settings.gridSizeX = 1;
        settings.gridSizeY = 1;
        // The method chooser picks the circular arrangement, whose angle and centre labels are
        // checked next.
        arrangeOption(activity, R.id.btn_method, "method_chooser").findViewById(R.id.btn_circular).performClick();
        idle();
        assertEquals(activity.getString(R.string.circular), arrange.methodNameLabel.getText().toString());

        // Each choice shows once the engine sends the settings back.
        View dialog = arrangeOption(activity, R.id.btn_circle_angles, "circle_angles");
        ((ViewGroup) dialog.findViewById(R.id.controls_end_angle)).getChildAt(2).performClick();
        dialog.findViewById(R.id.btn_done).performClick();
        idle();
        // The start angle stays 10, so the label reads 10° to 21°.
        assertEquals("10° to 21°", arrange.circleAngleLabel.getText().toString());
        dialog = arrangeOption(activity, R.id.btn_circle_center, "circle_center");
        dialog.findViewById(R.id.btn_fixed).performClick();
        ((ViewGroup) dialog.findViewById(R.id.controls_horizontal_offset)).getChildAt(2).performClick();
        dialog.findViewById(R.id.btn_done).performClick();
        idle();
        assertEquals("31, 40", arrange.circleCenterLabel.getText().toString());

        // Three columns and two rows read "3 × 2".
        arrangeOption(activity, R.id.btn_method, "method_chooser").findViewById(R.id.btn_grid).performClick();
        idle();
        dialog = arrangeOption(activity, R.id.btn_grid_size, "grid_size");
        dialog.findViewById(R.id.btn_fixed).performClick();
        View columnsPlus = ((ViewGroup) dialog.findViewById(R.id.controls_columns)).getChildAt(2);
        // Two increments take the columns from 1 to 3.
        columnsPlus.performClick();
        columnsPlus.performClick();
        ((ViewGroup) dialog.findViewById(R.id.controls_rows)).getChildAt(2).performClick();
        dialog.findViewById(R.id.btn_done).performClick();
        idle();
        assertEquals(activity.getString(R.string.grid), arrange.methodNameLabel.getText().toString());
        assertEquals("3 × 2", arrange.gridSizeLabel.getText().toString());
    }

    @Test
    public void toolboxMenuOpensThePencilWithItsSlidersOnItsControls() {
        EditorActivity activity = openNewProject();
        click(activity, R.id.btn_more);
        choose(activity, R.string.pencil);
        PencilFragment pencil = (PencilFragment) panel(activity);
        View view = pencil.getView();
        assertEquals(activity.getString(R.string.pencil), pencil.titleView.getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.slider_width).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.slider_smoothing).getVisibility());
        // While the pencil is shown, its controls hold a nonzero native handle.
        assertTrue(pencil.controls.nativeHandle != 0);

        back(activity);
        assertTrue(panel(activity) instanceof ToolboxFragment);
        // Leaving the pencil clears its controls field, so that native handle is no longer
        // reachable from the fragment.
        assertNull(pencil.controls);
    }
}
