/*
 * Creates TaggedHandle objects with tag 19 that pair a Supplier2 with the SessionStore current at
 * call time.
 */
package unnamed;

import java.util.HashMap;
import java.util.Random;

public abstract class ObjectFactory {
    public static final int DEFAULT_ID;

    static{
        DEFAULT_ID = 0;
        final int abs = Math.abs(new Random().nextInt());
        new HashMap();
    }

    public static final TaggedHandle createHandle(final Supplier2 supplier2) {
        supplier2.getClass();
        final SessionStore a = SessionStores.current();
        return new TaggedHandle(19, a, supplier2);
    }

}
