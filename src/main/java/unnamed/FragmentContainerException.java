package unnamed;

import android.view.ViewGroup;

/**
 * Raised when a fragment is added to a container that cannot host it.
 */
public final class FragmentContainerException extends FragmentException {
    /** The container the fragment was attempted to be added into. */
    public final ViewGroup container;

    /**
     * stringRes 1 selects the "not a FragmentContainerView" message; any other value selects the
     * <fragment> tag message.
     */
    public FragmentContainerException(
            AppFragment fragment, ViewGroup container, int stringRes) {
        super(fragment, stringRes == 1 ? ("Attempting to add fragment " + fragment + " to container " + container
                + " which is not a FragmentContainerView") :
                ("Attempting to use <fragment> tag to add fragment " + fragment
                        + " to container " + container));
        this.container = container;
    }
}
