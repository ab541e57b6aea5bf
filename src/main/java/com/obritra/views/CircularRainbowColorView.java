/*
 * Draws a filled circle with an 18 dp radius at the centre of the view, coloured by a hue wheel
 * that sweeps around the centre. onMeasure forces the view to a square exactly one diameter wide.
 * onSizeChanged builds the sweep shader around the current centre and stores it on the shared
 * paint. onDraw uses that paint, so the circle only shows the colours once a non-zero size has
 * been set.
 */
package com.obritra.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import display.DisplayUtils;

public class CircularRainbowColorView extends View {
    public final int radius;
    public final Paint paint;

    public CircularRainbowColorView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The radius is rounded to whole pixels, so the measured size and the drawn circle agree;
        // at a density of 3 this gives 54 px.
        radius = Math.round(DisplayUtils.dpToPx(getResources(), 18.0f));

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's specs are replaced with EXACTLY one diameter, so the view is always square;
        // a 54 px radius gives a 108 × 108 view.
        int size = (int) Math.ceil(radius * 2);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // With a zero or negative size no shader is built, and the paint keeps whatever shader it
        // had before.
        if (w <= 0 || h <= 0) {
            return;
        }

        float x = getWidth();
        float y = getHeight();

        int divisions = 12;

        int[] colors = new int[divisions + 1];

        float[] hsv = { 0.0f, 1.0f, 1.0f };

        for (int i = 0; i < divisions; i++) {
            // The twelve hues are 30 degrees apart: i = 0, 1, …, 11 gives 0, 30, …, 330.
            hsv[0] = 360.0f * i / divisions;
            colors[i] = Color.HSVToColor(hsv);
        }
        // Always include first color twice, so
        // the color can cycle all the way around.
        colors[divisions] = colors[0];


        // Null positions spread the 13 colours evenly around the sweep. The centre matches the one
        // onDraw uses for the circle, so the shader has to be rebuilt whenever the size changes.
        Shader shader = new SweepGradient(x / 2.0f, y / 2.0f, colors, null);
        paint.setShader(shader);
    }
}
