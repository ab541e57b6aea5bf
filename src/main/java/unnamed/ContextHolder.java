/*
 * Mutable holder bundling a loader callback, a context, a timestamp and a weakly held view.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public final class ContextHolder {

    public ConfigLoader callback;
    public Context context;
    public long timestamp;
    public WeakReference viewRef;
}
