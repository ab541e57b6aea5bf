package unnamed;

import android.content.Context;

import com.google.android.material.slider.Slider;

/** A slider whose active thumb can be cleared from outside. */
public class SliderView extends Slider {
    public SliderView(Context context) {
        super(context);
    }

    @Override
    public void setActiveThumbIndex(int index) {
        super.setActiveThumbIndex(index);
    }
}
