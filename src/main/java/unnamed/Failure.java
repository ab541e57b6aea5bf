/*
 * Serializable wrapper around a throwable whose equality compares the wrapped throwables through
 * EqualityUtils.areEqual.
 */
package unnamed;

import java.io.Serializable;

public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        // Calling getClass throws NullPointerException on null, so no Failure can hold a null
        // throwable.
        exception.getClass();
        this.exception = exception;
    }

    public final boolean equals(Object obj) {
        return (obj instanceof Failure) && EqualityUtils.areEqual(this.exception, ((Failure) obj).exception);
    }

    public final int hashCode() {
        return this.exception.hashCode();
    }

    public final String toString() {
        return "Failure(" + this.exception + ")";
    }
}
