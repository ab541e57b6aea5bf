/*
 * Wraps an InputStream in a TaggedDelegate that shares the pool given at construction. getDataType
 * reports InputStream, and wrapStream casts its argument to that type, so any other object fails
 * with ClassCastException.
 */
package unnamed;

import java.io.InputStream;

public final class InputStreamDecoderFactory implements StreamWrapperFactory {
    public final BufferPool pool;

    public InputStreamDecoderFactory(BufferPool pool) {
        this.pool = pool;
    }

    @Override // unnamed.StreamWrapperFactory
    public final StreamWrapper wrapStream(Object obj) {
        return new TaggedDelegate((InputStream) obj, this.pool);
    }

    @Override // unnamed.StreamWrapperFactory
    public final Class getDataType() {
        return InputStream.class;
    }
}
