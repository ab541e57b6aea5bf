/*
 * Copies the billing period, currency code, formatted price and micro-unit amount from a JSON
 * object into final fields. The org.json opt getters yield an empty string or zero for absent
 * keys.
 */
package unnamed;

import org.json.JSONObject;

public final class BillingPriceInfo {
    public final String billingPeriod;
    public final long priceAmountMicros;
    public final String priceCurrencyCode;
    public final String formattedPrice;

    public BillingPriceInfo(JSONObject object) {
        this.billingPeriod = object.optString("billingPeriod");
        this.priceCurrencyCode = object.optString("priceCurrencyCode");
        this.formattedPrice = object.optString("formattedPrice");
        this.priceAmountMicros = object.optLong("priceAmountMicros");
        object.optInt("recurrenceMode");
        object.optInt("billingCycleCount");
    }
}
