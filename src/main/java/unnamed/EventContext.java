package unnamed;

/** Where an event goes: the name of its backend. */
public class EventContext {
    public String backendName;
}
