/*
 * A hash function object whose text form reports murmur3_128 with seed 0; every instance equals
 * every other and shares one hash code taken from the class.
 */
package unnamed;

import java.io.Serializable;

public final class Murmur3HashFunction extends k21 implements Serializable {
  public static final int DEFAULT_SEED;

  static {
    DEFAULT_SEED = 0;
    int ignored = z51.a;
  }

  @Override
  public final String toString() {
    return "Hashing.murmur3_128(" + "0" + ")";
  }

  @Override
  public final boolean equals(Object object) {
    if (object instanceof Murmur3HashFunction) {
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return this.getClass().hashCode();
  }
}
