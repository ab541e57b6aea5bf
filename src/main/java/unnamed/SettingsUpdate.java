package unnamed;

/**
 * Update settings: whether the update is enabled and its value (the item shader options keep
 * their pending tab here, -1 for none).
 */
public final class SettingsUpdate {
    public boolean enabled;

    public int value;
}
