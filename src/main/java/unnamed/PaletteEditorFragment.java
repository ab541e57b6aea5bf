/*
 * Edits one stored color palette in a list, with buttons named add, undo, redo and paste whose
 * clicks go to ButtonClickListener. It keeps a local palette object and a history of Metadata
 * snapshots built from it. onCreate resolves the palette id from saved state or arguments and
 * seeds the history, and onViewCreated binds the buttons, the list and swipe handling. While
 * started, it listens to ColorManager, and each change reloads or pushes a snapshot before
 * updateButtonStates resubmits the list and sets the buttons from the history position and the
 * 256-color limit.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obritra.editor.NativeEditor;
import com.obritra.editor.color.ColorManager;
import com.obritra.editor.color.ComplexColor;
import com.obritra.platform.AndroidUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;
import java.util.UUID;

public class PaletteEditorFragment extends BaseToolboxFragment
        implements ColorListener {

    public UUID paletteId;
    public Metadata palette;
    /**
     * -1 means no Integer property id was passed; onViewCreated builds editorControls only when
     * this differs from -1.
     */
    public int propertyIndex = -1;
    public Serializable propertyIdExtra;
    public ColorEditAction colorNavigation;
    public WidgetInstance history;

    public PaletteAdapter adapter;

    public GradientModel editorControls;

    public boolean pendingRefresh;

    public Button addColorButton;
    public Button undoButton;
    public Button redoButton;
    public Button pasteButton;

    public RecyclerView colorList;
    public LinearLayoutManager layoutManager;
    public ItemTouchHelper itemTouchHelper;

    @Override
    public final int getLayoutResId() {
        return org.picquantmedia.grafika.R.layout.fragment_edit_palette;
    }

    @Override
    public final String getTitle() {
        return getString(org.picquantmedia.grafika.R.string.edit_palette);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The extra is kept as given in propertyIdExtra; only an Integer also sets
            // propertyIndex, so any other type leaves it at -1.
            Serializable serializable = args.getSerializable("property.id");
            propertyIdExtra = serializable;
            if (serializable instanceof Integer) {
                propertyIndex = (Integer) serializable;
            }
            colorNavigation = (ColorEditAction) args.getSerializable("edit.color.navigation");
        }

        // Saved state takes priority over the arguments, so after recreation the id comes from
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            paletteId = (UUID) savedInstanceState.getSerializable("palette.id");
        } else if (args != null) {
            paletteId = (UUID) args.getSerializable("palette.id");
        }

        palette = ColorManager.getPaletteById(paletteId);
        // With a null palette the history starts empty; otherwise its first entry is new
        // Metadata(palette).
        history = new WidgetInstance(0);
        if (palette != null) {
            history.push(new Metadata(palette));
        }
        PaletteAdapter paletteAdapter = new PaletteAdapter(new EqualityChecker(9), 1);
        paletteAdapter.listener = this;
        paletteAdapter.context = requireContext();
        adapter = paletteAdapter;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NativeEditor editor = getEditor();
        // editorControls needs both an editor and a property index; otherwise it stays null and
        // onDestroyView skips detaching it.
        if (editor != null) {
            if (propertyIndex != -1) {
                editorControls = new GradientModel(editor, propertyIndex);
            }
        }

        addColorButton = view.findViewById(org.picquantmedia.grafika.R.id.btn_add_color);
        addColorButton.setOnClickListener(new ButtonClickListener(this, 0));

        undoButton = view.findViewById(org.picquantmedia.grafika.R.id.btn_undo);
        undoButton.setOnClickListener(new ButtonClickListener(this, 1));

        redoButton = view.findViewById(org.picquantmedia.grafika.R.id.btn_redo);
        redoButton.setOnClickListener(new ButtonClickListener(this, 2));

        pasteButton = view.findViewById(org.picquantmedia.grafika.R.id.btn_paste_color);
        pasteButton.setOnClickListener(new ButtonClickListener(this, 3));

        AndroidUtils.dimensionToPixels(getResources(), 8.0F);

        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Change animations are off, so an item updated in place is redrawn without a cross-fade.
        animator.setSupportsChangeAnimations(false);

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        colorList = view.findViewById(org.picquantmedia.grafika.R.id.list_colors);
        colorList.setAdapter(adapter);
        colorList.setItemAnimator(animator);
        colorList.setLayoutManager(layoutManager);

        float offset = AndroidUtils.dimensionToPixelsFloat(getResources(), 5.0F);
        itemTouchHelper = new ItemTouchHelper(new SwipeCallback(this, offset));
        itemTouchHelper.attachToRecyclerView(colorList);

        // The first call after the views exist, so the list is filled and the buttons set before
        // display.
        updateButtonStates();
    }

    @Override
    public final boolean isSupported(ItemState item) {
        return true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        ColorManager.INSTANCE.addListener(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Objects.equals treats two nulls as equal; a palette that changed while paused is pushed
        // so the history's current entry matches it again.
        if (!Objects.equals(palette, history.current())) {
            pushHistory();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Removed in onStop to match the addListener in onStart, so updates only arrive while the
        // fragment is started.
        ColorManager.INSTANCE.removeListener(this);
    }

    @Override
    public final void onDestroyView() {
        // Detached before super.onDestroyView while the editor binding still exists.
        if (editorControls != null) {
            editorControls.detach();
            editorControls = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Only the palette id is saved, under the same palette.id key that onCreate reads back.
        outState.putSerializable("palette.id", paletteId);
    }

    @Override
    public final void onColorsChanged() {
        // The stored palette is read again, so the list and the history see the change.
        if (palette != null) {
            palette = ColorManager.getPaletteById(palette.id);
        }
        updateButtonStates();
    }

    /** The history's current snapshot becomes the stored palette. */
    public final void restoreHistory() {
        // palette gets a new Metadata built from the snapshot, while the manager receives the
        // snapshot object itself; a null snapshot changes neither but the buttons are still
        // refreshed.
        Metadata snapshot = (Metadata) history.current();
        if (snapshot != null) {
            palette = new Metadata(snapshot);
            ColorManager.INSTANCE.replacePaletteById(snapshot.id, snapshot);
        }
        updateButtonStates();
    }

    public final void pushHistory() {
        // Without a palette nothing is recorded and the buttons are not refreshed.
        if (palette != null) {
            history.push(new Metadata(palette));
            updateButtonStates();
        }
    }

    public final void updateButtonStates() {
        // Before onViewCreated or after the view is destroyed, the buttons and list are not bound,
        // so nothing is updated.
        if (getView() == null) {
            return;
        }
        if (palette != null) {
            adapter.submit(new ArrayList<>(palette.entries), pendingRefresh,
                    (LinearLayoutManager) colorList.getLayoutManager(), null);
        }

        // A palette holds at most 256 colors.
        boolean canAdd = palette == null || palette.entries.size() < 256;
        // Example: with 255 colors add and paste stay enabled, at 256 both turn off, and with no
        // palette adding stays enabled because addColor creates one.
        addColorButton.setEnabled(canAdd);

        // Undo needs a history position past the first snapshot; redo follows history.canRedo.
        undoButton.setEnabled(history.position > 0);
        redoButton.setEnabled(history.canRedo());

        pasteButton.setEnabled(ColorManager.getCopiedColor() != null && canAdd);
    }

    public static void addColor(PaletteEditorFragment fragment, ComplexColor color) {
        // A new palette is pushed to the history as created, so a second snapshot follows after
        // the color is added.
        if (fragment.palette == null) {
            Metadata created = fragment.palette = ColorManager.INSTANCE.addNewPalette();
            fragment.history.push(new Metadata(created));
        }

        // At the limit the color is not added, but pushHistory still runs.
        if (fragment.palette.entries.size() < 256) {
            ColorManager.INSTANCE.addColorToPaletteById(fragment.palette, color);
        }

        fragment.pushHistory();
        // The follow-up DeferredAction is posted to the list's message queue, so it runs later on
        // the UI thread rather than during this call.
        fragment.colorList.post(new DeferredAction(1, fragment));
    }
}
