/*
 * Contract for reading sample bytes from an extractor input, seeking, and committing a sample with
 * its time and flags.
 */
package unnamed;

import java.io.EOFException;

public interface SampleTrackWriter {

  boolean readSampleFromInput(ExtractorInput input, long remainingSampleSize)
      throws EOFException;

  void seekTo(long position);

  void commitSample(long baseRelativeSampleTimeUs, int flags);
}
