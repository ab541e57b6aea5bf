package unnamed;

import java.math.BigDecimal;
import java.time.Period;
import java.util.Objects;

/**
 * One offer row of the billing screen: a subscription option or an in-app product, with its price
 * and whether it is the active purchase or can be bought. Two offers are equal when all fields are.
 */
public final class OfferItem {
    public String productId;
    public String offerId;
    public String description;
    public String currencyCode;
    public long priceMicros;
    public BigDecimal price;
    public Period billingPeriod;
    public Period introductoryPeriod;
    public ProductInfo product;
    public boolean subscription;
    public boolean active;
    public boolean available;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OfferItem)) {
            return false;
        }
        OfferItem other = (OfferItem) obj;
        return Objects.equals(productId, other.productId) && Objects.equals(offerId, other.offerId)
                && Objects.equals(description, other.description) && Objects.equals(currencyCode, other.currencyCode)
                && priceMicros == other.priceMicros && Objects.equals(price, other.price)
                && Objects.equals(billingPeriod, other.billingPeriod)
                && Objects.equals(introductoryPeriod, other.introductoryPeriod)
                && Objects.equals(product, other.product) && subscription == other.subscription
                && active == other.active && available == other.available;
    }

    @Override
    public int hashCode() {
        return Objects.hash(productId, offerId, description, currencyCode, priceMicros, price, billingPeriod,
                introductoryPeriod, product, subscription, active, available);
    }
}
