/*
 * Base for a response body read through a ByteSource, with one shared empty instance. Subclasses
 * supply the length, media type and source. string() reads the whole source as text and closes it,
 * and close() closes the source quietly.
 */
package unnamed;

import java.io.Closeable;
import java.nio.charset.Charset;

public abstract class ResponseBody implements Closeable {
    public static final BufferedResponseBody emptyBody;
    public BodyReader reader;

    static {
        // The empty instance is built once, with its length taken from the bytes written into its
        // buffer.
        ByteStringView byteString = ByteStringView.empty;
        Buffer2 buffer = new Buffer2();
        buffer.write(byteString);
        emptyBody = new BufferedResponseBody(null, byteString.data.length, buffer);
    }

    public abstract long contentLength();

    public abstract MediaTypeInfo contentType();

    public abstract ByteSource source();

    @Override
    public void close() {
        CloseUtils.closeQuietly(source());
    }

    public final String string() {
        try {
            ByteSource source = source();
            String result;
            try {
                MediaTypeInfo contentType = contentType();
                Charset charset;
                // The charset comes from the content type when it names one, otherwise from the
                // fallback; resolveCharset also gets the source and has the final say.
                if (contentType == null || (charset = MediaTypeInfo.charsetOf(contentType)) == null) {
                    charset = CharsetDefaults.fallback;
                }
                result = source.readString(TimeZoneUtils.resolveCharset(source, charset));
            } catch (Throwable th) {
                if (source != null) {
                    try {
                        source.close();
                    } catch (Throwable closeError) {
                        // A failure while closing is attached to the original error instead of
                        // replacing it.
                        EditorUtils.addSuppressed(th, closeError);
                    }
                }
                throw th;
            }
            source.close();
            return result;
        } catch (Throwable th) {
            // Checked exceptions pass through unchanged, without being wrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
