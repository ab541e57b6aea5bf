package unnamed;

public interface ResultCallback2 {
    void deliver(Object result);
}
