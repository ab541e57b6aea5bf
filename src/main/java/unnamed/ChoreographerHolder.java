package unnamed;

import android.view.Choreographer;

/** The choreographer of the thread the holder was made on. */
public class ChoreographerHolder {
    public final Object choreographer = Choreographer.getInstance();
}
