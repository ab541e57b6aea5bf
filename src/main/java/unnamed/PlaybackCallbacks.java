package unnamed;

/**
 * Told by a paged adapter when a page starts loading, has loaded, or failed to load.
 */
public interface PlaybackCallbacks {

    void onLoadStarted();

    void onLoadFinished();

    void onLoadFailed();
}
