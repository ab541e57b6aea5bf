package unnamed;

import android.view.Surface;

import java.nio.ByteBuffer;

/** Draws into a view's surface and takes its touches, packed into a buffer. */
public interface SurfaceRenderer {
    void attachSurface(Surface surface, int width, int height, float density);

    void detachSurface();

    boolean dispatchTouch(ByteBuffer buffer);
}
