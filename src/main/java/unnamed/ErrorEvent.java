package unnamed;

/** An event that carries an error's message to a model updater; kind tells the events apart. */
public final class ErrorEvent {
    public final int kind;
    public final String message;

    public ErrorEvent(int kind, String message) {
        this.kind = kind;
        this.message = message;
    }
}
