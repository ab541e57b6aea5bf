package unnamed;

import android.view.View;
import android.os.Bundle;

import com.obritra.editor.Expression;
import com.obritra.editor.NativeEditor;

/**
 * The item opacity panel (ITEM_OPACITY), opened by the item controls' opacity button: the
 * selection's opacity (slot 26 of the selection table, 100 where absent, as the button's icon
 * reads it), changed by expression 26 of the selection controls (inferred: the sources show no id).
 */
public class OpacityFragment extends OpacityControlBase {
    public ColorSource selection;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        NativeEditor editor = getEditor();
        if (editor != null) {
            selection = new ColorSource(editor, 3);
            addControls(selection, this::refreshValue);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        if (selection != null) {
            removeControls(selection);
            selection.detach();
            selection = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void applyExpression(Expression expression) {
        if (selection != null) {
            selection.sendExpression(26, expression);
        }
    }

    @Override
    public final boolean isValueValid() {
        return selection != null && selection.getItemCount() > 0;
    }

    @Override
    public final double currentValue() {
        FlatTable data = selection != null ? selection.data : null;
        int offset = data != null ? data.fieldOffset(26) : 0;
        return offset != 0 ? data.buffer.getDouble(offset + data.position) : 100.0;
    }
}
