/*
 * Binder stub for a cache callback. Transaction code 1 carries a ParcelFileDescriptor, which is
 * read and handed to the pending task. Any other code returns false and leaves the parcel unread.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;

public final class HttpAssetsCacheStub extends BaseStub {
   public final PendingTask callback;

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
      if (code == 1) {
         ParcelFileDescriptor descriptor = (ParcelFileDescriptor)ParcelUtil.readParcelable(data, ParcelFileDescriptor.CREATOR);
         // The parcel read is finished before the task is completed, so the callback sees a fully
         // consumed request.
         ParcelUtil.finishRead(data);
         this.callback.complete(descriptor);
         return true;
      } else {
         return false;
      }
   }

   public HttpAssetsCacheStub(CacheHost host, PendingTask callback) {
      // This interface descriptor string is passed to the base stub and must match the one used by
      // the calling side.
      super("com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheCallback");
      this.callback = callback;
   }
}
