/*
 * Immutable holder for three service references, set once in the constructor and exposed as public
 * final fields.
 */
package unnamed;

public final class ServiceBundle {
    public final PrimaryService first;
    public final SecondaryService second;
    public final TertiaryService third;

    public ServiceBundle(PrimaryService first, SecondaryService second, TertiaryService third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
