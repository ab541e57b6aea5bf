package unnamed;

import android.content.Context;

/**
 * A deferred ad call: the context, request and options it runs with, and the call itself.
 */
public abstract class DeferredAdCall {
    public Context context;
    public Object request;
    public Object options;

    public abstract void invoke();
}
