package unnamed;

import java.util.concurrent.atomic.AtomicMarkableReference;

/** A crash-report session's user id and the store its metadata is written to. */
public class SessionState {
    public SessionMetadataStore metadataStore;
    public final AtomicMarkableReference<String> userId = new AtomicMarkableReference<>(null, false);
}
