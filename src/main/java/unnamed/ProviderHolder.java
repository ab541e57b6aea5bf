package unnamed;

/** Gives the value it provides, made or looked up when asked. */
public interface ProviderHolder {
    Object get();
}
