/*
 * Decides per context whether dispatching is needed, then dispatches a Runnable.
 */
package unnamed;

public interface TaskDispatcher {
    boolean needsDispatch(Object context);

    void dispatch(Object context, Runnable task);
}
