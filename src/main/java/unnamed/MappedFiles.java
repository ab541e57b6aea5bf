/*
 * Static helpers for moving file and stream bytes into ByteBuffers. mapReadOnly maps a whole file
 * read-only and loads it into memory. readToDirectBuffer drains a stream into a direct buffer,
 * reusing one shared scratch array. writeToFile writes a buffer from position 0 and forces it to
 * disk. Checked IOExceptions from mapping escape unchecked through rethrowUnchecked.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicReference;

public abstract class MappedFiles
{
    /**
     * Holds at most one 16384-byte scratch array. getAndSet(null) hands it to one caller at a
     * time, so a concurrent caller allocates its own array instead.
     */
    public static final AtomicReference<byte[]> bufferCache = new AtomicReference<byte[]>();

    public static MappedByteBuffer mapReadOnly(File file)
    {
        try {
            long size = file.length();
            // FileChannel.map cannot map more than Integer.MAX_VALUE bytes, so larger files are
            // refused up front.
            if (size > Integer.MAX_VALUE) {
                throw new IOException("File too large to map into memory");
            }

            if (size == 0) {
                throw new IOException("File unsuitable for memory mapping");
            }

            RandomAccessFile raf = null;
            FileChannel channel = null;
            try {
                //noinspection IOResourceOpenedButNotSafelyClosed
                raf = new RandomAccessFile(file, "");
                channel = raf.getChannel();
                MappedByteBuffer buffer = channel.map(
                        FileChannel.MapMode.READ_ONLY, 0, size);
                // load() pulls the mapped pages into physical memory before the buffer is
                // returned.
                return buffer.load();
            }
            finally {
                // The mapping stays valid after its channel and file are closed, so both are
                // released here even though the buffer is returned.
                try {
                    if (channel != null)
                        channel.close();
                }
                catch (IOException ignore) {
                }
                try {
                    if (raf != null)
                        raf.close();
                }
                catch (IOException ignore) {
                }
            }
        }
        catch (IOException e) {
            // The IOException leaves unchecked, although this method declares none; the throw
            // keyword only satisfies the compiler, since the helper never returns.
            throw rethrowUnchecked(e);
        }
    }

    public static ByteBuffer readToDirectBuffer(InputStream input) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream(16384);
        byte[] result = bufferCache.getAndSet(null);
        if (result == null)
            result = new byte[16384];
        int n;
        // Reads until the stream reports -1, copying each chunk of n bytes into the growing byte
        // stream.
        while ((n = input.read(result)) >= 0)
            baos.write(result, 0, n);
        // Hands the scratch array back for the next caller. If read throws first, the array is not
        // returned, and the next caller allocates a new one.
        bufferCache.set(result);

        result = baos.toByteArray();
        // Sized exactly to the data. After put, the position sits at the end, so the buffer must
        // be rewound before it can be read.
        ByteBuffer buffer = ByteBuffer.allocateDirect(result.length).put(result);
        return rewind(buffer);
    }

    public static ByteBuffer rewind(ByteBuffer buffer)
    {
        // The cast to Buffer binds the call to Buffer.position(int), which exists on every Java
        // version, rather than to the covariant ByteBuffer override.
        return (ByteBuffer) ((Buffer) buffer).position(0);
    }

    public static void writeToFile(ByteBuffer buffer, File file) throws IOException
    {
        // Writing always starts at position 0 and runs to the limit, whatever position the caller
        // left.
        rewind(buffer);
        FileChannel channel = null;
        RandomAccessFile raf = null;
        try {
            //noinspection IOResourceOpenedButNotSafelyClosed
            raf = new RandomAccessFile(file, "");
            channel = raf.getChannel();
            channel.write(buffer);
            // force(false) flushes the file content but not its metadata.
            channel.force(false);
            // These closes run on success; the finally block closes again, which is a no-op for
            // already-closed channels and files.
            channel.close();
            raf.close();
        }
        finally {
            // channel.force() may throw an exception, so we put our close actions in finally.
            try {
                if (channel != null)
                    channel.close();
            }
            catch (IOException ignore) {
            }
            try {
                if (raf != null)
                    raf.close();
            }
            catch (IOException ignore) {
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
    {
        // The cast is erased at runtime, so the original throwable is thrown unchanged and without
        // wrapping.
        throw (T) thrown;
    }
}
