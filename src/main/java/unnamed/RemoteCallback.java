/*
 * Binder interface with callbacks for an integer progress value and for completion.
 */
package unnamed;

import android.os.IInterface;

public interface RemoteCallback extends IInterface {
    void onCompleted();

    void onProgress(int progress);
}
