/*
 * Summarises a list of pricing phases: the average price per day over all phases, whether the
 * first phase costs nothing, and whether more than one phase exists.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class DurationSummary
{
    public ArrayList entries;
    public String code;
    public String label;

    public final double averageValuePerDay() {
        ArrayList arrayList = entries;
        int n = 0;
        int size = arrayList.size();
        long n2 = 0L;
        long n3 = 0L;
        while (n < size) {
            final Object value = arrayList.get(n);
            ++n;
            final PricingPhase phase = (PricingPhase)value;
            n2 += phase.price.longValue();
            n3 += phase.period.getDays();
        }
        // Sums whole prices and period days over every phase, e.g. prices 0 and 7 over 7 and 7
        // days give 7 / 14.0 = 0.5; an empty list gives 0 / 0.0, which is NaN.
        return n2 / (double)n3;
    }

    public final boolean isFirstFree() {
        // Throws on an empty list, and compareTo ignores scale, so a price of 0.00 also counts as
        // free.
        return ((PricingPhase) this.entries.get(0)).price.compareTo(BigDecimal.ZERO) == 0;
    }

    /** With two phases or more, the first one is an introductory phase before the regular one. */
    public final boolean hasIntroductoryPhase() {
        return entries.size() > 1;
    }
}
