/*
 * Shows the palettes from ColorManager in a reorderable list with undo and redo. history keeps
 * copied snapshots of the palette list; refreshPalettes submits the current palettes to the
 * adapter and sets the undo and redo buttons from history. onCreate builds the adapter and the
 * first snapshot, and onViewCreated binds the views before its first refresh. The fragment listens
 * for color changes only between onStart and onStop.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obritra.editor.NativeEditor;
import com.obritra.editor.color.ColorManager;
import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import java.util.ArrayList;

public class PaletteListFragment extends BaseToolboxFragment implements ColorListener {
    public PaletteAdapter adapter;
    public Button btnRedo;
    public Button btnUndo;
    public ItemTouchHelper mItemTouchHelper;
    /**
     * Set to -1 when no palette id is passed, in which case no GradientModel is created.
     */
    public int paletteId;
    public RecyclerView recyclerView;
    public WidgetInstance history;
    public ColorEditAction colorNavigation;
    public boolean newPaletteRequested;
    public GradientModel nativeEditorControls;
    public boolean animateChanges;
    /**
     * Consumed by onResume.
     */
    public boolean scrollToTop;
    /** Picks the image that a new palette is made from (NEW_IMAGE_PALETTE). */
    public ActivityResultLauncher imagePaletteLauncher;

    @Override
    public final boolean isSupported(ItemState itemState) {
        return true;
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_edit_palette_list;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.edit_palette_list);
    }

    /**
     * Records the current palettes as a new step, then redraws; the ArrayList copy keeps the
     * stored step apart from later edits to the list ColorManager returns.
     */
    public final void resetPalettes() {
        WidgetInstance history = this.history;
        ColorManager.INSTANCE.getClass();
        history.push(new ArrayList(ColorManager.getPalettes()));
        refreshPalettes();
    }

    public final void refreshPalettes() {
        // With no view, the buttons and list haven't been bound or are stale, so nothing is
        // redrawn.
        if (getView() != null) {
            PaletteAdapter adapter = this.adapter;
            ColorManager.INSTANCE.getClass();
            adapter.submit(new ArrayList(ColorManager.getPalettes()), this.animateChanges, (LinearLayoutManager) this.recyclerView.getLayoutManager(), null);
            Button button = this.btnUndo;
            boolean canUndo = false;
            // Undo is possible only when history's position is above 0.
            if (this.history.position > 0) {
                canUndo = true;
            }
            button.setEnabled(canUndo);
            this.btnRedo.setEnabled(this.history.canRedo());
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The picked image opens the image palette panel (ConfigBuilder.onActivityResult).
        this.imagePaletteLauncher = registerForResult(new ConfigBuilder(this), new ResultContract(10));
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.colorNavigation = (ColorEditAction) arguments.getSerializable("edit.color.navigation");
        }
        // Missing arguments or a missing key both give -1.
        this.paletteId = arguments != null ? arguments.getInt("property.id", -1) : -1;
        EqualityChecker differ = new EqualityChecker(10);
        PaletteAdapter colorListAdapter = new PaletteAdapter(differ, 2);
        // The adapter reports color events back to this fragment.
        colorListAdapter.listener = this;
        colorListAdapter.context = getContext();
        this.adapter = colorListAdapter;
        WidgetInstance history = new WidgetInstance(0);
        this.history = history;
        ColorManager.INSTANCE.getClass();
        // The first snapshot holds the palettes as they were when the fragment was created.
        history.push(new ArrayList(ColorManager.getPalettes()));
    }

    @Override
    public final void onColorsChanged() {
        refreshPalettes();
    }

    @Override
    public final void onDestroyView() {
        // The GradientModel is tied to the view, so it is detached here; onViewCreated makes a new
        // one when an editor and palette id are available.
        GradientModel gradientModel = this.nativeEditorControls;
        if (gradientModel != null) {
            gradientModel.detach();
            this.nativeEditorControls = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        // The scroll to top happens once, and the flag stays set until the list exists.
        super.onResume();
        if (this.scrollToTop) {
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
                this.scrollToTop = false;
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with removeListener in onStop.
        ColorManager.INSTANCE.addListener(this);
        // Palettes changed while the list was stopped (in the palette editor) become the current
        // step, so a later undo returns to them and not to an older snapshot.
        if (!ColorManager.getPalettes().equals(this.history.current())) {
            resetPalettes();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        ColorManager.INSTANCE.removeListener(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        NativeEditor editor = getEditor();
        // The editor may be null, and then no GradientModel is made.
        if (editor != null && this.paletteId != -1) {
            this.nativeEditorControls = new GradientModel(editor, this.paletteId);
        }
        this.btnUndo = (Button) view.findViewById(R.id.btn_undo);
        // The integer passed to each PaletteClickListener selects its action: 0 undo, 1 redo, 2
        // add palette, 3 reset palettes.
        this.btnUndo.setOnClickListener(new PaletteClickListener(this,  0));
        this.btnRedo = (Button) view.findViewById(R.id.btn_redo);
        this.btnRedo.setOnClickListener(new PaletteClickListener(this,  1));
        view.findViewById(R.id.btn_add_new_palette).setOnClickListener(new PaletteClickListener(this,  2));
        view.findViewById(R.id.btn_reset_palettes).setOnClickListener(new PaletteClickListener(this,  3));
        DefaultItemAnimator animator = new DefaultItemAnimator();
        // Turning off change animations keeps items updated in place from cross-fading.
        animator.setSupportsChangeAnimations(false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.list_palettes);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setItemAnimator(animator);
        // 5 dp converted to pixels for the touch callback.
        float sizePx = AndroidUtils.dimensionToPixelsFloat(requireContext().getResources(), 5.0f);
        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(this, sizePx);
        this.mItemTouchHelper = new ItemTouchHelper(itemTouchCallback);
        // Adds drag and swipe handling to the palette list.
        this.mItemTouchHelper.attachToRecyclerView(this.recyclerView);
        // Runs last because it needs the adapter, layout manager and both buttons already bound.
        refreshPalettes();
    }
}
