/*
 * Binder-side stub for a reward item that holds an amount and a type string. Transaction code 1
 * replies with the type and code 2 with the amount, each after writeNoException. Any other code
 * returns false and writes nothing. Equality compares both the type and the amount.
 */
package unnamed;

import android.os.Parcel;

public final class RewardItemStub extends BaseStub {
   public final int amount;
   public final String type;

   public RewardItemStub(int amount, String type) {
      super("com.google.android.gms.ads.internal.reward.client.IRewardItem");
      this.type = type;
      this.amount = amount;
   }

   @Override
   public final boolean equals(Object other) {
      // null and objects of any other class are unequal, since instanceof is false for them.
      if (!(other instanceof RewardItemStub)) {
         return false;
      } else {
         RewardItemStub item = (RewardItemStub)other;
         if (CrashLogger.areEqual(this.type, item.type)) {
            int otherAmount = item.amount;
            if (CrashLogger.areEqual(this.amount, otherAmount)) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final boolean handleTransaction(int code, Parcel data, Parcel reply) {
      if (code != 1) {
         if (code != 2) {
            return false;
         }

         reply.writeNoException();
         reply.writeInt(this.amount);
      } else {
         reply.writeNoException();
         reply.writeString(this.type);
      }

      return true;
   }
}
