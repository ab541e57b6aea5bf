package unnamed;

/** One ad session, measured until it is finished. */
public interface AdSession {
    void finish();
}
