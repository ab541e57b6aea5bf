/*
 * Fluent writer of typed values keyed by FieldDescriptor; each method returns a DataWriter for
 * chaining, and all but writeValue may throw IOException.
 */
package unnamed;

import java.io.IOException;

public interface DataWriter {
    DataWriter writeValue(FieldDescriptor fd, Object value);

    DataWriter writeBoolean(FieldDescriptor fd, boolean value) throws IOException;

    DataWriter writeInt(FieldDescriptor fd, int value) throws IOException;

    DataWriter writeDouble(FieldDescriptor fd, double value) throws IOException;

    DataWriter writeLong(FieldDescriptor fd, long value) throws IOException;
}
