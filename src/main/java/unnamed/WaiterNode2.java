/*
 * A node in a chain of waiting threads. Each node holds the next node and a thread.
 */
package unnamed;

public final class WaiterNode2
{
	// Sentinel node; it records no thread.
	public static final WaiterNode2 UNSET;

	static
	{
		UNSET = new WaiterNode2(0);
	}

	public volatile WaiterNode2 next;
	public volatile Thread thread;

	public WaiterNode2()
	{
		// The calling thread is stored through the shared helper.
		SettableFutureBase.HELPER.setThread(this, Thread.currentThread());
	}

	public WaiterNode2(int unused)
	{
	}
}
