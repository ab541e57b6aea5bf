/*
 * Converts Boolean values to and from JSON and passes JSON null through in both directions.
 */
package unnamed;

public class BooleanAdapter extends JsonTypeAdapter {
    @Override
    public final Object read(JsonReader2 jsonReader2) {
        // 9 is the token kind for a JSON null
        if (jsonReader2.peek() == 9) {
            jsonReader2.nextNull();
            return null;
        }
        return Boolean.valueOf(jsonReader2.nextBoolean());
    }

    @Override
    public final void write(JsonWriter2 jsonWriter2, Object obj) {
        Boolean bool = (Boolean) obj;
        // A null Boolean is written as a JSON null, matching the null case in read.
        if (bool == null) {
            jsonWriter2.nullValue();
        } else {
            jsonWriter2.value(bool.booleanValue());
        }
    }
}
