/*
 * Binds the nudge panel's getters and actions to one EditorControlNode, which is created in
 * onViewCreated and released in onDestroyView. Each getter reads a field of the node's
 * FlatBufferRoot value and falls back to false or 0.0 when there is no node, no value or no such
 * field. Each action goes to the node only while the node exists, so calls made before the view
 * exists or after it is destroyed do nothing.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obritra.editor.Expression;
import com.obritra.editor.NativeEditor;

/**
 * The item nudge panel (ITEM_NUDGE, the item controls' Nudge button) over the selected items'
 * nudge table (controls 29): nudging sends the direction as command 6, Clear is command 8 and
 * Reset 7.
 */
public class ItemNudgeFragment extends BaseEditorFragment {
    public EditorControlNode controls;

    @Override
    public final boolean isFlagSetAt(int featureId) {
        // Feature ids map to table fields out of order (0 to 16, 1 to 20, 2 to 18, 3 to 22), and
        // any other id reads false. A field offset of 0 is taken as an absent field. A present
        // field is read at the table's position plus its offset, and any nonzero byte counts as
        // set.
        FlatBufferRoot flatControls = (controls != null) ? (FlatBufferRoot) controls.value : null;
        if (flatControls != null) {
            int offset;
            switch (featureId) {
                case 0:
                    offset = flatControls.fieldOffset(16);
                    return offset != 0 && flatControls.buffer.get(offset + flatControls.position) != 0;
                case 1:
                    offset = flatControls.fieldOffset(20);
                    return offset != 0 && flatControls.buffer.get(offset + flatControls.position) != 0;
                case 2:
                    offset = flatControls.fieldOffset(18);
                    return offset != 0 && flatControls.buffer.get(offset + flatControls.position) != 0;
                case 3:
                    offset = flatControls.fieldOffset(22);
                    return offset != 0 && flatControls.buffer.get(offset + flatControls.position) != 0;
            }
        }
        return false;
    }

    @Override
    public final double getValue(int index) {
        // With no node, every coordinate reads 0.0.
        return controls != null ? controls.getCoordinate(index) : 0.0;
    }

    @Override
    public final boolean isVisibleAt(int index) {
        // With no node, every index counts as visible, so nothing is hidden before the node exists
        // or after it is released.
        return controls == null || controls.isEnabledAt(index);
    }

    @Override
    public final double getScale() {
        FlatBufferRoot flatControls = (controls != null) ? (FlatBufferRoot) controls.value : null;
        if (flatControls != null) {
            int offset = flatControls.fieldOffset(24);
            // Field 24 is read as a double, and an absent field gives 0.0, the same value as
            // having no node.
            return offset != 0 ? flatControls.buffer.getDouble(offset + flatControls.position) : 0.0;
        }
        return 0.0;
    }

    @Override
    public final boolean hasFlagSet() {
        FlatBufferRoot flatControls = (controls != null) ? (FlatBufferRoot) controls.value : null;
        if (flatControls != null) {
            int offset = flatControls.fieldOffset(6);
            // Field 6 is read as a byte flag in the same way isFlagSetAt reads its fields.
            return offset != 0 && flatControls.buffer.get(offset + flatControls.position) != 0;
        }
        return false;
    }

    @Override
    public final void onSelect(int value) {
        if (controls != null) {
            // The int goes to the node as a double, so a value of 3 is sent as 3.0 under command
            // 6.
            controls.sendDouble((double) value, 6);
        }
    }

    @Override
    public final void setExpression(int type, Expression expr) {
        // Any type other than 0 is sent as 3, not just type 1.
        if (controls != null) {
            // param 0 -> controls.sendExpression(2, expr)
            // param 1 -> controls.sendExpression(3, expr)
            controls.sendExpression(type == 0 ? 2 : 3, expr);
        }
    }

    @Override
    public final boolean clearValue() {
        // Returning false tells the caller that nothing was cleared because no node exists.
        if (controls == null) {
            return false;
        }
        controls.sendDouble(0.0, 8);
        return true;
    }

    @Override
    public final void onReset() {
        if (controls != null) {
            controls.sendDouble(0.0, 7);
        }
    }

    @Override
    public final void onDestroyView() {
        // The node is removed from the fragment's controls before it is detached. The field is
        // then nulled so that later getters return their defaults, and super runs last.
        if (controls != null) {
            removeControls(controls);
            controls.detach();
            controls = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NativeEditor engine = getEditor();
        // No node is made without an editor, so every getter and action stays inert for this view.
        // The node is registered with DeferredAction 20 before command 1 is sent.
        if (engine != null) {
            controls = new EditorControlNode(engine, 7, (byte) 0);
            addControls(controls, new DeferredAction(20, this));
            controls.sendDouble(0.0, 1);
        }
    }
}
