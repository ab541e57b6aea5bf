/*
 * Returns the shared ProcessDataSerializer instance on every call.
 */
package unnamed;

public final class SerializerProvider {
    public final Serializer serializer() {
        return ProcessDataSerializer.instance;
    }
}
