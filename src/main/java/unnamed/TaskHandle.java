/*
 * Interface for a runnable, cancellable task with a priority, a value class and attachable
 * listeners.
 */
package unnamed;

public interface TaskHandle {

  void attachListener(Task listener, ResultCallback callback);

  void cancel();

  void execute();

  int getPriority();

  Class getValueClass();
}
