/*
 * Gson adapter factory that answers only for the raw type java.util.Date, returning a new
 * DefaultDateTypeAdapter with DATE style and codes 2 and 2; any other type gets null.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Date;

public class DateTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public final TypeAdapter create(Gson gson, TypeToken type) {
        TypeAdapter typeAdapter = null;
        if (type.getRawType() == Date.class) {
            typeAdapter = new DefaultDateTypeAdapter(DateStyle.DATE, 2, 2);
        }
        return typeAdapter;
    }

    @Override
    public final String toString() {
        return "DefaultDateTypeAdapter#DEFAULT_STYLE_FACTORY";
    }

}
