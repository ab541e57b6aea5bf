package unnamed;

import com.google.android.gms.common.util.Clock;

/**
 * Process-wide holder of the ad SDK's shared services.
 */
public final class AppContext {
    public static final AppContext instance = new AppContext();

    public Clock clock;
    public VersionChecker versionChecker;
    public final CustomTabsHelper customTabsHelper = new CustomTabsHelper();
}
