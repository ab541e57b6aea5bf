/*
 * Holds one static set of the keys listed by KnownKeySource.DEFAULT, built once when the class
 * loads.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public abstract class KnownKeys {

  public static final HashSet KNOWN_KEYS =
      new HashSet<>(Arrays.asList(KnownKeySource.DEFAULT.keys()));
}
