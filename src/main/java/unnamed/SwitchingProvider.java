/*
 * Factory that builds one of seven objects from eight provider fields, chosen by the kind its
 * constructor sets. Each constructor fixes kind to a value from 0 to 6 and stores its arguments in
 * the shared fields, whose names do not always match the role a kind gives them. get switches on
 * kind and casts each field back to the type that constructor accepted. It then pulls values from
 * the fields in a fixed order and passes them to a new AdLayoutManager, RequestPipeline,
 * ExperimentSession, RenderSession, ScheduledLoader, ContextualLoader or ScheduledSession. Each
 * call to get builds a new object, and nothing is cached here.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class SwitchingProvider implements DisplayOptionsContract {
   /**
    * Set only by the constructors, to a value from 0 to 6; get dispatches on it.
    */
   public final int kind;
   /**
    * The holders are typed loosely, and their real types and roles depend on which constructor
    * ran, as noted at each constructor.
    */
   public final ProviderHolder settingsSource;
   public final ProviderHolder handlerSource;
   public final ProviderHolder schedulerSource;
   public final ProviderHolder executorSource;
   public final ProviderHolder dataSource;
   public final ProviderHolder contextSource;
   public final ProviderHolder storeSource;
   public final ProviderSource selector;


   /**
    * Kind 3, built into a RenderSession: executorSource supplies the Context, settingsSource a
    * ConfigLoader and schedulerSource the session name, while the other fields are read with get.
    */
   public SwitchingProvider(ProviderSource selector, ProviderSource contextSource, ProviderSource dataSource, ContextProvider executorSource, ConfigLoaderFactory settingsSource, ProviderSource storeSource, ProviderSource handlerSource, NameProvider schedulerSource) {
      this.kind = 3;
      this.selector = selector;
      this.contextSource = contextSource;
      this.dataSource = dataSource;
      this.executorSource = executorSource;
      this.settingsSource = settingsSource;
      this.storeSource = storeSource;
      this.handlerSource = handlerSource;
      this.schedulerSource = schedulerSource;
   }

   /**
    * Kind 0, built by buildComponent into an AdLayoutManager; handlerSource and schedulerSource
    * are DisplayOptionsContract, the interface this class implements, so they can be other
    * SwitchingProvider instances.
    */
   public SwitchingProvider(ProviderAdapter contextSource, SharedServicesFactory settingsSource, ProviderHolder dataSource, LayoutStoreFactory storeSource, DisplayOptionsContract handlerSource, DisplayOptionsContract schedulerSource, ProviderSource executorSource, ProviderSource selector) {
      this.kind = 0;
      this.contextSource = contextSource;
      this.settingsSource = settingsSource;
      this.dataSource = dataSource;
      this.storeSource = storeSource;
      this.handlerSource = handlerSource;
      this.schedulerSource = schedulerSource;
      this.executorSource = executorSource;
      this.selector = selector;
   }

   /**
    * Kind 5, built into a ContextualLoader: settingsSource holds the String and storeSource the
    * Context as plain values, and contextSource supplies a ConfigLoader.
    */
   public SwitchingProvider(ContextSource settingsSource, ProviderSource selector, ContextSource storeSource, ProviderSource handlerSource, ProviderSource schedulerSource, ConfigLoaderFactory contextSource, ProviderSource dataSource, ProviderSource executorSource) {
      this.kind = 5;
      this.settingsSource = settingsSource;
      this.selector = selector;
      this.storeSource = storeSource;
      this.handlerSource = handlerSource;
      this.schedulerSource = schedulerSource;
      this.contextSource = contextSource;
      this.dataSource = dataSource;
      this.executorSource = executorSource;
   }

   /**
    * Kind 1, built into a RequestPipeline; storeSource and handlerSource are PipelineModule
    * objects, one providing the store and the other a component that creates the handler.
    */
   public SwitchingProvider(ProviderSource selector, ProviderSource executorSource, ProviderSource contextSource, ProviderSource settingsSource, ProviderSource dataSource, PipelineModule storeSource, PipelineModule handlerSource, ProviderSource schedulerSource) {
      this.kind = 1;
      this.selector = selector;
      this.executorSource = executorSource;
      this.contextSource = contextSource;
      this.settingsSource = settingsSource;
      this.dataSource = dataSource;
      this.storeSource = storeSource;
      this.handlerSource = handlerSource;
      this.schedulerSource = schedulerSource;
   }

   /**
    * Kind 4, built into a ScheduledLoader: contextSource yields the ScheduledExecutorService,
    * selector the Context and settingsSource the SharedServices.
    */
   public SwitchingProvider(ProviderHolder contextSource, ProviderHolder dataSource, ProviderHolder executorSource, ProviderSource selector, SharedServicesFactory settingsSource, ProviderSource storeSource, ProviderHolder handlerSource, ProviderHolder schedulerSource) {
      this.kind = 4;
      this.contextSource = contextSource;
      this.dataSource = dataSource;
      this.executorSource = executorSource;
      this.selector = selector;
      this.settingsSource = settingsSource;
      this.storeSource = storeSource;
      this.handlerSource = handlerSource;
      this.schedulerSource = schedulerSource;
   }

   /**
    * Kind 2, built into an ExperimentSession; executorSource is a ProviderWrapper that yields the
    * SessionInfo.
    */
   public SwitchingProvider(ContextProvider contextSource, ProviderSource dataSource, ProviderWrapper executorSource, SharedServicesFactory settingsSource, ProviderSource selector, ProviderHolder storeSource, ProviderSource handlerSource, ProviderSource schedulerSource) {
      this.kind = 2;
      this.contextSource = contextSource;
      this.dataSource = dataSource;
      this.executorSource = executorSource;
      this.settingsSource = settingsSource;
      this.selector = selector;
      this.storeSource = storeSource;
      this.handlerSource = handlerSource;
      this.schedulerSource = schedulerSource;
   }

   /**
    * Kind 6, built into a ScheduledSession by the default branch of get; settingsSource is a
    * LazyServiceFactory used only for its contextProvider.
    */
   public SwitchingProvider(ContextProvider contextSource, ConfigLoaderFactory dataSource, ProviderSource selector, ProviderSource executorSource, LazyServiceFactory settingsSource, ProviderSource storeSource, ProviderSource handlerSource, SessionTokenFactory schedulerSource) {
      this.kind = 6;
      this.contextSource = contextSource;
      this.dataSource = dataSource;
      this.selector = selector;
      this.executorSource = executorSource;
      this.settingsSource = settingsSource;
      this.storeSource = storeSource;
      this.handlerSource = handlerSource;
      this.schedulerSource = schedulerSource;
   }

   /**
    * Kind-0 branch of get; each cast matches a parameter type of the kind-0 constructor, so it
    * relies on that constructor having run.
    */
   public AdLayoutManager buildComponent() {
      ComponentConfig config = ((ProviderAdapter)this.contextSource).get();
      SharedServices services = ((SharedServicesFactory)this.settingsSource).provide();
      LayoutDataSource layoutData = (LayoutDataSource)this.dataSource.get();
      LayoutStore layoutStore = ((LayoutStoreFactory)this.storeSource).provide();
      LayoutHandler layoutHandler = (LayoutHandler)((DisplayOptionsContract)this.handlerSource).get();
      LayoutScheduler layoutScheduler = (LayoutScheduler)((DisplayOptionsContract)this.schedulerSource).get();
      Executor executor = (Executor)this.executorSource.get();
      // The result key comes from the ExecutorHolder singleton rather than from a field, and it
      // goes through NullChecks.checkNotNull before use; case 4 does the same.
      ResultKey resultKey = ExecutorHolder.INSTANCE;
      NullChecks.checkNotNull(resultKey);
      LayoutSelector layoutSelector = (LayoutSelector)this.selector.get();
      return new AdLayoutManager(config, services, layoutData, layoutStore, layoutHandler, layoutScheduler, executor, resultKey, layoutSelector);
   }

   @Override
   public final Object get() {
      // Every branch, buildComponent included, reads all eight fields, and each value is fetched
      // just before its place in the target's argument list, so the providers are called in that
      // order.
      int kind = this.kind;
      ProviderHolder schedulerSource = this.schedulerSource;
      ProviderHolder handlerSource = this.handlerSource;
      ProviderHolder storeSource = this.storeSource;
      ProviderHolder settingsSource = this.settingsSource;
      ProviderHolder executorSource = this.executorSource;
      ProviderSource selector = this.selector;
      ProviderHolder dataSource = this.dataSource;
      ProviderHolder contextSource = this.contextSource;
      switch(kind) {
         case 0:
            return this.buildComponent();
         case 1: {
            // Kind 1 reads selector first, because it supplies the first RequestPipeline argument.
            PipelineSource pipelineSource = (PipelineSource)selector.get();
            PipelineExecutor pipelineExecutor = (PipelineExecutor)((ProviderSource)executorSource).get();
            PipelineContext pipelineContext = (PipelineContext)contextSource.get();
            PipelineSettings pipelineSettings = (PipelineSettings)((ProviderSource)settingsSource).get();
            PipelineData pipelineData = (PipelineData)dataSource.get();
            PipelineStore pipelineStore = ((PipelineModule)storeSource).provide();
            // The handler comes from createHandler on the module's component field, not from
            // provide like the store above.
            PipelineHandler pipelineHandler = ((PipelineModule)handlerSource).component.createHandler();
            PipelineScheduler pipelineScheduler = (PipelineScheduler)((ProviderSource)schedulerSource).get();
            return new RequestPipeline(pipelineSource, pipelineExecutor, pipelineContext, pipelineSettings, pipelineData, pipelineStore, pipelineHandler, pipelineScheduler);
         }
         case 2: {
            Context context = ((ContextProvider)contextSource).getContext();
            ExperimentConfig experimentConfig = (ExperimentConfig)dataSource.get();
            SessionInfo sessionInfo = ((ProviderWrapper)executorSource).get();
            SharedServices services = ((SharedServicesFactory)settingsSource).provide();
            // Two String arguments, taken from selector and then from storeSource.
            String firstValue = (String)selector.get();
            String secondValue = (String)storeSource.get();
            ServiceRegistry registry = (ServiceRegistry)handlerSource.get();
            DeviceStateTracker tracker = (DeviceStateTracker)schedulerSource.get();
            return new ExperimentSession(context, experimentConfig, sessionInfo, services, firstValue, secondValue, registry, tracker);
         }
         case 3: {
            RenderSource renderSource = (RenderSource)selector.get();
            RenderController renderController = (RenderController)((ProviderSource)contextSource).get();
            RenderCache renderCache = (RenderCache)((ProviderSource)dataSource).get();
            Context context = ((ContextProvider)executorSource).getContext();
            ConfigLoader configLoader = ((ConfigLoaderFactory)settingsSource).provide();
            RenderListener renderListener = (RenderListener)((ProviderSource)storeSource).get();
            RenderTracker renderTracker = (RenderTracker)((ProviderSource)handlerSource).get();
            // Two new MutableState objects are made on each call, so no two RenderSessions from
            // this provider get the same ones.
            MutableState firstState = new MutableState();
            MutableState secondState = new MutableState();
            String name = ((NameProvider)schedulerSource).get();
            return new RenderSession(renderSource, renderController, renderCache, context, configLoader, renderListener, renderTracker, firstState, secondState, name);
         }
         case 4: {
            // Kind 4 passes the singleton result key first, ahead of the eight provider values.
            ResultKey resultKey = ExecutorHolder.INSTANCE;
            NullChecks.checkNotNull(resultKey);
            ScheduledExecutorService service = (ScheduledExecutorService)contextSource.get();
            String value = (String)dataSource.get();
            LoadRequest loadRequest = (LoadRequest)executorSource.get();
            Context context = (Context)selector.get();
            SharedServices services = ((SharedServicesFactory)settingsSource).provide();
            ResultCache resultCache = (ResultCache)((ProviderSource)storeSource).get();
            AdapterFactory adapterFactory = (AdapterFactory)handlerSource.get();
            LoadTracker loadTracker = (LoadTracker)schedulerSource.get();
            return new ScheduledLoader(resultKey, service, value, loadRequest, context, services, resultCache, adapterFactory, loadTracker);
         }
         case 5: {
            // settingsSource and storeSource are ContextSource objects read through their value
            // field rather than get.
            String value = (String)((ContextSource)settingsSource).value;
            LoaderSource loaderSource = (LoaderSource)selector.get();
            Context context = (Context)((ContextSource)storeSource).value;
            LoaderQueue loaderQueue = (LoaderQueue)((ProviderSource)handlerSource).get();
            LoaderState loaderState = (LoaderState)((ProviderSource)schedulerSource).get();
            ConfigLoader configLoader = ((ConfigLoaderFactory)contextSource).provide();
            ServiceRegistry registry = (ServiceRegistry)dataSource.get();
            EventLogger eventLogger = (EventLogger)executorSource.get();
            return new ContextualLoader(value, loaderSource, context, loaderQueue, loaderState, configLoader, registry, eventLogger);
         }
         default: {
            // Default branch; kind is only ever 0 to 6, so this branch serves kind 6 alone.
            Context context = ((ContextProvider)contextSource).getContext();
            ConfigLoader configLoader = ((ConfigLoaderFactory)dataSource).provide();
            ScheduledExecutorService service = (ScheduledExecutorService)selector.get();
            SessionStore sessionStore = (SessionStore)((ProviderSource)executorSource).get();
            // The options are built from the LazyServiceFactory's own contextProvider, a separate
            // Context lookup from the contextSource used above.
            SessionOptions sessionOptions = SessionOptions.create(((LazyServiceFactory)settingsSource).contextProvider.getContext());
            SessionMonitor sessionMonitor = (SessionMonitor)((ProviderSource)storeSource).get();
            SessionQueue sessionQueue = (SessionQueue)((ProviderSource)handlerSource).get();
            SessionToken sessionToken = ((SessionTokenFactory)schedulerSource).provide();
            return new ScheduledSession(context, configLoader, service, sessionStore, sessionOptions, sessionMonitor, sessionQueue, sessionToken);
         }
      }
   }
}
