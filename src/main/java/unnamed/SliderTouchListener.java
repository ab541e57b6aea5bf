package unnamed;

import com.google.android.material.slider.Slider;

import com.obritra.editor.controls.NativeEditorControls;

/**
 * Sends a slider's value to its panel's controls when the user lets go of it, kind 0 as command 2
 * and kind 1 as command 3 of a tool page's controls (bucket fill: the sensitivity and the
 * smoothing; pencil: the width and the smoothing). Vectorize: kind 0 the details, kind 1 the colour
 * count (or threshold).
 */
public final class SliderTouchListener implements Slider.OnSliderTouchListener {
    public final Object fragment;
    public final int kind;

    public SliderTouchListener(Object fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onStartTrackingTouch(Slider slider) {
    }

    @Override
    public final void onStopTrackingTouch(Slider slider) {
        if (this.fragment instanceof ToolPanelFragment) {
            NativeEditorControls controls = ((ToolPanelFragment) this.fragment).controls;
            if (controls != null) {
                controls.sendDouble(slider.getValue(), this.kind == 0 ? 2 : 3);
            }
        } else {
            NativeEditorControls vectorizer = ((VectorizeFragment) this.fragment).vectorizer;
            if (vectorizer != null) {
                vectorizer.sendDouble(slider.getValue(), this.kind == 0 ? VectorizeSettings.SET_DETAILS : VectorizeSettings.SET_COLORS);
            }
        }
    }
}
