package unnamed;

/** The event store that AppServices holds; its users read none of its members. */
public class StorageManager {
}
