package unnamed;

import com.obritra.editor.color.ComplexColor;

/**
 * A swatch of one of the colour picker's lists (template colours, colours found by the pipette,
 * recent colours) was tapped: its colour becomes the picker's colour, which passes it on to the
 * picker's host.
 */
public final class DiscoveredColorListener implements ColorChangeListener {
    public final Completable panel;
    public final ColorChangeListener host;
    public final int kind;
    public final boolean flag;

    public DiscoveredColorListener(Completable panel, ColorChangeListener host, int kind, boolean flag) {
        this.panel = panel;
        this.host = host;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public final void onColorChanged(ComplexColor color) {
        ((ComplexColor) panel.target).copyFrom(color);
    }
}
