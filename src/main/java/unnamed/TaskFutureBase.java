package unnamed;

/** Base of the futures that the library itself makes and settles. */
public abstract class TaskFutureBase extends SettableFutureBase {
}
