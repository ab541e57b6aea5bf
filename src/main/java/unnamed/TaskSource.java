package unnamed;

/** Where a rescheduled client task comes from. */
public class TaskSource {
}
