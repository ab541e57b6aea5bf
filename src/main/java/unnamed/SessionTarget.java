package unnamed;

/** A screen that measurement events are attributed to. */
public class SessionTarget {
}
