package unnamed;

/**
 * An event message handed on unchanged between the event scheduler, its backends and the
 * services; its callers read none of its contents.
 */
public class EventPayload {
}
