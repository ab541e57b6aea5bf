/*
 * Holds a growable list of callbacks, which starts out empty.
 */
package unnamed;

import java.util.ArrayList;

public class InsetsListenerEntry {
    public final ArrayList callbacks = new ArrayList();
}
