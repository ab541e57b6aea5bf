/*
 * Holds two final values, a FieldEncoder and a vk3.
 */
package unnamed;

public final class ResultPair {
    public final FieldEncoder first;
    public final vk3 second;

    public ResultPair(final FieldEncoder first, final vk3 second) {
        this.first = first;
        this.second = second;
    }
}
