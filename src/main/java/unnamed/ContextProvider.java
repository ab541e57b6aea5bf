/*
 * Exposes the context held by a ContextHolder through two accessors, and both check it is non-null
 * before returning it.
 */
package unnamed;

import android.content.Context;

public final class ContextProvider implements DisplayOptionsContract {
    public final ContextHolder owner;

    public ContextProvider(ContextHolder owner) {
        this.owner = owner;
    }

    public final Context getContext() {
        Context context = owner.context;
        // The context is read from the owner on each call, so the check fails if the owner has not
        // received a context yet.
        Preconditions.checkNotNull(context);
        return context;
    }

    @Override
    public final Object provideContext() {
        Context context = owner.context;
        Preconditions.checkNotNull(context);
        return context;
    }
}
