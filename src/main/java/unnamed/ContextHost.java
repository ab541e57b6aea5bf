package unnamed;

import android.graphics.Bitmap;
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
     * The pipette controls have a new sample: the engine renders it into a bitmap of its size, which
     * the preview then shows and picks from. The sample table's fields (0 width, 1 height, 2 the
     * fence of the frame it was taken from) are inferred from nativeRenderSample's arguments.
     */
    public final void update() {
        FlatBufferRoot sample = controls != null ? controls.sample : null;
        if (preview == null || sample == null) {
            return;
        }
        int width = sample.fieldOffset(4) != 0 ? sample.buffer.getInt(sample.fieldOffset(4) + sample.position) : 0;
        int height = sample.fieldOffset(6) != 0 ? sample.buffer.getInt(sample.fieldOffset(6) + sample.position) : 0;
        long fence = sample.fieldOffset(8) != 0 ? sample.buffer.getLong(sample.fieldOffset(8) + sample.position) : 0L;
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        PipetteColorsView view = preview;
        controls.renderSample(bitmap, fence, () -> view.setPaletteSample(bitmap));
    }
}
