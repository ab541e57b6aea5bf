package unnamed;

/** An event of the video renderer, handed to the player's surface listener. */
public abstract class RendererEvent {
    public abstract void dispatch(SurfaceCallbacks listener);
}
