package unnamed;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.LinearLayout;

import com.obritra.platform.AndroidUtils;

/**
 * The shape of a gradient stop's pin: a rounded square swatch with an arrow pointing at the track
 * (down for a horizontal track, right for a vertical one). The paths are built around the centre
 * of the swatch, which lies getOffset() away from the track edge. fillPath is the swatch inset by
 * the padding, outlinePath the whole pin, hitArea the box that takes touches.
 */
public final class PinGeometry {
    public final int orientation;
    public final int size;
    public final int arrowWidth;
    public final int arrowHeight;
    public final float padding;
    public final Path outlinePath = new Path();
    public final Path fillPath = new Path();
    public final RectF hitArea = new RectF();
    public final Paint fillPaint;
    public final Paint borderPaint;
    public final Paint shadowPaint;
    public final Paint transparentPaint;
    public final int borderColor;
    public final int selectedBorderColor;

    public PinGeometry(Context context, int orientation, int size, int arrowWidth, int arrowHeight, float padding) {
        this.orientation = orientation;
        this.size = size;
        this.arrowWidth = arrowWidth;
        this.arrowHeight = arrowHeight;
        this.padding = padding;

        borderColor = AndroidUtils.resolveThemeAttribute(context.getTheme(), com.google.android.material.R.attr.colorSurface);
        selectedBorderColor = AndroidUtils.resolveThemeAttribute(context.getTheme(), android.R.attr.colorPrimary);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.FILL);
        shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shadowPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(0x40000000);
        shadowPaint.setMaskFilter(new BlurMaskFilter(padding / 2f, BlurMaskFilter.Blur.NORMAL));
        transparentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        transparentPaint.setShader(CheckerboardDrawable.createCheckerboardShader(context));

        float half = size / 2f;
        float radius = padding;
        outlinePath.addRoundRect(-half, -half, half, half, radius, radius, Path.Direction.CW);
        Path arrow = new Path();
        if (orientation == LinearLayout.HORIZONTAL) {
            arrow.moveTo(-arrowWidth / 2f, half - radius);
            arrow.lineTo(0f, half + arrowHeight);
            arrow.lineTo(arrowWidth / 2f, half - radius);
            hitArea.set(-half, -half, half, half + arrowHeight);
        } else {
            arrow.moveTo(half - radius, -arrowWidth / 2f);
            arrow.lineTo(half + arrowHeight, 0f);
            arrow.lineTo(half - radius, arrowWidth / 2f);
            hitArea.set(-half, -half, half + arrowHeight, half);
        }
        arrow.close();
        outlinePath.op(arrow, Path.Op.UNION);
        float inner = half - padding;
        float innerRadius = Math.max(0f, radius - padding / 2f);
        fillPath.addRoundRect(-inner, -inner, inner, inner, innerRadius, innerRadius, Path.Direction.CW);
    }

    /** Distance from the track edge to the centre of the swatch. */
    public final float getOffset() {
        return size / 2f + arrowHeight;
    }

    public final float getWidth() {
        return orientation == LinearLayout.HORIZONTAL ? size : size + arrowHeight;
    }

    public final float getHeight() {
        return orientation == LinearLayout.HORIZONTAL ? size + arrowHeight : size;
    }
}
