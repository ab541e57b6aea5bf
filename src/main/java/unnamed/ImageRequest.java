package unnamed;

import com.bumptech.glide.util.pool.StateVerifier;

/**
 * An image request that a load job delivers its resource to, under the request's lock.
 */
public abstract class ImageRequest {
    public final StateVerifier stateVerifier = StateVerifier.newInstance();
    public final Object lock;

    public ImageRequest(Object lock) {
        this.lock = lock;
    }

    /** Receives the loaded resource; dataSource tells where it came from. */
    public abstract void deliverResource(Object resource, int dataSource);
}
