/*
 * Passes each event to the delegate. During that call, lowest holds the lesser of the event's
 * priority and the previous lowest. Afterwards lowest becomes the event's own priority.
 */
package unnamed;

public final class MinimumTracker {
  public Delegate delegate;
  public Priority lowest;

  public final void trackMinimum(Context2 context, Event event) {
    Priority priority = event.getPriority();
    Priority priority2 = this.lowest;
    if (priority.compareTo(priority2) < 0) {
      priority2 = priority;
    }
    this.lowest = priority2;
    this.delegate.accept(context, event);
    this.lowest = priority;
  }
}
