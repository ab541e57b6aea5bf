/*
 * Drives the start screen under Robolectric: each test builds StartActivity, either from the
 * launcher intent or directly, taps its views, then drains the main looper so posted work runs
 * before anything is read. Results are checked through the activity's fields, the intents it
 * starts, the fragments its manager holds, and ProjectRepository or saved settings. Three helpers
 * bundle repeated steps: launch, openNewDocumentDialog and pickColour; dialogs are found either by
 * tag or by scanning the fragment manager. finishBackgroundWork runs after every test.
 */
package com.obritra.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.common.net.MediaType;
import com.obritra.data.EditorConfigurationTemplateManager;
import com.obritra.editor.EditorActivity;
import com.obritra.editor.StartDocumentSettingsRepository;
import com.obritra.editor.ui.color.picker.ColorPickerFragment;
import com.obritra.imagepicker.ImagePickerActivity;
import com.obritra.imagepicker.ImagePickerActivityTest;
import com.obritra.project.ProjectRepository;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AdjustFragment;
import unnamed.ColorPickerDialog;
import unnamed.ColorSettings;
import unnamed.CropFragment;
import unnamed.DocumentSettings;
import unnamed.LookupKey;
import unnamed.NameDialog;
import unnamed.StartDocumentDialogFragment;
import unnamed.TemplateBrowserDialogFragment;
import unnamed.VectorizeFragment;

