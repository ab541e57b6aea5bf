package unnamed;

import android.view.View;

import com.obritra.editor.color.ComplexColor;

/** A panel that reads a colour from its controls and applies it; z0 runs when there is none. */
public abstract class ColorSourceHostA {
    public View V;
    public Object controls;

    public abstract ComplexColor readColor();

    public abstract void applyColor(ComplexColor color);

    public abstract void z0();
}
