package unnamed;

public interface StateCallbacks {
    void attachListener(NavigationEvent event);
}
