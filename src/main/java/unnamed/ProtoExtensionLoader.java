package unnamed;

/** Names the logger of the extension registry loading. */
public final class ProtoExtensionLoader {
}
