/*
 * Consumer that passes each ProfilingResult on to ProfilingSession.handleResult, together with the
 * session and tag it was built with.
 */
package unnamed;

import android.os.ProfilingResult;

import java.util.function.Consumer;

public final class ProfilingResultConsumer implements Consumer { 
    public final String tag;
    public final ProfilingSession owner;

    public ProfilingResultConsumer(ProfilingSession profilingSession, String string) {
        owner = profilingSession;
        tag = string;
    }

    
    @Override 
    public final void accept(Object object) {
        String string = tag;
        // Any other object type makes this cast throw ClassCastException.
        ProfilingResult profilingResult = (ProfilingResult)object;
        ProfilingSession.handleResult(owner, string, profilingResult);
    }
}
