package unnamed;

/**
 * A page load that has been started and can be cancelled.
 */
public interface LoadResult {
    /** A load that runs to its end and cannot be cancelled. */
    LoadResult PENDING = new ApiCompatHelper();

    void cancel();
}
