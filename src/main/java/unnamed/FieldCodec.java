/*
 * Pairs a check of whether a value can be handled with decoding a sized source into a Resource.
 */
package unnamed;

import java.io.IOException;

public interface FieldCodec {
    public boolean accepts(Object value, Options defaultValue);

    public Resource decode(Object source, int position, int size, Options options)
            throws IOException;
}
