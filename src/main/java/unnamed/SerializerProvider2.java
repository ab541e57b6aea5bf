/*
 * Hands out the shared PayloadSerializer.instance as its Serializer.
 */
package unnamed;

public final class SerializerProvider2 {
    public final Serializer serializer() {
        Serializer serializer = PayloadSerializer.instance;
        return serializer;
    }
}
