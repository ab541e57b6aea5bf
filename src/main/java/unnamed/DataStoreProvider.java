/*
 * Opens a preferences DataStore named by the constructor's string and exposes read and update
 * calls on it. The constructor builds a coroutine scope from the IO context plus a fresh
 * SupervisorJob and creates a PreferenceDataStoreDelegate. It then fills the delegate's instance
 * once, under the delegate's lock. readData and updateData each hand a step object holding this
 * provider to EditorUtils.runBlocking and take back its result.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public final class DataStoreProvider {
  public final PreferenceDataStore dataStore;
  public final ThreadLocal threadLocal;
  public final String name;

  public DataStoreProvider(Context context, String str) {
    // Throws NullPointerException on a null context before any state is built.
    context.getClass();
    this.threadLocal = new ThreadLocal();
    this.name = str;
    // Both handlers hold this provider: the one built with 0 feeds the corruption handler, and the
    // one built with 1 supplies the migration list.
    MigrationHandler migrationHandler = new MigrationHandler(this, 0);
    CorruptionHandler corruptionHandler = new CorruptionHandler(20, migrationHandler);
    MigrationHandler migrationHandler2 = new MigrationHandler(this, 1);
    DefaultScheduler defaultScheduler = Dispatchers.DEFAULT;
    CoroutineContext scopeContext = IoScheduler.INSTANCE;
    SupervisorJob supervisorJob = new SupervisorJob();
    scopeContext.getClass();
    // Adds the supervisor job to the IO context, keeping the interceptor outermost.
    if ((Object) supervisorJob != EmptyCoroutineContext.INSTANCE) {
      // Removes any element already keyed like the job, so the new job replaces it instead of
      // sitting beside it.
      CoroutineContext remaining = scopeContext.minusKey(supervisorJob.getKey());
      EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
      if (remaining == empty) {
        scopeContext = supervisorJob;
      } else {
        InterceptorKey interceptorKey = InterceptorKey.INSTANCE;
        ContinuationInterceptor interceptor = (ContinuationInterceptor) remaining.get(interceptorKey);
        if (interceptor == null) {
          scopeContext = new CombinedContext(remaining, supervisorJob);
        } else {
          // Example: with the IO context holding only an interceptor, withoutInterceptor is empty
          // and the result is CombinedContext(job, interceptor).
          CoroutineContext withoutInterceptor = remaining.minusKey(interceptorKey);
          if (withoutInterceptor == empty) {
            scopeContext = new CombinedContext(supervisorJob, interceptor);
          } else {
            CombinedContext combined = new CombinedContext(withoutInterceptor, supervisorJob);
            scopeContext = new CombinedContext(combined, interceptor);
          }
        }
      }
    }
    CoroutineScope scope = CoroutineScopeFactory.create(scopeContext);
    PreferenceDataStoreDelegate delegate = new PreferenceDataStoreDelegate(str, corruptionHandler, migrationHandler2, scope);
    // getClass() throws if the static delegate array holds no entry at index 0.
    DELEGATES[0].getClass();
    PreferenceDataStore preferenceDataStore = (PreferenceDataStore) delegate.instance;
    // Double-checked: the unlocked read skips the lock once the store exists, and the locked
    // re-read stops two threads from both building it.
    if (preferenceDataStore == null) {
      synchronized (delegate.lock) {
        if ((PreferenceDataStore) delegate.instance == null) {
          Context applicationContext = context.getApplicationContext();
          applicationContext.getClass();
          // Migrations are computed from the application context rather than from the context
          // passed in.
          List migrations = (List) migrationHandler2.invoke(applicationContext);
          PreferencesFileProducer fileProducer = new PreferencesFileProducer(applicationContext, delegate, 0);
          // Touches FileStorage so its static state is initialized.
          Object storageLock = FileStorage.ACTIVE_FILES_LOCK;
          PreferencesSerializer serializer = PreferencesSerializer.INSTANCE;
          PathProducer pathProducer = new PathProducer(2, fileProducer);
          CoordinatorFactory coordinatorFactory = CoordinatorFactory.INSTANCE;
          FileStorage storage = new FileStorage(serializer, coordinatorFactory, pathProducer);
          // Wraps the migration list in one UpdateStep, which DataStoreImpl receives as its list
          // of init tasks.
          List initTasks = ListUtils.listOf(new UpdateStep(migrations, null, 3));
          DataStoreImpl dataStoreImpl = new DataStoreImpl(storage, initTasks, corruptionHandler, scope);
          PreferenceDataStore inner = new PreferenceDataStore(dataStoreImpl);
          // Wraps the store in a second PreferenceDataStore; only this outer one is published to
          // the delegate.
          delegate.instance = new PreferenceDataStore(inner);
        }
        preferenceDataStore = (PreferenceDataStore) delegate.instance;
        // Throws if the delegate still has no instance after the locked block.
        preferenceDataStore.getClass();
      }
    }
    this.dataStore = preferenceDataStore;
  }

  public static final PropertyDelegate[] DELEGATES;

  static {
    // Describes the dataStore property by name and JVM signature; DELEGATES holds this single
    // reference.
    PropertyRef propertyRef = new PropertyRef(ArrayListFactory.INSTANCE, DataStoreProvider.class, "dataStore",
        "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
    Reflection.factory.getClass();
    DELEGATES = new PropertyDelegate[]{propertyRef};
  }

  public final Object readData(TextValue textValue, Long l) {
    textValue.getClass();
    // textValue must be non-null; l is passed through as given, null included.
    return EditorUtils.runBlocking(new ReadStep(this, textValue, l, null));
  }

  public final void updateData(TransformFunction transformFunction) {
    // Returns nothing, so the caller does not see the updated Preferences.
    Preferences updated = (Preferences) EditorUtils.runBlocking(new UpdateStep(this, transformFunction, null, 7));
  }
}
