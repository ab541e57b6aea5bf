package unnamed;

/**
 * The answer to a network call; body is its decoded content.
 */
public class CallResponse {
    public Object body;
}
