package unnamed;

import java.io.IOException;

/** Thrown for a URI that does not name a plain local file. */
public final class InvalidFileUriException extends IOException {
    public InvalidFileUriException(String message) {
        super(message);
    }
}
