/*
 * Receiver with two abstract callbacks: a string message and a dispatcher event.
 */
package unnamed;

public abstract class ViewSink{
	public abstract void onMessage(final String event);
	public abstract void onEvent(final CallbackDispatcher event);
}
