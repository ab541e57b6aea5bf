/*
 * Represents the idle view state with state code 0, shared through INSTANCE and printed as Idle().
 */
package unnamed;

public final class IdleState extends ViewState {
    public static final IdleState INSTANCE = new IdleState();

    @Override // unnamed.ViewState
    public final String toString() {
        return "Idle()";
    }

    public IdleState() {
        super(0);
    }
}
