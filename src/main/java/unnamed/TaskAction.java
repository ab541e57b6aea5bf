package unnamed;

/** The work a TaskState runs once; the result becomes the state's done flag. */
public interface TaskAction {
    boolean perform();
}
