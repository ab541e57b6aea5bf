package unnamed;

import com.obritra.editor.ui.item.ItemShaderOptionsFragment;

import org.picquantmedia.grafika.R;

import java.util.function.Function;

/**
 * The label of a gradient option id: kind 1 the gradient type (linear, radial, sweep), kind 0 the
 * tiling (none, repeat, mirror), as the panel shows them.
 */
public final class ShaderSelectionFunction implements Function<Object, Object> {
    public final ItemShaderOptionsFragment fragment;
    public final int kind;

    public ShaderSelectionFunction(ItemShaderOptionsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object id) {
        int value = (Integer) id;
        int label;
        if (this.kind == 1) {
            label = value == 0 ? R.string.linear : value == 1 ? R.string.radial : value == 2 ? R.string.sweep : R.string.unknown;
        } else {
            label = value == 0 ? R.string.none : value == 1 ? R.string.repeat : value == 2 ? R.string.mirror__action : R.string.unknown;
        }
        return this.fragment.getString(label);
    }
}
