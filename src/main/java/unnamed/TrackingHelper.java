package unnamed;

/** Times named steps and reports them to its tracker. */
public class TrackingHelper {
    public Tracker tracker;

    public interface Tracker {
        void addEntry(long time, String name);

        void finish(String summary);
    }
}
