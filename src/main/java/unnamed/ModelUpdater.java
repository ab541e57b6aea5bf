package unnamed;

/** Takes the events that update a model, one at a time. */
public interface ModelUpdater {
    void dispatch(Object event);
}
