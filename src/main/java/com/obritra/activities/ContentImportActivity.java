/*
 * Gathers projects, palettes and fonts to import, either from URIs handed in by another app or
 * from files the user picks in a document picker this screen opens. onCreate sets the bar
 * appearance and the list, then maps the intent action to a branch. External actions go straight
 * to startImport with every kind allowed. The import.* actions open the picker with matching MIME
 * types, and its result goes to a ResultHandler. startImport runs a BackgroundJob on the shared
 * executor with an ImportFilter, while collectImportItems turns one file or directory into
 * ImportItem entries, unzipping archives under tempDir, which onDestroy deletes; updateAdapter
 * pushes a copy of items to the list adapter.
 */
package com.obritra.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.J_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ase.AseReader;

import async.BackgroundJob;

import bars.BarsApi26;
import bars.BarsApi30;
import bars.BarsApi35;
import bars.LegacyBars;

import callbacks.ResultHandler;

import chain.ChainedTask;

import com.google.android.gms.internal.measurement.A1_2;
import com.google.android.gms.internal.measurement.c_2;
import com.google.android.gms.internal.measurement.e2_2;
import com.obritra.R;
import com.obritra.project.data.ProjectInfo;
import com.obritra.project.data.ProjectRepository;
import com.obritra.util.AppHandlers;
import com.obritra.util.FileUtils;
import com.obritra.util.ProgressHolder;

import compat.CompatActivity;

import fontdata.NameTable;

import fontfile.FontFile;
import fontfile.TableTags;

import fonts.FontEntry;
import fonts.FontKey;
import fonts.FontStyle;

import fontutil.FontUtils;

import importing.ImportFilter;

import input.KeyboardControl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import logging.Reporter;

import palette.Palette;

import parsing.FontParser;

import parts.ImportAdapter;
import parts.ImportClickHandler;
import parts.ImportItem;
import parts.ProjectPreview;

import results.ResultLauncher;

import ui.ListAnimator;

import work.WorkItem;

