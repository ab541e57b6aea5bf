package unnamed;

import java.util.Set;

/** A client bound to a remote service. */
public interface TaskHolder {
    void getRemoteService(AccountAccessor account, Set scopes);

    void disconnect(String reason);
}
