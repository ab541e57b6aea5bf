/*
 * Builds ClientSettings from a HexUtil input and may throw GeneralSecurityException.
 */
package unnamed;

import java.security.GeneralSecurityException;

public interface PrimitiveFactory {
   ClientSettings createPrimitive(HexUtil input) throws GeneralSecurityException;
}
