/*
 * Screen that picks or receives files, loads them as import candidates in the background and shows
 * them in a list. onCreate styles the system bars and registers the document picker. It then
 * either launches the picker for the requested import kind or, for share, view and edit intents,
 * starts loading the intent's URIs at once. startImport makes a fresh progress tracker, posts a
 * delayed runnable with the loading text, and runs CandidateLoader on the shared executor.
 * onDestroy ends the tracker, clears the repository field and closes the repository off the main
 * thread.
 */
package com.obritra.importing;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.WindowInsetsControllerImpl;
import unnamed.KeyboardController;
import unnamed.InsetsControllerApi30;
import unnamed.InsetsControllerApi26;
import unnamed.InsetsControllerBase;
import unnamed.InsetsControllerImpl;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContentImportAdapter;
import unnamed.EntryFunction;
import unnamed.ImportClickListener;
import unnamed.MainHandler;
import unnamed.OffloadCapability;
import unnamed.TaskRunnable3;
import unnamed.TaskRunnable5;
import unnamed.TaskState;
import unnamed.ThemedActivity;

public class ContentImportActivity extends AppCompatActivity implements ThemedActivity {

    public static final String[] ANY_MIME_TYPES = new String[]{"*/*"};

    public static final Object LOCK_A = new Object();
    public static final Object LOCK_B = new Object();
    public static final Object LOCK_C = new Object();
    public static final Object LOCK_D = new Object();

    public ActivityResultLauncher<String[]> pickerLauncher;
    public ContentImportAdapter adapter;
    public ArrayList selectedItems;

    /**
     * Volatile because background jobs read it while onDestroy clears it on the main thread;
     * readers copy it into a local and check for null.
     */
    public volatile ContentImportRepository repository;

    /**
     * Replaced on each startImport; the loader and importer poll it to stop early, and onDestroy
     * ends it.
     */
    public TaskState progressTracker;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        var decorController = new KeyboardController(decorView);
        int sdk = Build.VERSION.SDK_INT;
        InsetsControllerImpl insetsController;
        // Branches run newest first, so each device gets the controller for the highest level it
        // reaches; for example, API 31 takes the API 30 branch.
        if (sdk >= 35) {
            insetsController = new WindowInsetsControllerImpl(window, decorController);
        } else if (sdk >= 30) {
            insetsController = new InsetsControllerApi30(window, decorController);
        } else if (sdk >= 26) {
            insetsController = new InsetsControllerApi26(window, decorController);
        } else {
            insetsController = new InsetsControllerBase(window, decorController);
        }
        // Bar appearance follows the night_mode resource.
        boolean lightBars = !getResources().getBoolean(R.bool.night_mode);
        insetsController.setLightStatusBars(lightBars);
        insetsController.setLightNavigationBars(lightBars);
        setContentView(R.layout.activity_content_importer);

        final ContentImportActivity activity = this;
        pickerLauncher = registerForActivityResult(new ActivityResultContracts.OpenMultipleDocuments(), new EntryFunction(6, activity));

        repository = new ContentImportRepository();
        adapter = new ContentImportAdapter(activity);
        selectedItems = new ArrayList();

        var animator = new DefaultItemAnimator();
        // Change animations are off so resubmitted rows are not cross-faded.
        animator.setSupportsChangeAnimations(false);
        var list = (RecyclerView) findViewById(R.id.content_list);
        {
            list.setAdapter(adapter);
            list.setItemAnimator(animator);
            list.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        }

        var intent = activity.getIntent();
        var action = intent.getAction();
        // A recreated screen gets its open picker's answer, so only the picker is not launched again.
        if (action != null && (savedInstanceState == null || !action.startsWith("import."))) {
            switch (action) {
                // Projects and palettes accept zip or generic binary types, while fonts and
                // "import.any" accept every type.
                case "import.project", "import.palette" -> {
                    pickerLauncher.launch(new String[]{"application/zip", "application/octet-stream"});
                }
                case "import.font" -> {
                    pickerLauncher.launch(ANY_MIME_TYPES);
                }
                case "import.any" -> {
                    pickerLauncher.launch(new String[]{"*/*"});
                }
                // Files shared or opened from other apps skip the picker and load as "import.any".
                case Intent.ACTION_EDIT, Intent.ACTION_SEND, Intent.ACTION_VIEW, Intent.ACTION_SEND_MULTIPLE -> {
                    startImport("import.any", AndroidUtils.getSharedUris(intent));
                }
            }
        }

        findViewById(R.id.btn_cancel).setOnClickListener(new ImportClickListener(activity, 0));
        findViewById(R.id.btn_apply).setOnClickListener(new ImportClickListener(activity, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The tracker is null if startImport never ran, so there is nothing to end.
        var tracker = progressTracker;
        if (tracker != null) {
            tracker.runOnce();
        }

        final var repository = this.repository;
        // Clearing the field first means any job reading it later sees null and falls back to an
        // empty result; close runs on the executor, and the repository's user count keeps the
        // native session alive until an in-flight call releases it.
        this.repository = null;
        if (repository != null) {
            MainHandler.executor.execute(new RepositoryCloser(repository));
        }
    }

    public final void startImport(String intentAction, List uris) {
        // Each flag maps to one native option bit in loadCandidates; "import.any" sets all three,
        // and an unknown action sets none.
        var options = new OffloadCapability();
        switch (intentAction) {
            case "import.project" -> {
                options.isFormatSupported = true;
            }
            case "import.palette" -> {
                options.hasSecondaryAttributeB = true;
            }
            case "import.font" -> {
                options.hasSecondaryAttributeC = true;
            }
            case "import.any" -> {
                options.isFormatSupported = true;
                options.hasSecondaryAttributeB = true;
                options.hasSecondaryAttributeC = true;
            }
        }

        TaskState tracker;
        progressTracker = tracker = new TaskState();
        var loader = new CandidateLoader(this, options, uris);
        var handler = new TaskRunnable5(
                2,
                this,
                tracker,
                getString(R.string.loading_files));
        // Posted 300 ms later on the main thread while the loader runs on the executor; the same
        // runnable is also handed to the loader's wrapper.
        MainHandler.handler.postDelayed(handler, 300L);
        MainHandler.executor.execute(new TaskRunnable3(4, loader, handler));
    }

    public final void updateAdapter() {
        // Submits a copy, so later edits to selectedItems do not change the list the adapter
        // holds.
        adapter.submitItems(new ArrayList(selectedItems));
    }
}
