package unnamed;

/** A shared handler, told apart by kind. */
public final class UnknownFieldHandler {
    public final int kind;

    public UnknownFieldHandler(int kind) {
        this.kind = kind;
    }
}
