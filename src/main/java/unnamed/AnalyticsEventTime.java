package unnamed;

/** An analytics event being built. */
public class AnalyticsEventTime {
}
