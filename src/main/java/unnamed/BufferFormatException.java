/*
 * An IOException subtype with a message, an optional cause, and a public recoverable flag.
 */
package unnamed;

import java.io.IOException;

public class BufferFormatException extends IOException
{
    /**
     * Neither constructor sets it, so it stays false unless a caller assigns it.
     */
    public boolean recoverable;

    public BufferFormatException(String message)
    {
        super(message);
    }
    public BufferFormatException(String message, Throwable e)
    {
        super(message, e);
    }
}
