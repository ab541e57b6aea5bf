package unnamed;

public interface PlaybackCallbacks {

    void onStart();

    void onStop();

    void onPause();
}
