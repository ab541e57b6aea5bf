/*
 * Base fragment giving subclasses short aliases for the host context, resources, strings, parent
 * fragment manager and result registration. Each alias is a direct call into the Fragment API. A
 * subclass may supply its view through the two-argument onCreateView. When that returns null,
 * Fragment inflates the layout id given to the constructor, if there is one.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's fragments: short names for the host context, resources and fragment manager,
 * and result registration with the callback first.
 */
public class AppFragment extends Fragment {

    /**
     * With no layout id, a subclass that wants a view must return one from onCreateView.
     */
    public AppFragment() {
    }

    /**
     * The fragment's view is inflated from this layout.
     */
    public AppFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * getContext returns null while the fragment is not attached, so callers of these three must
     * handle null.
     */
    public final Context getHostContext() {
        return getContext();
    }

    public final Context getContextOrNull() {
        return getContext();
    }

    public final Context getContextSafe() {
        return getContext();
    }

    /**
     * requireContext throws IllegalStateException when the fragment is not attached, so these two
     * never return null.
     */
    public final Context requireHostContext() {
        return requireContext();
    }

    public final Context I() {
        return requireContext();
    }

    /**
     * Goes through requireContext, so this throws while the fragment is detached.
     */
    public final Resources getHostResources() {
        return requireContext().getResources();
    }

    public final Resources getResourcesSafe() {
        return requireContext().getResources();
    }

    public final String N(int resId) {
        return getString(resId);
    }

    /**
     * This is the manager the fragment was added to, and it throws if the fragment has none.
     */
    public final FragmentManager getHostFragmentManager() {
        return getParentFragmentManager();
    }

    public final FragmentManager getDialogManager() {
        return getParentFragmentManager();
    }

    public final boolean isAttached() {
        return isAdded();
    }

    /**
     * The callback comes first and is swapped into registerForActivityResult's order. Registration
     * must happen before the fragment is created, or the Fragment API throws.
     */
    public final ActivityResultLauncher registerForResult(ActivityResultCallback callback, ActivityResultContract contract) {
        return registerForActivityResult(contract, callback);
    }

    public final ActivityResultLauncher registerLauncher(ActivityResultCallback callback, ActivityResultContract contract) {
        return registerForActivityResult(contract, callback);
    }

    public final ActivityResultLauncher n0(ActivityResultCallback callback, ActivityResultContract contract) {
        return registerForActivityResult(contract, callback);
    }

    /**
     * The fragment's view; a fragment with one overrides this. Without it the layout given to the
     * constructor, if any, is inflated.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass's view wins. Null falls back to Fragment, which inflates the constructor's
        // layout or returns null when there is none.
        View view = onCreateView(inflater, container);
        return view != null ? view : super.onCreateView(inflater, container, savedInstanceState);
    }
}
