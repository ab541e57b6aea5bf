/*
 * Collects the sample MIME type that the CodecFormat constructor copies into its own field.
 */
package unnamed;

/** Builds a CodecFormat. */
public final class CodecFormatBuilder {
    public String sampleMimeType;

    public final void setSampleMimeType(String sampleMimeType) {
        this.sampleMimeType = sampleMimeType;
    }
}
