/*
 * Supplies new ArrayList instances with initial capacity 2, through one shared stateless instance.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

public final class ArrayListFactory implements Serializable, ListSupplier
{
    public static final ArrayListFactory INSTANCE = new ArrayListFactory();

    @Override
    public final Object create()
    {
        return new ArrayList(2);
    }
}
