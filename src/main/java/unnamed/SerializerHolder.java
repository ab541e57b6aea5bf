/*
 * Returns whatever is currently held in the static field SerializerRegistry.serializer.
 */
package unnamed;

public final class SerializerHolder {
    public Serializer serializer() {
        return SerializerRegistry.serializer;
    }
}
