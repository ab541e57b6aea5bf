/*
 * Lets the user pick images from tabs, the system content picker or a second registered launcher,
 * in either single or multi-select mode. A click in single mode returns that one image at once.
 * toggleSelection builds a set in selectedItems, switches the buttons and title into multi mode,
 * and tells every SelectionListener after each change; resetSelectionMode empties the set and
 * restores the single-mode controls. returnSelection records the images in RecentImages and hands
 * them to a background job. cameraUri survives recreation through the saved instance state.
 */
package com.obritra.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.J_2;

import async.BackgroundJob;

import bars.BarsApi26;
import bars.BarsApi30;
import bars.BarsApi35;
import bars.InsetsHelper;
import bars.LegacyBars;
import bars.ViewState;

import callbacks.ResultHandler;
import callbacks.ViewCallback;

import com.bumptech.glide.n_2;
import com.google.android.gms.internal.measurement.e2_2;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.obritra.R;
import com.obritra.tabs.TabPanel;
import com.obritra.util.AppHandlers;

import compat.CompatActivity;

import contracts.PickContent;

import delivery.DeliverTask;

import images.ImageEntry;

import input.KeyboardControl;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.WeakHashMap;

import logging.Reporter;

import media.RecentImages;

import mime.MimePattern;

import parts.SelectionClickHandler;
import parts.SourceClickHandler;
import parts.TabFactory;

import results.ResultLauncher;

import selection.PickerHost;
import selection.SelectionListener;

