/*
 * Protobuf-lite style message with three int fields; one shared default instance is made and
 * registered with ProtoMessageBase when the class loads, and the runtime reads everything else
 * through dynamicMethod.
 */
package unnamed;

public final class GeneratedProtoMessageA extends ProtoMessageBase {
    private static final GeneratedProtoMessageA DEFAULT_INSTANCE;
    private int size_;
    private int count_;
    private int flags_;

    static {
        DEFAULT_INSTANCE = new GeneratedProtoMessageA();
        ProtoMessageBase.registerDefaultInstance(GeneratedProtoMessageA.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Codes are shifted down by one: 1 gives the byte 1, 3 the DefaultCGCImpl schema holding
        // both verifiers, 4 a new message, 5 a DefaultFactory, 6 the default; 2 or any other code
        // hits throw null, which raises NullPointerException.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new DefaultCGCImpl(GeneratedProtoMessageA.DEFAULT_INSTANCE, "", new Object[]{"", "", CountVerifier.INSTANCE, "", FlagsVerifier.INSTANCE});
            }
            case 3: {
                return new GeneratedProtoMessageA();
            }
            case 4: {
                return new DefaultFactory(GeneratedProtoMessageA.DEFAULT_INSTANCE);
            }
            case 5: {
                return GeneratedProtoMessageA.DEFAULT_INSTANCE;
            }
            default:
                throw null;
        }
    }
}
