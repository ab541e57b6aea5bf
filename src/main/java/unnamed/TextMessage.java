/*
 * A protobuf-style message with a list field and a string name. The static block builds one shared
 * default instance and registers it with the base class. v dispatches on a method code, returning
 * a marker byte, schema info, new instances, a builder, the default instance, or a parser.
 */
package unnamed;

public final class TextMessage extends GeneratedMessage2
{
    private static final TextMessage DEFAULT_INSTANCE;
    private static volatile MessageParser2 parser;
    private int bitField0_;
    private ProtoList elements_ = ProtoLists.EMPTY;
    private String name_ = "";

    static
    {
        TextMessage defaultInstance = new TextMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage2.t(TextMessage.class, defaultInstance);
    }

    @Override
    public final Object v(int method, GeneratedMessage2 arg)
    {
        MessageParser2 parser2;

        switch(ProtoUtil.ordinalOf(method))
        {
            case 0:
                return (byte) 1;

            case 2:

                return new wy6(DEFAULT_INSTANCE, "", new Object[] { "", "", "" });

            case 3:

                return new TextMessage();

            case 4:

                return new ProtoBuilder2(DEFAULT_INSTANCE);

            case 5:

                return DEFAULT_INSTANCE;

            case 6:

                parser2 = parser;

                if (parser2 == null) {
                    // Double-checked locking on the volatile field means the parser is built once,
                    // even when several threads ask at the same time.
                    synchronized (TextMessage.class) {
                        parser2 = parser;

                        if (parser2 == null) {
                            parser2 = new LazyMessageParser(TextMessage.DEFAULT_INSTANCE);
                            parser = parser2;
                        }
                    }
                }
                return parser2;

            default:
                // Codes not handled above end in an exception.
                throw null;
        }
    }
}
