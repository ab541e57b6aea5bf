/*
 * Holds a TextPaint preset to size 10 and a static per-thread sharedLayout slot that starts empty.
 */
package unnamed;

import android.text.TextPaint;

public final class TextMeasurer {

    public final TextPaint textPaint;

    public static final ThreadLocal sharedLayout = new ThreadLocal<>();

    public TextMeasurer() {
        textPaint = new TextPaint();
        textPaint.setTextSize(10.0F);
    }

}
