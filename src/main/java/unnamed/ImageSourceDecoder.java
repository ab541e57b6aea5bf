/*
 * The kind value selects the source type: 0 means a ByteBuffer and any other value means an
 * InputStream. accepts only casts the source to that type and returns true, so a mismatched source
 * throws ClassCastException instead of being rejected. decode first reads a stream fully into a
 * direct buffer. Both paths then build an ImageDecoder.Source and pass it, with the requested
 * width, height and options, to the shared wrapper.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * A {@link FieldCodec} implementation for decoding images using an {@link ImageDecoder}, from either a
 * {@link ByteBuffer} or an {@link InputStream} source.
 */
public final class ImageSourceDecoder implements FieldCodec
{
    public final int kind;

    public final ImageDecoderWrapper decoder;

    public ImageSourceDecoder(int kind)
    {
        this.kind = kind;
        // Both cases build the same wrapper, so kind only affects how sources are read.
        switch(kind) {
        case 1:
            decoder = new ImageDecoderWrapper();
            break;

        default:
            decoder = new ImageDecoderWrapper();
            break;
        }
    }

    @Override
    public final boolean accepts(Object source, Options opts)
    {
        switch(kind) {
        case 0:
            ByteBuffer bb = (ByteBuffer)source;
            break;

        default:
            InputStream s = (InputStream)source;
            break;
        }
        return true;
    }

    @Override
    public final Resource decode(Object sourceBuf, int width, int height, Options opts)
        throws IOException
    {
        final ImageDecoder.Source source;

        switch(kind) {
        case 0:
            source = ImageDecoder.createSource((ByteBuffer)sourceBuf);
            break;

        default:
            ByteBuffer bb = MappedFiles.readToDirectBuffer((InputStream)sourceBuf);
            source = ImageDecoder.createSource(bb);
        }
        return decoder.decode(source, width, height, opts);
    }
}
