package unnamed;

/** The preference keys a sampled message is stored under. */
public abstract class ConfigKeyPair {
    public String messageKey;
    public String initializedKey;
    public String countKey;
    public PersistentConfig config;

    public abstract void initialize();
}
