/*
 * Converts between URI values and JSON strings, reading both a JSON null and the string null as
 * null.
 */
package unnamed;

import java.net.URI;
import java.net.URISyntaxException;

public class UriTypeAdapter extends ValueAdapter {

    @Override
    public final Object read(JsonReader2 jsonReader2) {
        // 9 marks a JSON null token
        if (jsonReader2.peek() == 9) {
            jsonReader2.nextNull();
            return null;
        } else {
            try {
                String nextString = jsonReader2.nextString();
                if ("null".equals(nextString)) {
                    return null;
                }
                return new URI(nextString);
            } catch (URISyntaxException e) {
                // Malformed URI text surfaces as a JsonReadException rather than a
                // URISyntaxException.
                throw new JsonReadException(4, e);
            }
        }
    }

    @Override
    public final void write(JsonWriter2 jsonWriter2, Object obj) {
        URI uri = (URI) obj;
        // Writes the ASCII form, so non-ASCII characters are percent-encoded; a null URI is passed
        // on as null.
        jsonWriter2.value(uri == null ? null : uri.toASCIIString());
    }
}
