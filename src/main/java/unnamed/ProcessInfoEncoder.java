/*
 * Serializes a process entity as four named fields, processName, pid, importance and
 * defaultProcess, through a DataWriter. The shared INSTANCE and static descriptors serve every
 * call, and encode casts both arguments, so another type throws ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class ProcessInfoEncoder implements Encoder {
  public static final ProcessInfoEncoder INSTANCE = new ProcessInfoEncoder();

  public static final FieldDescriptor PROCESS_NAME = FieldDescriptor.of("processName");
  public static final FieldDescriptor PID = FieldDescriptor.of("pid");
  public static final FieldDescriptor IMPORTANCE = FieldDescriptor.of("importance");
  public static final FieldDescriptor DEFAULT_PROCESS = FieldDescriptor.of("defaultProcess");

  @Override
  public final void encode(Object obj, Object encoderObj) throws IOException {
    ProcessEntity value = (ProcessEntity) obj;
    DataWriter encoder = (DataWriter) encoderObj;
    // The fields are read from the ProcessEntityValue subtype, so the entity must be one.
    ProcessEntityValue details = (ProcessEntityValue) value;
    encoder.add(PROCESS_NAME, details.processName);
    encoder.add(PID, details.pid);
    encoder.add(IMPORTANCE, details.importance);
    encoder.add(DEFAULT_PROCESS, details.defaultProcess);
  }
}
