package unnamed;

/** A backend that adds its own metadata to each event before it is stored. */
public abstract class DefaultEventBackend implements EventBackend {
    public abstract EventPayload decorate(EventPayload payload);
}
