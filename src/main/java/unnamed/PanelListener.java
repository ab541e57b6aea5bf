package unnamed;

import com.obritra.editor.color.ComplexColor;

/** Receives the colour chosen in a colour panel. */
public interface PanelListener {
    void applyColor(ComplexColor color);
}
