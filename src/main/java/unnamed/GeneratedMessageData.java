/*
 * Message type whose dispatchMethod answers numbered requests from its base class: 1 returns the
 * byte 1, 3 returns schema info built from the default instance and an object table, 4 a fresh
 * instance, 5 a builder seeded with the default, and 6 the shared default itself. The static block
 * creates that default once at class load and registers it with the base class.
 */
package unnamed;

public final class GeneratedMessageData extends GeneratedMessage {
  private int bitField0;
  private int bitField1;
  private int bitField2;
  private int bitField3;
  private int bitField4;
  @Override
          public final Object dispatchMethod(
      int methodToDispatch) {
    switch (methodToDispatch) {
      case 1:
        return (byte) 1;
      case 3:
        Object[] objects = new Object[] {
            "",
            "",
            "",
            ScopeVerifier.INSTANCE,
            "",
            EnumVerifiers.SECONDARY,
            "",
            StateVerifier.INSTANCE,
            "",
            EnumVerifiers.PRIMARY,
            "",
            "",
        };
        String info = "";
        return new MessageSchemaInfo(DEFAULT_INSTANCE, info, objects);
      case 4:
        return new GeneratedMessageData();
      case 5:
        return new Builder(DEFAULT_INSTANCE);
      case 6:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }
  }
  private static final GeneratedMessageData DEFAULT_INSTANCE;
  static {
    GeneratedMessageData defaultInstance = new GeneratedMessageData();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessage.registerDefaultInstance(GeneratedMessageData.class, defaultInstance);
  }
  private UnknownFieldSet unknownFields;
  private String stringField_;
  private NestedMessage nestedField_;
  public GeneratedMessageData() {
    // New instances start with the empty unknown-field set and an empty string field; the nested
    // message is left unset.
    this.unknownFields = UnknownFieldSets.EMPTY;
    this.stringField_ = "";
  }
}
