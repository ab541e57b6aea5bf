package unnamed;

/** What an event does to each listener it reaches. */
public interface EventAction {
    void invoke(Object listener);
}
