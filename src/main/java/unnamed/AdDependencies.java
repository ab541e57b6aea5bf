/*
 * Bundles a loader builder, signal handler, context and clock, all fixed at construction, with two
 * listener handles that stay mutable.
 */
package unnamed;

import android.content.Context;

public final class AdDependencies {
    /**
     * Neither handle is set by the constructor, so both are null until assigned.
     */
    public ListenerHandle primaryListener;
    public ListenerHandle secondaryListener;
    public final LoaderBuilder loaderBuilder;
    public final SignalHandler signalHandler;
    public final Context context;
    public final TimeSource clock;

    public AdDependencies(
        final LoaderBuilder loaderBuilder,
        final SignalHandler signalHandler,
        final Context context,
        final TimeSource clock
    ) {
        this.loaderBuilder = loaderBuilder;
        this.signalHandler = signalHandler;
        this.context = context;
        this.clock = clock;
    }
}
