/*
 * Runs one of four HomeFragment actions, chosen by an int fixed at construction. Values 0, 1 and 2
 * start the project, image and folder launchers with null arguments. Any other value, including a
 * negative one, refreshes popular sizes.
 */
package unnamed;

import com.obritra.main.HomeFragment;

public final class FragmentActionRunnable implements Runnable {
    public final int action;
    public final HomeFragment fragment;

    public FragmentActionRunnable(HomeFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i = this.action;
        HomeFragment fragment = this.fragment;
        switch (i) {
            case 0:
                fragment.openProjectLauncher.launch(null, null);
                return;
            case 1:
                fragment.pickImageLauncher.launch(null, null);
                return;
            case 2:
                fragment.pickFolderLauncher.launch(null, null);
                return;
            default:
                fragment.refreshPopularSizes();
                return;
        }
    }
}
