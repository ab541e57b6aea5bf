/*
 * Imports projects that other apps share with or open in this activity into the ProjectRepository
 * singleton. It sets no content view of its own. onCreate tints the system bars using the same
 * SDK-based insets controller choice as the font importer. For a recognised intent that carries
 * URIs, it shows a cancellable progress dialog bound to a TaskState. It then runs a
 * ProjectImportTask on a new single-thread executor, and the task gets the same TaskState, the
 * content resolver for reading the URIs, the result callback and the executor itself.
 */
package com.obritra.activities;

import unnamed.InsetsControllerImpl;

import unnamed.InsetsControllerApi26;
import unnamed.InsetsControllerApi30;
import unnamed.WindowInsetsControllerImpl;
import unnamed.InsetsControllerBase;

import unnamed.ImportResultCallback;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.obritra.platform.AndroidUtils;
import com.obritra.R;
import com.obritra.importing.ProjectImportTask;
import com.obritra.project.ProjectRepository;

import unnamed.LongRunningTaskDialogFragment;
import unnamed.TaskState;

import unnamed.BaseActivity;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.KeyboardController;


public class ProjectImporterActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        Window window = this.getWindow();
        View decorView = getWindow().getDecorView();
        KeyboardController keyboardController = new KeyboardController(decorView);
        // Same SDK mapping as elsewhere: 35+, 30–34, 26–29, then the base controller for older
        // releases.
        int sdk = Build.VERSION.SDK_INT;
        InsetsControllerImpl insetsController;
        if (sdk >= 35) {
            insetsController = new WindowInsetsControllerImpl(window, keyboardController);
        } else if (sdk >= 30) {
            insetsController = new InsetsControllerApi30(window, keyboardController);
        } else if (sdk >= 26) {
            insetsController = new InsetsControllerApi26(window, keyboardController);
        } else {
            insetsController = new InsetsControllerBase(window, keyboardController);
        }
        boolean isLightTheme = !getResources().getBoolean(R.bool.is_dark_theme);
        insetsController.setLightStatusBars(isLightTheme);
        insetsController.setLightNavigationBars(isLightTheme);

        Intent intent = getIntent();
        String action = intent.getAction();
        // Only these four actions start an import; any other action, or a null one, leaves the
        // activity doing nothing beyond the bar styling.
        if (action != null) switch (action) {
            case Intent.ACTION_EDIT, Intent.ACTION_SEND, Intent.ACTION_VIEW, Intent.ACTION_SEND_MULTIPLE -> {
                List<Uri> uris = AndroidUtils.getSharedUris(intent);
                if (uris != null) {
                    // import the shared projects in the background behind a progress dialog
                    ProjectRepository repository = ProjectRepository.instance;
                    ImportResultCallback callback = new ImportResultCallback(23, this);

                    // Each import gets its own single-thread executor, which is also passed into
                    // the task.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    TaskState progress = new TaskState();
                    // The cancellable flag has to be set before it is read below for the dialog
                    // and its fragment.
                    progress.cancellable = true;
                    LongRunningTaskDialogFragment progressDialog = new LongRunningTaskDialogFragment();
                    progressDialog.mTitle = getString(2131952095);
                    progressDialog.bindProgressState(progress);
                    // The flag is applied to the fragment and, if it already exists, to its
                    // dialog; before show, getDialog can return null, and then the fragment's own
                    // setting covers it.
                    boolean cancelable = progress.cancellable;
                    progressDialog.setCancelable(cancelable);
                    Dialog dialog = progressDialog.getDialog();
                    if (dialog != null) {
                        dialog.setCancelable(cancelable);
                    }
                    // The dialog is shown before the task is queued, so it is in place when the
                    // task starts changing the shared TaskState.
                    progressDialog.show(getHostFragmentManager(), "project import");
                    ContentResolver contentResolver = getContentResolver();
                    executor.execute(new ProjectImportTask(repository, progress, this, callback, uris, contentResolver, executor));
                }
            }
        }
    }

}
