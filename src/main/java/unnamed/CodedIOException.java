/*
 * IOException that carries an integer error code beside the usual message and cause, fixed at
 * construction and readable as a public final field.
 */
package unnamed;

import java.io.IOException;

public class CodedIOException extends IOException {
    public final int errorCode;

    public CodedIOException() {
        // With no arguments, the code defaults to 2008 and no message or cause is set.
        errorCode = 2008;
    }

    public CodedIOException(final int errorCode, final Exception cause) {
        super(cause);
        this.errorCode = errorCode;
    }

    public CodedIOException(final int errorCode, final String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public CodedIOException(final String message, final Exception cause, final int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }
}
