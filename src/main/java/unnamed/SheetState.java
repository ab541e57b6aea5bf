package unnamed;

/** A bottom sheet settling towards a target state. */
public abstract class SheetState {
    public boolean settling;
    public Object sheet;
    public int targetState;

    public abstract void settleTo(int state);
}
