package unnamed;

/** Two ints and a flag, read in that order. */
public final class IntTriple {
    public int first;
    public int second;
    public boolean third;
}
