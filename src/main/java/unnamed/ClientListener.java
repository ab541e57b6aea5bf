package unnamed;

/**
 * Told when the connection of an API client fails.
 */
public interface ClientListener {
    void onFailed(NavigationEvent result, Object detail);
}
