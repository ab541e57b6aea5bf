package unnamed;

import android.view.Surface;

/**
 * A video player as its surface callbacks see it: the surface it renders to and the size of that
 * surface, its event logger, the output the current video frames go to and its listeners.
 */
public abstract class VideoPlayer {
    public Surface surface;
    public AnalyticsCollector eventLogger;
    public Object videoOutput;
    public EventDispatcher listeners;

    /** Renders to surface from now on; null stops rendering. */
    public abstract void setSurface(Surface surface);

    /** The size of the surface rendered to, 0 by 0 when there is none. */
    public abstract void setSurfaceSize(int width, int height);
}
