/*
 * Protocol-buffer style message with a label and an optional payload, backed by one default
 * instance that is registered with GeneratedMessage2 when the class loads. Parsing and builder
 * creation both start from that default instance. dynamicMethod answers runtime requests by index,
 * returning a marker byte, message info, a new instance, a builder, the default instance or a
 * shared parser.
 */
package unnamed;

public final class ProtoSettingsMessage extends GeneratedMessage2 {
   private static final ProtoSettingsMessage defaultInstance;
   private static volatile MessageParser2 parserCache;
   private int bitField;
   /**
    * label_ starts empty and has no presence bit, while payload_ stays null until set and bit 0 of
    * bitField records that it was set.
    */
   private String label_ = "";
   private Payload payload_;

   static {
      ProtoSettingsMessage instance = new ProtoSettingsMessage();
      defaultInstance = instance;
      GeneratedMessage2.registerDefaultInstance(ProtoSettingsMessage.class, instance);
   }

   public static ProtoSettingsMessage parseFrom(ByteString2 data, ExtensionRegistry registry) {
      return (ProtoSettingsMessage)GeneratedMessage2.parseMessage(defaultInstance, data, registry);
   }

   public static ProtoSettingsMessageBuilder newBuilder() {
      return (ProtoSettingsMessageBuilder)defaultInstance.createBuilder();
   }

   public static ProtoSettingsMessage getDefaultInstance() {
      return defaultInstance;
   }

   public final Payload getPayload() {
      Payload payload = this.payload_;
      // This never returns null, because an unset payload reads as Payload's default instance.
      return payload == null ? Payload.getDefaultInstance() : payload;
   }

   public final void setLabel(String label) {
      // getClass throws a NullPointerException for a null argument before any field changes, and
      // setPayload does the same.
      label.getClass();
      this.label_ = label;
   }

   public final void setPayload(Payload payload) {
      payload.getClass();
      this.payload_ = payload;
      this.bitField |= 1;
   }

   @Override
   public final Object dynamicMethod(int method, GeneratedMessage2 argument) {
      switch (ProtoUtil.methodIndex(method)) {
         case 0:
            return (byte)1;
         case 2: {
            Object[] fields = new Object[]{"", "", ""};
            return new RawMessageInfo(defaultInstance, "", fields);
         }
         case 3:
            return new ProtoSettingsMessage();
         case 4:
            return new ProtoSettingsMessageBuilder(defaultInstance);
         case 5:
            return defaultInstance;
         case 6: {
            // Lazily created parser, double-checked under the class lock
            MessageParser2 parser = parserCache;
            if (parser == null) {
               synchronized (ProtoSettingsMessage.class) {
                  parser = parserCache;
                  if (parser == null) {
                     parser = new LazyMessageParser(defaultInstance);
                     // parserCache is volatile, so a thread that reads it outside the lock sees a
                     // fully built parser.
                     parserCache = parser;
                  }
               }
            }
            return parser;
         }
         default:
            // Unhandled indices, including 1, throw a NullPointerException through throw null.
            throw null;
      }
   }

   public final String getLabel() {
      return this.label_;
   }
}
