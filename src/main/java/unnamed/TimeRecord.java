/*
 * Protobuf-lite style message holding a source and a timestamp, with a bit field that tracks which
 * of the two are set. It creates one default instance when the class loads and registers it with
 * LiteMessage. Its generic operations go through dispatchMethod.
 */
package unnamed;

public final class TimeRecord extends LiteMessage {

   private static final TimeRecord defaultInstance;
   private int bitField;
   private SourceInfo source_;
   private long timestamp_;

   static {
      TimeRecord instance = new TimeRecord();
      defaultInstance = instance;
      LiteMessage.registerDefault(TimeRecord.class, instance);
   }

   public static void setTimestamp(TimeRecord record, long timestamp) {
      // Bit 2 marks the timestamp as set, and bit 1 does the same for the source.
      record.bitField |= 2;
      record.timestamp_ = timestamp;
   }

   public static void setSource(TimeRecord record, SourceInfo source) {
      record.source_ = source;
      record.bitField = 1 | record.bitField;
   }

   public static TimeRecordBuilder newBuilder() {
      // The builder comes from the shared default instance and is cast to TimeRecordBuilder.
      return (TimeRecordBuilder)defaultInstance.newBuilderInstance();
   }

   @Override
   public final Object dispatchMethod(int method) {
      // Codes map as in ConfigMessage2: 1 gives byte 1, 3 the schema info, 4 a new message, 5 a
      // builder and 6 the default. Any other code reaches the throw.
      method += -1;
      if (method != 0) {
         if (method != 2) {
            if (method != 3) {
               if (method != 4) {
                  if (method != 5) {
                     throw null;
                  }

                  return defaultInstance;
               }

               return new TimeRecordBuilder(defaultInstance);
            }

            return new TimeRecord();
         }

         Object[] fields = new Object[]{"", "", ""};
         return new MessageSchemaInfo(defaultInstance, "", fields);
      }

      return (byte)1;
   }
}
