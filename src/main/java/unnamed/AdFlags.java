/*
 * Declares a single Flag created from an identifier string, defaulting to false.
 */
package unnamed;

public abstract class AdFlags {
  public static final Flag FLAG =
          Flag.create(
                  "45786131", false);
}
