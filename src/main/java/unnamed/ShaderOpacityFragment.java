package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obritra.editor.Expression;

/**
 * The opacity of an image or pattern shader (CHANGE_SHADER_OPACITY), opened from the shader
 * options' opacity buttons: slot 16 of an image's shader table, slot 34 of a pattern's (as the
 * buttons' icons read them).
 */
public class ShaderOpacityFragment extends OpacityControlBase {
    public final ShaderPanelControls shader = new ShaderPanelControls(this);

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        shader.attach(this::refreshValue);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public final void onDestroyView() {
        shader.detach();
        super.onDestroyView();
    }

    @Override
    public final void applyExpression(Expression expression) {
        shader.send(ShaderPanelControls.OPACITY, expression);
    }

    @Override
    public final boolean isValueValid() {
        return shader.type() == 2 || shader.type() == 4;
    }

    @Override
    public final double currentValue() {
        return shader.getDouble(shader.type() == 4 ? 34 : 16, 0.0);
    }
}
