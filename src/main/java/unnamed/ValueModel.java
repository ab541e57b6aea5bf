package unnamed;

import com.obritra.editor.Expression;
import com.obritra.editor.NativeEditor;

/**
 * The value behind a ValueControlsLayout: whether it can be changed, whether the selection holds
 * several different values (mixed), the value itself, and how a typed or stepped change (an
 * Expression) is applied. A drag is bracketed by refresh (at its start) and commit (at its end).
 */
public interface ValueModel {
    boolean isEnabled();

    double getValue();

    void applyExpression(Expression expression);

    default boolean isMixed() {
        return false;
    }

    /** The change one step makes, in the value's own (pixel) scale: one unit as displayed. */
    default double stepScale(int units) {
        return MiscHelpers.convertToPixels(1.0, units);
    }

    default void refresh(NativeEditor editor) {
    }

    default void commit(NativeEditor editor) {
    }
}
