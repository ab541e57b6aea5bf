/*
 * Runs a screen for staging and importing font files. onCreate tints the system bars using an
 * insets controller chosen by SDK level and fills a vertical list from StagedFontsAdapter. If the
 * launching intent is an edit, send or view action carrying URIs, it also starts an import on the
 * importer's executor. The importer's cache directory ties the lifecycle together: an import only
 * runs while that directory exists, and onDestroy deletes its contents. Two buttons share
 * ImportClickListener, told apart by the int each instance gets.
 */
package com.obritra.activities;


import androidx.recyclerview.widget.DefaultItemAnimator;
import unnamed.InsetsControllerImpl;

import com.obritra.importing.ImportRunnable;
import unnamed.InsetsControllerApi26;
import unnamed.InsetsControllerApi30;
import unnamed.WindowInsetsControllerImpl;
import unnamed.InsetsControllerBase;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obritra.platform.AndroidUtils;
import com.obritra.R;
import com.obritra.files.FileUtils;

import unnamed.FontImportTask;

import unnamed.BaseActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;

import unnamed.KeyboardController;

import unnamed.ProgressBarAction;

import unnamed.ImportResult;

import unnamed.StagedFontsAdapter;
import unnamed.ImportCallback;
import unnamed.ImportClickListener;

import unnamed.SpacingItemDecoration;

public class FontImporterActivity extends BaseActivity {

    /**
     * Created in onCreate and set as the list's adapter, so it is null until onCreate runs.
     */
    public StagedFontsAdapter fontAdapter;

    /**
     * Owns the cache directory and executor that both the intent import in onCreate and the
     * cleanup in onDestroy read.
     */
    public FontImportTask fontImporter;

    public ContentLoadingProgressBar progressBar;

    public ImportResult resultCallback;

    public RecyclerView fontList;

    public static final Object importLock = new Object();
    public static final Object fontLock = new Object();
    public static final Object cacheLock = new Object();



    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        Window window = this.getWindow();
        View decorView = getWindow().getDecorView();
        KeyboardController keyboardController = new KeyboardController(decorView);
        // SDK 35 and up gets WindowInsetsControllerImpl, 30–34 gets InsetsControllerApi30, 26–29
        // gets InsetsControllerApi26 and anything lower gets InsetsControllerBase; for example,
        // SDK 33 takes the second branch.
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
        // Light bars, meaning dark icons, are requested exactly when the theme resource says the
        // theme is not dark, so bar icons contrast with the background.
        boolean isLightTheme = !getResources().getBoolean(R.bool.is_dark_theme);
        insetsController.setLightStatusBars(isLightTheme);
        insetsController.setLightNavigationBars(isLightTheme);

        this.setContentView(R.layout.activity_font_importer);

        // Must be created before the intent handling below, which reads this importer's cacheDir
        // and executor.
        fontImporter = new FontImportTask(this);
        fontAdapter = new StagedFontsAdapter(this);

        progressBar = findViewById(R.id.import_in_progress);
        fontList = findViewById(R.id.font_list);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // With change animations off, an updated row is redrawn in place rather than cross-faded.
        itemAnimator.setSupportsChangeAnimations(false);
        fontList.setAdapter(fontAdapter);
        fontList.setItemAnimator(itemAnimator);
        fontList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Spacing between rows is 4 dp, converted to pixels for the current display density.
        fontList.addItemDecoration(new SpacingItemDecoration(AndroidUtils.dimensionToPixels(getResources(), 4f)));

        Intent intent = getIntent();
        String action = intent.getAction();
        // A null action, or any action other than the four listed, skips the import and leaves the
        // list as the adapter builds it.
        if (action != null) switch (action) {
            case Intent.ACTION_EDIT, Intent.ACTION_SEND, Intent.ACTION_VIEW, Intent.ACTION_SEND_MULTIPLE -> {
                List<Uri> uris = AndroidUtils.getSharedUris(intent);
                // When no URIs can be read from the intent, nothing is imported and the progress
                // bar is not posted.
                if (uris != null) {
                    // show progress while the shared fonts are imported
                    progressBar.post(new ProgressBarAction(progressBar, 2));
                    FontImportTask importer = this.fontImporter;
                    ImportCallback callback = new ImportCallback(this, 1);
                    File cacheDir = (File) importer.cacheDir;
                    // The import is only queued when the cache directory exists; otherwise the
                    // callback gets an empty ImportResult straight away on this thread.
                    if (cacheDir != null && cacheDir.exists()) {
                        // Handing the runnable to the importer's executor moves the import work
                        // out of onCreate.
                        ImportRunnable importRunnable = new ImportRunnable(importer, this, uris, callback, 20, false);
                        ((ExecutorService) importer.executor).execute(importRunnable);
                    } else {
                        callback.onComplete(new ImportResult());
                    }
                }
            }
        }

        // Both buttons use the same listener class; the 0 here and the 1 below select which
        // behaviour each instance runs.
        findViewById(R.id.import_fonts_button).setOnClickListener(new ImportClickListener(this, 0));

        findViewById(R.id.import_font_from_cache_button).setOnClickListener(new ImportClickListener(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Clears the importer's cache when the screen goes away; any exception is swallowed so
        // that onDestroy always finishes.
        try {
            FileUtils.deleteFolderContents((File) fontImporter.cacheDir);
        }
        catch (Exception ignored) { }
    }

}
