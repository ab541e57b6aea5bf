package unnamed;

import com.google.android.datatransport.runtime.TransportContext;

/** Runs one piece of work for a transport context and gives its result. */
public interface WorkExecutor {
    Object execute(TransportContext transportContext);
}
