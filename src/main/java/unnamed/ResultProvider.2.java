package unnamed;

public final class ResultProvider implements DisplayOptionsContract {
    public final ProviderHolder provider;

    public ResultProvider(ProviderSource provider) {
        this.provider = provider;
    }

    @Override
    public final ResultHolder provide() {
        ResultKey key = ExecutorHolder.key;
        ArgumentChecks.checkNotNull(key);
        ResultData2 data = (ResultData2) this.provider.provide();
        return new ResultHolder(0, key, data);
    }
}
