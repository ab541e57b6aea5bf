package unnamed;

/** The image scale mode panel: its editor session, the tabs and a reset. */
public abstract class ImageScaleModeFragment {
    public Session editorSession;

    public abstract void resetState();

    public abstract void updateTabSelection();

    public interface Session {
        boolean isAvailable();

        int getStatus();
    }
}
