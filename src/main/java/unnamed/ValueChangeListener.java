package unnamed;

import com.obritra.editor.Expression;
import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.picker.ColorPickerFragment;

/**
 * Binds the value controls of one colour channel to a picker panel's colour: shows the channel on
 * its display scale and writes back what the user typed or stepped.
 */
public final class ValueChangeListener implements ValueModel {
    public final Completable panel;
    public final int channel;
    public final int kind;

    public ValueChangeListener(Completable panel, int channel, int kind) {
        this.panel = panel;
        this.channel = channel;
        this.kind = kind;
    }

    @Override
    public final boolean isEnabled() {
        return true;
    }

    @Override
    public final boolean isMixed() {
        return false;
    }

    @Override
    public final double getValue() {
        return ColorPickerFragment.channelValue(channel, (ComplexColor) panel.target);
    }

    @Override
    public final void applyExpression(Expression expression) {
        ComplexColor color = (ComplexColor) panel.target;
        double value = expression.evaluate(ColorPickerFragment.channelValue(channel, color));
        ColorPickerFragment.setChannelValue(color, channel, value);
    }
}
