/*
 * Exception raised when a decoder cannot be set up, carrying the MIME type, optional codec info
 * and a diagnostic string besides the message and cause. The second constructor derives all three
 * from a codec format and a numeric error code.
 */
package unnamed;

/**
 * Thrown when a decoder cannot be initialized.
 */
public final class DecoderInitException extends Exception {

  public final String mimeType;
  public final CodecInfo codecInfo;
  public final String diagnosticInfo;
  public DecoderInitException(
      String message,
      Throwable cause,
      String mimeType,
      CodecInfo codecInfo,
      String diagnosticInfo) {
    super(message, cause);
    this.mimeType = mimeType;
    this.codecInfo = codecInfo;
    this.diagnosticInfo = diagnosticInfo;
  }

  /**
   * Takes the MIME type from the format's o field and leaves codecInfo null; both the message and
   * the diagnostic text embed the error code.
   */
  public DecoderInitException(CodecFormat codecFormat, CodecException cause, int errorCode) {
    this(
        /* message= */ buildMessage(codecFormat, errorCode),
        /* cause= */ cause,
        /* mimeType= */ codecFormat.o,
        /* codecInfo= */ null,
        /* diagnosticInfo= */ buildDiagnosticInfo(errorCode));
  }

  private static String buildMessage(CodecFormat codecFormat, int errorCode) {
    String codecFormatString = codecFormat.toString();
    // The capacity is the code's digit count plus the 25 fixed characters plus the format text, so
    // code -5 reserves 2 + 25 + the format length.
    return new StringBuilder(
            String.valueOf(errorCode).length()
                + 25
                + codecFormatString.length())
        .append("Decoder init failed: [")
        .append(errorCode)
        .append("], ")
        .append(codecFormatString)
        .toString();
  }

  private static String buildDiagnosticInfo(int errorCode) {
    // The sign is dropped, so codes -3 and 3 both end in "_neg_3"; the 60 is the length of the
    // prefix.
    int n = Math.abs(errorCode);
    return new StringBuilder(String.valueOf(n).length() + 60)
        .append("androidx.media3.exoplayer.mediacodec.MediaCodecRenderer_neg_")
        .append(n)
        .toString();
  }
}
