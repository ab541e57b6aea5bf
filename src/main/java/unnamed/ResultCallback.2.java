package unnamed;

public interface ResultCallback {
    void onError(Exception exception);
    void onResult(Object value);
}
