package unnamed;

import android.graphics.Paint;

/**
 * The colours and paint that a path's shadow is drawn with: the shadow colour at the start, middle
 * and end of its gradient, and the gradient positions shared by every side (colors is scratch
 * space for them).
 */
public final class PaintHolder {
    public static final int[] colors = new int[3];
    public static final float[] positions = {0.0F, 0.5F, 1.0F};

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int startColor;
    public int middleColor;
    public int endColor;
}
