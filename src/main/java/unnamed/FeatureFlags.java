/*
 * Declares one measurement-collection flag through lr3.c.d, defaulting to false.
 */
package unnamed;

public final class FeatureFlags {
    public static final xd7 updateWithAnalyticsFix = lr3.c.d("measurement.collection.service.update_with_analytics_fix", false);
}
