package unnamed;

/**
 * A table inside a flatbuffer, as the readers name it. Reading the buffer, the table position and
 * the vtable is BufferTable's; the generated tables extend this class.
 */
public class FlatTable extends BufferTable {
}
