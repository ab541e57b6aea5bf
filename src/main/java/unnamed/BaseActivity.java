package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's activities.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The window draws behind the system bars; the layouts apply the insets themselves.
     */
    public final void initWindow() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    }

    public final void prepareWindow() {
        initWindow();
    }

    /**
     * Back goes through onBack and then handleBackPressed; an activity overrides either to handle
     * back itself. Without that, back does what it does for any activity.
     */
    @Override
    public final void onBackPressed() {
        onBack();
    }

    public void onBack() {
        handleBackPressed();
    }

    public void handleBackPressed() {
        super.onBackPressed();
    }

    public final FragmentManager getHostFragmentManager() {
        return getSupportFragmentManager();
    }

    public final ActivityResultLauncher registerForResult(ActivityResultCallback callback, ActivityResultContract contract) {
        return registerForActivityResult(contract, callback);
    }

    public final ActivityResultLauncher registerLauncher(ActivityResultCallback callback, ActivityResultContract contract) {
        return registerForActivityResult(contract, callback);
    }
}
