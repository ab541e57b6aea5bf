package unnamed;

/** The billing client's connection and the listener told when setup ends. */
public class BillingService {
    public SetupListener setupListener;

    public interface SetupListener {
        void onSetupFinished(SetupResult result);
    }
}
