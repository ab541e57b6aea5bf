package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

/**
 * Waits for the next draw: for the enlarged palette it then ends the palette (TaskRunnable6 13);
 * for a startup trace, view and state record the first draw.
 */
public final class DrawListener implements ViewTreeObserver.OnDrawListener {
    public View view;
    public final State state = new State();

    @Override
    public void onDraw() {
        MainHandler.handler.post(new TaskRunnable6(13, this));
    }

    public static final class State {
        public boolean done;
        public final ArrayList pending = new ArrayList();
    }
}
