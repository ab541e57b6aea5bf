package unnamed;

public final class NalUnitSampleReader {

  public final TrackOutputSink output;

  public boolean keyFramePending;
  public long baseTimeUs;
  public long lastTimeUs;
  public int remainingBytes;
  public boolean scanActive;
  public int nalType;
  public boolean nonReferenceFlag;

  public NalUnitSampleReader(TrackOutputSink output) {
    this.output = output;
  }

  /**
   * Reads the top two bits of the header byte once it lies inside the given data, otherwise
   * counts the bytes seen so far.
   */
  public void scanNalHeader(int nalOffset, int searchEnd, byte[] data) {
    if (scanActive) {
      int headerOffset = nalOffset + 1 - remainingBytes;
      if (headerOffset < searchEnd) {
        nonReferenceFlag = (((data[headerOffset] & 0xC0) >> 6) == 0);
        scanActive = false;
        return;
      }
      remainingBytes += searchEnd - nalOffset;
    }
  }

  /**
   * Outputs the metadata of the sample that ends at the given position to the downstream output.
   */
  public void emitSample(int sampleOffset, long sampleTimeUs, boolean isKeyframe) {
    Checks.checkState(baseTimeUs != -9223372036854775807L);
    // Send the metadata for the sample that ends here.
    if (nalType == 182 && isKeyframe && keyFramePending) {
      int nalSize = (int) (sampleTimeUs - lastTimeUs);
      boolean isDroppable = nonReferenceFlag;
      output.sampleMetadata(baseTimeUs, (isDroppable ? 1 : 0), nalSize, sampleOffset, null);
    }
    if (nalType != 179) {
      lastTimeUs = sampleTimeUs;
    }
  }
}
