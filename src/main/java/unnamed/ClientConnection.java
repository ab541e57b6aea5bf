package unnamed;

/** A connection of one API client: its manager, key, account and scopes. */
public class ClientConnection {
    public ApiManager manager;
    public Object client;
    public Object key;
    public boolean connected;
    public Object account;
    public Object scopes;
}
