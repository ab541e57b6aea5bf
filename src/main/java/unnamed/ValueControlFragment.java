package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obritra.editor.Expression;
import com.obritra.ui.views.ValueControlsLayout;

import org.picquantmedia.grafika.R;

/**
 * A toolbox panel that edits one value with a ValueControlsLayout (valueSlider). The subclass
 * supplies the value, whether it can be changed, and what a change does.
 */
public abstract class ValueControlFragment extends BaseToolboxFragment implements ValueModel {
    public ValueControlsLayout valueSlider;

    public abstract String getShortTitle();

    public abstract void onExpressionChanged(Expression expression);

    @Override
    public void applyExpression(Expression expression) {
        onExpressionChanged(expression);
    }

    /** The largest value that the control takes; unbounded unless a subclass caps it. */
    public double getMaxValue() {
        return Double.POSITIVE_INFINITY;
    }

    /** Shows the value again; a subclass sets the control's units first. */
    public void refreshUnits() {
        refreshValue();
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_value_control;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.valueSlider = (ValueControlsLayout) view.findViewById(R.id.controls_value);
        this.valueSlider.setHostFragment(this);
        this.valueSlider.setFieldName(getShortTitle());
        this.valueSlider.setCallback(this);
        this.valueSlider.setMaxValue(getMaxValue());
        refreshUnits();
    }

    /** Shows the value again from the subclass's current state. */
    public final void refreshValue() {
        if (this.valueSlider != null) {
            this.valueSlider.refreshDisplay();
        }
    }

    /** The value can no longer be changed, so its controls are disabled. */
    public final void disableControls() {
        if (this.valueSlider != null) {
            this.valueSlider.setEnabled(false);
            for (int i = 0; i < this.valueSlider.getChildCount(); i++) {
                this.valueSlider.getChildAt(i).setEnabled(false);
            }
        }
    }
}
