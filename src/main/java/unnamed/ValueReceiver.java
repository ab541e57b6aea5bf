package unnamed;

/**
 * Receives one value: a result, a picked item or a changed setting.
 */
public interface ValueReceiver {
    void accept(Object value);
}
