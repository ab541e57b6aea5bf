package unnamed;

public final class FeatureGate {
    /** Every feature this gate guards is available here. */
    public static void check() {
    }
}
