/*
 * Indexes reflective observer methods by the lifecycle event they handle, and invokes them. The
 * constructor keeps the given method-to-event map and builds its inverse, a list of methods per
 * event. dispatchEvent walks one such list from end to start and calls each method with nothing,
 * the context, or the context and event, depending on its call type.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class LifecycleObserverRegistry
{
   public final HashMap eventByMethod;
   public final HashMap methodsByEvent;


   public LifecycleObserverRegistry( HashMap eventByMethod )
   {
      this.eventByMethod = eventByMethod;
      this.methodsByEvent = new HashMap();
      Iterator<Map.Entry<ObserverMethod, Event>> iter = this.eventByMethod.entrySet().iterator();

      while ( iter.hasNext() )
      {
         Map.Entry<ObserverMethod, Event> entry = iter.next();
         Event key = entry.getValue();
         // A list is created the first time an event is seen; methods for the same event are
         // appended in the map's iteration order.
         Object list = this.methodsByEvent.get( key );
         if ( list == null )
         {
            list = new ArrayList();
            this.methodsByEvent.put( key, list );
         }

         ( (List) list ).add( entry.getKey() );
      }
   }

   public static void dispatchEvent( List list, Context2 context, Event event, Observer observer )
   {
      // A null list, such as the lookup result for an event with no methods, does nothing.
      if ( list != null )
      {
         // Runs backwards, so the method added last for an event is called first.
         for ( int i = list.size() - 1; i >= 0; --i )
         {
            ObserverMethod method = (ObserverMethod) list.get( i );
            Method javaMethod = method.method;
            try
            {
               int callType = method.callType;
               // Call type 0 passes only the observer, 1 adds the context, and 2 adds the context
               // and event; any other value is skipped.
               if ( callType != 0 )
               {
                  if ( callType != 1 )
                  {
                     if ( callType == 2 )
                     {
                        javaMethod.invoke( observer, context, event );
                     }

                     continue;
                  }

                  javaMethod.invoke( observer, context );
                  continue;
               }

               javaMethod.invoke( observer );
            }
            catch ( InvocationTargetException exception )
            {
               // A failure thrown inside an observer method is reported with its underlying cause
               // and ends the dispatch, so the remaining methods in the list are not called.
               Assertions.report( "Failed to call observer method", exception.getCause() );

               return;
            }
            catch ( IllegalAccessException exception2 )
            {
               // An access failure also ends the dispatch after being reported.
               FeatureSource.reportUnexpected( exception2 );
               return;
            }
         }
      }
   }
}
