/*
 * Adapts a ProviderSource to DisplayOptionsContract: get casts the source's value to ResultData2
 * and returns its tracker.
 */
package unnamed;

public final class ProviderWrapper implements DisplayOptionsContract {

    public final ProviderSource source;

    public ProviderWrapper(ProviderSource source) {
        this.source = source;
    }

    @Override
    public final SessionTracker get() {
        ResultData2 state = (ResultData2) source.get();
        return state.tracker;
    }
}
