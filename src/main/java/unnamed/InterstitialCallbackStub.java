/*
 * Binder stub for interstitial ad callbacks that relays each transaction to the RtbCallbacks held
 * by the AdapterHolder. Code 2 reports the ad closed, code 3 reads a message string and reports a
 * load failure, and code 4 reads an error parcelable. Handled codes write an empty no-exception
 * reply.
 */
package unnamed;

import android.os.Parcel;

public final class InterstitialCallbackStub extends BaseStub implements DialogListener {
   public final AdapterHolder listener;

   @Override
   public final void onError(Callback2 error) {
      ((RtbCallbacks)this.listener.rtbCallbacks).onAdError(error);
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
      // The holder is read once so all branches use the same callbacks object.
      AdapterHolder holder = this.listener;
      if (code != 2) {
         if (code != 3) {
            if (code != 4) {
               return false;
            } else {
               Callback2 error = (Callback2)ParcelUtil.readParcelable(data, Callback2.CREATOR);
               ParcelUtil.finishRead(data);
               // Routed through onError, so direct DialogListener calls and binder calls reach
               // onAdError the same way.
               this.onError(error);
            }
         } else {
            String message = data.readString();
            ParcelUtil.finishRead(data);
            ((RtbCallbacks)holder.rtbCallbacks).onAdFailedToLoad(0, message);
         }
      } else {
         ((RtbCallbacks)holder.rtbCallbacks).onAdClosed();
      }

      // Written only for codes 2 to 4; unknown codes return false earlier without touching the
      // reply.
      reply.writeNoException();
      return true;
   }

   public InterstitialCallbackStub(InterstitialHost host, AdapterHolder listener) {
      super("com.google.android.gms.ads.internal.mediation.client.rtb.IInterstitialCallback");
      this.listener = listener;
   }
}
