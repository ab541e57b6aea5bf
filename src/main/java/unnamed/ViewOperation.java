package unnamed;

import android.view.View;

/** A pending change to a fragment's view: the state its root view ends in. */
public class ViewOperation {
    public Target fragment;
    public int finalState;

    public static class Target {
        public View rootView;
    }
}
