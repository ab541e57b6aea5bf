/*
 * Writes a process record to a DataWriter as four named fields: name, pid, importance and the
 * default-process flag. The encoder keeps no per-call state, so the single INSTANCE can serve
 * every call.
 */
package unnamed;

import java.io.IOException;

public final class ProcessInfoEncoder2 implements Encoder {
    public static final FieldDescriptor PROCESS_NAME_KEY = FieldDescriptor.of("processName");
    public static final FieldDescriptor PID_KEY = FieldDescriptor.of("pid");
    public static final FieldDescriptor IMPORTANCE_KEY = FieldDescriptor.of("importance");
    public static final FieldDescriptor DEFAULT_PROCESS_KEY = FieldDescriptor.of("defaultProcess");
    public static final ProcessInfoEncoder2 INSTANCE = new ProcessInfoEncoder2();

    @Override
    public final void encode(Object o, Object o1) throws IOException {
        ValueHolder value = (ValueHolder) o;
        DataWriter writer = (DataWriter) o1;
        writer.add(PROCESS_NAME_KEY, value.processName);
        writer.addInt(PID_KEY, value.pid);
        writer.addInt(IMPORTANCE_KEY, value.importance);
        writer.addBoolean(DEFAULT_PROCESS_KEY, value.defaultProcess);
    }
}
