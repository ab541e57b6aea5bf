package unnamed;

import androidx.fragment.app.Fragment;

import java.util.function.Function;

import org.picquantmedia.grafika.R;

/**
 * A function picked by kind: 7 gives the label of a vectorize placement id (0 stack, 1 cut out)
 * from target, a fragment; any other kind gives its input back.
 */
public final class IndexedFunction implements Function {
    public final int kind;
    public final Object target;

    public IndexedFunction(int kind) {
        this(kind, null);
    }

    public IndexedFunction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object apply(Object value) {
        switch (this.kind) {
            case 7: {
                int id = (Integer) value;
                return ((Fragment) this.target).getString(id == 0 ? R.string.stack__action : id == 1 ? R.string.cut_out : R.string.unknown);
            }
            default:
                return value;
        }
    }
}
