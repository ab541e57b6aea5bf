package unnamed;

import java.util.ArrayList;

/** Whether the screen is off, and who is told when that changes. */
public class ScreenStateTracker {
    public static final ScreenStateTracker INSTANCE = new ScreenStateTracker();
    public final ArrayList listeners = new ArrayList();
    public boolean screenOff;

    public void notifyScreenState(boolean off, ArrayList listeners) {
        for (Object listener : listeners) {
            ((Listener) listener).onScreenStateChanged(off);
        }
    }

    public interface Listener {
        void onScreenStateChanged(boolean off);
    }
}
