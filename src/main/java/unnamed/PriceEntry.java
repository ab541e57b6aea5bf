/*
 * Mutable holder of one price's fields, with no behavior.
 */
package unnamed;

import java.math.BigDecimal;

public final class PriceEntry {
    public String currencyCode;
    public long priceMicros;
    public String name;
    public BigDecimal amount;
}
