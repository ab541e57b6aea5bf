package unnamed;

/** A feature flag's key. */
public class FlagKey {
}
