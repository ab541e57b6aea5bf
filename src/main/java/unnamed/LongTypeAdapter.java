/*
 * Converts JSON numbers to and from Long values, passing nulls through in both directions.
 */
package unnamed;

public class LongTypeAdapter extends TypeAdapter {
    @Override 
    public Object read(JsonReader2 in) {
        // Token code 9 is handled as a JSON null, which is consumed so the reader advances past
        // it.
        if (in.peek() == 9) {
            in.nextNull();
            return null;
        }
        try {
            return Long.valueOf(in.nextLong());
        } catch (NumberFormatException e) {
            // Unparseable numbers surface as JsonParseException code 4, keeping the original
            // cause.
            throw new JsonParseException(4, e);
        }
    }

    @Override 
    public void write(JsonWriter2 out, Object value) {
        // Accepts any Number. longValue drops any fraction, so 3.9 is written as 3.
        Number obj = (Number) value;
        if (obj == null) {
            out.nullValue();
        } else {
            out.value(obj.longValue());
        }
    }
}
