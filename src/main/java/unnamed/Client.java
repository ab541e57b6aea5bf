package unnamed;

import java.util.Set;

/**
 * A connection to a Play services API: the scopes it asks for, and whether it needs a signed-in
 * account before its remote service can be requested.
 */
public abstract class Client {
    public Set scopes;

    public abstract boolean requiresSignIn();
}
