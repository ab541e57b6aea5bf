package unnamed;

import androidx.activity.result.ActivityResultCallback;

/** An activity result callback that hands the result to handleResult. */
public interface ResultListener extends ActivityResultCallback {
    void handleResult(Object result);

    @Override
    default void onActivityResult(Object result) {
        handleResult(result);
    }
}
