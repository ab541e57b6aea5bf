package unnamed;

/**
 * One purchase option of the subscription product; its offer (phases and prices) is null when the
 * store gave none.
 */
public final class SubscriptionOption {
    public DurationSummary offer;

    public final DurationSummary getDurationSummary() {
        return offer;
    }
}
