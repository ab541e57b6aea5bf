/*
 * Holds the PlayerEventSink used to send player events; null until set.
 */
package unnamed;

public class PlayerAdapter {
    public PlayerEventSink eventSink;
}
