package unnamed;

/** The player's analytics logger: builds events and sends them with a callback. */
public abstract class AnalyticsCollector {
    public Settings settings;

    public abstract AnalyticsEventTime createEvent();

    public abstract AnalyticsEventTime newEvent(EntryKey key);

    public abstract void send(AnalyticsEventTime event, int type, Object callback);

    public abstract void submit(AnalyticsEventTime event, int type, Object task);

    public static class Settings {
        public Object entryKey;
    }
}
