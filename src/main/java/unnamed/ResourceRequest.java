/*
 * Immutable request pairing a key with a task handle, with an entries list that is always
 * Collections.emptyList(). Each argument passes through DoubleBits.checkNotNull with the message
 * "Argument must not be null".
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class ResourceRequest
{
   public final Key key;
   public final List entries;
   public final TaskHandle listener;


   public ResourceRequest( Key key, TaskHandle taskHandle )
   {
      List list = Collections.emptyList();
      DoubleBits.checkNotNull( key, "Argument must not be null" );
      this.key = key;
      DoubleBits.checkNotNull( list, "Argument must not be null" );
      this.entries = list;
      DoubleBits.checkNotNull( taskHandle, "Argument must not be null" );
      this.listener = taskHandle;
   }
}
