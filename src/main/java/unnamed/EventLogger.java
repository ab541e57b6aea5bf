/*
 * Builds and sends action events whose parameters start from a copy of the experiment config's
 * key-value map. buildParams seeds each new EventBuilder with those parameters, and reportPecr
 * uses it to send a pecr action only when the pecrEnabled flag is on.
 */
package unnamed;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public final class EventLogger {
  public final ExperimentConfig config;
  public final HashMap params;
  public final Executor executor;

  public EventLogger(ExperimentConfig config, ResultKey logEventsExecutor) {
    this.config = config;
    // The map is copied once at construction, so later changes to config.keyValueMap do not reach
    // logged events.
    params = new HashMap<>(config.keyValueMap);
    this.executor = logEventsExecutor;
  }

  public final EventBuilder buildParams() {
    EventBuilder builder = new EventBuilder(this);
    ((ConcurrentHashMap) builder.values).putAll(params);
    return builder;
  }

  /** Logs a "pecr" action event when its flag is enabled. */
  public final void reportPecr() {
    ConfigFlag pecrFlag = AdFeatureFlags.pecrEnabled;
    if (!(Boolean) ClientConfig.instance.flags.get(pecrFlag)) {
      return;
    }
    EventBuilder builder = buildParams();
    builder.put("action", "pecr");
    builder.send();
  }

}
