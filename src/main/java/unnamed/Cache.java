package unnamed;

import java.io.IOException;
import java.security.MessageDigest;

/**
 * A readable range of bytes that can be fed to message digests piece by piece.
 */
public interface Cache {
    long getSize();

    void updateDigests(MessageDigest[] digests, long offset, int length) throws IOException;
}
