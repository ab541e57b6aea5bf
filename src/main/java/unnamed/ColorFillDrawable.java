package unnamed;

import android.content.Context;

import com.obritra.editor.color.ComplexColor;

/**
 * The icon of a colour fill: a round swatch of paint's colour. colorSet tells whether a colour
 * has been given since the drawable was made.
 */
public final class ColorFillDrawable extends RoundSwatchDrawable {
    public boolean colorSet;

    public ColorFillDrawable(Context context, ComplexColor color) {
        super(context);
        paint.setColor(color.getArgb());
    }
}
