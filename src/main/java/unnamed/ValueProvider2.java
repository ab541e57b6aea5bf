package unnamed;

public interface ValueProvider2 {
    void reset();

    Object get();

    int count();

    Class getElementType();
}
