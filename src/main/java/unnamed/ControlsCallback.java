package unnamed;

public final class ControlsCallback {
    public final int kind;
    public final Object target;

    public ControlsCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public ControlsCallback(Object target, int kind) {
        this(kind, target);
    }
}
