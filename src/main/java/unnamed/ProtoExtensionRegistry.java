package unnamed;

/** The registry of protocol buffer extensions that ApkSigningUtils.loadExtensionRegistry looks up. */
public class ProtoExtensionRegistry {
}
