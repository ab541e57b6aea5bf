/*
 * Serializes a performance settings record: encode casts its arguments to the record and a field
 * writer, then writes the two settings values and the session sampling rate as a double, each
 * under a key built once in the static initializer.
 */
package unnamed;

import java.io.IOException;

public final class PerformanceConfigEncoder implements Encoder {
    public final static PerformanceConfigEncoder INSTANCE;
    public final static FieldKey CRASHLYTICS_KEY;
    public final static FieldKey PERFORMANCE_KEY;
    public final static FieldKey SAMPLING_RATE_KEY;

    static {
        INSTANCE = new PerformanceConfigEncoder();
        PERFORMANCE_KEY = FieldKey.of("performance");
        CRASHLYTICS_KEY = FieldKey.of("crashlytics");
        SAMPLING_RATE_KEY = FieldKey.of("sessionSamplingRate");
    }

    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        // Unchecked casts: wrong argument types throw ClassCastException before anything is
        // written.
        final PerformanceData sessionEvent = (PerformanceData) o;
        final DataWriter dataWriter = (DataWriter) o2;
        dataWriter.add(PerformanceConfigEncoder.PERFORMANCE_KEY, sessionEvent.performance);
        dataWriter.add(PerformanceConfigEncoder.CRASHLYTICS_KEY, sessionEvent.crashlytics);
        dataWriter.addDouble(PerformanceConfigEncoder.SAMPLING_RATE_KEY, sessionEvent.sessionSamplingRate);
    }
}
