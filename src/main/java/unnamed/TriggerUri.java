package unnamed;

/** A registered trigger URI with its source and time. */
public class TriggerUri {
    public String uri;
    public int source;
    public long timestamp;
}
