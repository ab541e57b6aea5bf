package unnamed;

/** The crash reporter's entry point; its core does the work. */
public class CrashlyticsHolder {
    public CrashlyticsCore core;
    public long startTime;
    public Workers workers;
    public Log log;

    public static class Workers {
        public ConfigTemplate worker;
    }

    public interface Log {
        void write(long timestamp, String message);
    }
}
