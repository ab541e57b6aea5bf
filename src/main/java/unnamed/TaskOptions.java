package unnamed;

/**
 * The waiter that a CoroutineContextHolder lock resumes; the unlock handlers built for it only
 * need the lock, so it is passed along and not read.
 */
public final class TaskOptions {
}
