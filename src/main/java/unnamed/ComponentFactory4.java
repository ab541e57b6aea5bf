/*
 * Acts as a provider whose get() builds a different object on each call depending on kind, pulling
 * its inputs from three injected providers. The three constructors differ only in how they fill
 * kind and the three dependency fields. get() casts each provider's value to the type its case
 * expects, so a provider wired to the wrong case fails with ClassCastException. Kinds 0, 1, 2 and
 * 9 each build their own kind of object. Kinds 3, 6 and 10 build a Codec over a file, and every
 * other kind asks a FileLoaderFactory for a loader, with the case choosing the SuccessListener's
 * second argument.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class ComponentFactory4 implements DisplayOptionsContract {

    /**
     * Selects the branch of get(); any value outside 0 to 11 falls to the default branch, which
     * builds a loader with SuccessListener tag 7.
     */
    public final int kind;
    public final ProviderHolder dependency2;
    public final ProviderSource dependency1;
    public final ProviderHolder dependency3;

    /**
     * Always kind 0, so dependency2 must be a ContextProvider and dependency3 must supply a
     * ScheduledExecutorService.
     */
    public ComponentFactory4(final ProviderHolder dependency2, final ProviderHolder dependency3, final ProviderSource dependency1) {
        this.kind = 0;
        this.dependency2 = dependency2;
        this.dependency3 = dependency3;
        this.dependency1 = dependency1;
    }

    /**
     * Takes kind from the caller; dependency2 arrives as Object and is cast at once, so a value
     * that is not a ProviderHolder throws here rather than later in get().
     */
    public ComponentFactory4(final ProviderSource dependency, Object dependency2, ProviderHolder dependency3, int kind) {
        this.kind = kind;
        this.dependency1 = dependency;
        this.dependency2 = (ProviderHolder) dependency2;
        this.dependency3 = dependency3;
    }

    /**
     * Always kind 2, and the arguments cross over: the ContextSource lands in dependency2, which
     * case 2 reads as the Context, and dependency2 lands in dependency3, which case 2 reads as the
     * MetricsLogger.
     */
    public ComponentFactory4(ProviderSource dependency1, ProviderSource dependency2, ContextSource dependency3) {
        this.kind = 2;
        this.dependency2 = dependency3;
        this.dependency1 = dependency1;
        this.dependency3 = dependency2;
    }

    @Override
    public final Object get() {
        // Copies the fields to locals once; each case then calls get() on the providers it needs,
        // so every call of get() asks the providers again.
        int kind = this.kind;
        final ProviderHolder dependency3 = this.dependency3;
        ProviderHolder dependency2 = this.dependency2;
        final ProviderSource dependency1 = this.dependency1;
        switch (kind) {
            case 0: {
                ((ContextProvider) dependency2).getContext();
                ScheduledExecutorService service = (ScheduledExecutorService) dependency3.get();
                MainThreadExecutor mainThreadExecutor = (MainThreadExecutor) dependency1.get();
                return new MotionEventPair(service);
            }
            case 1: {
                // Here dependency3, not dependency2 as in case 0, must be a ContextProvider.
                return new ExperimentService((ConfigSource) dependency1.get(), (ExperimentConfig) dependency2.get(), ((ContextProvider)dependency3).getContext());
            }
            case 2: {
                final Context context = (Context) dependency2.get();

                String filename = "";

                TrackerSettings inst = ProviderSource.unwrap(dependency1);
                MetricsLogger logger = (MetricsLogger) dependency3.get();

                // Mode 0 is Context.MODE_PRIVATE, so the preferences file is private to this app;
                // the SessionStore receives both the Context and these preferences.
                SharedPreferences preferences = context.getSharedPreferences(filename, 0);
                return new SessionStore(context, preferences, inst, logger);
            }
            case 3: {
                File file = (File) dependency1.get();
                FileLoaderFactory loaderFactory = (FileLoaderFactory) dependency2.get();
                MetricsLogger logger = (MetricsLogger) dependency3.get();
                StoredConfig defaultInstance = StoredConfig.getDefaultInstance();
                SuccessListener callback = new SuccessListener(logger, 0);
                // getClass() throws NullPointerException if the provider returned null, before the
                // factory's executor field is read.
                loaderFactory.getClass();
                // Cases 3, 6 and 10 build the same Codec and differ only in the SuccessListener
                // tag: 0, 5 and 8.
                MessageParserHolder parserHolder = new MessageParserHolder(20, defaultInstance);
                ExecutorService executor = loaderFactory.executor;
                return new Codec(file, executor, parserHolder, callback);
            }
            case 4: {
                File file = (File) dependency1.get();
                FileLoaderFactory loaderFactory = (FileLoaderFactory) dependency2.get();
                MetricsLogger logger = (MetricsLogger) dependency3.get();
                // Loader cases pass an empty byte array; cases 4, 5, 7, 8, 11 and default use tags
                // 2, 4, 1, 3, 6 and 7, so with the Codec cases every tag from 0 to 8 appears in
                // exactly one case.
                return loaderFactory.createLoader(file, new byte[0], new SuccessListener(logger, 2));
            }
            case 5: {
                File file = (File) dependency1.get();
                FileLoaderFactory loaderFactory = (FileLoaderFactory) dependency2.get();
                MetricsLogger logger = (MetricsLogger) dependency3.get();
                return loaderFactory.createLoader(file, new byte[0], new SuccessListener(logger, 4));
            }
            case 6: {
                File file = (File) dependency1.get();
                FileLoaderFactory loaderFactory = (FileLoaderFactory) dependency2.get();
                MetricsLogger logger = (MetricsLogger) dependency3.get();
                StoredConfig defaultInstance = StoredConfig.getDefaultInstance();
                SuccessListener callback = new SuccessListener(logger, 5);
                loaderFactory.getClass();
                MessageParserHolder parserHolder = new MessageParserHolder(20, defaultInstance);
                ExecutorService executor = loaderFactory.executor;
                return new Codec(file, executor, parserHolder, callback);
            }
            case 7: {
                File file = (File) dependency1.get();
                FileLoaderFactory loaderFactory = (FileLoaderFactory) dependency2.get();
                MetricsLogger logger = (MetricsLogger) dependency3.get();
                return loaderFactory.createLoader(file, new byte[0], new SuccessListener(logger, 1));
            }
            case 8: {
                File file = (File) dependency1.get();
                FileLoaderFactory loaderFactory = (FileLoaderFactory) dependency2.get();
                MetricsLogger logger = (MetricsLogger) dependency3.get();
                return loaderFactory.createLoader(file, new byte[0], new SuccessListener(logger, 3));
            }
            case 9: {
                // dependency2 is cast to ExecutorService here, not to FileLoaderFactory as in the
                // file cases.
                return new SignatureService((SessionStore) dependency1.get(), (ExecutorService)dependency2.get(), (MetricsLogger)dependency3.get());
            }
            case 10: {
                File file = (File) dependency1.get();
                FileLoaderFactory loaderFactory = (FileLoaderFactory) dependency2.get();
                MetricsLogger logger = (MetricsLogger) dependency3.get();
                StoredConfig defaultInstance = StoredConfig.getDefaultInstance();
                SuccessListener callback = new SuccessListener(logger, 8);
                loaderFactory.getClass();
                MessageParserHolder parserHolder = new MessageParserHolder(20, defaultInstance);
                ExecutorService executor = loaderFactory.executor;
                return new Codec(file, executor, parserHolder, callback);
            }
            case 11: {
                File file = (File) dependency1.get();
                FileLoaderFactory loaderFactory = (FileLoaderFactory) dependency2.get();
                MetricsLogger logger = (MetricsLogger) dependency3.get();
                return loaderFactory.createLoader(file, new byte[0], new SuccessListener(logger, 6));
            }
            // Reached for kind 12 and for any other value outside 0 to 11, negatives included.
            default: {
                File file = (File) dependency1.get();
                FileLoaderFactory loaderFactory = (FileLoaderFactory) dependency2.get();
                MetricsLogger logger = (MetricsLogger) dependency3.get();
                return loaderFactory.createLoader(file, new byte[0], new SuccessListener(logger, 7));
            }
        }
    }
}
