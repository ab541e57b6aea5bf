package unnamed;

/** The crash reporter's common worker: tasks submitted run one after another. */
public interface ConfigTemplate {
    void submit(Runnable task);
}
