package unnamed;

public final class ControllerAdapter {
    public final int kind;
    public final Object target;

    public ControllerAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
