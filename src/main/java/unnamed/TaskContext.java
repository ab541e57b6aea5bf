package unnamed;

/** A scheduled task's context: the holder of the task to run. */
public class TaskContext {
    public Holder holder;

    public static class Holder {
        public Object task;
    }
}
