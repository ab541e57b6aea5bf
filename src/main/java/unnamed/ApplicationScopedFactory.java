/*
 * Creates a new FunctionScope on every get call. It combines the Application held by an instance
 * holder, a ConfigSource and AppServices taken from two scoped providers, and the shared
 * MainThreadUtils.mainThreadQueue, with the fixed arguments 10 and false.
 */
package unnamed;

import android.app.Application;

public final class ApplicationScopedFactory implements InjectProvider {
    public final InstanceHolder applicationProvider;
    public final ScopedProvider configSourceProvider;
    public final ScopedProvider schedulerProvider;

    public ApplicationScopedFactory(InstanceHolder applicationHolder, ScopedProvider configProvider, ScopedProvider servicesProvider) {
        this.applicationProvider = applicationHolder;
        this.configSourceProvider = configProvider;
        this.schedulerProvider = servicesProvider;
    }

    @Override
    public final FunctionScope get() {
        // The holder and the providers are untyped, so a wrong stored type fails here with a
        // ClassCastException.
        Application application = (Application) this.applicationProvider.instance;
        ConfigSource configSource = (ConfigSource) this.configSourceProvider.get();
        AppServices appServices = (AppServices) this.schedulerProvider.get();
        ConfigTemplate configTemplate = MainThreadUtils.mainThreadQueue;
        // The shared queue is passed through checkNotNull before use, so get depends on
        // MainThreadUtils.mainThreadQueue having been assigned first.
        SerialErrors.checkNotNull(configTemplate);
        return new FunctionScope(application, configSource, appServices, configTemplate, 10, false);
    }
}
