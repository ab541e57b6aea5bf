package unnamed;

public final class ConfigHolder {
    public final int kind;
    public final Object target;

    public ConfigHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
