/*
 * Supplies a java.util.Random instance to code that needs randomness.
 */
package unnamed;

import java.util.Random;

public interface RandomSource {
    Random getRandom();
}
