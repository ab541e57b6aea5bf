/*
 * Builds one of six component objects on demand. Each constructor stores its ten providers into
 * the same ten fields and fixes kind. get() then switches on kind, casts each field back to the
 * type that constructor received, reads values from them and passes the results to a new
 * AdViewLoader, AdLoaderImpl, ViewLoaderImpl, NativeLibrary, ViewBinder or CompositeLoader. Field
 * names do not describe what a slot supplies; its meaning depends on which constructor filled it.
 * Every call to get() builds a new object and reads the providers again, in the order written.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ProviderFactory implements DisplayOptionsContract {
    /**
     * The ten slots are typed as ProviderHolder only for storage; each branch of get() casts them
     * to the concrete types its constructor accepted, so a mismatch surfaces there as
     * ClassCastException.
     */
    public final ProviderHolder executorProvider;
    public final ProviderHolder storageProvider;
    public final ProviderHolder resourceProvider;
    public final ProviderHolder settingsProvider;
    public final ProviderHolder dispatcherProvider;
    public final ProviderHolder lifecycleProvider;
    public final ProviderHolder contextProvider;
    public final ProviderHolder configProvider;
    public final ProviderHolder clientProvider;
    public final ProviderHolder schedulerProvider;
    /**
     * Selects the branch in get(): 0 builds AdViewLoader, 1 AdLoaderImpl, 2 ViewLoaderImpl, 3
     * NativeLibrary, 4 ViewBinder, and 5 CompositeLoader through the default branch.
     */
    public final int kind;

    /**
     * Kind 4, consumed by createOverlayComponent; several of these sources are read through their
     * public fields rather than through get().
     */
    public ProviderFactory(
            ProviderHolder dispatcherProvider,
            ItemSource settingsProvider,
            CacheSource storageProvider,
            ViewSource executorProvider,
            FontSource resourceProvider,
            DataSource lifecycleProvider,
            FontSource schedulerProvider,
            ProviderSource contextProvider,
            ProviderSource clientProvider,
            ProviderSource configProvider) {
        kind = 4;
        this.dispatcherProvider = dispatcherProvider;
        this.settingsProvider = settingsProvider;
        this.storageProvider = storageProvider;
        this.executorProvider = executorProvider;
        this.resourceProvider = resourceProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.schedulerProvider = schedulerProvider;
        this.contextProvider = contextProvider;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
    }

    /**
     * Kind 1, read by the inline AdLoaderImpl branch of get().
     */
    public ProviderFactory(
            ContextProvider settingsProvider,
            ProviderSource contextProvider,
            ProviderSource storageProvider,
            ConfigLoaderProvider executorProvider,
            ConfigSupplier configSupplier,
            ProviderSource resourceProvider,
            ProviderSource lifecycleProvider,
            ProviderSource schedulerProvider,
            ProviderSource clientProvider,
            ProviderSource configProvider,
            ProviderHolder dispatcherProvider) {
        kind = 1;
        this.settingsProvider = settingsProvider;
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
        this.executorProvider = executorProvider;
        this.resourceProvider = resourceProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.schedulerProvider = schedulerProvider;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
        this.dispatcherProvider = dispatcherProvider;
    }

    /**
     * Kind 0, consumed by createMainComponent; the four ComponentHolder arguments supply fields of
     * their params object, and storageProvider supplies the registry held by its source.
     */
    public ProviderFactory(
            AppProvider settingsProvider,
            ProviderSource dispatcherProvider,
            ComponentHolder resourceProvider,
            ComponentHolder lifecycleProvider,
            ComponentHolder schedulerProvider,
            ComponentHolder clientProvider,
            PendingValueProvider storageProvider,
            ProviderSource contextProvider,
            ExecutorSource configProvider,
            ProviderSource executorProvider) {
        kind = 0;
        this.settingsProvider = settingsProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.resourceProvider = resourceProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.schedulerProvider = schedulerProvider;
        this.clientProvider = clientProvider;
        this.storageProvider = storageProvider;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.executorProvider = executorProvider;
    }

    /**
     * Kind 5, the default branch: the three ContextSource arguments expose stored values, and the
     * three ProviderWrapper arguments are handed on unresolved.
     */
    public ProviderFactory(
            ProviderSource dispatcherProvider,
            ProviderSource storageProvider,
            ProviderSource executorProvider,
            ContextSource settingsProvider,
            ContextSource resourceProvider,
            ContextSource lifecycleProvider,
            ProviderWrapper schedulerProvider,
            ProviderWrapper clientProvider,
            ProviderWrapper contextProvider,
            ProviderSource configProvider) {
        kind = 5;
        this.dispatcherProvider = dispatcherProvider;
        this.storageProvider = storageProvider;
        this.executorProvider = executorProvider;
        this.settingsProvider = settingsProvider;
        this.resourceProvider = resourceProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.schedulerProvider = schedulerProvider;
        this.clientProvider = clientProvider;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
    }

    /**
     * Kind 2: every argument is a ProviderSource that the ViewLoaderImpl branch of get() resolves.
     */
    public ProviderFactory(
            ProviderSource contextProvider,
            ProviderSource settingsProvider,
            ProviderSource dispatcherProvider,
            ProviderSource resourceProvider,
            ProviderSource storageProvider,
            ProviderSource lifecycleProvider,
            ProviderSource executorProvider,
            ProviderSource schedulerProvider,
            ProviderSource clientProvider,
            ProviderSource configProvider) {
        kind = 2;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.resourceProvider = resourceProvider;
        this.storageProvider = storageProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.executorProvider = executorProvider;
        this.schedulerProvider = schedulerProvider;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
    }

    /**
     * Kind 3, consumed by createSettingsComponent; configProvider must be a ListenerHolder whose
     * listeners provider yields the listener Set.
     */
    public ProviderFactory(
            ProviderHolder dispatcherProvider,
            ProviderHolder storageProvider,
            ProviderHolder executorProvider,
            ClientSupplier settingsProvider,
            DisplayOptionsContract resourceProvider,
            ProviderSource contextProvider,
            ProviderSource lifecycleProvider,
            ProviderHolder schedulerProvider,
            ProviderHolder clientProvider,
            ListenerHolder configProvider) {
        kind = 3;
        this.dispatcherProvider = dispatcherProvider;
        this.storageProvider = storageProvider;
        this.executorProvider = executorProvider;
        this.settingsProvider = settingsProvider;
        this.resourceProvider = resourceProvider;
        this.contextProvider = contextProvider;
        this.lifecycleProvider = lifecycleProvider;
        this.schedulerProvider = schedulerProvider;
        this.clientProvider = clientProvider;
        this.configProvider = configProvider;
    }

    /**
     * Expects the slot layout of the kind 0 constructor; on an instance from another constructor
     * the casts below fail with ClassCastException.
     */
    public AdViewLoader createMainComponent() {
        final AdViewSettings settings = ((AppProvider) settingsProvider).createInfo();
        // In this layout the dispatcher slot yields the Context, and the fifth and sixth
        // ComponentHolder arguments supply tracker and requestSource.
        final Context context = (Context) dispatcherProvider.get();

        // adSize, anchorView and registry go through Preconditions.checkNotNull, while tracker and
        // requestSource are passed on without that check.
        final AdSize adSize = (AdSize) ((ComponentHolder) resourceProvider).params.adSize;
        Preconditions.checkNotNull(adSize);

        final View anchorView = (View) ((ComponentHolder) lifecycleProvider).params.anchorView;
        Preconditions.checkNotNull(anchorView);

        final TrackerSource tracker = (TrackerSource) ((ComponentHolder) schedulerProvider).params.tracker;
        final RequestSource requestSource = (RequestSource) ((ComponentHolder) clientProvider).params.requestSource;

        // The registry sits two levels down, in the source object held by the
        // PendingValueProvider.
        final Registry2 registry = (Registry2) ((PendingValueProvider) storageProvider).source.registry;
        Preconditions.checkNotNull(registry);

        final ClockSource clock = (ClockSource) ((ProviderSource) contextProvider).get();

        // The config source is wrapped and passed as a LazyValue, so it is not resolved here,
        // whereas the executor slot is resolved immediately.
        LazyValue configResolverProvider = ProviderSource.lazy((ExecutorSource) configProvider);

        final Executor configResolver = (Executor) executorProvider.get();
        return new AdViewLoader(settings, context, adSize, anchorView, tracker, requestSource, registry, clock, configResolverProvider, configResolver);
    }

    /**
     * Expects the kind 3 layout. The result key comes from the static ExecutorHolder.instance
     * rather than from a slot, and a new ConfigEntry(20) is created on every call, so separately
     * built objects never share one.
     */
    public NativeLibrary createSettingsComponent() {
        final ContextHolder activity = (ContextHolder) dispatcherProvider.get();
        final Context context = ((ContextProvider) storageProvider).getContext();
        final ConfigLoader app = ((ConfigLoaderProvider) executorProvider).load();
        final ClientLoader clientLoader = ((ClientSupplier) settingsProvider).create();
        ResultKey resultKey = ExecutorHolder.instance;

        Preconditions.checkNotNull(resultKey);
        // The resource slot is a DisplayOptionsContract, the interface this class also implements,
        // and here it yields a String.
        final String it = (String) ((DisplayOptionsContract) resourceProvider).get();
        final MetricsSource metricsSource = (MetricsSource) ((ProviderSource) contextProvider).get();
        final LifecycleSource lifecycleSource = (LifecycleSource) ((ProviderSource) lifecycleProvider).get();

        final ConfigEntry configEntry = new ConfigEntry(20);
        final ScheduledExecutorService scheduler = (ScheduledExecutorService) schedulerProvider.get();
        final ClientHandle clientHandle = (ClientHandle) clientProvider.get();

        // The listener Set is fetched at build time and wrapped in a new ListenerSet, so it
        // captures whatever the provider returns at that moment.
        final Set listeners = ((ListenerHolder) configProvider).listeners.get();

        final ListenerSet pendingLoad = new ListenerSet(listeners);
        NativeLibrary nativeLoader = new NativeLibrary(activity,
                context,
                app,
                clientLoader,
                resultKey,
                it,
                metricsSource,
                lifecycleSource,
                configEntry,
                scheduler,
                clientHandle,
                pendingLoad);
        return nativeLoader;
    }

    /**
     * Expects the kind 4 layout. The activity and the last three values are resolved with get(),
     * the item manager is made by the source's factory, and the rest are read directly from fields
     * of their sources.
     */
    public ViewBinder createOverlayComponent() {
        final ContextHolder activity = (ContextHolder) dispatcherProvider.get();

        final ItemManager holder = ((ItemSource) settingsProvider).factory.create();

        final CacheManager cacheManager = ((CacheSource) storageProvider).manager;

        final ViewController overlayViewController = ((ViewSource) executorProvider).controller;
        final FontManager fontManager = (FontManager) ((FontSource) resourceProvider).value;

        final DataManager dataManager = (DataManager) ((DataSource) lifecycleProvider).holder.instance;

        // The scheduler slot's FontSource value is itself a ViewHolder, and only its viewGroup is
        // used.
        final ViewGroup viewGroup = (ViewGroup) ((ViewHolder) ((FontSource) schedulerProvider).value).viewGroup;
        final ViewOptions viewOptions = (ViewOptions) ((ProviderSource) contextProvider).get();
        final ThemeHolder themeHolder = (ThemeHolder) ((ProviderSource) clientProvider).get();

        final UpdateSource updateContext = (UpdateSource) ((ProviderSource) configProvider).get();

        ViewBinder viewBinder = new ViewBinder(
                activity,
                holder,
                cacheManager,
                overlayViewController,
                fontManager,
                dataManager,
                viewGroup,
                viewOptions,
                themeHolder,
                updateContext
        );
        return viewBinder;
    }

    @Override
    public final Object get() {
        final int kind = this.kind;
        final ProviderHolder storageProvider = this.storageProvider;
        final ProviderHolder contextProvider = this.contextProvider;
        final ProviderHolder executorProvider = this.executorProvider;
        final ProviderHolder resourceProvider = this.resourceProvider;
        final ProviderHolder lifecycleProvider = this.lifecycleProvider;
        final ProviderHolder configProvider = this.configProvider;
        final ProviderHolder settingsProvider = this.settingsProvider;
        final ProviderHolder clientProvider = this.clientProvider;
        final ProviderHolder dispatcherProvider = this.dispatcherProvider;
        final ProviderHolder providerHolder = this.schedulerProvider;
        // Kinds 0, 3 and 4 delegate to the create methods above; kinds 1, 2 and 5 build their
        // component inline.
        switch (kind) {
            case 0:
                return this.createMainComponent();
            case 1: {
                // Kind 1 layout: resolves ten slots plus a config from the static
                // ConfigSupplier.createConfig, then passes all eleven values to AdLoaderImpl.
                Context context = ((ContextProvider) settingsProvider).getContext();
                Executor executor = (Executor) ((ProviderSource) contextProvider).get();
                DisplayDataSettings settings = (DisplayDataSettings) ((ProviderSource) storageProvider).get();
                ConfigLoader configLoader = ((ConfigLoaderProvider) executorProvider).load();

                // Created anew on each get() call rather than taken from a slot.
                DocumentNode remoteConfig = ConfigSupplier.createConfig();
                ThreadDispatcher activity = (ThreadDispatcher) ((ProviderSource) resourceProvider).get();
                ClientHandle clientHandle = (ClientHandle) ((ProviderSource) lifecycleProvider).get();
                EventLogger eventLogger = (EventLogger) ((ProviderSource) providerHolder).get();
                ClientOptions clientOptions = (ClientOptions) ((ProviderSource) clientProvider).get();
                ResetOptions resetOptions = (ResetOptions) ((ProviderSource) configProvider).get();
                // The dispatcher slot, a plain ProviderHolder, supplies the final ResultSink
                // argument.
                ResultSink userId = (ResultSink) dispatcherProvider.get();

                AdLoaderImpl adLoaderImpl = new AdLoaderImpl(
                        context,
                        executor,
                        settings,
                        configLoader,
                        remoteConfig,
                        activity,
                        clientHandle,
                        eventLogger,
                        clientOptions,
                        resetOptions,
                        userId);
                return adLoaderImpl;
            }
            case 2: {
                // Kind 2 layout: each slot is resolved once with get() and passed positionally to
                // ViewLoaderImpl, whose argument order differs from the field order.
                ViewFactory viewFactory = (ViewFactory) ((ProviderSource) contextProvider).get();
                ViewStateHolder viewStateHolder = (ViewStateHolder) ((ProviderSource) settingsProvider).get();
                BundleAccumulator bundleAccumulator = (BundleAccumulator) dispatcherProvider.get();
                ThemeHolder2 themeHolder = (ThemeHolder2) ((ProviderSource) resourceProvider).get();
                StorageAccess storageAccess = (StorageAccess) storageProvider.get();
                LifecycleTracker lifecycleTracker = (LifecycleTracker) ((ProviderSource) lifecycleProvider).get();
                EventLogger eventLogger = (EventLogger) executorProvider.get();
                ClientHandle clientHandle = (ClientHandle) providerHolder.get();
                ThreadDispatcher activity = (ThreadDispatcher) clientProvider.get();
                UpdateConfig updateConfig = (UpdateConfig) ((ProviderSource) configProvider).get();

                ViewLoaderImpl viewLoaderImpl = new ViewLoaderImpl(
                        viewFactory,
                        viewStateHolder,
                        bundleAccumulator,
                        themeHolder,
                        storageAccess,
                        lifecycleTracker,
                        eventLogger,
                        clientHandle,
                        activity,
                        updateConfig);
                return viewLoaderImpl;
            }
            case 3:
                return this.createSettingsComponent();
            case 4:
                return this.createOverlayComponent();
            // Reached only for kind 5, because the constructors set no value outside 0 to 5.
            default: {
                // Only the dispatcher, storage, executor and config slots are resolved with get()
                // in this branch.
                ResultKey key = (ResultKey) dispatcherProvider.get();
                ReportSource reportSource = (ReportSource) storageProvider.get();
                ClockHolder clockHolder = (ClockHolder) executorProvider.get();
                // The three ContextSource slots expose their value fields directly instead of
                // going through get().
                ViewModel viewModel = (ViewModel) ((ContextSource) settingsProvider).value;
                String identifier = (String) ((ContextSource) resourceProvider).value;
                ThemeData theme = (ThemeData) ((ContextSource) lifecycleProvider).value;
                MetricsLogger logger = (MetricsLogger) configProvider.get();

                // The scheduler, client and context slots go in as ProviderWrapper objects, so
                // CompositeLoader decides when, or whether, to resolve them.
                CompositeLoader compositeLoader = new CompositeLoader(
                        key,
                        reportSource,
                        clockHolder,
                        viewModel,
                        identifier,
                        theme,
                        (ProviderWrapper) providerHolder,
                        (ProviderWrapper) clientProvider,
                        (ProviderWrapper) contextProvider,
                        logger);
                return compositeLoader;
            }
        }
    }
}
