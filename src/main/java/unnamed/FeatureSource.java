package unnamed;

/** The source that CompatUtils hands to its FeatureCache. */
public final class FeatureSource {
}
