/*
 * Abstract event handler with a shared EMPTY instance; subclasses implement process, and handle by
 * default only null-checks its event.
 */
package unnamed;

public abstract class EventHandler {
    public static final EmptyEventHandler EMPTY = new EmptyEventHandler();

    public abstract void process(ProcessRequest input);

    public void handle(StreamConnection connection, EventData event) {
        event.getClass();
    }
}
