/*
 * Abstract Binder implementing CustomTabsServiceInterface, with STUB_ID set to zero.
 */
package unnamed;

import android.os.Binder;

public abstract class CustomTabsServiceStub
        extends Binder
        implements CustomTabsServiceInterface

{
    public static final int STUB_ID;

    static {
        STUB_ID = 0;
    }
}
