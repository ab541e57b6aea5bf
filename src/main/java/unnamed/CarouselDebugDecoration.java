/*
 * Draws debug keyline marks over a RecyclerView whose layout manager is a CarouselLayoutManager.
 * The RecyclerView must use that layout manager, or the casts in drawKeylines fail. Each entry in
 * the keyline list yields one line, drawn with the shared Paint. The stroke width comes from a
 * dimension resource, and the colour is reset before every line.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.picquantmedia.grafika.R;

public final class CarouselDebugDecoration extends ItemDecorationBase
{
    public final List keylines;
    public final Paint paint;

    public CarouselDebugDecoration()
    {
        super();
        this.paint = new Paint();
        // The list is unmodifiable, so entries cannot be added through this reference.
        this.keylines = (List)Collections.unmodifiableList(new ArrayList());
        this.paint.setStrokeWidth(5.0f);
        this.paint.setColor(-65281);
    }

    @Override
    public final void drawKeylines(final Canvas canvas, final RecyclerView recyclerView)
    {
        // Read from resources on every draw; it replaces the 5.0 stroke width set in the
        // constructor.
        final float dimension = recyclerView.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width);
        final Paint paint = this.paint;
        paint.setStrokeWidth(dimension);
        for (final Object next : this.keylines) {
            ((wi1) next).getClass();
            this.paint.setColor(ArgbUtils.blend(0.0f, -65281, -16776961));
            // When Q0() is true the line is vertical at x 0, from H.e() to H.a(); otherwise it is
            // horizontal at y 0, from H.b() to H.c().
            if (((CarouselLayoutManager) recyclerView.getLayoutManager()).Q0()) {
                canvas.drawLine(0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).H.e(), 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).H.a(), this.paint);
            }
            else {
                canvas.drawLine(((CarouselLayoutManager) recyclerView.getLayoutManager()).H.b(), 0.0f, ((CarouselLayoutManager) recyclerView.getLayoutManager()).H.c(), 0.0f, this.paint);
            }
        }
    }
}
