/*
 * An immutable value of three long readings. equals compares every field, hashCode mixes them all,
 * and toString lists them by name.
 */
package unnamed;

public final class StartupTime {
  public final long epochMillis;
  public final long elapsedRealtime;
  public final long uptimeMillis;

  public StartupTime(long epochMillis, long elapsedRealtime, long uptimeMillis) {
    this.epochMillis = epochMillis;
    this.elapsedRealtime = elapsedRealtime;
    this.uptimeMillis = uptimeMillis;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // A null argument fails instanceof, so it returns false.
    if (o instanceof StartupTime) {
      StartupTime that = (StartupTime) o;
      return this.epochMillis == that.epochMillis
          && this.elapsedRealtime == that.elapsedRealtime
          && this.uptimeMillis == that.uptimeMillis;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Each long is folded to an int by XORing its high and low 32 bits, after the running hash is
    // multiplied by 1000003. For example, x = 2^32 + 5 folds to 1 ^ 5 = 4. Equal fields give equal
    // hashes, matching equals.
    long x = this.epochMillis;
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (int) (x ^ (x >>> 32));
    long y = this.elapsedRealtime;
    h$ *= 1000003;
    h$ ^= (int) (y ^ (y >>> 32));
    long z = this.uptimeMillis;
    h$ *= 1000003;
    h$ ^= (int) (z ^ (z >>> 32));
    return h$;
  }

  @Override
  public final String toString() {
    return "StartupTime{"
        + "epochMillis=" + epochMillis
        + ", elapsedRealtime=" + elapsedRealtime
        + ", uptimeMillis=" + uptimeMillis
        + "}";
  }
}
