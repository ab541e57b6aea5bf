package unnamed;

import android.view.View;

import com.obritra.editor.color.ComplexColor;

/** A fill colour panel: shows the fill colour its controls read, or resets without one. */
public abstract class FillColorFragment {
    public View rootView;
    public Controls editorControls;

    public abstract void applyColor(ComplexColor color);

    public abstract void resetState();

    public interface Controls {
        boolean isAvailable();

        FlatBufferRoot getReader();
    }
}
