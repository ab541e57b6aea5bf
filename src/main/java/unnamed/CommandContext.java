package unnamed;

import android.app.Activity;

/** Where a creative's command runs: the activity the ad is shown in. */
public interface CommandContext {
    Activity getActivity();
}
