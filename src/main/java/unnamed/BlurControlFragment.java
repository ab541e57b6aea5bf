/*
 * A fragment whose value slider edits a blur amount through native editor controls. onViewCreated
 * attaches a ControlsData for the current editor, registers it with a callback and sets the slider
 * multiplier. Depending on a byte in the controls' table, it then either disables the controls or
 * refreshes the value. getValue and isEnabled read other fields of the same FlatTable, expression
 * changes go to the controls, and onDestroyView unregisters and detaches them.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obritra.editor.Expression;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.controls.NativeEditorControls;

public class BlurControlFragment extends ValueControlFragment
{
    /**
     * Null until an editor exists in onViewCreated, and again after onDestroyView; every reader
     * checks for null first.
     */
    public ControlsData mControls;
    
    public BlurControlFragment() {
    }

    @Override
    public final void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        final NativeEditor editor = getEditor();
        if (editor != null) {
            addControls(mControls = new ControlsData(editor, 0), new TaskRunnable6(8, this));
        }
        valueSlider.setMultiplier(0.01);
        final ControlsData mControls = this.mControls;
        if (mControls != null) {
            final FlatTable state = mControls.table;
            if (state != null) {
                // A present field 6 holding zero disables the controls and skips the refresh; an
                // absent field (offset 0) falls through to refreshValue.
                final int offset = state.fieldOffset(6);
                if (offset != 0 && state.buffer.get(offset + state.position) == 0) {
                    this.disableControls();
                    return;
                }
            }
        }
        final ControlsData mControls2 = this.mControls;
        if (mControls2 != null) {
            refreshValue();
        }
    }

    @Override
    public final String getTitle() {
        return this.N(org.picquantmedia.grafika.R.string.blur);
    }

    @Override
    public final String getShortTitle() {
        return this.N(org.picquantmedia.grafika.R.string.blur);
    }

    @Override
    public final boolean isEnabled() {
        final ControlsData mControls = this.mControls;
        if (mControls != null) {
            final FlatTable state = mControls.table;
            if (state != null) {
                // Enabled only when field 8 is present and its byte is non-zero; without controls,
                // a table or the field, the result is false.
                final int offset = state.fieldOffset(8);
                if (offset != 0 && state.buffer.get(offset + state.position) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final void onExpressionChanged(final Expression expression) {
        final NativeEditorControls e = mControls;
        if (e == null) {
            return;
        }
        // Forwards under index 1; with no controls attached the change is ignored.
        e.sendExpression(1, expression);
    }

    @Override
    public final double getValue() {
        final ControlsData mControls = this.mControls;
        double getAmount = 0.0;
        if (mControls != null) {
            final FlatTable state = mControls.table;
            if (state != null) {
                // Field 10 holds the amount as a double; when it is absent the value stays 0.0.
                final int offset = state.fieldOffset(10);
                if (offset != 0) {
                    getAmount = state.buffer.getDouble(offset + state.position);
                }
            }
        }
        return getAmount;
    }

    @Override
    public final void onDestroyView() {
        final ControlsData mControls = this.mControls;
        if (mControls != null) {
            // Unregisters before detaching and clearing the field, and all of this runs before
            // super tears the view down.
            removeControls(mControls);
            this.mControls.detach();
            this.mControls = null;
        }
        super.onDestroyView();
    }
}
