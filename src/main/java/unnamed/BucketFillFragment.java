/*
 * Bucket fill tool panel: it wires a sensitivity slider, a smoothing slider and an inline color
 * list, then mirrors the settings table held in ControlsData into those widgets. onViewCreated
 * looks up the views, attaches label formatters and touch listeners, hooks up the color list when
 * present, and, if an editor exists, creates the controls and registers them with a callback. It
 * ends by calling updateControls. updateControls writes values to the widgets only when the
 * table's flag field is present and nonzero.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.slider.Slider;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.palette.InlineColorListFragment;

public class BucketFillFragment extends ToolPanelFragment {
    public Slider sensitivitySlider;
    public Slider smoothingSlider;
    public InlineColorListFragment colorListFragment;

    @Override
    public final int getLayoutResId() {
        return org.picquantmedia.grafika.R.layout.fragment_bucket_fill;
    }

    @Override
    public final String getTitle() {
        return this.getString(org.picquantmedia.grafika.R.string.bucket_fill);
    }

    @Override
    public final boolean isSupported(ItemState state) {
        return state.isFillable();
    }

    /** The bucket fill tool (33), active while this page is resumed. */
    @Override
    public final int getTool() {
        return 33;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.sensitivitySlider = (Slider)view.findViewById(org.picquantmedia.grafika.R.id.slider_sensitivity);
        this.sensitivitySlider.setLabelFormatter(new ValueLabelFormatter(this.getContext(), 1.0f));
        // The two listeners are built the same way and differ only in their second argument: 0 for
        // sensitivity, 1 for smoothing.
        this.sensitivitySlider.addOnSliderTouchListener(new SliderTouchListener(this, 0));
        this.smoothingSlider = (Slider)view.findViewById(org.picquantmedia.grafika.R.id.slider_smoothing);
        this.smoothingSlider.setLabelFormatter(new ValueLabelFormatter(this.getContext(), 1.0f));
        this.smoothingSlider.addOnSliderTouchListener(new SliderTouchListener(this, 1));
        this.colorListFragment = (InlineColorListFragment)this.getChildFragmentManager().findFragmentById(org.picquantmedia.grafika.R.id.color_fragment_container);
        // The child fragment may not be in the container, so the edit action and color listener
        // are set only when it is found.
        if(this.colorListFragment != null) {
            this.colorListFragment.editNavigation = ColorEditAction.EDIT_BUCKET_FILL_COLOR;
            this.colorListFragment.colorListener = new CacheHolder(5, this);
        }

        // With no editor, no new controls are created, and updateControls returns early if
        // controls is still null.
        NativeEditor editor = this.getEditor();
        if(editor != null) {
            this.controls = new ControlsData(editor, 1);
            super.addControls(this.controls, new TaskRunnable6(9, this));
        }

        // Runs once at the end so the sliders show stored values as soon as the view exists.
        this.updateControls();
    }

    public final void updateControls() {
        // isAdded keeps this from touching views while the fragment is detached.
        if(this.isAdded() && this.controls != null) {
            // Table fields: 6 = flag, 8 = sensitivity, 10 = smoothing
            FlatTable settings = this.controls.settings;
            if(settings != null) {
                // fieldOffset returns 0 for an absent field, and each value is read at offset plus
                // the table position. If the flag is absent or zero, nothing is updated.
                int flagOffset = settings.fieldOffset(6);
                if(flagOffset != 0 && settings.buffer.get(flagOffset + settings.position) != 0) {
                    FlatTable sensitivitySettings = this.controls.settings;
                    int sensitivityOffset;
                    // A missing table or a missing field 8 sets the slider to 0f. For example,
                    // fieldOffset(8) returning 0 gives 0f.
                    this.sensitivitySlider.setValue(sensitivitySettings == null || (sensitivityOffset = sensitivitySettings.fieldOffset(8)) == 0 ? 0f : sensitivitySettings.buffer.getFloat(sensitivityOffset + sensitivitySettings.position));
                    Slider slider = this.smoothingSlider;
                    float smoothing = 0f;
                    FlatTable smoothingSettings = this.controls.settings;
                    if(smoothingSettings != null) {
                        int smoothingOffset = smoothingSettings.fieldOffset(10);
                        if(smoothingOffset != 0) {
                            smoothing = smoothingSettings.buffer.getFloat(smoothingOffset + smoothingSettings.position);
                        }
                    }

                    slider.setValue(smoothing);
                    // The selected color changes only when the controls return a color.
                    ComplexColor color = this.controls.getColor();
                    if(color != null) {
                        this.colorListFragment.setSelectedColor(color);
                    }
                }
            }
        }
    }
}