public class ContentImportActivity
        extends CompatActivity
{
    /**
     * These codes are private and used only to choose a branch in onCreate; their numeric values
     * carry no order.
     */
    private static final int IMPORT_TYPE_ANY = 7;
    private static final int IMPORT_TYPE_EDIT = 2;
    private static final int IMPORT_TYPE_FONT = 6;
    private static final int IMPORT_TYPE_PALETTE = 0;
    private static final int IMPORT_TYPE_PROJECT = 1;
    private static final int IMPORT_TYPE_SEND = 3;
    private static final int IMPORT_TYPE_SEND_MULTIPLE = 5;
    private static final int IMPORT_TYPE_UNKNOWN = -1;
    private static final int IMPORT_TYPE_VIEW = 4;
    public ImportAdapter adapter;
    public ResultLauncher pickerLauncher;
    public ArrayList items;
    public File tempDir;

    public ProgressHolder progressDialog;

    public static final Object sharedLock = new Object();
    public static final Object importLock = new Object();
    public static final Object cacheLock = new Object();

    /**
     * Submits a new ArrayList built from items, so the adapter holds its own list and later
     * changes to items don't alter what it already shows; call it again after changing items for
     * the list to reflect them.
     */
    public final void updateAdapter() {
        ImportAdapter currentAdapter = this.adapter;
        ArrayList snapshot = new ArrayList(this.items);
        currentAdapter.submit(snapshot);
    }

    /**
     * import.any turns on projects, palettes and fonts, each other import.* action turns on only
     * its own kind, and any other action sets no flag.
     */
    public final void startImport(String action, final List uriList) {
        final ImportFilter filter = new ImportFilter();
        switch (action) {
            case "import.any":
                filter.projects = true;
                filter.palettes = true;
                filter.fonts = true;
                break;
            case "import.palette":
                filter.palettes = true;
                break;
            case "import.font":
                filter.fonts = true;
                break;
            case "import.project":
                filter.projects = true;
                break;
        }

        // A new ProgressHolder is made for each import, and the delayed WorkItem below gets this
        // same instance.
        this.progressDialog = new ProgressHolder();

        // The executor runs the job inside a ChainedTask together with progressRunnable, while the
        // main handler holds that same WorkItem instance for 300 ms.
        BackgroundJob mainJob = new BackgroundJob(this, filter, uriList, 24, false);
        String message = getString(2131952189);
        // Progress is shown only if the import takes longer than 300 ms
        final WorkItem progressRunnable = new WorkItem(this, this.progressDialog, message, 15);
        AppHandlers.mainHandler.postDelayed(progressRunnable, 300L);
        AppHandlers.executor.execute(new ChainedTask(mainJob, progressRunnable, 9, false));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int actionType;
        super.onCreate(savedInstanceState);

        e2_2 controllerCompat;

        Window window = getWindow();
        View decorView = getWindow().getDecorView();
        KeyboardControl insets = new KeyboardControl(decorView);

        int sdkInt = Build.VERSION.SDK_INT;
        // Picks the bar controller by API level: 35 and up, 30 to 34, 26 to 29, or the legacy
        // class below 26; for example, API 33 gets BarsApi30.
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
        // isLight is the inverse of a boolean resource, and both calls on the controller receive
        // it.
        boolean isLight = !getResources().getBoolean(windowTheme);
        controllerCompat.G(isLight);
        controllerCompat.F(isLight);

        setContentView(2131558429);

        // The picker result goes to ResultHandler with code 21; the Activity Result API requires
        // this registration to happen before the activity is started, which is why it sits in
        // onCreate.
        pickerLauncher = (ResultLauncher) registerForActivityResult(new J_2(2), new ResultHandler(21, this));

        // Every unzipped archive goes under this directory, each in its own random-UUID subfolder.
        this.tempDir = ProjectRepository.importDir(this);

        this.adapter = new ImportAdapter(this);
        this.items = new ArrayList();

        // With change animations off, rows whose content is updated are redrawn without the change
        // animation.
        ListAnimator defaultAnimator = new ListAnimator();
        defaultAnimator.changeAnimations = false;

        RecyclerView alertButtonsList = findViewById(R.id.checked_items);
        alertButtonsList.setAdapter(this.adapter);
        alertButtonsList.setItemAnimator(defaultAnimator);
        alertButtonsList.setLayoutManager(new LinearLayoutManager(1));

        Intent intent = getIntent();
        String action = intent.getAction();
        // A missing or unrecognised action maps to UNKNOWN, which matches no branch of the switch
        // below, so neither an import nor the picker starts; the two buttons are still wired.
        if (action == null) {
            actionType = IMPORT_TYPE_UNKNOWN;
        } else switch (action) {
            case "import.project":
                actionType = IMPORT_TYPE_PROJECT;
                break;
            case "import.palette":
                actionType = IMPORT_TYPE_PALETTE;
                break;
            case "import.font":
                actionType = IMPORT_TYPE_FONT;
                break;
            case "import.any":
                actionType = IMPORT_TYPE_ANY;
                break;
            case Intent.ACTION_EDIT:
                actionType = IMPORT_TYPE_EDIT;
                break;
            case Intent.ACTION_VIEW:
                actionType = IMPORT_TYPE_VIEW;
                break;
            case Intent.ACTION_SEND:
                actionType = IMPORT_TYPE_SEND;
                break;
            case Intent.ACTION_SEND_MULTIPLE:
                actionType = IMPORT_TYPE_SEND_MULTIPLE;
                break;
            default:
                actionType = IMPORT_TYPE_UNKNOWN;
                break;
        }

        // EDIT, VIEW, SEND and SEND_MULTIPLE import at once with every kind allowed. The other
        // known actions only open the picker: palettes and projects with zip or octet-stream,
        // fonts with font types or zip, and import.any with any type.
        switch (actionType) {
            case IMPORT_TYPE_EDIT:
            case IMPORT_TYPE_VIEW:
            case IMPORT_TYPE_SEND:
            case IMPORT_TYPE_SEND_MULTIPLE:
                startImport("import.any", A1_2.q(intent));
                break;

            case IMPORT_TYPE_PALETTE:
                this.pickerLauncher.launch(new String[]{"application/zip", "application/octet-stream"});
                break;

            case IMPORT_TYPE_FONT:
                this.pickerLauncher.launch(new String[]{"font/*", "application/zip"});
                break;

            case IMPORT_TYPE_PROJECT:
                this.pickerLauncher.launch(new String[]{"application/zip", "application/octet-stream"});
                break;

            case IMPORT_TYPE_ANY:
                this.pickerLauncher.launch(new String[]{"*/*"});
                break;
        }

        View closeButton = findViewById(R.id.close_button);
        // Both buttons share ImportClickHandler and are told apart by code 0 for close and 1 for
        // apply.
        closeButton.setOnClickListener(new ImportClickHandler(this, 0));

        View applyButton = findViewById(R.id.apply_button);
        applyButton.setOnClickListener(new ImportClickHandler(this, 1));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        File tempDir = this.tempDir;
        if (tempDir != null) {
            FileUtils.delete(tempDir, true);
            this.tempDir = null;
        }
    }

    /**
     * A directory adds the items of each child, and a zip is unzipped and replaced by the items of
     * its contents whatever the filter says. A .ttf, .ttc, .otf, .gp or .ase file adds items only
     * when its filter flag is set, and other or missing extensions add nothing. For example, a zip
     * holding a.ase and fonts/b.ttf with only palettes allowed yields one palette item.
     */
    public final List collectImportItems(ImportFilter mimeType, File file) {
        Palette info;
        ArrayList items = new ArrayList();
        if (file.isDirectory()) {
            // listFiles returns null on an I/O error, and that directory then contributes nothing.
            File[] children = file.listFiles();
            if (children != null) {
                for (File subFile : children) {
                    items.addAll(collectImportItems(mimeType, subFile));
                }
            }
        } else {
            String extension = FileUtils.extension(file.getName());
            if (extension != null) {
                // Lowercasing with Locale.US keeps "FONT.TTF" matching "ttf" under any default
                // locale; a Turkish locale would otherwise turn "I" into a dotless i.
                switch (extension.toLowerCase(Locale.US)) {
                    case "zip":
                        File dirCache = this.tempDir;
                        // A fresh UUID folder for each archive keeps two archives with the same
                        // inner file names from overwriting each other. Zips nested inside are
                        // unpacked the same way when the recursion reaches them.
                        File dirDecompressed = new File(dirCache, UUID.randomUUID().toString());
                        FileUtils.unzip(file, dirDecompressed);
                        return collectImportItems(mimeType, dirDecompressed);
                    case "ttf":
                    case "ttc":
                    case "otf":
                        if (!mimeType.fonts) {
                            break;
                        }
                        // fontItems aliases parsedFonts, so if parsing throws partway through, the
                        // fonts read before the failure are still turned into items.
                        ArrayList parsedFonts = new ArrayList();
                        List fontItems = parsedFonts;
                        if (!FontUtils.isFontFile(file)) {
                            fontItems = Collections.emptyList();
                        } else {
                            try (FileInputStream in = new FileInputStream(file)) {
                                // Each font that readFonts yields becomes its own item, and all of
                                // them point at the same file.
                                for (FontFile fontFile : FontParser.readFonts(in)) {
                                    // Name records 1 and 2 hold the family and subfamily names
                                    int nameTag = TableTags.NAME;
                                    NameTable nameTable = (NameTable) fontFile.tables.get(nameTag);
                                    byte[] familyBytes = nameTable.data(1);
                                    int familyOffset = NameTable.recordOffset(1);
                                    // Each name record keeps its string start and length as shorts
                                    // at recordOffset(n) and two bytes later. Both are read and
                                    // passed to decode with that record's data.
                                    int familyStart = nameTable.reader.readShort(familyOffset);
                                    int familyLengthOffset = NameTable.recordOffset(1) + 2;
                                    String family = NameTable.decode(familyBytes, familyStart, nameTable.reader.readShort(familyLengthOffset));
                                    byte[] styleBytes = nameTable.data(2);
                                    int styleOffset = NameTable.recordOffset(2);
                                    int styleStart = nameTable.reader.readShort(styleOffset);
                                    int styleLengthOffset = NameTable.recordOffset(2) + 2;
                                    // The subfamily string goes through normalizeStyle before
                                    // describe receives it.
                                    c_2 described = FontUtils.describe(file, fontFile, family, FontUtils.normalizeStyle(NameTable.decode(styleBytes, styleStart, nameTable.reader.readShort(styleLengthOffset))), false);
                                    String fontName = (String) described.A;
                                    String absolutePath = file.getAbsolutePath();
                                    FontStyle style = (FontStyle) described.B;
                                    FontEntry entry = new FontEntry();
                                    entry.name = fontName;
                                    entry.path = absolutePath;
                                    entry.style = style;
                                    byte weight = style.weight;
                                    boolean italic = style.italic;
                                    entry.key = new FontKey(1, fontName, weight, italic);
                                    parsedFonts.add(entry);
                                }
                            } catch (Throwable e) {
                                Reporter.report(e);
                            }
                        }
                        for (FontEntry fontInfo : (List<FontEntry>) fontItems) {
                            ImportItem importItem = new ImportItem();
                            // Item types here: 0 project, 1 font, 2 palette.
                            importItem.type = 1;
                            importItem.data = fontInfo;
                            importItem.file = file;
                            items.add(importItem);
                        }
                        break;
                    case "gp":
                        if (!mimeType.projects) {
                            break;
                        }
                        // A .gp file is unzipped like a zip, but its folder is read as one project
                        // instead of being walked.
                        File dirCache2 = this.tempDir;
                        File dirDecompressed2 = new File(dirCache2, UUID.randomUUID().toString());
                        FileUtils.unzip(file, dirDecompressed2);
                        ProjectInfo pi = ProjectRepository.readInfo(dirDecompressed2);
                        // When readInfo returns null, no item is added, and the unzipped folder
                        // stays until onDestroy deletes tempDir.
                        if (pi != null) {
                            ImportItem projectItem = new ImportItem();
                            projectItem.type = 0;
                            // The thumbnail path is built without checking that the file exists.
                            File thumbFile = new File(dirDecompressed2, "thumbnail");
                            ProjectPreview pd = new ProjectPreview();
                            pd.info = pi;
                            pd.thumbnail = thumbFile;
                            projectItem.data = pd;
                            // The item's file is the unzipped folder, not the .gp archive, so it
                            // disappears when onDestroy deletes tempDir.
                            projectItem.file = dirDecompressed2;
                            items.add(projectItem);
                        }
                        break;
                    case "ase":
                        if (!mimeType.palettes) {
                            break;
                        }
                        // Only IOException is caught here; any other exception from AseReader.read
                        // propagates out of collectImportItems. A null result also adds no item.
                        try (FileInputStream in_ = new FileInputStream(file)) {
                            info = AseReader.read(in_);
                        } catch (IOException e2) {
                            Reporter.report(e2);
                            info = null;
                        }
                        if (info != null) {
                            ImportItem importItem = new ImportItem();
                            importItem.type = 2;
                            importItem.data = info;
                            importItem.file = file;
                            items.add(importItem);
                        }
                        break;
                }
            }
        }
        return items;
    }
}
