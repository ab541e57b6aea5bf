/*
 * Base for messages that write to a CodedWriter and report or compute their size.
 */
package unnamed;

import java.io.IOException;

public abstract class SizedMessage
{
    protected int cachedSize;

    public abstract void writeTo(final CodedWriter p0) throws IOException;

    public abstract int computeSize(final MessageSchema p0);

    public abstract int getSize();
}
