package unnamed;

/** The outcome of setting up the billing client. */
public class SetupResult {
    /** The billing response code; 0 is OK. */
    public int responseCode;
}
