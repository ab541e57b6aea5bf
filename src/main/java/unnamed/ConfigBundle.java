/*
 * Immutable holder that groups a primary config, a secondary config and a history recorder so they
 * travel together as one value.
 */
package unnamed;

public final class ConfigBundle {
    public final PrimaryConfig primaryConfig;
    public final SecondaryConfig configProvider;
    public final HistoryRecorder historyRecorder;
    public ConfigBundle(PrimaryConfig primaryConfig, SecondaryConfig configProvider, HistoryRecorder tracker) {
        this.primaryConfig = primaryConfig;
        this.configProvider = configProvider;
        this.historyRecorder = tracker;
    }
}
