/*
 * Abstract base that joins Binder with the RemoteService and IInterface contracts.
 */
package unnamed;

import android.os.Binder;
import android.os.IInterface;

public abstract class BinderStub extends Binder implements RemoteService, IInterface {

    public static final int STUB_VERSION = 0;
}
