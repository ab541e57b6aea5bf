package unnamed;

public final class ComparatorByStrength {
    public final int kind;

    public ComparatorByStrength(int kind) {
        this.kind = kind;
    }
}
