/*
 * Protobuf-lite style message holding a nested config and an extra config, with a bit field of set
 * flags. It creates one default instance when the class loads and registers it with
 * CompactMessage. Its generic operations then go through dispatchMethod.
 */
package unnamed;

public final class ConfigMessage2 extends CompactMessage {

   private static final ConfigMessage2 defaultInstance;
   private int bitField;
   private NestedConfig nested_;
   private ExtraConfig extra_;

   static {
      ConfigMessage2 instance = new ConfigMessage2();
      defaultInstance = instance;
      CompactMessage.registerDefault(ConfigMessage2.class, instance);
   }

   @Override
   public final Object dispatchMethod(int method) {
      // After the shift by one, codes map as follows: 1 gives byte 1, 3 gives the schema info, 4 a
      // new empty message, 5 a builder on the default and 6 the default itself. Code 2 and any
      // other code reach the throw.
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

               return new ConfigMessage2Builder(defaultInstance);
            }

            return new ConfigMessage2();
         }

         Object[] fields = new Object[]{"", "", ""};
         return new ProtoMessageInfo(defaultInstance, "", fields);
      }

      return (byte)1;
   }
}
