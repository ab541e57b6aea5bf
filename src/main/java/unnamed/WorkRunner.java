package unnamed;

import com.google.android.datatransport.runtime.TransportContext;

/** The work done for one transport context. */
public interface WorkRunner {
    Object run(TransportContext transportContext);
}
