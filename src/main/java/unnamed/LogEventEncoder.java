/*
 * Encoder that writes the four fields of a MetricsData to a DataWriter. Each field goes under a
 * descriptor tagged with a ProtoField number from 1 to 4. The static block builds all four
 * descriptors before INSTANCE is published, and encode adds the fields in tag order: window,
 * logSourceMetrics, globalMetrics, appNamespace.
 */
package unnamed;

import java.util.HashMap;

public final class LogEventEncoder implements Encoder {
    public static final LogEventEncoder INSTANCE;

    public static final FieldDescriptor LOG_SOURCE_METRICS_KEY;
    public static final FieldDescriptor APP_NAMESPACE_KEY;
    public static final FieldDescriptor GLOBAL_METRICS_KEY;
    public static final FieldDescriptor WINDOW_KEY;

    @Override
    public final void encode(final Object o, final Object o2) {
        final MetricsData metrics = (MetricsData) o;
        final DataWriter dataWriter = (DataWriter) o2;
        dataWriter.add(LogEventEncoder.WINDOW_KEY, metrics.window);
        dataWriter.add(LogEventEncoder.LOG_SOURCE_METRICS_KEY, metrics.logSourceMetrics);
        dataWriter.add(LogEventEncoder.GLOBAL_METRICS_KEY, metrics.globalMetrics);
        dataWriter.add(LogEventEncoder.APP_NAMESPACE_KEY, metrics.appNamespace);
    }

    static  {
        INSTANCE = new LogEventEncoder();
        // Each descriptor gets its own map holding a ProtoFieldTag keyed by ProtoField.class, and
        // that map is passed through ProtoUtil.freeze before the descriptor stores it.
        final HashMap annotations = ProtoUtil.mapOf(ProtoField.class, new ProtoFieldTag(1));
        WINDOW_KEY = new FieldDescriptor("window", ProtoUtil.freeze(annotations));
        final HashMap annotations2 = ProtoUtil.mapOf(ProtoField.class, new ProtoFieldTag(2));
        LOG_SOURCE_METRICS_KEY = new FieldDescriptor("logSourceMetrics", ProtoUtil.freeze(annotations2));
        final HashMap annotations3 = ProtoUtil.mapOf(ProtoField.class, new ProtoFieldTag(3));
        GLOBAL_METRICS_KEY = new FieldDescriptor("globalMetrics", ProtoUtil.freeze(annotations3));
        final HashMap annotations4 = ProtoUtil.mapOf(ProtoField.class, new ProtoFieldTag(4));
        APP_NAMESPACE_KEY = new FieldDescriptor("appNamespace", ProtoUtil.freeze(annotations4));
    }
}
