package unnamed;

import android.content.Context;

/** The ads SDK's feature flags; initialize puts their default values, all off, in the flag map. */
public final class AdFeatureFlags {
    public static final FlagKey clickSignalFlag = new FlagKey();
    public static final FlagKey BACKGROUND_LOAD = new FlagKey();

    public static void initialize(Context context) {
        SdkContainer.instance.flags.putIfAbsent(clickSignalFlag, Boolean.FALSE);
        SdkContainer.instance.flags.putIfAbsent(BACKGROUND_LOAD, Boolean.FALSE);
    }
}
