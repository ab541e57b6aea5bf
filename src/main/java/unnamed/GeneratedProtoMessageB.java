/*
 * Protobuf-lite style message holding flags plus a z26 and an m16 field; its shared default
 * instance is registered at class load and dynamicMethod hands the runtime every other object it
 * asks for.
 */
package unnamed;

public final class GeneratedProtoMessageB extends ProtoMessageBase {
    private static final GeneratedProtoMessageB DEFAULT_INSTANCE;
    private int flags_;
    private z26 config_;
    private m16 settings_;

    static {
        DEFAULT_INSTANCE = new GeneratedProtoMessageB();
        ProtoMessageBase.registerDefaultInstance(GeneratedProtoMessageB.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Same code scheme as the other generated message, shifted by one, except code 5 returns a
        // GeneratedProtoMessageBBuilder; code 2 and unknown codes raise NullPointerException
        // through throw null.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return new DefaultCGCImpl(GeneratedProtoMessageB.DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            }
            case 3: {
                return new GeneratedProtoMessageB();
            }
            case 4: {
                return new GeneratedProtoMessageBBuilder(GeneratedProtoMessageB.DEFAULT_INSTANCE);
            }
            case 5: {
                return GeneratedProtoMessageB.DEFAULT_INSTANCE;
            }
            default:
                throw null;
        }
    }
}
