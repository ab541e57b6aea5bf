package unnamed;

/** Sends player events, as key and value pairs, to the page. */
public interface PlayerEventSink {
    void dispatch(String event, String... keysAndValues);
}
