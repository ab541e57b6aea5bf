/*
 * Implements one get method whose behavior depends on the constructor used, recorded in kind. Kind
 * 0 chooses between two providers by a ConfigPrefs flag and returns a non-null ModuleResult. Kind
 * 1 assembles a new DiskCacheWorker from a Context, a ThreadConfig and an ExecutorService.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ExecutorService;

public final class DelegatingProvider implements DisplayOptionsContract {
    public final int kind;
    /**
     * Holds a ProviderSource in kind 0 and a ContextSource in kind 1, so the casts in get are
     * valid only for the matching kind.
     */
    public final Object second;
    public final ProviderSource first;
    public final ContextSource holder;

    public DelegatingProvider(ProviderSource first, ProviderSource second, ContextSource holder) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.holder = holder;
    }

    public DelegatingProvider(ContextSource holder, ProviderSource provider, ContextSource second) {
        this.kind = 1;
        this.holder = holder;
        this.first = provider;
        this.second = second;
    }

    @Override 
    public Object get() {
        switch (this.kind) {
            case 0: {
                // Both sources are wrapped, but get is called only on the one the enabled flag
                // selects.
                LazyValue mainLazy = ProviderSource.lazy(this.first);
                LazyValue fallbackLazy = ProviderSource.lazy((ProviderSource) this.second);
                ModuleResult result;
                if (((ConfigPrefs) this.holder.instance).isEnabled()) {
                    result = (ModuleResult) mainLazy.get();
                } else {
                    result = (ModuleResult) fallbackLazy.get();
                }
                // A null from the chosen provider fails here instead of being returned.
                Preconditions.checkNotNull(result);
                return result;
            }
            default: {
                // Kind 1 calls first.get on every invocation and returns a fresh worker each time.
                Context context = (Context) this.holder.instance;
                ThreadConfig threadConfig = (ThreadConfig) this.first.get();
                ExecutorService executor = (ExecutorService) ((ContextSource) this.second).instance;
                return new DiskCacheWorker(context, executor, threadConfig);
            }
        }
    }
}
