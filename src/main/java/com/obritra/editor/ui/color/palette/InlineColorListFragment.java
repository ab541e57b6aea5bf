/*
 * Shows a current-colour swatch above a horizontal strip of choices, and sends taps on either to a
 * ColorSelectionListener or a ColorChangeListener. Arguments read in onCreate decide which rows
 * exist. updateItems builds the strip as a pipette row, recent colours and palette rows, and runs
 * again whenever ColorManager reports a change while the fragment is started. updateSelection
 * switches between the normal state and an editing state that dims the swatch and freezes the
 * strip; it needs the views, so it can only run once onViewCreated has found them. Taps go through
 * onColorPickerClicked and the startColorEditor and startPipette helpers, which do nothing without
 * colorListener.
 */
package com.obritra.editor.ui.color.palette;

import androidx.recyclerview.widget.DefaultItemAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obritra.editor.color.ColorManager;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.views.ColorCardView;
import com.obritra.platform.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

import org.picquantmedia.grafika.R;

import unnamed.EditorHostedFragment;
import unnamed.ColorEditAction;
import unnamed.ColorItem;
import unnamed.ColorPaletteAdapter;
import unnamed.ColorChangeListener;
import unnamed.ColorSelectionListener;
import unnamed.ColorListener;
import unnamed.Metadata;
import unnamed.SpacingItemDecoration;

public class InlineColorListFragment extends EditorHostedFragment implements ColorListener {
    public ColorCardView selectedColorView;
    public RecyclerView colorList;
    public ColorPaletteAdapter colorAdapter;

    /**
     * Boxed, so it stays null when there are no arguments; with arguments but no key it becomes
     * -1. It is handed to the adapter as its selection and to the pipette as the position.
     */
    public Integer propertyId;
    /**
     * Null when the fragment has no arguments or no value under that key; taps on the swatch and
     * on the pipette row then do nothing.
     */
    public ColorEditAction editNavigation;

    public boolean pipetteEnabled;
    public boolean palettesEnabled;
    /**
     * Whether "no colour" and gradients may be chosen, as the document settings panel sets them
     * (off) for the document's background. This list offers neither, so they only record that.
     */
    public boolean allowNone;
    public boolean allowGradients;
    /**
     * Count passed to ColorManager when asking for recent colours; 7 unless an argument says
     * otherwise.
     */
    public int maxRecents;

    public ComplexColor selectedColor;
    /**
     * When true, updateSelection dims the swatch and freezes the strip; callers must run
     * updateSelection after changing it.
     */
    public boolean editing;
    /**
     * While true, ColorManager change reports are dropped, not queued, so the strip keeps its old
     * rows.
     */
    public boolean updatesPaused;

