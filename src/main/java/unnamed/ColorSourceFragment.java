package unnamed;

import android.view.View;

import com.obritra.editor.color.ComplexColor;

/** A panel that shows the colour of its colour source. */
public abstract class ColorSourceFragment {
    public View rootView;
    public ColorSource colorSource;

    public abstract void applyColor(ComplexColor color);
}
