package unnamed;

import androidx.fragment.app.FragmentActivity;

/**
 * Single-method callback, so a lambda can implement it; it receives the FragmentActivity.
 */
public interface ResultCallback5 {
    void onResult(FragmentActivity fragmentHostActivity);
}
