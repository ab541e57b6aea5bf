/*
 * Contract for making a primitive from key bytes and an event builder, and for naming its classes.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory2 {

    Class getPrimitiveClass();

    /** {@code Throws} {@link GeneralSecurityException}. */
    Object getPrimitive(KeyBytes key, EventBuilder eBuilder) throws GeneralSecurityException;

    Class getKeyClass();
}
