/*
 * Timeline wrapper that passes period lookups to the wrapped zb4, then adjusts each result
 * according to the state of its window.
 */
package unnamed;

import java.util.Objects;

public final class PeriodTimeline extends ep7 {
    public final bb4 window = new bb4();

    public PeriodTimeline(mc7 dashManifest, zb4 timeline) {
        super(timeline);
        // The manifest is only null-checked, not stored; a null one throws NullPointerException.
        Objects.requireNonNull(dashManifest);
    }

    @Override
    public final ma4 d(int i, ma4 period, boolean z) {
        zb4 timeline = this.b;
        ma4 d = timeline.d(i, period, z);
        // The window is written into the one reused bb4 field rather than a fresh object.
        if (timeline.b(d.c, this.window, 0).b()) {
            Object first = period.a;
            Object second = period.b;
            int index = period.c;
            long time = period.d;
            fq4 defaults = fq4.b;
            d.a(first, second, index, time, true);
        } else {
            d.e = true;
        }
        return d;
    }

}
