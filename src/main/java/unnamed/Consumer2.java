package unnamed;

/**
 * Receives one value: a result, a picked item or a changed setting.
 */
public interface Consumer2 {
    void accept(Object value);
}
