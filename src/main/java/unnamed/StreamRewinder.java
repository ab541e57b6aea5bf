package unnamed;

/** A stream that can be rewound to its mark and released when done. */
public interface StreamRewinder {
    void flush();

    Object resetStream() throws java.io.IOException;
}
