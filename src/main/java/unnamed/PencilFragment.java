package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.slider.Slider;
import com.obritra.editor.NativeEditor;

import org.picquantmedia.grafika.R;

/**
 * Toolbox page for the pencil (DRAW_PENCIL, from the toolbox's "more" menu), with a width and a
 * smoothing slider bound to the editor's pencil controls. The engine ids are inferred, as the
 * sources name none: tool 32, controls 7, commands 2 (width) and 3 (smoothing) as bucket fill's
 * sliders send theirs, state table fields 8 (width) and 10 (smoothing).
 */
public class PencilFragment extends ToolPanelFragment {
    public Slider widthSlider;
    public Slider smoothingSlider;

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_draw_pencil;
    }

    @Override
    public final String getTitle() {
        return this.getString(R.string.pencil);
    }

    /** The pencil tool (32, inferred), active while this page is resumed. */
    @Override
    public final int getTool() {
        return 32;
    }

    /**
     * The pencil draws a new item, so it is offered where new items may be added, as shapes are.
     */
    @Override
    public final boolean isSupported(ItemState state) {
        return state.isEditable();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.widthSlider = (Slider)view.findViewById(R.id.slider_width);
        this.widthSlider.addOnSliderTouchListener(new SliderTouchListener(this, 0));
        this.smoothingSlider = (Slider)view.findViewById(R.id.slider_smoothing);
        this.smoothingSlider.setLabelFormatter(new ValueLabelFormatter(this.getContext(), 1.0f));
        this.smoothingSlider.addOnSliderTouchListener(new SliderTouchListener(this, 1));
        NativeEditor editor = this.getEditor();
        if(editor != null) {
            // Controls 7: inferred.
            this.controls = new ControlsData(editor, 7);
            super.addControls(this.controls, this::updateControls);
        }

        this.updateControls();
    }

    /**
     * Shows the controls' width and smoothing; a field that the table lacks leaves its slider as it
     * is.
     */
    public final void updateControls() {
        if(this.isAdded() && this.controls != null && this.controls.settings != null) {
            show(this.widthSlider, this.controls.settings, 8);
            show(this.smoothingSlider, this.controls.settings, 10);
        }
    }

    private static void show(Slider slider, FlatTable settings, int field) {
        int offset = settings.fieldOffset(field);
        if(offset != 0) {
            float value = settings.buffer.getFloat(offset + settings.position);
            slider.setValue(Math.max(slider.getValueFrom(), Math.min(slider.getValueTo(), value)));
        }
    }
}
