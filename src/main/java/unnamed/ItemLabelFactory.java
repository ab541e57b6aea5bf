package unnamed;

import java.util.function.Function;

import org.picquantmedia.grafika.R;

/**
 * Labels of the ids in an item controls popup, by kind: 0 the clip mode of containers (1 on, 2 off).
 */
public final class ItemLabelFactory implements Function {
    public final ItemControlsFragment fragment;
    public final int kind;

    public ItemLabelFactory(ItemControlsFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object apply(Object id) {
        int value = (Integer) id;
        return this.fragment.getString(value == 1 ? R.string.clip_children_on : R.string.clip_children_off);
    }
}
