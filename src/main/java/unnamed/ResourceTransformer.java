package unnamed;

/** Turns one decoded resource into another. */
public interface ResourceTransformer {
    Resource transform(Resource resource, Options options);
}
