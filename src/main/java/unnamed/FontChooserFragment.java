/*
 * Drives a font picker panel for text items. It attaches two editor control sources, reads fields
 * from their flat tables to set the selected font, search text, filter labels and empty message,
 * and feeds the font grid and the tag strip. onCreate builds the font adapter once, onViewCreated
 * finds the views, wires listeners, attaches both sources and runs a first refresh, and
 * onDestroyView detaches the sources and drops the view references while the adapter survives.
 * refreshFontList resubmits the list when the data changed, or pushes only the filter when the
 * query key from currentQuery moved. Search text makes a round trip: applySearchText sends it out,
 * and searchPending stays set until field 14 reads back the same text.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.controls.NativeEditorControls;
import com.obritra.platform.AndroidUtils;
import com.obritra.project.font.FontRepository;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FontChooserFragment extends BaseToolboxFragment {
    /**
     * Shared empty result for the axis and feature arrays when the settings contribute nothing, so
     * no new array is made for each build.
     */
    public static final double[] EMPTY_DOUBLES = new double[0];

    public ViewGroup contentContainer;
    public MaterialCardView searchCard;
    public TextView searchPlaceholder;
    public EditText searchInput;
    public MaterialButton cancelSearchButton;
    public TextView emptyLabel;
    public RecyclerView fontFamilyList;
    public RecyclerView tagsList;

    /**
     * Created in onCreate and kept across view recreation, unlike the view references that
     * onDestroyView clears.
     */
    public FontListAdapter fontAdapter;
    public TagsAdapter tagsAdapter;
    public GridLayoutManager gridLayoutManager;
    /**
     * List control source whose rootTable fields drive the selection (6, 8, 10), the query text
     * (12), the search text (14) and the tag ids (24); it is null outside a live view.
     */
    public EditorControlData fontControls;
    /**
     * Settings source that adds the active entry, axes and features to the filter only when its
     * table is loaded and it is neither enabled nor active.
     */
    public EditorSettings fontProvider;

    public MaterialButton tagsButton;
    public MaterialButton libraryButton;
    public MaterialButton scriptButton;
    public MaterialButton previewButton;
    public MaterialButton sortByButton;

    /**
     * Copied from the shared FontStyles value when the fragment is built; buildFilterState and the
     * preview label use this copy, while currentQuery reads FontStyles directly.
     */
    public int previewMode = FontStyles.previewMode;
    public int itemWidth;

    /**
     * Repository generation seen at view creation or at the last resume that sent a reload; a
     * different value on resume sends a new request.
     */
    public long lastRepositoryVersion;
    public String searchText = "";
    /**
     * Query key from currentQuery at the last filter push, compared on each refresh so that an
     * unchanged key skips setFilter.
     */
    public String lastQuery;
    public boolean initialLoad = true;
    /**
     * Once true, updateSearchVisibility keeps the input shown even while the box is empty;
     * clearEmptySearchFocus resets it only when both the stored text and the box are empty.
     */
    public boolean hasSearchText;
    /**
     * True only while setSearchTextSilently writes the box, which marks that edit as programmatic
     * for the duration of the write.
     */
    public boolean updatingSearchText;
    /**
     * True from sending search text to the controls until field 14 of the control table reads back
     * the same text; while it is set, refreshFontList does not send the text again.
     */
    public boolean searchPending;
    /**
     * False until the first loaded control data seeds searchText from field 14; after that the
     * local text wins and is sent back whenever the two differ.
     */
    public boolean initialSearchApplied;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_text_item_choose_font;
    }

    @Override
    public final boolean isSupported(ItemState itemState) {
        return itemState.isText();
    }

    @Override
    public final String getTitle() {
        return getString(R.string.select_font);
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        // Picks the span count, orientation and item width for the grid from the panel size; the
        // item widths -1 and -2 are the platform's MATCH_PARENT and WRAP_CONTENT values.
        if (fontFamilyList != null) {
            int minItemWidth = getResources().getDimensionPixelSize(R.dimen.item_font_family_min_width);
            int itemLayoutWidth = getResources().getDimensionPixelSize(R.dimen.item_font_family_max_width);
            getResources().getDimensionPixelSize(R.dimen.item_font_family_height);
            int space = (int) AndroidUtils.dimensionToPixelsFloat(getResources(), 8.0F);

            boolean rebind = true;
            int spanCount;
            int orientation;
            if (isLandscapeMode) {
                // In landscape, a width of -2 gets one vertical column at the maximum item width.
                if (width == -2) {
                    spanCount = 1;
                    orientation = 1;
                } else {
                    // Counts the columns that fit, e.g. width 1000, marginPx 40, space 16 and min
                    // item 200 give floor(944 / 216) = 4, and at least one column is always kept.
                    int fitCount = (int) Math.floor((double) (width - marginPx - space) / (minItemWidth + space));
                    spanCount = Math.max(fitCount, 1);
                    itemLayoutWidth = -1;
                    orientation = 1;
                }
            } else {
                // A portrait panel shorter than 240, converted to pixels, collapses into one
                // horizontal row of wrap-width items.
                int minHeight = AndroidUtils.dimensionToPixels(getResources(), 240.0F);

                if (height == -2 || height < minHeight) {
                    itemLayoutWidth = -2;
                    orientation = 0;
                    spanCount = 1;
                } else {
                    View view = getView();
                    // Portrait fits columns to the parent view's width rather than the passed
                    // width; with no view the width is 0, the floor goes below one, and one column
                    // results.
                    int parentWidth = view != null ? ((View) view.getParent()).getWidth() : 0;

                    int fitCount = (int) Math.floor((double) (parentWidth - space) / (minItemWidth + space));
                    spanCount = Math.max(fitCount, 1);
                    itemLayoutWidth = -1;
                    orientation = 1;
                }
            }

            FontListAdapter adapter = fontAdapter;
            // A new item width redraws every item, so that the bound views pick up the width.
            if (adapter.layoutWidth != itemLayoutWidth) {
                adapter.layoutWidth = itemLayoutWidth;
                for (int index = 0; index < adapter.getItemCount(); index++) {
                    adapter.notifyItemChanged(index);
                }
            }

            // The first call creates the manager; later calls rebind only when the orientation or
            // the span count actually changed.
            if (gridLayoutManager == null) {
                gridLayoutManager = new GridLayoutManager(I(), spanCount, orientation, false);
                fontFamilyList.setLayoutManager(gridLayoutManager);
            } else {
                rebind = gridLayoutManager.getOrientation() != orientation || gridLayoutManager.getSpanCount() != spanCount;
                gridLayoutManager.setOrientation(orientation);
                gridLayoutManager.setSpanCount(spanCount);
            }

            // Makes the spacing decorations be measured again for the new layout.
            fontFamilyList.invalidateItemDecorations();

            // After a layout change, scrolls so that the selected font stays in view.
            if (rebind) {
                int position = fontAdapter.positionOf(fontAdapter.selectedKey);
                gridLayoutManager.scrollToPosition(position);
            }
        }
    }

    /**
     * Reconciles the UI with the latest control data. The argument chooses the scroll: 1 goes to
     * the top and 2 to the selected font. When the data changed, the argument is handed to
     * DeferredViewAction instead of being applied here.
     */
    public final void refreshFontList(int i) {
        if (fontControls == null || !fontControls.isLoaded()) {
            return;
        }

        FlatTable table = fontControls.rootTable;
        if (table == null) {
            returnToMainScreen();
            return;
        }
        // Field 6 must be present and zero; otherwise, or with no table, returnToMainScreen is
        // called and nothing else runs.
        int offset = table.fieldOffset(6);
        boolean enabled = offset != 0 && table.buffer.get(offset + table.position) == 0;
        if (!enabled) {
            returnToMainScreen();
            return;
        }

        // Both are read before any state changes; changed chooses between resubmitting the list
        // and only updating the filter or the scroll.
        boolean changed = fontControls.changed;
        boolean queryChanged = !TextUtils.equals(lastQuery, currentQuery());

        if (fontControls != null && fontControls.isLoaded()) {
            table = fontControls.rootTable;
            // The selection comes from field 10 only when field 8 is absent or zero and field 6 is
            // still zero; a non-zero field 8 clears the selection.
            if (table == null || (offset = table.fieldOffset(8)) == 0 || table.buffer.get(offset + table.position) == 0) {
                table = fontControls.rootTable;
                if (table != null) {
                    offset = table.fieldOffset(6);
                    if (offset != 0 && table.buffer.get(offset + table.position) == 0) {
                        FontListAdapter adapter = fontAdapter;
                        table = fontControls.rootTable;
                        String item = null;
                        if (table != null && (offset = table.fieldOffset(10)) != 0) {
                            item = table.readString(offset + table.position);
                        }
                        adapter.setSelectedKey(item);
                    }
                }
            } else {
                fontAdapter.setSelectedKey(null);
            }

            if (fontControls != null && fontControls.isLoaded() && searchInput != null) {
                String searchValue = null;
                table = fontControls.rootTable;
                // Field 14 holds the search text as the control data sees it, and a missing value
                // reads as empty.
                if (table != null && (offset = table.fieldOffset(14)) != 0) {
                    searchValue = table.readString(offset + table.position);
                }
                if (searchValue == null) {
                    searchValue = "";
                }

                // After seeding, a match ends the pending round trip, and a mismatch with nothing
                // pending sends the local text again, so the box wins over older data.
                if (initialSearchApplied) {
                    if (TextUtils.equals(searchValue, searchText)) {
                        searchPending = false;
                    } else if (!searchPending) {
                        applySearchText(searchText);
                    }
                } else {
                    // The first load adopts the data's text and marks it pending; the next refresh
                    // then finds field 14 equal to searchText and clears the flag.
                    initialSearchApplied = true;
                    searchText = searchValue;
                    hasSearchText = !TextUtils.isEmpty(searchValue);
                    searchPending = true;
                }

                // Writes the box without it counting as typing, then sets the focus and the
                // visibility for the current text.
                setSearchTextSilently(searchText);
                clearEmptySearchFocus();
                updateSearchVisibility();
            }

            updateFilterLabels();
        }

        // New data: records the query key, gives the adapter a filter built from the current
        // state, and submits the control list.
        if (changed) {
            lastQuery = currentQuery();

            FontListAdapter adapter = fontAdapter;
            FilterState filter = buildFilterState();
            adapter.filter = new FilterState(filter);

            if (fontControls == null || !fontControls.isLoaded()) {
                return;
            }

            List controls = fontControls.controls;
            boolean empty = controls.isEmpty();
            View label = emptyLabel;
            // Hides the empty label here only when there are rows; DeferredViewAction receives the
            // empty flag and the scroll choice along with the submission.
            if (label != null && !empty) {
                label.setVisibility(View.GONE);
            }

            fontAdapter.submitList(controls, new DeferredViewAction(this, empty, i));
        } else {
            // Same data but a new query key, so only the filter is rebuilt and pushed.
            if (queryChanged) {
                lastQuery = currentQuery();
                fontAdapter.setFilter(buildFilterState());
            }

            if (fontFamilyList != null) {
                // Scroll choices 1 and 2 apply directly here because no list submission is under
                // way.
                if (i == 1) {
                    fontFamilyList.scrollToPosition(0);
                } else if (i == 2) {
                    scrollToSelectedFont();
                }
            }
        }
    }

    public final void clearEmptySearchFocus() {
        if (TextUtils.isEmpty(searchText) && searchInput != null && searchInput.length() <= 0) {
            hasSearchText = false;
            searchInput.clearFocus();
        }
    }

    /**
     * Builds the key that refreshFontList compares to spot filter changes, using the shared
     * FontStyles mode. Mode 0 and unknown modes give item: plus the field 12 text, mode 1 gives
     * sample: plus the default index (e.g. index 3 gives sample:3), and modes 2 and 3 give fixed
     * words. Without loaded controls it gives an empty string.
     */
    public final String currentQuery() {
        if (fontControls == null || !fontControls.isLoaded()) {
            return "";
        }

        String query = "";
        FlatTable table = fontControls.rootTable;
        if (table != null) {
            int offset = table.fieldOffset(12);

            if (offset != 0) {
                query = table.readString(offset + table.position);
            }
        }
        if (query == null) {
            query = "";
        }

        int index = fontControls.getDefaultIndex();

        int i = FontStyles.previewMode;
        switch (i) {
            case 0:
                return "item:" + query;
            case 1:
                return "sample:" + index;
            case 2:
                return "name";
            case 3:
                return "glyphs";
        }

        return "item:" + query;
    }

    /**
     * Snapshots the preview mode, the field 12 text, and the default index (-1 without controls),
     * plus the settings' active entry, axes and changed features when the settings qualify.
     */
    public final FilterState buildFilterState() {
        FilterState filter = new FilterState();
        filter.previewMode = previewMode;

        String itemText = "";
        if (fontControls != null) {
            FlatTable table = fontControls.rootTable;
            String value = null;
            int offset;
            if (table != null && (offset = table.fieldOffset(12)) != 0) {
                value = table.readString(offset + table.position);
            }
            if (value != null) {
                itemText = value;
            }
        }
        filter.itemText = itemText;
        filter.scriptId = fontControls != null ? fontControls.getDefaultIndex() : -1;
        filter.fontInfo = fontProvider != null && fontProvider.table != null
                && !fontProvider.isEnabled() && !fontProvider.isActive()
                ? fontProvider.getActiveEntry() : null;

        // Axis tags (unsigned) and values, stored as pairs
        double[] axisValues;
        if (fontProvider != null && fontProvider.table != null
                && !fontProvider.isEnabled() && !fontProvider.isActive()) {
            List axes = fontProvider.largeTemplateIds;
            axisValues = new double[axes.size() * 2];
            for (int index = 0; index < axes.size(); index++) {
                CurvePoint axis = (CurvePoint) axes.get(index);
                int pair = index * 2;
                // Masking with 0xffffffffL reads the int id as unsigned, so an id of -1 is stored
                // as 4294967295.0.
                axisValues[pair] = axis.id & 0xffffffffL;
                axisValues[pair + 1] = axis.offset;
            }
        } else {
            axisValues = EMPTY_DOUBLES;
        }
        filter.axisValues = axisValues;

        // Feature tags (unsigned) and values that differ from their defaults, stored as pairs
        double[] featureValues = EMPTY_DOUBLES;
        if (fontProvider != null && fontProvider.table != null
                && !fontProvider.isEnabled() && !fontProvider.isActive()) {
            List<CueMarker> features = (List<CueMarker>) fontProvider.iconIds;
            // A first pass counts the qualifying features so the array is sized exactly; both
            // passes must use the same test, or the writes would overrun or leave slots empty.
            int count = 0;
            for (CueMarker feature : features) {
                // A feature qualifies when it is not enabled and its start differs from its end,
                // and only its start is stored as the value.
                if (!feature.enabled && feature.start != feature.end) {
                    count++;
                }
            }
            featureValues = new double[count * 2];
            int index = 0;
            for (CueMarker feature : features) {
                if (!feature.enabled && feature.start != feature.end) {
                    featureValues[index] = feature.id & 0xffffffffL;
                    featureValues[index + 1] = feature.start;
                    index += 2;
                }
            }
        }
        filter.featureValues = featureValues;
        return filter;
    }

    public final void scrollToSelectedFont() {
        FontListAdapter adapter = fontAdapter;
        int position = adapter.positionOf(adapter.selectedKey);
        // A result of -1 means the selected key is not in the current list, and then no scroll
        // happens.
        if (position != -1) {
            fontFamilyList.scrollToPosition(position);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroyView() {
        // Each control source is unregistered and detached, then set to null so that a recreated
        // view attaches fresh ones.
        if (fontControls != null) {
            removeControls(fontControls);
            fontControls.detach();
            fontControls = null;
        }

        if (fontProvider != null) {
            removeControls(fontProvider);
            fontProvider.detach();
            fontProvider = null;
        }

        if (fontFamilyList != null) {
            // Clearing the adapter and the manager lets go of the list views, while fontAdapter
            // itself lives on from onCreate.
            fontFamilyList.setAdapter(null);
            fontFamilyList.setLayoutManager(null);
        }

        if (tagsList != null) {
            tagsList.setAdapter(null);
            tagsList.setLayoutManager(null);
        }

        fontFamilyList = null;
        tagsList = null;
        gridLayoutManager = null;
        tagsAdapter = null;
        // Reset so that the first refresh on a new view compares against null and always pushes
        // the filter.
        lastQuery = null;

        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Sends 0.0 with code 4 to the list controls when the repository generation moved since it
        // was last recorded, and records the new value.
        long currentVersion = FontRepository.INSTANCE.generation.get();
        NativeEditorControls controls = fontControls;
        if (controls != null && currentVersion != lastRepositoryVersion) {
            lastRepositoryVersion = currentVersion;
            controls.sendDouble(0.0, 4);
        }
    }

    @Override
    public final void onViewCreated(View paramView, Bundle savedInstanceState) {
        super.onViewCreated(paramView, savedInstanceState);

        // Recorded here so onResume reacts only to later repository changes.
        lastRepositoryVersion = FontRepository.INSTANCE.generation.get();

        NativeEditor editor = getEditor();

        if (editor != null) {
            // The new list controls start with lastVersion -1 and empty point and control lists,
            // so reads before the first load find nothing.
            EditorControlData controls = new EditorControlData();
            controls.lastVersion = -1L;
            controls.points = controls.controls = Collections.EMPTY_LIST;
            controls.attach(editor, 26, 0);
            fontControls = controls;
            // A fresh control source has no echo outstanding, so any pending search round trip is
            // reset.
            searchPending = false;
            // Each source gets its own listener index, 0 for the list controls and 1 for the
            // settings.
            addControls(controls, new ControlsChangeListener(this, 0));

            fontProvider = new EditorSettings(editor);
            addControls(fontProvider, new ControlsChangeListener(this, 1));
        }

        contentContainer = paramView.findViewById(R.id.content);
        searchCard = paramView.findViewById(R.id.search_card);
        searchPlaceholder = paramView.findViewById(R.id.search_placeholder);
        searchInput = paramView.findViewById(R.id.et_search);
        cancelSearchButton = paramView.findViewById(R.id.btn_cancel_search);
        searchCard.setOnClickListener(new IndexedClickListener(5, this));
        searchInput.addTextChangedListener(new TextChangeWatcher(0, this));
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(0, this));
        cancelSearchButton.setOnClickListener(new FontChooserClickListener(this, 2));

        // On a recreated view, puts the remembered search text back into the new box and sends it
        // to the fresh controls.
        if (initialSearchApplied) {
            setSearchTextSilently(searchText);
            clearEmptySearchFocus();
            updateSearchVisibility();
            applySearchText(searchText);
        }

        emptyLabel = paramView.findViewById(R.id.label_empty);
        // The adapter outlives the view, so the label starts visible only if the adapter is
        // already empty.
        emptyLabel.setVisibility(fontAdapter.getItemCount() == 0 ? View.VISIBLE : View.INVISIBLE);
        updateEmptyMessage();
        tagsButton = paramView.findViewById(R.id.btn_tags);
        tagsButton.setOnClickListener(new FontChooserClickListener(this, 3));
        libraryButton = paramView.findViewById(R.id.btn_library);
        libraryButton.setOnClickListener(new FontChooserClickListener(this, 4));

        scriptButton = paramView.findViewById(R.id.btn_script);
        scriptButton.setOnClickListener(new FontChooserClickListener(this, 5));
        previewButton = paramView.findViewById(R.id.btn_preview);

        // The preview label follows the previewMode copy, and unknown modes read as item text.
        int mode = previewMode;
        int labelRes = R.string.item_text;
        switch (mode) {
            case 1:
                labelRes = R.string.sample_text;
                break;
            case 2:
                labelRes = R.string.font_name;
                break;
            case 3:
                labelRes = R.string.glyphs;
                break;
            case 0:
            default:
                labelRes = R.string.item_text;
                break;
        }

        previewButton.setText(getString(R.string.preview_formatted, getString(labelRes)));

        previewButton.setOnClickListener(new FontChooserClickListener(this, 6));
        sortByButton = paramView.findViewById(R.id.btn_sort_by);

        sortByButton.setText(R.string.sort_by);
        sortByButton.setOnClickListener(new FontChooserClickListener(this, 7));
        paramView.findViewById(R.id.btn_locate_font).setOnClickListener(new FontChooserClickListener(this, 0));
        paramView.findViewById(R.id.btn_import_font).setOnClickListener(new FontChooserClickListener(this, 1));

        tagsList = paramView.findViewById(R.id.tags_list);
        tagsAdapter = new TagsAdapter(paramView.getContext());

        tagsAdapter.onTagClick = new TagClickCallback(10, this);

        tagsList.setAdapter(tagsAdapter);
        tagsList.setLayoutManager(new LinearLayoutManager(I(), RecyclerView.HORIZONTAL, false));

        Context context = requireContext();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        new ArrayList<>();
        fontFamilyList = paramView.findViewById(R.id.font_family_list);
        fontFamilyList.setAdapter(fontAdapter);
        fontFamilyList.setItemAnimator(null);
        fontFamilyList.addItemDecoration(new SpacingItemDecoration(
                (int) AndroidUtils.dimensionToPixelsFloat(getResources(), 8.0F)));
        // Starts as one vertical column; onSizeChanged later replaces the span count and
        // orientation from the real panel size.
        gridLayoutManager = new GridLayoutManager(context, 1, RecyclerView.VERTICAL, false);
        fontFamilyList.setLayoutManager(gridLayoutManager);
        // Sets the labels first, then refreshes with choice 2 so the list scrolls to the selected
        // font.
        updateFilterLabels();
        refreshFontList(2);
    }

    public final void updateFilterLabels() {
        // Does nothing until all four buttons exist, which is before onViewCreated finds them.
        if (libraryButton == null || tagsButton == null || scriptButton == null || sortByButton == null) {
            return;
        }

        // Values used before the data loads: library index 0, script -1 and no tags.
        List<Integer> uniqueIds = new ArrayList<>();
        int activeId = 0;
        int languageId = -1;

        if (fontControls != null && fontControls.isLoaded()) {
            activeId = fontControls.getActiveIndex();
            languageId = fontControls.getDefaultIndex();
            EditorControlData controls = fontControls;
            if (controls.rootTable != null) {
                FlatTable table = controls.rootTable;
                int offset = table.fieldOffset(24);
                // Field 24 is a vector of ints whose element at index n sits n * 4 bytes after the
                // vector start, e.g. index 2 at +8; an absent field reads as length 0.
                ArrayList<Integer> ids = new ArrayList<>(offset != 0 ? table.vectorLength(offset) : 0);
                int index = 0;
                while (true) {
                    FlatTable lengthTable = controls.rootTable;
                    int lengthOffset = lengthTable.fieldOffset(24);
                    if (index >= (lengthOffset != 0 ? lengthTable.vectorLength(lengthOffset) : 0)) {
                        break;
                    }
                    FlatTable valueTable = controls.rootTable;
                    int valueOffset = valueTable.fieldOffset(24);
                    ids.add(valueOffset != 0 ? valueTable.buffer.getInt(index * 4 + valueTable.vector(valueOffset)) : 0);
                    index++;
                }
                uniqueIds = ids;
            } else {
                uniqueIds = Collections.EMPTY_LIST;
            }
        }

        int styleResId = R.string.unknown;

        // Library indexes 0 to 3 each map to a fixed library string, and any other value shows the
        // unknown string.
        switch (activeId) {
            case 0:
                styleResId = R.string.all;
                break;
            case 1:
                styleResId = R.string.google;
                break;
            case 2:
                styleResId = R.string.local;
                break;
            case 3:
                styleResId = R.string.favourites;
                break;
        }

        String style = getString(styleResId);
        libraryButton.setText(getString(R.string.library_formatted, style));

        String language = getString(FontConstants.scriptNameRes(languageId));
        scriptButton.setText(getString(R.string.script_formatted, language));

        int tagCount = uniqueIds.size();
        // Zero tags show the plain filters label; otherwise the count is formatted in, e.g. "3"
        // for three ids.
        String tagsLabel = tagCount == 0
                ? getString(R.string.filters)
                : getString(R.string.f_filters_d, tagCount);
        tagsButton.setText(tagsLabel);

        sortByButton.setText(R.string.sort_by);

        if (tagsAdapter != null && tagsList != null) {
            // The same ids feed the tag strip, and they are submitted only when both tag views
            // exist.
            tagsAdapter.submitList(uniqueIds, new PrefetchTask(this, tagsAdapter, tagsList, 1, false));
        }
    }

    /**
     * Needs emptyLabel set; onViewCreated calls this right after finding it. Unloaded controls
     * show the loading text, library indexes 2 and 3 get their own start-aligned texts, and
     * everything else gets the centred default.
     */
    public final void updateEmptyMessage() {
        if (fontControls == null || !fontControls.isLoaded()) {
            emptyLabel.setText(R.string.empty_fonts_message_loading);
            emptyLabel.setGravity(Gravity.CENTER);
            return;
        }

        if (fontControls.getActiveIndex() == 2) {
            emptyLabel.setText(R.string.empty_fonts_message_local);
            emptyLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else if (fontControls.getActiveIndex() == 3) {
            emptyLabel.setText(R.string.empty_fonts_message_favourites);
            emptyLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        } else {
            emptyLabel.setText(R.string.empty_fonts_message_default);
            emptyLabel.setGravity(Gravity.CENTER);
        }
    }

    public final void setSearchTextSilently(String text) {
        // Skips when the box already holds the text, so the cursor and the change events are left
        // alone.
        if (searchInput == null || TextUtils.equals(searchInput.getText(), text)) {
            return;
        }

        // The finally block clears the flag even when setText throws.
        try {
            updatingSearchText = true;
            searchInput.setText(text);
            // Moves the cursor to the end of the new text.
            searchInput.setSelection(searchInput.getText().length());
        } finally {
            updatingSearchText = false;
        }
    }

    public final void updateSearchVisibility() {
        if (searchInput == null || searchPlaceholder == null || cancelSearchButton == null) {
            return;
        }

        // The input and the cancel button show together and the placeholder shows the opposite
        // way, e.g. hasSearchText false with an empty box shows only the placeholder.
        boolean showInput = hasSearchText || searchInput.length() > 0;

        int inputVisibility = showInput ? View.VISIBLE : View.GONE;
        int placeholderVisibility = showInput ? View.GONE : View.VISIBLE;

        // Returns early when nothing would change, so no transition starts for nothing.
        if (searchInput.getVisibility() == inputVisibility
                && searchPlaceholder.getVisibility() == placeholderVisibility
                && cancelSearchButton.getVisibility() == inputVisibility) {
            return;
        }

        if (contentContainer != null) {
            // Animates the visibility changes that follow inside the content container.
            TransitionManager.beginDelayedTransition(contentContainer);
        }

        searchInput.setVisibility(inputVisibility);
        searchPlaceholder.setVisibility(placeholderVisibility);
        cancelSearchButton.setVisibility(inputVisibility);
    }

    public final void applySearchText(String text) {
        NativeEditorControls controls = fontControls;
        // Without controls nothing can echo the text back, so pending is cleared instead of set.
        if (controls == null) {
            searchPending = false;
            return;
        }

        // Sends the text with code 3 and marks the round trip pending until refreshFontList sees
        // field 14 match.
        controls.sendString(3, text);
        searchPending = true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        itemWidth = getResources().getDimensionPixelSize(R.dimen.font_item_width);

        // Built once for each fragment, before any view exists, so it survives view recreation and
        // onViewCreated can attach it.
        fontAdapter = new FontListAdapter(this);
        fontAdapter.itemWidth = itemWidth;
        fontAdapter.onItemClick = new FontItemCallback(12, this);
    }

}
