/*
 * Animatable float property that reads and writes field B of a FocusRingDrawable, invalidating the
 * drawable after each write so the new value gets drawn.
 */
package unnamed;

import android.util.FloatProperty;

import com.google.android.material.focus.FocusRingDrawable;

public final class FocusRingAlphaProperty extends FloatProperty {
    public FocusRingAlphaProperty(String name) {
        super(name);
    }

    @Override
    public final Object get(Object object) {
        return ((FocusRingDrawable) object).B;
    }

    @Override
    public final void setValue(Object object, float value) {
        FocusRingDrawable drawable = (FocusRingDrawable) object;
        drawable.B = value;
        drawable.invalidateSelf();
    }
}
