/*
 * Holds a ServiceConnectionManager in a public mutable field, which is null until it is assigned.
 */
package unnamed;

public class ManagedServiceConnection {
    public ServiceConnectionManager manager;
}
