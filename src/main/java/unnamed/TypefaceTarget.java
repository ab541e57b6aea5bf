/*
 * A single-method receiver that is handed a Typeface to apply.
 */
package unnamed;

import android.graphics.Typeface;

public interface TypefaceTarget {
    void applyTypeface(Typeface typeface);
}
