/*
 * Declares one Flag named gads:limit_scar_service_thread_ph:enabled, off by default.
 */
package unnamed;

public abstract class ScarServiceFlags {
  public static final Flag ENABLED =
          Flag.create(
                  "gads:limit_scar_service_thread_ph:enabled", false);
}
