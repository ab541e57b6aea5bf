package unnamed;

/**
 * Controls a window's system bars: their light appearance, whether they are shown, and how they
 * come back while hidden. Each subclass does it the way its API level allows.
 */
public abstract class InsetsControllerImpl {
    public abstract void setLightStatusBars(boolean light);

    public abstract void setLightNavigationBars(boolean light);

    public abstract boolean isLightStatusBars();

    public abstract void showSystemBars();

    public abstract void hideSystemBars();

    /** Hidden bars come back for a while when the user swipes from the edge. */
    public abstract void setSwipeBehavior();
}
