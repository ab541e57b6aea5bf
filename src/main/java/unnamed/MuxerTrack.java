package unnamed;

/** A track added to a muxer, with the format of its samples. */
public final class MuxerTrack {
    public final Info info;

    public MuxerTrack(CodecFormat format) {
        this.info = new Info(format);
    }

    /** What the muxer knows of the track. */
    public static final class Info {
        public final CodecFormat format;

        public Info(CodecFormat format) {
            this.format = format;
        }
    }
}
