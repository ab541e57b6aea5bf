package unnamed;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/** ZIP record lookups for the APK signature reader, and the executor wrapper of the future helpers. */
public final class PrefsProvider {
    /**
     * Finds the ZIP End of Central Directory record when the archive comment is at most
     * maxCommentSize bytes long. Returns the record (little-endian, positioned at its start) and
     * its offset in the file, or null when there is none.
     */
    public static Pair findEndOfCentralDirectory(RandomAccessFile zip, int maxCommentSize) throws IOException {
        long fileSize = zip.length();
        if (fileSize < 22L) {
            return null;
        }
        maxCommentSize = (int) Math.min(maxCommentSize, fileSize - 22L);
        ByteBuffer buf = ByteBuffer.allocate(22 + maxCommentSize);
        buf.order(ByteOrder.LITTLE_ENDIAN);
        long bufOffsetInFile = fileSize - buf.capacity();
        zip.seek(bufOffsetInFile);
        zip.readFully(buf.array(), buf.arrayOffset(), buf.capacity());
        // The record starts with 0x06054b50 and its last field, the comment length, must reach
        // exactly to the end of the file.
        int maxCommentLength = Math.min(buf.capacity() - 22, 65535);
        for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
            int eocdStart = buf.capacity() - 22 - commentLength;
            if (buf.getInt(eocdStart) == 0x06054b50
                    && (buf.getShort(eocdStart + 20) & 0xffff) == commentLength) {
                buf.position(eocdStart);
                ByteBuffer eocd = buf.slice();
                eocd.order(ByteOrder.LITTLE_ENDIAN);
                return Pair.create(eocd, bufOffsetInFile + eocdStart);
            }
        }
        return null;
    }

    public static void assertByteOrderLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }
    }

    /** Runs tasks on executor; a task it rejects fails the future with that rejection. */
    public static Executor rejectionPropagatingExecutor(Executor executor, SettableFutureBase future) {
        return command -> {
            try {
                executor.execute(command);
            } catch (RejectedExecutionException e) {
                future.setException(e);
            }
        };
    }
}
