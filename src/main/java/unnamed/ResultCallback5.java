package unnamed;

/**
 * Single-method callback, so a lambda can implement it; it receives the FragmentHostActivity.
 */
public interface ResultCallback5 {
    void onResult(FragmentHostActivity fragmentHostActivity);
}
