/*
 * Message holding a name, a data block, a session id, a timestamp and a repeated list of events.
 * Setters record presence bits, dynamicMethod answers the base class's requests for defaults,
 * builders, new instances and the parser, and the one registered default instance backs
 * getDefaultInstance and newBuilder.
 */
package unnamed;

public final class SettingsMessage5 extends GeneratedMessageBase {
   /**
    * Created on the first parser request in dynamicMethod; volatile so that the double-checked
    * lock hands other threads a fully built parser.
    */
   private static volatile MessageParser parser;
   private static final SettingsMessage5 DEFAULT_INSTANCE;
   /**
    * Presence bits set by the setters: 1 for name, 2 for data, 4 for session id and 8 for
    * timestamp; nothing here clears them.
    */
   private int bitField0;
   private long timestamp;
   private String name = "";
   private ByteBlock data;
   private String sessionId;
   private RandomAccessList events;

   public static SettingsMessage5 getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static ClientWrapper newBuilder() {
      return (ClientWrapper)DEFAULT_INSTANCE.createBuilder();
   }

   public final void setName(String name) {
      // getClass() throws NullPointerException on a null name before any state changes; the data
      // and session id setters check the same way.
      name.getClass();
      this.bitField0 |= 1;
      this.name = name;
   }

   public final void setData(ByteBlock data) {
      data.getClass();
      this.bitField0 |= 2;
      this.data = data;
   }

   public final void setSessionId(String sessionId) {
      sessionId.getClass();
      this.bitField0 |= 4;
      this.sessionId = sessionId;
   }

   public final void setTimestamp(long timestamp) {
      this.bitField0 |= 8;
      this.timestamp = timestamp;
   }

   public final void addEvent(NamedValue2 event) {
      RandomAccessList current = this.events;
      // When the current list reports it is not modifiable, a mutable copy replaces it first, so a
      // shared list such as the starting empty list is never changed.
      if (!((ListLocks)current).modifiable) {
         this.events = ArrayGrowth.mutableCopy(current);
      }

      this.events.add(event);
   }

   @Override
   public final Object dynamicMethod(int method) {
      // The method number is one-based: 1 gives the byte 1, 3 the message info, 4 a new instance,
      // 5 a builder, 6 the default instance and 7 the parser; 2 and every other value reach throw
      // null, which throws NullPointerException.
      int index = method - 1;
      Object result;
      switch (index) {
         case 0:
            result = (byte)1;
            break;
         case 2:
            result = new RawMessageInfo2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", NamedValue2.class});
            break;
         case 3:
            result = new SettingsMessage5();
            break;
         case 4:
            result = new ClientWrapper(DEFAULT_INSTANCE);
            break;
         case 5:
            result = DEFAULT_INSTANCE;
            break;
         case 6: {
            MessageParser current = parser;
            // The unlocked read is cheap once the parser exists, and the recheck under the class
            // lock keeps two threads from each creating one.
            if (current == null) {
               synchronized (SettingsMessage5.class) {
                  current = parser;
                  if (current == null) {
                     current = new DefaultParser(DEFAULT_INSTANCE);
                     parser = current;
                  }
               }
            }

            result = current;
            break;
         }
         default:
            throw null;
      }

      return result;
   }

   public final String getName() {
      return this.name;
   }

   public final ByteBlock getData() {
      return this.data;
   }

   public final String getSessionId() {
      return this.sessionId;
   }

   public final long getTimestamp() {
      return this.timestamp;
   }

   public final RandomAccessList getEventsList() {
      return this.events;
   }

   public final int getEventsCount() {
      return this.events.size();
   }

   static {
      SettingsMessage5 defaultInstance = new SettingsMessage5();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageBase.registerDefaultInstance(SettingsMessage5.class, defaultInstance);
   }

   public SettingsMessage5() {
      ByteBlock empty = ByteBlock.EMPTY;
      this.data = empty;
      this.sessionId = "";
      this.events = MutableObjectArrayList.EMPTY_LIST;
   }
}
