/*
 * A mutable pair of a session store handler and an active flag.
 */
package unnamed;

public final class Slot
{
    public SessionStore handler;

    public boolean active;
}