/**
 * Job 1 and the account tab: the launcher's intent starts the app (its Application, with the engine's
 * stand-in) on the start screen, whose tabs switch its pages. The README's start command runs this.
 * Also: its colour pickers and the new-document dialog's templates, and a recent project's menu.
 */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @Test
    public void startsOnHomeAndTabsSwitchPages() {
        // The intent comes from the package manager's launcher entry. The class check below
        // therefore proves that StartActivity is the declared launcher, and does not just build it
        // by name.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through creation, start and resume to a visible state, so its
        // tabs and fragments exist before the assertions run.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Tab indices as used below: 0 is home, 1 is projects, 2 is account.
        assertEquals(3, tabs.getTabCount());
        assertNotNull(activity.homeFragment);
        assertEquals(View.VISIBLE, activity.homeContainer.getVisibility());
        assertEquals(View.GONE, activity.projectsContainer.getVisibility());

        // Jumping from home straight to account, then back to projects, checks that each switch
        // hides whichever page was showing, not just home.
        tabs.getTabAt(2).select();
        // idle() runs any work the tab change posted, so the container visibilities are final when
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.accountContainer.getVisibility());
        assertEquals(View.GONE, activity.homeContainer.getVisibility());

        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.projectsContainer.getVisibility());
        assertEquals(View.GONE, activity.accountContainer.getVisibility());
    }

    /** A long press on a recent project opens its menu, whose entries rename, duplicate, export and delete it. */
    @Test
    public void recentProjectMenuRenamesDuplicatesAndDeletes() {
        // The project exists before the activity is built, so the home list shows it; the rename
        // assertion below relies on it being the row at position 0.
        String id = ProjectRepository.createProject(StartDocumentSettingsRepository.loadLastSettings());
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.homeFragment.projectsList;
        // Without a real window a RecyclerView binds no rows, so a 1000×1000 measure and layout is
        // forced; only then does findViewByPosition return a view.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        View row = list.getLayoutManager().findViewByPosition(0);
        assertTrue(row.performLongClick());
        // The long press shows a popup window, and AccountFragmentTest.popupList finds its list.
        ListView menu = AccountFragmentTest.popupList(activity);
        // The order matters because entries are clicked by index below: 0 renames, 1 duplicates, 3
        // exports and 4 deletes; share at 2 is not exercised.
        assertEquals(Arrays.asList(activity.getString(R.string.rename), activity.getString(R.string.duplicate),
                activity.getString(R.string.share), activity.getString(R.string.export), activity.getString(R.string.delete)),
                AccountFragmentTest.titles(menu));

        AccountFragmentTest.clickItem(menu, 0);
        // The rename dialog is found by scanning the attached fragments for a NameDialog.
        NameDialog dialog = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NameDialog) dialog = (NameDialog) fragment;
        }
        dialog.inputField.setText("Poster");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the rename's posted work finish before the repository is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Poster", ProjectRepository.getProject(id).name);

        // The count is taken first, so the duplicate check is relative and holds whatever other
        // projects exist.
        int before = ProjectRepository.getNonEmptyProjects(0, false).size();
        // The same row view is long-pressed before each action, so every choice is made from a
        // freshly opened popup.
        row.performLongClick();
        AccountFragmentTest.clickItem(AccountFragmentTest.popupList(activity), 1);
        assertEquals(before + 1, ProjectRepository.getNonEmptyProjects(0, false).size());

        // Export asks where to save the project's zip.
        row.performLongClick();
        AccountFragmentTest.clickItem(AccountFragmentTest.popupList(activity), 3);
        // Export starts an ACTION_CREATE_DOCUMENT request for the user to pick a destination; the
        // test checks that intent without answering it.
        Intent save = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, save.getAction());
        assertEquals("projects.zip", save.getStringExtra(Intent.EXTRA_TITLE));

        row.performLongClick();
        AccountFragmentTest.clickItem(AccountFragmentTest.popupList(activity), 4);
        // Delete only marks the project, as its id in getDeletedProjectIds shows;
        // ProjectRepositoryTest restores a project marked this way.
        assertTrue(ProjectRepository.getDeletedProjectIds().contains(id));
    }

    /** The launcher's intent starts the start screen. */
    private static StartActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(StartActivity.class, launch).setup().get();
    }

    /** The background work of a test (the editor's import, the gallery's loads) ends with it. */
    @After
    public void finishBackgroundWork() {
        // A fresh ImagePickerActivityTest instance is used only to call its cleanup, which then
        // runs after each test here.
        new ImagePickerActivityTest().finishGalleryLoads();
    }

    /** Each home quick action picks an image, then opens the editor on a new project with it and its panel. */
    @Test
    public void theQuickActionsOpenTheEditorOnThePickedImageWithTheirPanel() throws Exception {
        StartActivity activity = launch();
        RecyclerView actions = activity.homeFragment.quickActionsList;
        actions.measure(0, 0);
        actions.layout(0, 0, 1000, 1000);
        // A small file in the cache dir whose bytes begin the PNG signature gives the picker
        // result a real local file to point at.
        File file = new File(activity.getCacheDir(), "Beach.png");
        Files.write(file.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        // One picker answer, a single entry for that file, is reused for all three quick actions.
        ArrayList<ColorSettings> image = new ArrayList<>(List.of(new ColorSettings(Uri.fromFile(file), Uri.fromFile(file), "local", MediaType.PNG)));
        // panels.get(i) is the panel that quick action i must open, so the list follows the
        // actions' order in the row.
        List<Class<?>> panels = List.of(CropFragment.class, AdjustFragment.class, VectorizeFragment.class);
        for (int i = 0; i < panels.size(); i++) {
            // After the forced layout, child i is the i-th quick action; its click must start
            // ImagePickerActivity.
            actions.getChildAt(i).performClick();
            Intent picker = shadowOf(activity).getNextStartedActivity();
            assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
            // receiveResult hands the activity a picker result as if the picker had returned it,
            // with the media list under "grafika.intent.extra.media".
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("grafika.intent.extra.media", image));
            shadowOf(Looper.getMainLooper()).idle();
            // The intent the start screen fired is used to build a real EditorActivity, so the
            // panel it opens can be inspected.
            ActivityController<EditorActivity> editor = Robolectric.buildActivity(EditorActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
            Class<?> panel = panels.get(i);
            // The check is handed to ProjectsFragmentTest.until rather than asserted once, as the
            // bottom panel need not be in place straight after setup.
            ProjectsFragmentTest.until(() -> panel.isInstance(editor.get().getSupportFragmentManager().findFragmentById(R.id.bottom_panel_fragment_container)));
            assertNotNull(editor.get().projectId);
            // Each editor is torn down before the next action, so only one is alive at a time.
            editor.pause().stop().destroy();
        }
    }

    /** A size tapped in the home's Sizes row opens a new project of that size, and See all then lists it as recent, as it does a size tapped in its own lists. */
    @Test
    public void aSizeFromTheHomeRowOpensANewProjectOfThatSizeAndBecomesRecent() {
        StartActivity activity = launch();
        // list_popular is the home Sizes row; its first entry is A4 portrait.
        RecyclerView sizes = activity.findViewById(R.id.list_popular);
        sizes.measure(0, 0);
        sizes.layout(0, 0, 1000, 1000);
        View first = sizes.getChildAt(0);
        assertEquals(activity.getString(R.string.a4_portrait), ((TextView) first.findViewById(R.id.label_title)).getText().toString());
        // The size label uses the multiplication sign, not the letter x.
        assertEquals("210 × 297", ((TextView) first.findViewById(R.id.label_size)).getText().toString());
        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The new-project intent carries the chosen DocumentSettings under the configuration
        // extra.
        DocumentSettings settings = shadowOf(activity).getNextStartedActivity().getParcelableExtra("grafika.intent.extra.configuration");
        assertEquals(210.0, settings.size.width, 0);
        assertEquals(297.0, settings.size.height, 0);
        assertEquals(5, settings.layerIndex);

        // See all opens a TemplateBrowserDialogFragment tagged "home_document_templates".
        activity.findViewById(R.id.btn_see_all_sizes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TemplateBrowserDialogFragment browser = (TemplateBrowserDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("home_document_templates");
        assertEquals(View.VISIBLE, browser.recentSection.getVisibility());
        // The recent section is visible because of the tap above, and its first key is the tapped
        // A4 portrait's host "a4p".
        assertEquals("a4p", ((LookupKey) browser.recentAdapter.getItem(0)).host);
        assertEquals(12, browser.commonAdapter.getItemCount());
        assertTrue(browser.socialAdapter.getItemCount() > 0 && browser.miscAdapter.getItemCount() > 0);

        // a size tapped in the browser becomes recent too
        RecyclerView social = browser.getView().findViewById(R.id.list_social);
        // The browser's lists also have no real window, so the same forced layout is needed before
        // a child can be clicked.
        social.measure(0, 0);
        social.layout(0, 0, 1000, 1000);
        social.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter's item 0 is the entry the child-0 click just picked.
        String tapped = ((LookupKey) browser.socialAdapter.getItem(0)).host;
        activity.findViewById(R.id.btn_see_all_sizes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The browser is looked up by tag again so that the reopened dialog's adapters are read.
        browser = (TemplateBrowserDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("home_document_templates");
        // Two sizes have now been tapped, so there are two recents; their order is not asserted,
        // so the tapped host may sit at either position.
        assertEquals(2, browser.recentAdapter.getItemCount());
        assertTrue(tapped.equals(((LookupKey) browser.recentAdapter.getItem(0)).host) || tapped.equals(((LookupKey) browser.recentAdapter.getItem(1)).host));
    }

    /** In the colour picker dialog that fm shows: the hex value typed, then Done. */
    private static void pickColour(FragmentManager fm, String hex) {
        // Idling first makes sure the picker dialog the caller's click opened is attached before
        // the fragments are scanned.
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerDialog dialog = null;
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof ColorPickerDialog) dialog = (ColorPickerDialog) fragment;
        }
        ColorPickerFragment picker = dialog.picker;
        // The hex button opens a NameDialog tagged "hex" in the picker fragment's own child
        // fragment manager, not in the dialog's.
        picker.rgbPanel.hexButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NameDialog hexInput = (NameDialog) picker.getChildFragmentManager().findFragmentByTag("hex");
        hexInput.inputField.setText(hex);
        ((AlertDialog) hexInput.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Done hands the colour back to whatever opened the picker; the callers check where it
        // lands.
        dialog.requireView().findViewById(R.id.btn_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Selects the projects tab at index 1 before clicking btn_new_project, then returns the dialog
     * by its tag "start_document_settings".
     */
    private static StartDocumentDialogFragment openNewDocumentDialog(StartActivity activity) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_new_project).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (StartDocumentDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("start_document_settings");
    }

    @Test
    public void aColourIsChosenOnTheHomePageAndInTheNewDocumentDialog() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.findViewById(R.id.btn_see_more_colors).performClick();
        pickColour(activity.getSupportFragmentManager(), "#ABCDEF");
        Intent editor = shadowOf(activity).getNextStartedActivity();
        DocumentSettings settings = editor.getParcelableExtra("grafika.intent.extra.configuration");
        // The typed hex has no alpha, yet the stored colour is opaque: "#ABCDEF" becomes
        // 0xFFABCDEF.
        assertEquals(0xFFABCDEF, settings.color.getArgb());

        // The same activity is reused, so the second picker runs after the first has finished.
        StartDocumentDialogFragment document = openNewDocumentDialog(activity);
        document.requireView().findViewById(R.id.card_color).performClick();
        pickColour(activity.getSupportFragmentManager(), "#123456");
        // Only the RGB part is compared, through the 0xFFFFFF mask; the alpha is not asserted
        // here.
        assertEquals(0x123456, document.settings.color.getArgb() & 0xFFFFFF);
    }

    /** The new document dialog refuses a width that is no number (the document not endless) and says why; a valid one clears the error. */
    @Test
    public void anInvalidSizeIsRefusedWithItsErrorLine() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        StartDocumentDialogFragment document = openNewDocumentDialog(activity);
        TextView error = document.requireView().findViewById(R.id.label_error);
        // The error line starts hidden.
        assertEquals(View.GONE, error.getVisibility());
        ((CompoundButton) document.requireView().findViewById(R.id.switch_endless)).setChecked(false);
        ((TextView) document.requireView().findViewById(R.id.input_width)).setText("abc");
        // With the endless switch off, the width "abc" is checked on create.
        document.requireView().findViewById(R.id.btn_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.error_invalid_size), error.getText().toString());
        // A refused size starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        ((TextView) document.requireView().findViewById(R.id.input_width)).setText("300");
        // Typing a valid width alone hides the error; create is not pressed again.
        assertEquals(View.GONE, error.getVisibility());
    }

    /** Under a German locale, the height a locked ratio writes (200.67) is still a size the dialog creates with. */
    @Test
    public void aLockedRatioHeightIsAcceptedUnderAGermanLocale() {
        Locale before = Locale.getDefault();
        // German formatting uses a comma as the decimal separator, so the height the dialog writes
        // may contain a comma, which create must still parse.
        Locale.setDefault(Locale.GERMANY);
        try {
            StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            StartDocumentDialogFragment document = openNewDocumentDialog(activity);
            ((CompoundButton) document.requireView().findViewById(R.id.switch_endless)).setChecked(false);
            ((TextView) document.requireView().findViewById(R.id.input_width)).setText("300");
            ((TextView) document.requireView().findViewById(R.id.input_height)).setText("200");
            // With the ratio locked at 300:200, the width change below sets the height to 301 ×
            // 200 / 300 = 200.666…, shown as 200.67.
            document.requireView().findViewById(R.id.btn_lock).performClick();
            ((TextView) document.requireView().findViewById(R.id.input_width)).setText("301");
            View error = document.requireView().findViewById(R.id.label_error);
            document.requireView().findViewById(R.id.btn_create).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, error.getVisibility());
            DocumentSettings settings = shadowOf(activity).getNextStartedActivity().getParcelableExtra("grafika.intent.extra.configuration");
            assertEquals(200.67, settings.size.height, 0.01);
        } finally {
            // The previous default locale is restored even if an assertion fails, so later tests
            // run under it.
            Locale.setDefault(before);
        }
    }

    @Test
    public void aTemplateSavedInTheEditorIsListedInTheNewDocumentDialog() {
        // The editor is opened the way the start screen opens a new project: the new_project
        // action plus the last saved settings.
        Intent intent = new Intent("grafika.intent.action.new_project")
                .putExtra("grafika.intent.extra.configuration", StartDocumentSettingsRepository.loadLastSettings());
        ActivityController<EditorActivity> editor = Robolectric.buildActivity(EditorActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The template is saved from the live editor's nativeEditor under the name "Flyer".
        EditorConfigurationTemplateManager.saveCurrentTemplate(editor.get().nativeEditor, "Flyer");
        // The editor is torn down before the start screen is built, so only the saved template
        // connects the two.
        editor.pause().stop().destroy();

        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // btn_templates in the new-document dialog opens a browser tagged
        // "start_document_templates".
        openNewDocumentDialog(activity).requireView().findViewById(R.id.btn_templates).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TemplateBrowserDialogFragment templates = (TemplateBrowserDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("start_document_templates");
        assertEquals(View.VISIBLE, templates.customSection.getVisibility());
        // Exactly one custom template is expected, which assumes none was saved earlier in the
        // same storage.
        assertEquals(1, templates.customAdapter.getItemCount());
        assertEquals("Flyer", ((LookupKey) templates.customAdapter.getItem(0)).tag);
    }

    /** Images picked from the home page open a new project with them; a picker answer with none opens nothing. */
    @Test
    public void imagesPickedOnTheHomePageOpenANewProjectAndNoneLeavesTheHome() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        activity.findViewById(R.id.btn_see_all_images).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // An OK result with an empty media list must start nothing.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("grafika.intent.extra.media", new ArrayList<ColorSettings>()));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        ArrayList<ColorSettings> images = new ArrayList<>(List.of(new ColorSettings(Uri.parse("file:///a.png"), Uri.parse("file:///a.png"), "local", MediaType.PNG)));
        activity.findViewById(R.id.btn_see_all_images).performClick();
        picker = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("grafika.intent.extra.media", images));
        shadowOf(Looper.getMainLooper()).idle();
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals("grafika.intent.action.new_project", editor.getAction());
        // The picked list is forwarded unchanged in the editor intent, as Parcelable equality
        // shows.
        assertEquals(images, editor.getParcelableArrayListExtra("grafika.intent.extra.media"));
    }
}
