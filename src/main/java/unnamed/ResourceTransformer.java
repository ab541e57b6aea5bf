package unnamed;

/** Turns one decoded resource into another. */
public interface ResourceTransformer {
    ValueProvider2 transform(ValueProvider2 resource, Options options);
}
