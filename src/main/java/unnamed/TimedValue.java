package unnamed;

/** Two ints, a time, a string and a flag. */
public final class TimedValue {
    public final int first;
    public final int second;
    public final long time;
    public final String text;
    public final boolean flag;

    public TimedValue(int first, int second, long time, String text, boolean flag) {
        this.first = first;
        this.second = second;
        this.time = time;
        this.text = text;
        this.flag = flag;
    }
}
