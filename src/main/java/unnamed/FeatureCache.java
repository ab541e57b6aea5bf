package unnamed;

/** Holds the FeatureSource it was made with. */
public final class FeatureCache {
    public final FeatureSource source;

    public FeatureCache(FeatureSource source) {
        this.source = source;
    }
}
