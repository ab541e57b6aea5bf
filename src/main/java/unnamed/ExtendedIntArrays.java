package unnamed;

import java.util.List;

/** Two ints, two counted int arrays, three flags and a list of FlagIntArrays. */
public final class ExtendedIntArrays {
    public int first;
    public int second;
    public int count1;
    public int[] values1;
    public int count2;
    public int[] values2;
    public boolean firstFlag;
    public boolean secondFlag;
    public boolean thirdFlag;
    public List entries;
}
