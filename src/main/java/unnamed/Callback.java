/*
 * Receives a pair of strings through its single method, onPair.
 */
package unnamed;

public interface Callback {
    void onPair(String str, String str2);
}
