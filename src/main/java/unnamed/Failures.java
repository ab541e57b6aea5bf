/*
 * Throws IllegalArgumentException with the given message; never returns normally.
 */
package unnamed;

public final class Failures {
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
