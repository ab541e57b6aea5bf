/*
 * Checks a WebViewHolder response before handing back the stored delegate future. Mode 0 only
 * requires a holder, and any other mode also requires the holder to have a video view. A failed
 * check throws ResponseException with code 1.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class ResponseValidator implements FutureResult {
   public final int mode;
   public final ResultFuture delegate;


   public ResponseValidator(ResultFuture delegate, int mode) {
      this.mode = mode;
      this.delegate = delegate;
   }

   @Override
   public final ListenableFuture validate(Object response) {
      try {
         int mode = this.mode;
         ResultFuture delegate = this.delegate;
         // A response of another type fails this cast, and the catch rethrows the
         // ClassCastException unchanged.
         WebViewHolder holder = (WebViewHolder)response;
         if(mode != 0) {
            if(holder == null || holder.getVideoView() == null) {
               throw new ResponseException(1, "Retrieve video view in html5 ad response failed.");
            }

            return delegate;
         } else {
            if(holder == null) {
               throw new ResponseException(1, "Retrieve Web View from image ad response failed.");
            }

            return delegate;
         }
      } catch (Throwable thrown) {
         throw rethrowUnchecked(thrown);
      }
   }

   // rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
