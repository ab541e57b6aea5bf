package unnamed;

/** Gives the account an API client signs in with. */
public interface AccountAccessor {
}
