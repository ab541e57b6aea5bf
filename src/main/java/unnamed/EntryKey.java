package unnamed;

/** The key events of a logger are filed under. */
public class EntryKey {
}
