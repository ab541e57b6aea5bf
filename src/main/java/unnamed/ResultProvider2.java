/*
 * Builds a ResultHolder of kind 0 from the shared ExecutorHolder.key, which is checked to be
 * non-null, and the data the held provider supplies.
 */
package unnamed;

public final class ResultProvider2 implements DisplayOptionsContract {
    public final ProviderHolder provider;

    public ResultProvider2(ProviderSource provider) {
        this.provider = provider;
    }

    @Override
    public final ResultHolder provide() {
        ResultKey key = ExecutorHolder.key;
        ArgumentChecks.checkNotNull(key);
        // The provider's value is cast here, so it must be a ResultData2.
        ResultData2 data = (ResultData2) this.provider.provide();
        return new ResultHolder(0, key, data);
    }
}
