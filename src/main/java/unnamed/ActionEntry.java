package unnamed;

/** An entry of the shape list; its equality is identity. */
public final class ActionEntry {
}
