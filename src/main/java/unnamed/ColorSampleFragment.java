package unnamed;

import android.view.View;

import com.obritra.editor.color.ComplexColor;

/** A panel that samples a colour from its source and shows it. */
public abstract class ColorSampleFragment {
    public View rootView;
    public Object sampleSource;

    public abstract void syncSample();

    public abstract ComplexColor currentColor();

    public abstract void applyColor(ComplexColor color);

    public abstract void resetState();
}
