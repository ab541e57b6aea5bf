/*
 * Collects per-type window insets and pushes them to subclass setters. The constructor copies
 * bounding and safe-area rects from a source InsetsCompat for ten type bits, 1 through 1 << 9.
 * setInsets stores Insets per bit, and applyInsets later hands them to the abstract and
 * overridable setters. Subclasses supply those setters and createWindowInsets.
 */
package unnamed;

import androidx.core.graphics.Insets;
import android.graphics.Rect;

import java.util.List;

public abstract class InsetsCompatImpl {

    public final InsetsCompat windowInsets;
    /**
     * Stays null until setInsets is first called, and applyInsets does nothing while it is null.
     */
    public Insets[] typeInsets;

    /**
     * Ten slots each, one per type bit, placed by TypeIndexer.indexOf.
     */
    public final Rect[][] boundingRects = new Rect[10][];
    public final Rect[][] safeAreaRects = new Rect[10][];

    public InsetsCompatImpl(final InsetsCompat windowInsets) {
        this.windowInsets = windowInsets;
        // Runs inside the constructor, so an override executes before the subclass's own field
        // initializers.
        populateRects(windowInsets);
    }

    public InsetsCompatImpl() {
        this(new InsetsCompat());
    }

    public abstract InsetsCompat createWindowInsets();

    public final void applyInsets() {
        if(typeInsets != null) {
            // Slots 0 and 1 are read directly rather than through TypeIndexer.
            final Insets systemInsets = typeInsets[0];
            final Insets statusBarInsets = typeInsets[1];
            // The two type insets are merged side by side with Insets.max, and each unset one
            // falls back to the source's value. For example, left 0, top 24 and left 10, top 0
            // give left 10, top 24.
            setSystemWindowInsets(Insets.max(systemInsets != null ? systemInsets
              : windowInsets.impl.getInsets(1), statusBarInsets != null ? statusBarInsets
              : windowInsets.impl.getInsets(2)));
            // Gesture, mandatory gesture and tappable insets are passed on only when explicitly set.
            Insets insets = typeInsets[TypeIndexer.indexOf(16)];
            if(insets != null) setSystemGestureInsets(insets);
            insets = typeInsets[TypeIndexer.indexOf(32)];
            if(insets != null) setMandatorySystemGestureInsets(insets);
            insets = typeInsets[TypeIndexer.indexOf(64)];
            if(insets != null) setTappableElementInsets(insets);
        }
    }

    public void populateRects(final InsetsCompat windowInsets) {
        // t doubles from 1 up to 512, giving ten passes.
        for(int t = 1; t <= 1 << 9; t <<= 1) {
            List<Rect> rects1 = windowInsets.impl.getBoundingRects(t);
            boundingRects[TypeIndexer.indexOf(t)] = rects1.toArray(new Rect[rects1.size()]);
            // Type 8 keeps no safe-area rects
            if(t != 1 << 3) {
                final List<Rect> rects2 = windowInsets.impl.getSafeAreaRects(t);
                safeAreaRects[TypeIndexer.indexOf(t)] = rects2.toArray(new Rect[rects2.size()]);
            }
        }
    }

    /**
     * typeInsets is created on first use. Every bit set in types gets the same Insets, and bits
     * above 1 << 9 are ignored.
     */
    public void setInsets(final int types, Insets i) {
        if(typeInsets == null) typeInsets = new Insets[10];
        // For example, types = 3 stores i in the slots for bits 1 and 2 and leaves the others
        // unchanged.
        for(int t = 1; t <= 1 << 9; t <<= 1)
            if((types & t) != 0) typeInsets[TypeIndexer.indexOf(t)] = i;
    }

    public abstract void setSystemWindowInsets(Insets systemWindowInsets);

    public abstract void setStableInsets(Insets stableInsets);

    public void setSystemGestureInsets(Insets systemGestureInsets) {}

    public void setMandatorySystemGestureInsets(Insets mandatorySystemGestureInsets) {}

    public void setTappableElementInsets(Insets tappableElementInsets) {}
}
