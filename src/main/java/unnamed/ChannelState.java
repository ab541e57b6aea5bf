/*
 * Mutable holder for one channel: its config and key, a digest buffer, and the ready, failed and
 * closing flags, which all start false.
 */
package unnamed;

public final class ChannelState {
    public final ChannelConfig config;
    public final DigestBuffer digest;
    public final ChannelKey key;
    public boolean ready = false;
    public boolean failed = false;
    public boolean closing = false;

    public ChannelState(ChannelConfig config, ChannelKey key) {
        this.config = config;
        this.key = key;
        // Each state gets a new 64-byte array of its own, so digest buffers never share storage
        // between channels.
        this.digest = new DigestBuffer(64, new byte[64]);
    }
}
