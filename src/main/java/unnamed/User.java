/*
 * Immutable user value keyed by a single identifier, which must be non-null since equals and
 * hashCode dereference it.
 */
package unnamed;

public final class User extends UserData {
    public final String identifier;

    public User(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof UserData) {
            return this.identifier.equals(((User) ((UserData) obj)).identifier);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Single-field form of the 1000003 mix: the identifier's hash XOR 1000003.
        return this.identifier.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndFinish(new StringBuilder("User{identifier="), this.identifier, "}");
    }
}
