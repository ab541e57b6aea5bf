package unnamed;

import java.math.BigDecimal;
import java.time.Period;

/**
 * One pricing phase of a subscription offer: the price paid for each billing period of the phase.
 */
public final class PricingPhase {
    public String currencyCode;
    public long priceMicros;
    public BigDecimal price;
    public Period period;
}
