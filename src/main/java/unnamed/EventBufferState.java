package unnamed;

import java.nio.ByteBuffer;

/** The direct buffer that touch events are written into before they go to the renderer. */
public final class EventBufferState {
    public ByteBuffer buffer;
}
