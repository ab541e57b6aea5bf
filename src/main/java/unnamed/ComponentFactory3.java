/*
 * Builds one kind of component per instance: the type code fixed at construction picks a case in
 * get. That case casts the shared dependencies holder to the provider type it needs and wraps what
 * it yields. A holder of the wrong type for the code fails with ClassCastException. Most cases
 * build a new object on each call, while case 17 hands back what the EvictionProxy returns and
 * case 19 returns the package name string. Codes matched by no case, negative ones included, fall
 * to the default request.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public final class ComponentFactory3 implements ProviderArgedFactory {
    /**
     * Treated as a different interface for each type code, so whoever builds this must pair each
     * code with a matching holder.
     */
    public final ProviderHolder dependencies;
    /**
     * Read on every get: 0–28 select the listed cases, and any other value takes the default.
     */
    public final int type;

    public ComponentFactory3(ProviderHolder dependencies, int type) {
        this.type = type;
        this.dependencies = dependencies;
    }

    @Override
    public final Object get() {
        int type = this.type;
        ProviderHolder dependencies = this.dependencies;
        switch (type) {
            case 0: {
                Context context = ((ContextProvider) dependencies).getContext();
                return new ContextRegistry(context);
            }
            case 1: {
                Dependency dependency = ((ProviderAdapter) dependencies).get();
                // Cases 1, 2, 6 and 10 differ only in the mode number given to DependencyProvider:
                // 0, 1, 2 and 3.
                return new DependencyProvider(dependency, 0);
            }
            case 2: {
                Dependency dependency = ((ProviderAdapter) dependencies).get();
                return new DependencyProvider(dependency, 1);
            }
            case 3: {
                Resolver resolver = (Resolver) dependencies.get();
                // Cases 3 and 11 both wrap the resolver in ResolverProvider, with modes 0 and 1.
                return new ResolverProvider(resolver, 0);
            }
            case 4: {
                Resolver resolver = (Resolver) dependencies.get();
                return new ComponentBinder(0, resolver);
            }
            case 5: {
                Context context = ((ContextProvider) dependencies).getContext();
                return new ContextBinder(context);
            }
            case 6: {
                Dependency dependency = ((ProviderAdapter) dependencies).get();
                return new DependencyProvider(dependency, 2);
            }
            case 7: {
                DeviceStateTracker tracker = (DeviceStateTracker) dependencies.get();
                return new ComponentBinder(1, tracker);
            }
            case 8: {
                Repository repository = (Repository) dependencies.get();
                return new RepositoryBinder(1, repository);
            }
            case 9: {
                // The module is asked to provide on every call, and the settings source is pulled
                // from its lazy provider before the listener binding is built around both.
                CollectionResult collectionResult = CollectionResult.of(((ModuleProvider) dependencies).module.provide());
                SourceStore userSettingsSource = (SourceStore) ((LazyProvider) collectionResult.settingsProvider).get();
                ActivityListener activityListener = (ActivityListener) collectionResult.activityListener;
                ListenerBinding listenerBinding = new ListenerBinding(activityListener, userSettingsSource, 4, false);
                return new ComponentBinder(2, listenerBinding);
            }
            case 10: {
                Dependency dependency = ((ProviderAdapter) dependencies).get();
                return new DependencyProvider(dependency, 3);
            }
            case 11: {
                Resolver resolver = (Resolver) dependencies.get();
                return new ResolverProvider(resolver, 1);
            }
            case 12: {
                Batch batch = ((BatchHolder) dependencies.get()).batch;
                return new BatchFactory(batch);
            }
            case 13: {
                SettingsProvider settings = (SettingsProvider) ((ConfigOwner) dependencies).config.settings;
                SettingsMapper mapper = new SettingsMapper(0, settings);
                // Cases 13 to 16 pair a value source with ExecutorHolder.DEFAULT_KEY; cases 15 and
                // 16 build identical pairs.
                ResultKey key = ExecutorHolder.DEFAULT_KEY;
                return new ValueExecutorPair(mapper, key);
            }
            case 14: {
                ValueProvider valueProvider = (ValueProvider) dependencies.get();
                ResultKey key = ExecutorHolder.DEFAULT_KEY;
                return new ValueExecutorPair(valueProvider, key);
            }
            case 15: {
                ValueSource valueSource = (ValueSource) dependencies.get();
                ResultKey key = ExecutorHolder.DEFAULT_KEY;
                return new ValueExecutorPair(valueSource, key);
            }
            case 16: {
                ValueSource valueSource = (ValueSource) dependencies.get();
                ResultKey key = ExecutorHolder.DEFAULT_KEY;
                return new ValueExecutorPair(valueSource, key);
            }
            case 17:
                return ((EvictionProxy) dependencies).get();
            case 18: {
                ConfigLoader config = ((ConfigProvider) dependencies).load();
                CustomTabsHelper customTabs = AppContext.INSTANCE.customTabs;
                // Each call generates a fresh UUID and an empty JSONObject for the payload.
                String uuid = UUID.randomUUID().toString();
                JSONObject jSONObject = new JSONObject();
                return new ResultPayload(uuid, config, "native", jSONObject, true);
            }
            case 19: {
                String packageName = ((ContextProvider) dependencies).getContext().getPackageName();
                Checks.checkNotNull(packageName);
                return packageName;
            }
            case 20: {
                Context context = ((ContextProvider) dependencies).getContext();
                // Case 20 and the default both use ExecutorHolder.FALLBACK_KEY rather than the
                // default key.
                ResultKey key = ExecutorHolder.FALLBACK_KEY;
                Checks.checkNotNull(key);
                return new ResultStore(context, key, 1);
            }
            case 21:
                // Kept in its own method, which reads the Looper from AppContext at call time.
                return createClient();
            case 22: {
                NetworkClient networkClient = ((NetworkProvider) dependencies).get();
                return new ClientTask(10, networkClient);
            }
            case 23: {
                Context context = ((ContextProvider) dependencies).getContext();
                return new DeviceResolver(context);
            }
            case 24: {
                Context context = ((ContextProvider) dependencies).getContext();
                return new AppResolver(context);
            }
            case 25: {
                Context context = ((ContextProvider) dependencies).getContext();
                return new StorageProvider(context, 2);
            }
            case 26: {
                AdapterFactory adapterFactory = (AdapterFactory) dependencies.get();
                return new ResultCache(adapterFactory);
            }
            case 27: {
                EventLogger eventLogger = (EventLogger) dependencies.get();
                return new EventReporter(eventLogger);
            }
            case 28: {
                Set set = (Set) dependencies.get();
                return new SetProvider(1, set);
            }
            // Any code outside 0–28 lands here, so an unexpected code yields a ProviderRequest
            // rather than an error when the holder is a ContextProvider.
            default: {
                ResultKey key = ExecutorHolder.FALLBACK_KEY;
                Checks.checkNotNull(key);
                Context context = ((ContextProvider) dependencies).getContext();
                return new ProviderRequest(key, context, 0);
            }
        }
    }

    /**
     * The client is passed twice to ServiceConnectionClient, filling both of those parameter
     * slots, and sessionType is set before the connection is made.
     */
    public ServiceClient createClient() {
        Context context = ((ContextProvider) this.dependencies).getContext();
        ServiceClient client = new ServiceClient();
        client.sessionType = 1;
        Looper looper = AppContext.INSTANCE.looperProvider.looper();
        client.connection = new ServiceConnectionClient(context, looper, client, client, 2);
        return client;
    }
}
