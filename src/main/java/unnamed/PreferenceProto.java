/*
 * A generated lite message holding three enum-like ints: status, type and variant. The static
 * block builds and registers the default instance before any other use. dynamicMethod uses
 * ProtoUtil to turn its flag into a kind, then serves the parser, default instance, builder, new
 * instance or schema info. Type and variant are stored two below their public numbers. Their
 * getters map unknown stored values to 1, and their setters reject 1.
 */
package unnamed;

public final class PreferenceProto extends GeneratedMessage2
{
    private int status_;
    private int type_;
    private int variant_;

    static
    {
        final PreferenceProto defaultInstance = new PreferenceProto();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessage2.registerDefaultInstance(PreferenceProto.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(final int flag, final GeneratedMessage2 instance)
    {
        switch (ProtoUtil.getMethodKind(flag)) {
            default: {
                throw null;
            }
            case 6: {
                // Double-checked locking on the volatile parser field, so at most one parser is
                // published even under concurrent first calls.
                MessageParser2 parser = PreferenceProto.parser;
                if (parser == null) {
                    synchronized (PreferenceProto.class) {
                        parser = PreferenceProto.parser;
                        if (parser == null) {
                            parser = new LazyMessageParser(PreferenceProto.DEFAULT_INSTANCE);
                            PreferenceProto.parser = parser;
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return PreferenceProto.DEFAULT_INSTANCE;
            }
            case 4: {
                return new PreferenceBuilder(PreferenceProto.DEFAULT_INSTANCE);
            }
            case 3: {
                return new PreferenceProto();
            }
            case 2: {
                final Object[] array = {"", "", ""};
                final PreferenceProto default_INSTANCE = PreferenceProto.DEFAULT_INSTANCE;
                return new wy6(default_INSTANCE, "", array);
            }
            case 0: {
                return (byte) 1;
            }
        }
    }

    public static PreferenceBuilder newBuilder()
    {
        return (PreferenceBuilder) PreferenceProto.DEFAULT_INSTANCE.newBuilderForType();
    }

    public final StatusCode getStatus()
    {
        StatusCode forNumber;
        // A stored number with no matching StatusCode reads back as UNRECOGNIZED instead of null.
        if ((forNumber = StatusCode.forNumber(status_)) == null) {
            forNumber = StatusCode.UNRECOGNIZED;
        }
        return forNumber;
    }

    public final int getType()
    {
        int n;
        // Maps the stored values 0 to 5 back to 2, 4, 3, 5, 6 and 7. For example, a stored 2 gives
        // 4, and a stored 9 falls through to 0 and then to 1.
        n = ((type_ != 0) ? ((type_ != 2) ? ((type_ != 1) ? ((type_ != 3) ? ((type_ != 4) ? ((type_ != 5) ? 0 : 7) : 6) : 5) : 3) : 4) : 2);
        if (n == 0) {
            n = 1;
        }
        return n;
    }

    public final int getVariant()
    {
        int n;
        // Stored 0, 1 and 2 give 2, 3 and 4; any other stored value ends up as 1.
        n = ((variant_ != 0) ? ((variant_ != 1) ? ((variant_ != 2) ? 0 : 4) : 3) : 2);
        if (n == 0) {
            n = 1;
        }
        return n;
    }

    public final void setStatus(final StatusCode statusCode)
    {
        status_ = statusCode.getNumber();
    }

    public final void setType(final int type)
    {
        if (type == 1) {
            UnrecognizedValues.reject();
            // If reject returns, throw null still ends the call with a NullPointerException, so 1
            // is never stored.
            throw null;
        }
        // Stores two below the public value; for example, setType(4) stores 2, which getType maps
        // back to 4. setType(0) stores -2, which reads back as 1.
        type_ = type - 2;
    }

    public final void setVariant(final int variant)
    {
        if (variant == 1) {
            UnrecognizedValues.reject();
            throw null;
        }
        // For example, setVariant(3) stores 1, and getVariant returns 3.
        variant_ = variant - 2;
    }


    private static final PreferenceProto DEFAULT_INSTANCE;

    public static PreferenceProto getDefaultInstance()
    {
        return PreferenceProto.DEFAULT_INSTANCE;
    }

    private static volatile MessageParser2 parser;
}
