/*
 * Contract for starting a request asynchronously with a callback, and for reading back a value.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncRunner
{
   ListenableFuture runAsync( Request request, Callback callback );

   Object getValue();
}
