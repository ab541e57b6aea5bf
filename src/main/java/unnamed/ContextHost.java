package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.controls.tool.PipetteControls;
import com.obritra.editor.ui.color.picker.ColorPickerFragment;
import com.obritra.editor.ui.color.views.PipetteColorsView;

/**
 * The pipette panel of the colour picker: a preview of the canvas under the pipette, the colours
 * found there (list, adapter), and the colour and point picked last. controls exist only while an
 * editor is attached.
 */
public final class ContextHost extends Completable {
    public ColorPickerFragment owner;
    public View container;
    public PipetteColorsView preview;
    public ColorPaletteAdapter adapter;
    public RecyclerView list;
    public PipetteControls controls;
    public ComplexColor pickedColor;
    public Object pickedPoint;

    public ContextHost(int mode, Object host, Object target) {
        super(mode, host, target);
    }

    @Override
    public final void setVisibility(int visibility) {
        container.setVisibility(visibility);
    }

    @Override
    public final void refresh() {
        update();
    }

    /**
     * The pipette controls have new data: the preview is drawn again. (How the engine's sample is
     * turned into the preview bitmap is not known here.)
     */
    public final void update() {
        if (preview != null) {
            preview.invalidate();
        }
    }
}
