package unnamed;

/** A data store and the factory of its default data. */
public class StoreHolder {
    public Factory store;

    public interface Factory {
        Object create(Object previous);
    }
}
