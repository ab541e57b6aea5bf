package unnamed;

/** The outcome of setting up the billing client. */
public class SetupResult {
}
