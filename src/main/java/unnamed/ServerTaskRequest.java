package unnamed;

/** The named queue that a RequestInfo belongs to. */
public final class ServerTaskRequest {
    public final String name;

    public ServerTaskRequest(String name) {
        this.name = name;
    }
}
