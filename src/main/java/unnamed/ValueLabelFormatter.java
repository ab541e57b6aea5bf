package unnamed;

import android.content.Context;

import com.google.android.material.slider.LabelFormatter;

import org.picquantmedia.grafika.R;

/**
 * A slider's label as a percentage of its full value (max): with max 255, 51 shows 20%.
 */
public final class ValueLabelFormatter implements LabelFormatter {
    public final Context context;
    public final float max;

    public ValueLabelFormatter(Context context, float max) {
        this.context = context;
        this.max = max;
    }

    @Override
    public final String getFormattedValue(float value) {
        return this.context.getString(R.string.f_percent_d, Math.round(100.0F * value / this.max));
    }
}
