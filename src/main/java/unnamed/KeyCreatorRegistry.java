package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A thread-safe singleton maintaining a mapping from parameters to the corresponding KeyCreator.
 */
public final class KeyCreatorRegistry {
    /**
     * Maps a parameters class to its KeyCreator.
     */
    public final ConcurrentHashMap keyCreators = new ConcurrentHashMap<>();

    public static final KeyCreatorRegistry INSTANCE = new KeyCreatorRegistry();

    /**
     * Inserts a new {@code keyCreator} with the corresponding {@code parametersClass}.
     */
    public final void registerKeyCreator(KeyCreator keyCreator, Class parametersClass) {
        // Insert the new keyCreator.
        KeyCreator originalKeyCreator = (KeyCreator) keyCreators.putIfAbsent(parametersClass, keyCreator);

        // Confirm we didn't replace an existing keyCreator for parametersClass.
        if (originalKeyCreator != null && !originalKeyCreator.equals(keyCreator)) {
            // Registering an equal creator again is allowed. A different one for the same class
            // fails, and putIfAbsent has kept the first.
            TransportComponentProvider.throwGeneralSecurity("Different key creator for parameters class already inserted");
        }
    }
}
