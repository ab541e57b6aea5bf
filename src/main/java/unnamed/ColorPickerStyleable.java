/*
 * Gathers the R.styleable attribute arrays of the custom views as constants under one holder. The
 * private constructor at the end keeps the holder from being instantiated.
 */
package unnamed;

import org.picquantmedia.grafika.R;

/**
 * The attribute arrays the custom views read in their constructors (declared in
 * res/values/attrs_views.xml; the views read the attributes by index).
 */
public final class ColorPickerStyleable {
    /**
     * ATTRS and STYLEABLE keep their generic names; they are the card view's array and the palette
     * view's array.
     */
    public static final int[] ATTRS = R.styleable.ColorCardView;
    public static final int[] COLOR_COMPONENT_SLIDER = R.styleable.ColorComponentSlider;
    public static final int[] DYNAMIC_LAYOUT_BUTTON = R.styleable.DynamicLayoutButton;
    public static final int[] NATIVE_FILE_PREVIEW_VIEW = R.styleable.NativeFilePreviewView;
    public static final int[] RANGE_PICKER = R.styleable.ColorComponentRangePickerView;
    public static final int[] STYLEABLE = R.styleable.ColorPaletteView;
    public static final int[] GRADIENT_ADJUST_VIEW = R.styleable.GradientAdjustView;
    public static final int[] componentPickerAttrs = R.styleable.ColorComponentPickerView;
    public static final int[] saturationLightnessPicker = R.styleable.SaturationLightnessPickerView;
    public static final int[] valueControlsLayout = R.styleable.ValueControlsLayout;

    /**
     * No instances are made; only the static arrays are used.
     */
    private ColorPickerStyleable() {
    }
}
