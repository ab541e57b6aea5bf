package unnamed;


/** Moves items through its queue, one move at a time. */
public class ItemMover {
    public Queue queue;

    public interface Queue {
        void enqueue(Runnable task);
    }
}
