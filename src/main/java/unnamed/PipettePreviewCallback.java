package unnamed;

import com.obritra.editor.color.ComplexColor;

/**
 * A pixel was tapped in the pipette's preview: its colour (an ARGB int) becomes the picked colour
 * and the picker's colour.
 */
public final class PipettePreviewCallback implements ValueReceiver {
    public final int kind;
    public final ContextHost pipette;
    public final ColorChangeListener host;

    public PipettePreviewCallback(int kind, ContextHost pipette, ColorChangeListener host) {
        this.kind = kind;
        this.pipette = pipette;
        this.host = host;
    }

    @Override
    public final void accept(Object value) {
        ComplexColor color = ComplexColor.fromArgb((Integer) value);
        pipette.pickedColor = color;
        ((ComplexColor) pipette.target).copyFrom(color);
    }
}
