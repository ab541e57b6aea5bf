/*
 * Loads a settings result once and caches it. getResult fetches with disk writes allowed, then,
 * unless the status code is 17 or 18, either schedules ConfigAction work on the app executor and
 * pushes the settings to the app store, or swaps them for a default message. refreshAsync sends a
 * request through the client channel and chains parsing, a RefreshTask and a DispatchTask on the
 * same executor.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Objects;

public final class ConfigRepository {
    public static final SequenceFactory SEQUENCE_FACTORY = new SequenceFactory(25);
    public static final ContextualStringCache DEFAULT_SETTINGS;
    public final AppInfo appInfo;
    public final String identifier;
    public final String suffix;
    public final boolean collectionEnabled;
    public final FallbackSupplier sink;
    /**
     * Volatile so the unlocked read in getResult sees a result published by another thread.
     */
    public volatile FailureNotice cachedResult;
    public final VendorAdapter gate;
    public final SettingsFetcher fetcher;

    static {
        final ConfigDefaults keyMapper = ConfigDefaults.KEY_MAPPER;
        final int defaultMode = FallbackSupplier.DEFAULT;
        DEFAULT_SETTINGS = new ContextualStringCache(keyMapper, false, ImmutableHashSet.EMPTY);
    }

    public ConfigRepository(final AppInfo appInfo, final ContextualStringCache contextualStringCache) {
        this.appInfo = appInfo;
        this.identifier = contextualStringCache.get(appInfo.packageName);
        this.suffix = "";
        this.collectionEnabled = contextualStringCache.enabled;
        this.sink = contextualStringCache.fallback;
        this.cachedResult = null;
        this.gate = new VendorAdapter(24);
        this.fetcher = new SettingsFetcher(appInfo, this.identifier);
    }

    /**
     * Double-checked: a cached result returns without locking, and the second check inside the
     * lock stops two threads from both fetching.
     */
    public final FailureNotice getResult() {
        final FailureNotice cachedResult = this.cachedResult;
        if (cachedResult != null) {
            return cachedResult;
        }
        synchronized (this) {
            final FailureNotice cachedResult2 = this.cachedResult;
            if (cachedResult2 != null) {
                return cachedResult2;
            }
            FailureNotice result;
            // Disk writes are allowed for the fetch only; the previous thread policy is restored
            // in finally even if fetch throws.
            final StrictMode.ThreadPolicy allowThreadDiskWrites = StrictMode.allowThreadDiskWrites();
            try {
                result = this.fetcher.fetch();
            } finally {
                StrictMode.setThreadPolicy(allowThreadDiskWrites);
            }
            // The switch subtracts two, so case 15 is status 17 and case 16 is status 18.
            switch (((ResponseStatus) result.status).code - 2) {
                case 15:
                case 16: {
                    break;
                }
                default: {
                    final AppInfo appInfo = this.appInfo;
                    // Blocks until the app lifecycle reports ready before any work is scheduled or
                    // the store is touched.
                    appInfo.lifecycle.awaitReady();
                    if (this.collectionEnabled || this.fetcher.hasPending() || !((String) result.token).isEmpty()) {
                        appInfo.executor().execute(new ConfigAction(this, 3));
                        appInfo.store.update((SettingsData) result.settings, this.sink, this.identifier);
                        if (!this.suffix.equals("")) {
                            appInfo.executor().execute(new ConfigAction(this, 1));
                        }
                        if (this.fetcher.hasPending()) {
                            appInfo.executor().execute(new ConfigAction(this, 2));
                        }
                        break;
                    }
                    // When collection is off, nothing is pending and the token is empty, only
                    // action 0 runs and the settings are replaced by the default message, keeping
                    // the original status.
                    appInfo.executor().execute(new ConfigAction(this, 0));
                    result = new FailureNotice(SettingsMessage5.getDefaultInstance(), (ResponseStatus) result.status);
                    break;
                }
            }
            // A status-17 result is not cached when collection is enabled, so the next getResult
            // fetches again.
            if (!this.collectionEnabled || ((ResponseStatus) result.status).code != 17) {
                this.cachedResult = result;
            }
            return result;
        }
    }

    public final void refreshAsync() {
        final SettingsFetcher fetcher = this.fetcher;
        final AppInfo fetcherAppInfo = fetcher.appInfo;
        final ClientHolder clientHolder = (ClientHolder) fetcherAppInfo.clientProvider.get();
        final String fetcherIdentifier = fetcher.identifier;
        Objects.requireNonNull(clientHolder);
        Objects.requireNonNull(fetcherIdentifier);
        final ApiChannel channel = clientHolder.channel;
        final RequestBuilder builder = RequestBuilder.newBuilder();
        builder.keyProvider = new KeyConstantA(5, fetcherIdentifier);
        final PendingCall call = channel.call(0, builder.build());
        final SchemaFactoryC schemaFactory = new SchemaFactoryC(8);
        // The call's response is mapped and wrapped, then parsed by the response parser on the app
        // executor; the refresh task runs after the parse, and the dispatch task, built with the
        // parse future, runs when the whole chain is done.
        final TaskHandle f = FutureChains.then(ClientHolder.wrap(call.map(ResultMapper.INSTANCE, schemaFactory)), ConfigDefaults.RESPONSE_PARSER, fetcherAppInfo.executor());
        final RefreshTask refreshTask = new RefreshTask(1, fetcher);
        final AppInfo appInfo = this.appInfo;
        FutureChains.thenAsync(f, refreshTask, appInfo.executor()).onDone(new DispatchTask(22, this, f), appInfo.executor());
    }
}