public class ImagePickerActivity
        extends CompatActivity
        implements PickerHost
{
    public static final int DEFAULT_MODE = 0;

    public TabPanel tabs;
    public FrameLayout tabContainer;

    public MaterialButton modeButton;
    public TextView titleText;
    public MaterialButton galleryButton;
    public MaterialButton cameraButton;
    public MaterialButton confirmButton;

    public ResultLauncher pickLauncher;
    public ResultLauncher cameraLauncher;
    public Uri cameraUri;
    public int mode;
    public MimePattern svgMimeType;
    public boolean allowSvg;
    public int initialTab;

    public HashSet selectionListeners;
    public HashSet selectedItems;
    public boolean multiSelect;
    public n_2 glideManager;

    /**
     * In multi mode a click toggles the entry; otherwise the entry is returned alone as a
     * one-element list.
     */
    public final void onItemClicked(ImageEntry entry) {
        if (this.multiSelect) {
            toggleSelection(entry);
        } else {
            List<ImageEntry> selection = Collections.singletonList(entry);
            returnSelection(selection);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Restores cameraUri from the key onSaveInstanceState writes. Any failure while parsing is
        // reported and leaves the field null.
        if (savedInstanceState != null) {
            String uri = null;
            try {
                uri = savedInstanceState.getString("camera_uri");
                if (!TextUtils.isEmpty(uri)) {
                    this.cameraUri = Uri.parse(uri);
                }
            } catch (Throwable e) {
                Reporter.report(e);
            }
        }

        this.glideManager = com.bumptech.glide.b_2.b(this).d(this);
        // Both sets are created before anything reads them, including resetSelectionMode further
        // down.
        this.selectionListeners = new HashSet();
        this.selectedItems = new HashSet();

        e2_2 controllerCompat;

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        KeyboardControl insets = new KeyboardControl(decorView);

        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 35) {
            controllerCompat = new BarsApi35(window, insets);
        } else if (sdkInt >= 30) {
            controllerCompat = new BarsApi30(window, insets);
        } else if (sdkInt >= 26) {
            controllerCompat = new BarsApi26(window, insets);
        } else {
            controllerCompat = new LegacyBars(window, insets);
        }

        int windowTheme = 2131034120;
        boolean isLight = !getResources().getBoolean(windowTheme);
        controllerCompat.G(isLight);
        controllerCompat.F(isLight);

        setContentView(2131558433);
        this.pickLauncher = (ResultLauncher) registerForActivityResult(new PickContent(), new ViewCallback(15, this));
        this.cameraLauncher = (ResultLauncher) registerForActivityResult(new J_2(7), new ResultHandler(23, this));
        this.svgMimeType = MimePattern.parse("image/svg+xml");

        // Defaults when the intent or an extra is missing: mode 0, SVG allowed, initialTab -1.
        Intent intent = getIntent();
        if (intent != null) {
            this.mode = intent.getIntExtra("mode", DEFAULT_MODE);
            this.allowSvg = intent.getBooleanExtra("allow.svg", true);
            this.initialTab = intent.getIntExtra("tab", -1);
        } else {
            this.mode = DEFAULT_MODE;
            this.allowSvg = true;
            this.initialTab = -1;
        }

        this.modeButton = (MaterialButton) findViewById(R.id.mode_button);
        this.modeButton.setOnClickListener(new SelectionClickHandler(this, 0));

        this.titleText = (TextView) findViewById(R.id.title);

        this.galleryButton = (MaterialButton) findViewById(R.id.gallery_button);
        this.galleryButton.setOnClickListener(new SourceClickHandler(this, 0));

        this.cameraButton = (MaterialButton) findViewById(R.id.camera_button);
        this.cameraButton.setOnClickListener(new SourceClickHandler(this, 1));

        this.confirmButton = (MaterialButton) findViewById(R.id.confirm);
        this.confirmButton.setOnClickListener(new SelectionClickHandler(this, 1));
        // Runs after the title and all four buttons are found, because it sets their visibility
        // and text. Since multiSelect starts false, it skips the clearing step and only puts the
        // screen in single mode.
        resetSelectionMode();

        this.tabContainer = (FrameLayout) findViewById(R.id.fragment_container);
        TabLayout tabsLayout = (TabLayout) findViewById(R.id.tabs);

        this.tabs = new TabPanel(
                "image_picker",
                tabsLayout,
                this.tabContainer,
                k(),
                y
        );
        // With persistSelection set, the panel is asked to keep its selected tab under the
        // "image_picker" key it was built with.
        this.tabs.layoutMode = 1;
        this.tabs.persistSelection = true;
        // Tabs 0 to 2 are always added and tab 3 only when allowSvg is true; each TabFactory gets
        // the same index as its tab id.
        this.tabs.addTab(0, 2131231024, 2131952492, new TabFactory(this, 0));
        this.tabs.addTab(1, 2131231092, 2131952191, new TabFactory(this, 1));
        this.tabs.addTab(2, 2131231028, 2131952653, new TabFactory(this, 2));

        if (this.allowSvg) {
            this.tabs.addTab(3, 2131231129, 2131952113, new TabFactory(this, 3));
        }

        this.tabs.select(this.initialTab);

        ConstraintLayout rootLayout = (ConstraintLayout) findViewById(R.id.root);
        ViewCallback listener = new ViewCallback(14, rootLayout);
        WeakHashMap viewMap = ViewState.viewMap;
        // The root layout's insets go to a ViewCallback with code 14.
        InsetsHelper.setInsetsListener(rootLayout, listener);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a non-null cameraUri is saved, so the restore in onCreate finds no key otherwise.
        Uri uri = this.cameraUri;
        if (uri != null) {
            outState.putString("camera_uri", uri.toString());
        }
    }

    /**
     * Images are added to RecentImages on the calling thread first; delivery then runs as a
     * BackgroundJob on the shared executor, with a DeliverTask holding the same list.
     */
    public final void returnSelection(List data) {
        RecentImages.instance.add(data);
        final DeliverTask task = new DeliverTask(10, this, data);
        AppHandlers.executor.execute(new BackgroundJob(this, data, task, 26, false));
    }

    /**
     * The selection is copied and the live set cleared before notifying. Each listener is then
     * called once for every formerly selected entry and always receives the now-empty set; for
     * example, two selected images and three listeners give six calls.
     */
    public final void resetSelectionMode() {
        if (this.multiSelect) {
            HashSet selection = new HashSet<ImageEntry>(this.selectedItems);
            this.selectedItems.clear();
            for (ImageEntry entry : (HashSet<ImageEntry>) selection) {
                for (SelectionListener listener : (HashSet<SelectionListener>) this.selectionListeners) {
                    listener.onSelectionChanged(entry, this.selectedItems);
                }
            }
        }

        this.multiSelect = false;
        this.modeButton.setIconResource(2131230922);
        this.galleryButton.setVisibility(View.VISIBLE);
        this.cameraButton.setVisibility(View.VISIBLE);
        this.confirmButton.setVisibility(View.GONE);

        this.titleText.setText(2131952437);
    }

    /**
     * Adds the entry if absent, removes it otherwise, then passes the live set to every listener.
     * Example: selecting A gives size 1, enters multi mode and shows a count of 1; toggling A
     * again empties the set and falls back to resetSelectionMode, which finds nothing to clear.
     */
    public final void toggleSelection(ImageEntry entry) {
        if (!this.selectedItems.contains(entry)) {
            this.selectedItems.add(entry);
        } else {
            this.selectedItems.remove(entry);
        }

        HashSet set = this.selectedItems;
        for (SelectionListener listener : (HashSet<SelectionListener>) this.selectionListeners) {
            listener.onSelectionChanged(entry, set);
        }

        if (this.selectedItems.isEmpty()) {
            resetSelectionMode();
        } else {
            // The buttons change only on entry into multi mode; later toggles update just the
            // count in the title.
            if (!this.multiSelect) {
                this.modeButton.setIconResource(2131230954);
                this.galleryButton.setVisibility(View.GONE);
                this.cameraButton.setVisibility(View.GONE);
                this.confirmButton.setVisibility(View.VISIBLE);
            }

            this.multiSelect = true;
            this.titleText.setText(getString(2131951945, Integer.valueOf(this.selectedItems.size())));
        }
    }
}
