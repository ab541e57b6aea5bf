package unnamed;

/** An event handed to a request's scheduler. */
public interface Event2 {
}
