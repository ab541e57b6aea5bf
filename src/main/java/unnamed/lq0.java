package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Starts work and hands back the future of its result. */
public interface lq0 {
    ListenableFuture a();
}
