package unnamed;

/** The media format a codec is looked up for. */
public final class CodecFormat {
    public final String sampleMimeType;

    public CodecFormat(CodecFormatBuilder builder) {
        this.sampleMimeType = builder.sampleMimeType;
    }
}
