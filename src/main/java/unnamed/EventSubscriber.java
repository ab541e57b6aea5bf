/*
 * Single-method callback that is handed an os1 value for each event.
 */
package unnamed;

public interface EventSubscriber
{
   void onEvent( os1 menuBuilder );
}
