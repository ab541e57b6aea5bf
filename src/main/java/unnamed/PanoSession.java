package unnamed;

/** A panorama session: its size, id, state and the reporter of its timings. */
public abstract class PanoSession {
    public Reporter reporter;
    public SessionState state;

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract String getSessionId();

    public interface Reporter {
        void report(String category, String event, long time, int width, int height, String name, SessionState state, String sessionId);
    }
}
