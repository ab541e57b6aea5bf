package unnamed;

/**
 * A product of the store that the billing screen offers (the subscription, or the in-app
 * product), named by its id.
 */
public final class ProductInfo {
    public String productId;
}
