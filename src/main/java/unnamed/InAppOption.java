package unnamed;

/**
 * One purchase option of the in-app product; its price is null when the store gave none.
 */
public final class InAppOption {
    public String productId;
    public PriceEntry priceEntry;

    public final PriceEntry getPriceEntry() {
        return priceEntry;
    }
}
