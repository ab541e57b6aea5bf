/*
 * Pairs an Item with an int priority so instances sort by ascending priority; the item plays no
 * part in comparison.
 */
package unnamed;

public final class PrioritizedItem implements Comparable {
  public final int priority;
  public final Item item;

  public PrioritizedItem(int i, Item item) {
    super();
    this.priority = i;
    this.item = item;
  }

  @Override
  public final int compareTo(Object prio) {
    return Integer.compare(priority, ((PrioritizedItem) prio).priority);
  }
}
