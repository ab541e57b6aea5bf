package unnamed;

import com.google.android.material.slider.LabelFormatter;

/**
 * Small callbacks that need no target; kind picks the role.
 */
public final class Assertions implements LabelFormatter {
    public final int kind;

    public Assertions(int kind) {
        this.kind = kind;
    }

    /**
     * Kind 18: the vectorize colour-count slider shows its value as a whole number.
     */
    @Override
    public final String getFormattedValue(float value) {
        return String.valueOf((int) value);
    }
}
