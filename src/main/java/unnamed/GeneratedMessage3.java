/*
 * A generated lite message with a single map field of FieldValue entries keyed by string. A shared
 * default instance is registered when the class loads, and dynamicMethod hands out that instance,
 * new instances, a builder, message info or a lazily made parser according to a numeric code.
 */
package unnamed;

public final class GeneratedMessage3 extends GeneratedMessageBase {

  private static final GeneratedMessage3 DEFAULT_INSTANCE;
  private static volatile MessageParser PARSER;
  private xo3 fields;

  static {
    GeneratedMessage3 generatedMessage3 = new GeneratedMessage3();
    DEFAULT_INSTANCE = generatedMessage3;
    GeneratedMessageBase.registerDefaultInstance(GeneratedMessage3.class, generatedMessage3);
  }

  public GeneratedMessage3() {
    this.fields = xo3.s;
  }

  public static GeneratedMessage3 getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dynamicMethod(final int dynamicMethod) {
    // Codes are shifted down by one; any code not listed, including 2, ends in the throw below.
    switch (dynamicMethod - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objArr = {"", FieldsEntryHolder.defaultEntry};
        return new RawMessageInfo2(DEFAULT_INSTANCE, "", objArr);
      case 3:
        return new GeneratedMessage3();
      case 4:
        return new DefaultInstanceBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      case 6:
        // Double-checked locking on the volatile field creates the parser only once, even with
        // several threads.
        MessageParser parserForType = PARSER;
        if (parserForType == null) {
          synchronized (GeneratedMessage3.class) {
            parserForType = PARSER;
            if (parserForType == null) {
              parserForType = new LazyParser(DEFAULT_INSTANCE);
              PARSER = parserForType;
            }
          }
        }
        return parserForType;
      default:
        // Throwing null raises a NullPointerException.
        throw null;
    }
  }

  public final FieldValue getFieldOrDefault(String key, FieldValue defaultValue) {
    // Forces a NullPointerException on a null key before the lookup.
    key.getClass();
    FieldValue fieldValue = (FieldValue) fields.get(key);
    if (fieldValue != null) {
      return fieldValue;
    }
    return defaultValue;
  }

  public final xo3 getMutableFields() {
    // The map is replaced by the result of fields.a() only while its r flag is false; otherwise
    // the current map is returned as is.
    if (!fields.r) {
      fields = fields.a();
    }
    return fields;
  }
}
