/*
 * Encodes a trigger event by writing its int value under the "trigger" field. A shared INSTANCE is
 * provided for callers.
 */
package unnamed;

import java.io.IOException;

public final class TriggerEncoder implements Encoder {
    public static final TriggerEncoder INSTANCE = new TriggerEncoder();
    public static final FieldDescriptor TRIGGER_KEY = FieldDescriptor.of("trigger");

    @Override
    public void encode(Object eventWrapper, Object dataWriterObj) throws IOException {
        EventWrapper eventWrapper2 = (EventWrapper) eventWrapper;
        DataWriter dataWriter = (DataWriter) dataWriterObj;
        // Any EventWrapper that is not a TriggerEvent throws ClassCastException here.
        int value = ((TriggerEvent) eventWrapper2).value;
        dataWriter.add(TRIGGER_KEY, value);
    }
}
