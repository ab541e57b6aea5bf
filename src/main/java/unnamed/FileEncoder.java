package unnamed;

import java.io.File;

/** Writes data to a file; tells whether it succeeded. */
public interface FileEncoder {
    boolean encodeStream(Object data, File file, Options options);
}
