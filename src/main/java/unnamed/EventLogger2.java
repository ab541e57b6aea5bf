package unnamed;

/** The player's analytics logger: builds events and sends them with a callback. */
public abstract class EventLogger2 {
    public Settings settings;

    public abstract EventBuilder2 createEvent();

    public abstract EventBuilder2 newEvent(EntryKey key);

    public abstract void send(EventBuilder2 event, int type, Object callback);

    public abstract void submit(EventBuilder2 event, int type, Object task);

    public static class Settings {
        public Object entryKey;
    }
}
