/*
 * A Source decorator that passes every call to the wrapped Source r; subclasses may override read
 * or close, while timeout and toString stay fixed.
 */
package unnamed;

public abstract class ForwardingSource implements Source {

    public final Source r;

    public ForwardingSource(Source r) {
        this.r = r;
    }

    @Override
    public long read(Buffer2 sink, long byteCount) {
        return r.read(sink, byteCount);
    }

    @Override
    public void close() {
        try {
            r.close();
        } catch (Throwable e) {
            // Rethrown as is, so checked exceptions from the delegate pass through undeclared.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final TimeLimit timeout() {
        return r.timeout();
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "(" + r + ")";
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
