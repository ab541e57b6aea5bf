/*
 * Picks a rewinder kind from the type code given at construction: 0 wraps a ByteBuffer, 1 uses a
 * DefaultRewinder for any object, and any other code wraps a ParcelFileDescriptor. getDataClass
 * reports the matching input class, except that code 1 throws UnsupportedOperationException.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

import java.nio.ByteBuffer;

public final class BufferLoaderFactory implements RewinderFactory {
    public final int type;

    public BufferLoaderFactory(int i) {
        super();
        this.type = i;
    }

    @Override
    public final Rewinder createDataFetcher(Object data) {
        int currentType = this.type;
        switch(currentType) {
            case 0: {
                return new ByteBufferRewinder(((ByteBuffer)data), 0);
            }
            case 1: {
                return new DefaultRewinder(data);
            }
        }

        // The cast means data that is not a ParcelFileDescriptor throws ClassCastException.
        return new com.bumptech.glide.load.data.a(((ParcelFileDescriptor)data));
    }

    @Override
    public final Class getDataClass() {
        int currentType = this.type;
        switch(currentType) {
            case 0: {
                return ByteBuffer.class;
            }
            case 1: {
                throw new UnsupportedOperationException("Not implemented");
            }
        }

        return ParcelFileDescriptor.class;
    }
}
