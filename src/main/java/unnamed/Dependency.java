/*
 * Value object pairing a CountDownLatch with an optional, mutable Subscriber, whose equality and
 * hash cover both fields.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

public final class Dependency
{
   public final CountDownLatch latch;

   /**
    * Public and mutable, and part of equals and hashCode, so changing it while the object is a
    * hash key leaves it unreachable in that set or map.
    */
   public Subscriber subscriber;

   public Dependency( CountDownLatch latch )
   {
      this.latch = latch;
   }


   @Override
   public final boolean equals( Object other )
   {
      if ( this != other )
      {
         if ( other instanceof Dependency )
         {
            Dependency dependency = (Dependency) other;

            if ( this.latch.equals( dependency.latch ) && EqualityUtils.equal( this.subscriber, dependency.subscriber ) )
            {
               return true;
            }
         }

         return false;
      }
      else
      {
         return true;
      }
   }

   @Override
   public final int hashCode()
   {
      int i = this.latch.hashCode();
      Subscriber subscriber = this.subscriber;

      // The usual 31-multiplier combination, with a null subscriber counting as 0; e.g. a latch
      // hash of 10 and no subscriber gives 310.
      return 31 * i + ( subscriber == null ? 0 : subscriber.hashCode() );
   }

   @Override
   public final String toString()
   {
      return "Dependency(latch=" + this.latch + ", subscriber=" + this.subscriber + ")";
   }
}
