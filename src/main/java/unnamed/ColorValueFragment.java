package unnamed;

import android.view.View;

import com.obritra.editor.color.ComplexColor;

/** A panel that shows the colour value of its state. */
public abstract class ColorValueFragment {
    public View rootView;
    public ColorValueState colorState;

    public abstract void resetState();

    public abstract void applyColor(ComplexColor color);
}
