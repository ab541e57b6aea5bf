package unnamed;

public final class FeatureFlags2 {
    public static final FlagKey clickSignalFlag = new FlagKey();
}
