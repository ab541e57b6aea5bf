package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obritra.editor.Expression;

import org.picquantmedia.grafika.R;

/**
 * The size of a pattern shader's tile in percent (PATTERN_SIZE), opened from the pattern options'
 * size button: slot 36 of the pattern's shader table (inferred), changed by command 14.
 */
public class PatternSizeFragment extends ValueControlFragment {
    public final ShaderPanelControls shader = new ShaderPanelControls(this);

    @Override
    public final String getTitle() {
        return getString(R.string.size);
    }

    @Override
    public final String getShortTitle() {
        return getString(R.string.size);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        shader.attach(this::refreshValue);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void refreshUnits() {
        if (valueSlider != null) {
            valueSlider.setUnits(9);    // percent, as the opacity panels show it
        }
        super.refreshUnits();
    }

    @Override
    public final void onDestroyView() {
        shader.detach();
        super.onDestroyView();
    }

    @Override
    public final boolean isEnabled() {
        return shader.type() == 4;
    }

    @Override
    public final double getValue() {
        return shader.getDouble(36, 100.0);
    }

    @Override
    public final void onExpressionChanged(Expression expression) {
        shader.send(ShaderPanelControls.PATTERN_SIZE, expression);
    }
}
