/*
 * Owns one State object that carries a mutable handled flag.
 */
package unnamed;

public class EventSource {
    public final State state = new State();

    public static final class State {
        public boolean handled;
    }
}
