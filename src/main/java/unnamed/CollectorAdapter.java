/*
 * Forwards each emitted value and its continuation unchanged to the wrapped FlowCollector, so
 * suspension and completion behave exactly as in that collector.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/** Passes each value on to the collector it wraps. */
public final class CollectorAdapter implements FlowCollector {
    public final int kind;
    public final FlowCollector collector;

    public CollectorAdapter(int kind, FlowCollector collector) {
        this.kind = kind;
        this.collector = collector;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        // The result may be the coroutine suspension marker; returning it as is lets the caller
        // suspend.
        return this.collector.emit(value, continuation);
    }
}