    /**
     * Receives editor and pipette requests; when null those taps are ignored.
     */
    public ColorSelectionListener colorListener;
    /** Told each colour applied from the picker, after it is highlighted. */
    public ColorChangeListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Each flag defaults to on and the recent count to 7, both when a key is missing and
            // when there are no arguments at all.
            pipetteEnabled = arguments.getBoolean("pipette.enabled", true);
            palettesEnabled = arguments.getBoolean("palettes.enabled", true);
            maxRecents = arguments.getInt("max.recents", 7);
            editNavigation = (ColorEditAction) arguments.getSerializable("edit.color.navigation");
            propertyId = arguments.getInt("property.id", -1);
        } else {
            pipetteEnabled = true;
            palettesEnabled = true;
            maxRecents = 7;
        }

        // setSelectedColor may already have made the instance before onCreate; in that case it is
        // kept.
        if (selectedColor == null) {
            selectedColor = new ComplexColor();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_inline_color_list, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        selectedColorView = view.findViewById(R.id.selected_color);
        selectedColorView.setOnClickListener(this::onSelectedColorClick);
        selectedColorView.setOnLongClickListener(this::onSelectedColorLongClick);

        colorAdapter = new ColorPaletteAdapter(this);
        colorAdapter.editAction = editNavigation;
        // The adapter takes its edit mode from the arguments here, and onColorPickerClicked later
        // reads the mode back from the adapter rather than from the field.
        colorAdapter.selection = propertyId;
        // The adapter reports the colour tapped; its row is looked up for the click handler.
        colorAdapter.listener = color -> {
            List<Object> rows = colorAdapter.getCurrentList();
            for (int i = 0; i < rows.size(); i++) {
                ColorItem row = (ColorItem) rows.get(i);
                if (row.value == color) {
                    onColorPickerClicked(colorList, i, row);
                    return;
                }
            }
        };
        // With change animations off, rows redrawn by the range change in updateSelection are
        // swapped in place instead of cross-fading.
        DefaultItemAnimator animator = new DefaultItemAnimator();
        animator.setSupportsChangeAnimations(false);

        colorList = view.findViewById(R.id.list_colors);
        colorList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        colorList.setAdapter(colorAdapter);
        colorList.addItemDecoration(new SpacingItemDecoration(AndroidUtils.dimensionToPixels(requireContext().getResources(), 8f), 0, 1));
        colorList.setItemAnimator(animator);

        // Runs once the views exist: the strip is filled and the swatch shows selectedColor,
        // including any colour set before the view was made.
        updateItems();
        updateSelection();
    }

    /**
     * Returns early before the view is created, since there is no adapter yet. Rows go in a fixed
     * order, so positions shift with the flags: with the pipette on, two recents and one palette
     * give pipette 0, recents 1 and 2, palette 3; with the pipette off the first recent is at 0.
     */
    public void updateItems() {
        if (colorAdapter == null) {
            return;
        }

        List<ColorItem> items = new ArrayList<>();
        if (pipetteEnabled) {
            // Type 0 carries no value; onColorPickerClicked starts the pipette for it.
            items.add(new ColorItem(0, null));
        }

        List<ComplexColor> recentColors = ColorManager.INSTANCE.getRecentlyUsedColors(maxRecents, selectedColor);
        for (ComplexColor recentColor : recentColors) {
            items.add(new ColorItem(1, recentColor));
        }

        if (palettesEnabled) {
            for (Metadata palette : ColorManager.INSTANCE.getPalettes()) {
                items.add(new ColorItem(3, palette));
            }
        }

        // A new list object is handed over on each call rather than the previous one being
        // changed.
        colorAdapter.submitList(new ArrayList<Object>(items));
    }

    // region Colors changed
    @Override
    public void onColorsChanged() {
        if (updatesPaused) {
            return;
        }

        updateItems();
    }
    // endregion

    // region Lifecycle
    @Override
    public void onStart() {
        // The listener is registered only between onStart and onStop, so changes made while
        // stopped are not seen, and onStart does not rebuild the rows.
        super.onStart();
        ColorManager.INSTANCE.addListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        ColorManager.INSTANCE.removeListener(this);
    }
    // endregion

    // region Set color/edit state
    public void updateSelection() {
        if (editing) {
            selectedColorView.setEnabled(false);
            // While editing, each long-press on the swatch switches it between white and the real
            // colour; outside editing the real colour is always shown.
            if (clearSelection) {
                selectedColorView.setColor(ComplexColor.white);
            } else {
                selectedColorView.setColor(selectedColor);
            }

            ColorPaletteAdapter adapter = colorAdapter;
            if (!adapter.disabled) {
                adapter.disabled = true;
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
            // Suppressed layout also ignores scrolling, so the strip stays fixed while editing.
            colorList.suppressLayout(true);
        } else {
            colorList.suppressLayout(false);
            ColorPaletteAdapter adapter = colorAdapter;
            if (adapter.disabled) {
                adapter.disabled = false;
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }

            selectedColorView.setEnabled(true);
            selectedColorView.setColor(selectedColor);
        }
    }

    /**
     * The held instance is reused, not replaced. Without a view only the value changes, and
     * onViewCreated shows it later.
     */
    public void setSelectedColor(@NonNull ComplexColor color) {
        if (selectedColor == null) {
            selectedColor = new ComplexColor();
        }
        selectedColor.copyFrom(color);

        if (getView() != null) {
            updateSelection();
        }
    }
    // endregion

    // region Selected color click/long click
    public boolean clearSelection;

    private void onSelectedColorClick(@NonNull View view) {
        if (editNavigation == null) {
            return;
        }

        // Index -1 and isNew false, so the listener gets onEditColorStateSelected for the current
        // colour.
        startColorEditor(-1, editNavigation, selectedColor, false);
    }

    private boolean onSelectedColorLongClick(@NonNull View view) {
        // Returns true to report the long-press as handled.
        clearSelection = !clearSelection;
        updateSelection();
        return true;
    }
    // endregion

    // region Color picker click
    private void onColorPickerClicked(@NonNull View view, int position, @NonNull ColorItem listItem) {
        // Types match the rows updateItems builds: 0 pipette, 1 recent colour, 3 palette.
        switch (listItem.viewType) {
            case 0: {
                if (editNavigation == null) {
                    return;
                }

                startPipette(propertyId, editNavigation);
                break;
            }
            case 1: {
                ColorEditAction editMode = colorAdapter.editAction;
                // Without edit navigation, tapping a recent color selects it and tells the listener.
                if (editMode == null) {
                    setSelectedColor((ComplexColor) listItem.value);
                    if (listener != null) {
                        listener.onColorChanged(selectedColor);
                    }
                    return;
                }

                // position is the row's place in the whole strip, pipette row included, so with
                // the pipette on the first recent colour is edited as index 1.
                startColorEditor(position, editMode, (ComplexColor) listItem.value, false);
                break;
            }
            case 3: {
                // A palette row ignores its palette value and opens the editor for a new colour
                // with index -1, through onEditColorState since isNew is true.
                startColorEditor(-1, ColorEditAction.NEW, new ComplexColor(), true);
                break;
            }
        }
    }
    // endregion

    // region Editor navigation
    private void startColorEditor(int index, @NonNull ColorEditAction action, @NonNull ComplexColor color, boolean isNew) {
        if (colorListener == null) {
            return;
        }

        // isNew picks the callback: onEditColorState for a new colour, onEditColorStateSelected
        // for an existing one.
        if (isNew) {
            colorListener.onEditColorState(this, index, action, color);
        } else {
            colorListener.onEditColorStateSelected(this, index, action, color);
        }
    }

    private void startPipette(int position, @NonNull ColorEditAction action) {
        if (colorListener == null) {
            return;
        }

        // The position passed here is propertyId from the arguments, not a row index.
        colorListener.onPipetteClicked(this, position, action, false);
    }
    // endregion
}
