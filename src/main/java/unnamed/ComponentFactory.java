/*
 * Builds one of two object graphs from a fixed set of injected providers, chosen by the mode the
 * constructor sets. The first constructor sets mode 1, and get() then calls createManager, which
 * resolves every provider and assembles a ServiceManager. The second constructor sets mode 0, and
 * get() builds a LoaderComponent instead. In that mode the same fields hold different providers
 * than their names suggest, and several are passed on as lazy wrappers. Each get() call resolves
 * the providers again, and this class keeps no result.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class ComponentFactory implements InstanceProvider {
   /**
    * Set to 1 by the first constructor and 0 by the second; get() treats any value other than 0
    * the same as 1.
    */
   public final int mode;
   /**
    * Must be a CoordinatorFactory in mode 1 and a SchedulerFactory in mode 0. get() and
    * createManager cast it without checking, so the wrong type fails with ClassCastException.
    */
   public final InstanceProvider coordinatorProvider;
   public final ValueFactory settingsProvider;
   public final ValueFactory appConfigProvider;
   public final Supplier2 contextProvider;
   public final Supplier2 sessionProvider;
   public final Supplier2 formatRegistryProvider;
   public final Supplier2 eventQueueProvider;
   public final ValueFactory executorProvider;
   public final ValueFactory requestQueueProvider;
   public final ValueFactory eventLoggerProvider;
   public final ValueFactory preloadCacheProvider;
   public final ValueFactory dataStoreProvider;
   public final ValueFactory impressionLoggerProvider;
   public final ValueFactory quotaManagerProvider;
   public final ValueFactory networkGatewayProvider;
   public final ValueFactory gestureHandlerProvider;
   public final ValueFactory configProvider;
   public final Supplier2 reportFormatterProvider;
   public final Supplier2 resultTrackerProvider;

   /**
    * Mode-1 constructor. createManager later casts configProvider to ConfigLoaderProvider and
    * appConfigProvider to ConfigSupplier, so callers must pass those concrete types even though
    * the parameters are declared wider.
    */
   public ComponentFactory(Supplier2 contextProvider, ValueFactory requestQueueProvider, ValueFactory settingsProvider, ValueFactory configProvider, ValueFactory appConfigProvider, Supplier2 sessionProvider, CoordinatorFactory coordinatorProvider, Supplier2 formatRegistryProvider, Supplier2 eventQueueProvider, ValueFactory executorProvider, ValueFactory eventLoggerProvider, ValueFactory preloadCacheProvider, ValueFactory dataStoreProvider, Supplier2 resultTrackerProvider, ValueFactory impressionLoggerProvider, ValueFactory quotaManagerProvider, Supplier2 reportFormatterProvider, ValueFactory networkGatewayProvider, ValueFactory gestureHandlerProvider) {
      this.mode = 1;
      this.contextProvider = contextProvider;
      this.requestQueueProvider = requestQueueProvider;
      this.settingsProvider = settingsProvider;
      this.configProvider = configProvider;
      this.appConfigProvider = appConfigProvider;
      this.sessionProvider = sessionProvider;
      this.coordinatorProvider = coordinatorProvider;
      this.formatRegistryProvider = formatRegistryProvider;
      this.eventQueueProvider = eventQueueProvider;
      this.executorProvider = executorProvider;
      this.eventLoggerProvider = eventLoggerProvider;
      this.preloadCacheProvider = preloadCacheProvider;
      this.dataStoreProvider = dataStoreProvider;
      this.resultTrackerProvider = resultTrackerProvider;
      this.impressionLoggerProvider = impressionLoggerProvider;
      this.quotaManagerProvider = quotaManagerProvider;
      this.reportFormatterProvider = reportFormatterProvider;
      this.networkGatewayProvider = networkGatewayProvider;
      this.gestureHandlerProvider = gestureHandlerProvider;
   }

   /**
    * Mode-0 constructor. Here the field names do not describe their contents: for example,
    * requestQueueProvider supplies an Executor, dataStoreProvider is a RequestBuilderFactory and
    * impressionLoggerProvider yields a ResponseParser. The mode-0 branch of get() depends on this
    * exact placement.
    */
   public ComponentFactory(SchedulerFactory coordinatorProvider, Supplier2 requestQueueProvider, RequestBuilderFactory dataStoreProvider, InstanceProvider impressionLoggerProvider, SwitchingProvider quotaManagerProvider, ValueFactory settingsProvider, PendingValueProvider configProvider, Supplier2 contextProvider, Supplier2 sessionProvider, Supplier2 formatRegistryProvider, Supplier2 eventQueueProvider, Supplier2 resultTrackerProvider, SwitchingFactory gestureHandlerProvider, Supplier2 appConfigProvider, ConfigLoaderProvider executorProvider, ContextProvider eventLoggerProvider, Supplier2 reportFormatterProvider, Supplier2 networkGatewayProvider, Supplier2 preloadCacheProvider) {
      this.mode = 0;
      this.coordinatorProvider = coordinatorProvider;
      this.requestQueueProvider = requestQueueProvider;
      this.dataStoreProvider = dataStoreProvider;
      this.impressionLoggerProvider = impressionLoggerProvider;
      this.quotaManagerProvider = quotaManagerProvider;
      this.settingsProvider = settingsProvider;
      this.configProvider = configProvider;
      this.contextProvider = contextProvider;
      this.sessionProvider = sessionProvider;
      this.formatRegistryProvider = formatRegistryProvider;
      this.eventQueueProvider = eventQueueProvider;
      this.resultTrackerProvider = resultTrackerProvider;
      this.gestureHandlerProvider = gestureHandlerProvider;
      this.appConfigProvider = appConfigProvider;
      this.executorProvider = executorProvider;
      this.eventLoggerProvider = eventLoggerProvider;
      this.reportFormatterProvider = reportFormatterProvider;
      this.networkGatewayProvider = networkGatewayProvider;
      this.preloadCacheProvider = preloadCacheProvider;
   }

   /**
    * Resolves each mode-1 provider once, in field order, and passes the results positionally into
    * the ServiceManager constructor, so the argument order here must match that constructor.
    */
   public ServiceManager createManager() {
      Context context = (Context) this.contextProvider.get();
      RequestQueue requestQueue = (RequestQueue) this.requestQueueProvider.get();
      SettingsStore settings = (SettingsStore) this.settingsProvider.get();
      ConfigLoader configLoader = ((ConfigLoaderProvider) this.configProvider).load();
      ConfigData config = ((ConfigSupplier) this.appConfigProvider).config;
      // The options come from a static ConfigSupplier factory, not from appConfigProvider.
      ConfigOptions options = ConfigSupplier.createConfig();
      Session session = (Session) this.sessionProvider.get();
      // The task executor is read from static ExecutorHolder state rather than from a provider,
      // and checkNotNull fails the whole build if it has not been set yet.
      TaskExecutor taskExecutor = ExecutorHolder.executor;
      NullChecks.checkNotNull(taskExecutor);
      Coordinator coordinator = ((CoordinatorFactory) this.coordinatorProvider).create();
      FormatRegistry formatRegistry = (FormatRegistry) this.formatRegistryProvider.get();
      EventQueue eventQueue = (EventQueue) this.eventQueueProvider.get();
      ScheduledExecutorService scheduledExecutor = (ScheduledExecutorService) this.executorProvider.get();
      EventLogger eventLogger = (EventLogger) this.eventLoggerProvider.get();
      PreloadCache preloadCache = (PreloadCache) this.preloadCacheProvider.get();
      DataStore dataStore = (DataStore) this.dataStoreProvider.get();
      ResultTracker resultTracker = (ResultTracker) this.resultTrackerProvider.get();
      ImpressionLogger impressionLogger = (ImpressionLogger) this.impressionLoggerProvider.get();
      QuotaManager quotaManager = (QuotaManager) this.quotaManagerProvider.get();
      ReportFormatter reportFormatter = (ReportFormatter) this.reportFormatterProvider.get();
      NetworkGateway networkGateway = (NetworkGateway) this.networkGatewayProvider.get();
      GestureHandler gestureHandler = (GestureHandler) this.gestureHandlerProvider.get();
      return new ServiceManager(context, requestQueue, settings, configLoader, options, session, taskExecutor, coordinator, formatRegistry, eventQueue, scheduledExecutor, eventLogger, preloadCache, dataStore, resultTracker, impressionLogger, quotaManager, reportFormatter, networkGateway, gestureHandler);
   }

   @Override
   public final Object get() {
      switch (this.mode) {
         case 0 -> {
            // Each value below comes from casting a field to the concrete provider type that the
            // mode-0 constructor stored there.
            Scheduler scheduler = ((SchedulerFactory) this.coordinatorProvider).createScheduler();
            Executor executor = (Executor) this.requestQueueProvider.get();
            RequestBuilder requestBuilder = ((RequestBuilderFactory) this.dataStoreProvider).createBuilder();
            ResponseParser responseParser = (ResponseParser) ((InstanceProvider) this.impressionLoggerProvider).get();
            AdLayoutManager layoutManager = ((SwitchingProvider) this.quotaManagerProvider).buildComponent();
            MediationState mediationState = (MediationState) this.settingsProvider.get();
            // The registry is read directly from the pending provider's source without calling
            // get(), then null-checked before use.
            Registry2 registry = (Registry2) ((PendingValueProvider) this.configProvider).source.registry;
            NullChecks.checkNotNull(registry);
            // These five providers are wrapped with Supplier2.lazy and passed on as LazyValue
            // objects instead of being resolved here.
            LazyValue contextLazy = Supplier2.lazy(this.contextProvider);
            LazyValue sessionLazy = Supplier2.lazy(this.sessionProvider);
            LazyValue formatRegistryLazy = Supplier2.lazy(this.formatRegistryProvider);
            LazyValue eventQueueLazy = Supplier2.lazy(this.eventQueueProvider);
            LazyValue resultTrackerLazy = Supplier2.lazy(this.resultTrackerProvider);
            // AppInfo is built from the gesture-handler slot, which holds a SwitchingFactory: its
            // dependency supplies the Context and its settings supply the identifier, read at call
            // time.
            SwitchingFactory switchingFactory = (SwitchingFactory) this.gestureHandlerProvider;
            Context appContext = ((ContextProvider) switchingFactory.dependency).getContext();
            String identifier = switchingFactory.settings.read().identifier;
            AppInfo appInfo = new AppInfo(appContext, identifier);
            // In this mode, appConfigProvider, executorProvider and eventLoggerProvider yield a
            // SettingsStore, a ConfigLoader and a Context, unlike their mode-1 roles.
            SettingsStore settings = (SettingsStore) this.appConfigProvider.get();
            ConfigLoader configLoader = ((ConfigLoaderProvider) this.executorProvider).load();
            Context context = ((ContextProvider) this.eventLoggerProvider).getContext();
            // In this mode, reportFormatterProvider and networkGatewayProvider supply a
            // ListenerRegistry and a QueryBuilder.
            ListenerRegistry listenerRegistry = (ListenerRegistry) this.reportFormatterProvider.get();
            QueryBuilder queryBuilder = (QueryBuilder) ((Supplier2) this.networkGatewayProvider).get();
            LayoutCache layoutCache = (LayoutCache) this.preloadCacheProvider.get();
            return new LoaderComponent(scheduler, executor, requestBuilder, responseParser, layoutManager, mediationState, registry, contextLazy, sessionLazy, formatRegistryLazy, eventQueueLazy, resultTrackerLazy, appInfo, settings, configLoader, context, listenerRegistry, queryBuilder);
         }
         // Mode 1 needs every field filled in by the first constructor.
         default -> {
            return this.createManager();
         }
      }
   }
}
