package unnamed;

/**
 * The message-info sources that need no descriptors. {@link #generated} (kind 0) answers for the
 * generated messages; their base class (GeneratedMessage, see EditorCallbacks2.messageInfoFor, the
 * other copy of this source) is not in the build, so no built class is one. Kind 1
 * (HostHolder.EMPTY) answers for no type.
 */
public final class BuiltinInfoSource implements TypeRegistry {
    public static final BuiltinInfoSource generated = new BuiltinInfoSource(0);
    public final int kind;

    public BuiltinInfoSource(int kind) {
        this.kind = kind;
    }

    @Override
    public MessageInfo lookup(Class type) {
        if (kind == 0) {
            throw new IllegalArgumentException("Unsupported message type: " + type.getName());
        }
        throw new IllegalStateException("This should never be called.");
    }

    @Override
    public boolean isSupported(Class type) {
        return false;
    }
}
