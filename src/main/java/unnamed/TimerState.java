package unnamed;

/** Told when the background emoji load fails. */
public interface TimerState {
    void onFailed(Throwable error);
}
