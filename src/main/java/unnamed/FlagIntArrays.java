package unnamed;

/** Two ints, a flag and an optional int array. */
public final class FlagIntArrays {
    public int first;
    public int second;
    public boolean flag;
    public int[] values;
}
