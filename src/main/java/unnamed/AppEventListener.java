/*
 * Binder-style interface that logs an event with its origin, parameters and destination, or
 * cancels one by a string.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

public interface AppEventListener extends IInterface
{
   void logEvent( String origin, Bundle params, String destination );

   void cancelEvent( String string );
}
