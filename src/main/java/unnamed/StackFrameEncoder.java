/*
 * Encodes a stack frame record into a DataWriter as three named fields: its name, its importance
 * as an int, and its frames. The single shared instance keeps no state between calls.
 */
package unnamed;

import java.io.IOException;

public final class StackFrameEncoder implements Encoder {
    public static final StackFrameEncoder INSTANCE = new StackFrameEncoder();
    public static final FieldKey NAME_KEY = FieldKey.of("name");
    public static final FieldKey IMPORTANCE_KEY = FieldKey.of("importance");
    public static final FieldKey FRAMES_KEY = FieldKey.of("frames");

    @Override
    public final void encode(Object key, Object data) throws IOException {
        // The first argument is the record and the second the writer, and the record is further
        // cast to StackFrameData to read its fields, so any other StackTraceEntry type fails with
        // a ClassCastException.
        StackTraceEntry stackFrameData = (StackTraceEntry) key;
        DataWriter writer = (DataWriter) data;
        writer.add(NAME_KEY, ((StackFrameData) stackFrameData).name);
        writer.addInt(IMPORTANCE_KEY, ((StackFrameData) stackFrameData).importance);
        writer.add(FRAMES_KEY, ((StackFrameData) stackFrameData).frames);
    }
}
