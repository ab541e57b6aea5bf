/*
 * Defines a protobuf-lite style message with two int fields and two byte-string fields, and its
 * single static default instance. The generated-message runtime calls dynamicMethod with an int
 * kind and gets back the object for that kind: a flag byte, schema info, a new instance, a
 * builder, the shared default, or a lazily built parser.
 */
package unnamed;

public final class ConfigMessage3 extends GeneratedMessage2 {

  public ConfigMessage3() {
    text = ByteString2.EMPTY;
    defaultText = text;
  }

  @Override
  public final Object dynamicMethod(int i, GeneratedMessage2 ms) {
    int protoKind = ProtoUtil.getKind(i);
    switch (protoKind) {
      case 0:
        return (byte) 1;
      case 2:
        return new MessageSchemaInfo(
            DEFAULT_INSTANCE, "", new Object[] { "", "", "", "" });
      case 3:
        return new ConfigMessage3();
      case 4:
        return new ProtoBuilder2(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      // Double-checked locking: PARSER is volatile, so a parser published inside the lock is seen
      // fully built by threads that skip the lock, and at most one is created.
      case 6: {
        MessageParser2 parser = PARSER;
        if (parser == null) {
          synchronized (ConfigMessage3.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new LazyMessageParser(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default:
        // Any kind without a case ends here, and throwing null raises a NullPointerException.
        throw null;
    }
  }

  private static final ConfigMessage3 DEFAULT_INSTANCE = new ConfigMessage3();
  private int flags;
  private int extraFlags;
  private ByteString2 text;
  private ByteString2 defaultText;
  private static volatile MessageParser2 PARSER;
  static {
    // Registration runs after DEFAULT_INSTANCE is assigned above, so the registered instance is
    // never null.
    GeneratedMessage2.registerDefaultInstance(ConfigMessage3.class, DEFAULT_INSTANCE);
  }
}
