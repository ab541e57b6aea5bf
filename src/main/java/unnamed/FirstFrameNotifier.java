package unnamed;

/** Tells a player listener the first frame was rendered. */
public final class FirstFrameNotifier implements EventAction {
    public static final FirstFrameNotifier INSTANCE = new FirstFrameNotifier();

    @Override
    public void invoke(Object listener) {
        ((Listener) listener).onRenderedFirstFrame();
    }

    public interface Listener {
        void onRenderedFirstFrame();
    }
}
