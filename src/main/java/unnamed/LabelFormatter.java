package unnamed;

import java.util.function.Function;

import org.picquantmedia.grafika.R;

/**
 * The label of an option in a panel's popup, by kind: 4 a fill rule of the path editor (0
 * non-zero, 1 even-odd).
 */
public final class LabelFormatter implements Function {
    public final int kind;
    public final Object target;

    public LabelFormatter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object id) {
        PathEditFragment fragment = (PathEditFragment) target;
        return fragment.getString((Integer) id == 1 ? R.string.fill_rule_even_odd : R.string.fill_rule_nonzero);
    }
}
