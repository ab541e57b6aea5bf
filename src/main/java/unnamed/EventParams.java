package unnamed;

/** What an event presenter shows. */
public class EventParams {
}
