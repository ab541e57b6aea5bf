package unnamed;

/**
 * The callback of a GradientAdjustView: the host that owns the gradient being adjusted (the view
 * reaches the host's gradient model and editor through it).
 */
public interface GradientAdjustListener {
}
