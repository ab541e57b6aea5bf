package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obritra.editor.Expression;
import com.obritra.editor.NativeEditor;

import org.picquantmedia.grafika.R;

/**
 * The text item panel's font size (TEXT_ITEM_CHOOSE_FONT_SIZE, in document units) and bend
 * (TEXT_ITEM_CURVATURE, one text item, -100 to 100 %) panels, by the action the panel is tagged
 * with (kept when the editor is recreated): one value of the text controls. Inferred, as the
 * sources show no ids: the font size is the text table's mixed flag and size at fields 16 and 18
 * (the free pair between the line spacing and the format fields), set with expression 11; the bend
 * is field 48 (after the length limit 46), set with expression 12 (after justify's command 10).
 */
public class TextValueFragment extends ValueControlFragment {
    public EditorControlNode controls;

    public final boolean bend() {
        return ColorEditAction.TEXT_ITEM_CURVATURE.name().equals(getTag());
    }

    @Override
    public final String getTitle() {
        return N(bend() ? R.string.bend : R.string.font_size);
    }

    @Override
    public final String getShortTitle() {
        return getTitle();
    }

    @Override
    public final boolean isSupported(ItemState state) {
        return state.isText();
    }

    @Override
    public final double getMaxValue() {
        return bend() ? 100.0 : super.getMaxValue();
    }

    @Override
    public final void refreshUnits() {
        if (valueSlider != null && bend()) {
            valueSlider.setUnits(9);
            valueSlider.setMinValue(-100.0);
        }
        super.refreshUnits();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        NativeEditor editor = getEditor();
        if (editor != null) {
            controls = new EditorControlNode(editor, 15, (byte) 0);
            addControls(controls, this::updateControls);
        }
        super.onViewCreated(view, savedInstanceState);
    }

    /** The panel closes once the text controls report no text; otherwise it shows the value again. */
    public final void updateControls() {
        if (controls != null && controls.hasData() && controls.isSelected()) {
            goBack();
        } else if (getView() != null) {
            refreshValue();
        }
    }

    @Override
    public final void onDestroyView() {
        if (controls != null) {
            removeControls(controls);
            controls.detach();
            controls = null;
        }
        super.onDestroyView();
    }

    public final FlatTable table() {
        return controls != null ? (FlatTable) controls.value : null;
    }

    @Override
    public final boolean isEnabled() {
        return table() != null;
    }

    @Override
    public final boolean isMixed() {
        FlatTable table = table();
        int offset = table != null && !bend() ? table.fieldOffset(16) : 0;
        return offset != 0 && table.buffer.get(offset + table.position) != 0;
    }

    @Override
    public final double getValue() {
        FlatTable table = table();
        int offset = table != null ? table.fieldOffset(bend() ? 48 : 18) : 0;
        return offset != 0 ? table.buffer.getDouble(offset + table.position) : 0.0;
    }

    @Override
    public final void onExpressionChanged(Expression expression) {
        if (controls != null) {
            controls.sendExpression(bend() ? 12 : 11, expression);
        }
    }
}
