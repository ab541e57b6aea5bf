/*
 * JSON adapter that keeps numbers as LazyNumber objects built from their raw text.
 */
package unnamed;

public class LazyNumberAdapter extends JsonValueAdapter {
    @Override
    public final Object read(JsonReader2 reader) {
        // When peek reports 9, the null is consumed and null returned.
        if (reader.peek() == 9) {
            reader.nextNull();
            return null;
        }
        return new LazyNumber(reader.nextString());
    }

    @Override
    public final void write(JsonWriter2 writer, Object value) {
        writer.writeNumber((LazyNumber)value);
    }
}
