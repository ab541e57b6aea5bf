package unnamed;

/** The data of a store, with the time and session it was read for. */
public class StoreState {
    public final Object data;
    public final Object time;
    public final Object session;

    public StoreState(Object data, Object time, Object session) {
        this.data = data;
        this.time = time;
        this.session = session;
    }
}
