/*
 * Turns raw PCM bytes from a WAV stream into samples on a track output. The constructor checks
 * that the block size equals bits per sample times channels over 8, and builds a format with a
 * buffer of about a tenth of a second. readSampleFromInput copies bytes into the track and emits
 * only whole frames, timestamped from the frames emitted so far. commitSample publishes a seek
 * table and the format, and seekTo resets the counters to a new base time.
 */
package unnamed;

import java.io.EOFException;
import java.math.RoundingMode;

public final class WavSampleWriter implements SampleTrackWriter {
  public final fr3 output;
  public final TrackOutputSink trackOutput;
  public final WavFormatChunk settings;
  public final int bufferSize;

  public final vm7 format;

  public int pendingBytes;
  public long sampleCount;
  public long baseTimeUs;

  public WavSampleWriter(
      fr3 output,
      TrackOutputSink trackOutput,
      WavFormatChunk settings,
      String language,
      int encoderDelay) {
    this.output = output;
    this.trackOutput = trackOutput;
    this.settings = settings;

    int channelCount = settings.channelCount;
    int sampleRateHz = settings.sampleRate;
    // Example: 16-bit stereo gives 16 × 2 / 8 = 4 bytes per frame; a header with any other block
    // size is rejected.
    int bytesPerFrame = settings.bitsPerSample * channelCount / 8;
    if (settings.blockSize != bytesPerFrame) {
      throw rethrow(
          ParserErrors.create(null, "Expected block size: " + bytesPerFrame + "; got: " + settings.blockSize));
    }
    int bitrate = sampleRateHz * bytesPerFrame * 8;

    // Example: 44100 Hz at 4 bytes per frame gives 17640 bytes; it is never less than one frame.
    bufferSize = Math.max(bytesPerFrame, sampleRateHz * bytesPerFrame / 10);

    CodecFormatBuilder formatBuilder = new CodecFormatBuilder();
    formatBuilder.setMimeType(("audio/wav"));
    formatBuilder.setLanguage((language));
    formatBuilder.averageBitrate = (bitrate);
    formatBuilder.peakBitrate = (bitrate);
    formatBuilder.maxInputSize = (bufferSize);
    formatBuilder.channelCount = (channelCount);
    formatBuilder.extraSize = (settings.extraSize == 0 ? -1 : settings.extraSize << 2);
    formatBuilder.sampleRate = (sampleRateHz);
    formatBuilder.encoderDelay = (encoderDelay);
    format = new vm7(formatBuilder);
  }

  @Override
  public final boolean readSampleFromInput(dr3 input, long remaining) throws EOFException {
    while (remaining > 0) {
      if (pendingBytes >= bufferSize) break;
      // Reading stops when the buffer is full or the input ends; a -1 from writeData ends the
      // input.
      int maxLen = (int) Math.min(bufferSize - pendingBytes, remaining);
      int len = trackOutput.writeData(input, maxLen, true);
      if (len == -1) {
        remaining = 0;
      } else {
        pendingBytes += len;
        remaining -= len;
      }
    }
    int bytesPerFrame = settings.blockSize;
    int keepFrames = pendingBytes / bytesPerFrame;
    if (keepFrames > 0) {
      // Example: 44100 frames already emitted at 44100 Hz add 1,000,000 µs to the base, rounded
      // down.
      long time = baseTimeUs + AppLogTags.scaleValue(sampleCount, 1000000L, settings.sampleRate, RoundingMode.DOWN);
      int size = keepFrames * bytesPerFrame;
      // The bytes of a trailing partial frame are not emitted and stay pending for the next call.
      int skip = pendingBytes - size;
      trackOutput.writeMetadata(time, 1, size, skip, null);
      sampleCount += keepFrames;
      pendingBytes = skip;
    }
    // True once the remaining input is used up or the input has ended.
    return remaining <= 0;
  }

  @Override
  public final void commitSample(long originUs, int absoluteStreamPosition) {
    WavSeekTable track = new WavSeekTable(
        settings,
        1,
        absoluteStreamPosition,
        originUs);
    output.D(track);
    trackOutput.setFormat(format);
  }

  @Override
  public final void seekTo(long timeUs) {
    pendingBytes = 0;
    sampleCount = 0;
    baseTimeUs = timeUs;
  }

  // lets the constructor throw whatever the error factory returns without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
