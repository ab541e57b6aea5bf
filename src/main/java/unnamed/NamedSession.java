/*
 * A SessionInfo that also carries a mutable name, which is null until assigned.
 */
package unnamed;

public class NamedSession extends SessionInfo {
    public String name;
}
