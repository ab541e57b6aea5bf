/*
 * Acts as a RecordSink by wrapping each operation in a call object and handing it to the inherited
 * dispatch; only flush is synchronized.
 */
package unnamed;

import java.util.Set;

public final class EventQueue extends ByteWriter implements RecordSink {
	@Override public final void flushPending()					{ dispatch(FlushPendingCall.INSTANCE); }
	@Override public final void postRecord(EventRecord r)			{ dispatch(new ListenerCall(10,r)); }
	@Override public final synchronized void flush()				{ dispatch(FlushCall.INSTANCE); }

	public EventQueue(Set set) {
		super(set);
	}
}
