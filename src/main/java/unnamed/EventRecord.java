/*
 * Immutable record of an event's payload, priority and optional product data, with equality,
 * hashing and a text form built from all three fields.
 */
package unnamed;

public final class EventRecord {
   public final Object payload;
   public final EventPriority priority;
   public final EventProductData productData;

   public EventRecord(Object payload, EventPriority priority, EventProductData productData) {
      this.payload = payload;
      this.priority = priority;
      this.productData = productData;
   }

   @Override
   public final boolean equals(Object other) {
      if (other == this) {
         return true;
      } else if (other instanceof EventRecord) {
         EventRecord record = (EventRecord)other;
         // This record's payload and priority must be non-null or this throws
         // NullPointerException; product data may be null on either side, and two nulls count as
         // equal.
         if (this.payload.equals(record.payload) && this.priority.equals(record.priority)) {
            EventProductData otherData = record.productData;
            EventProductData ownData = this.productData;
            if (ownData == null) {
               if (otherData == null) {
                  return true;
               }
               return false;
            }

            return ownData.equals(otherData);
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      int payloadHash = this.payload.hashCode();
      int priorityHash = this.priority.hashCode();
      EventProductData data = this.productData;
      int dataHash;
      if (data == null) {
         dataHash = 0;
      } else {
         dataHash = data.hashCode();
      }

      // Each field hash is folded in by XOR and then multiplied by 1000003, with null product data
      // counting as 0, so records equal under equals hash alike.
      return ((((1000003 * 1000003 ^ payloadHash) * 1000003 ^ priorityHash) * 1000003) ^ dataHash) * 1000003;
   }

   @Override
   public final String toString() {
      // Code and eventContext are always printed as null.
      StringBuilder builder = new StringBuilder("Event{code=null, payload=");
      builder.append(this.payload);
      builder.append(", priority=");
      builder.append(this.priority);
      builder.append(", productData=");
      builder.append(this.productData);
      builder.append(", eventContext=null}");
      return builder.toString();
   }
}
