package unnamed;

/** The list's item animator: running change animations, their length, and batches of changes. */
public class RecyclerItemAnimator {
    public final java.util.ArrayList changeAnimations = new java.util.ArrayList();
    public long changeDuration = 250L;
    public final java.util.ArrayList changesList = new java.util.ArrayList();
}
