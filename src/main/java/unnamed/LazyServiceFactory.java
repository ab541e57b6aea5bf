/*
 * Builds one of several context-based objects on each get, chosen by the integer type fixed at
 * construction. Every branch reads its context from the shared ContextProvider at call time. Types
 * 9 to 11 also need the static ExecutorHolder.key, and type 3 depends on a flag value read from
 * FlagRegistry.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

public final class LazyServiceFactory implements DisplayOptionsContract {
    /**
     * Selects the branch in get; codes 0 to 11 have their own branch and any other value builds a
     * DefaultContextService.
     */
    public final int type;
    public final ContextProvider contextProvider;

    public LazyServiceFactory(ContextProvider contextProvider, int i) {
        this.type = i;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        int i = this.type;
        ContextProvider contextProvider = this.contextProvider;
        switch (i) {
            case 0:
                Context context = contextProvider.getContext();
                return new DeviceStateTracker(context);
            case 1:
                Context context2 = contextProvider.getContext();
                return new ContextCache(context2);
            case 2:
                ApplicationInfo applicationInfo = contextProvider.getContext().getApplicationInfo();
                NullChecks.checkNotNull(applicationInfo);
                // Returns the application info of the provider's context rather than a new object.
                return applicationInfo;
            case 3:
                Context context3 = contextProvider.getContext();
                BooleanFlag booleanFlag = ChangePasswordFragment.loaderEnabled;
                // When the loaderEnabled flag reads false this returns null, so callers of type 3
                // must handle a null result.
                return ((Boolean) FlagRegistry.instance.values.read(booleanFlag)).booleanValue() ? ContextResourcersKt.load(context3) : null;
            case 4:
                Context applicationContext = contextProvider.getContext();
                // The session is read from AppContext's provider at the moment get runs.
                return new ContextSession(applicationContext, AppContext.instance.sessionProvider.get());
            case 5:
                return ContextWrappers.from(contextProvider.getContext());
            case 6:
                Context context4 = contextProvider.getContext();
                return new ContextMonitor(context4);
            case 7:
                return new ContextReader(contextProvider.getContext());
            case 8:
                Context context5 = contextProvider.getContext();
                return new LoaderBuilder(context5);
            case 9:
                Context context6 = contextProvider.getContext();
                // The shared key is checked before use, so ExecutorHolder.key must be set before
                // get is called with types 9, 10 or 11.
                ResultKey resultKey = ExecutorHolder.key;
                NullChecks.checkNotNull(resultKey);
                return new ContextTaskRunner(context6, resultKey);
            case 10:
                ResultKey resultKey2 = ExecutorHolder.key;
                NullChecks.checkNotNull(resultKey2);
                Context context7 = contextProvider.getContext();
                return new BatteryStatusProvider(context7, resultKey2);
            case 11:
                Context context8 = contextProvider.getContext();
                ResultKey resultKey3 = ExecutorHolder.key;
                NullChecks.checkNotNull(resultKey3);
                return new ProviderRequest(context8, resultKey3, 5);
            default:
                Context context9 = contextProvider.getContext();
                return new DefaultContextService(context9);
        }
    }
}
