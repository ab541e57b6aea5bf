package unnamed;

public interface ValueCallback {
    void onValue(Object obj);
}
