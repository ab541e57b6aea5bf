/*
 * Wraps an object that must be an android.media.MediaCodec, failing with ClassCastException
 * otherwise. The start, stop, flush and release hooks do nothing. Parameter and input-buffer calls
 * are delegated, always with buffer offset 0.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;

import androidx.media3.decoder.CryptoInfo;

public final class MediaCodecAdapter implements CodecHandle {
   public final Object codec;

   @Override
   public void onStart() {
   }

   @Override
   public void onStop() {
   }

   @Override
   public void onFlush() {
   }

   @Override
   public void onRelease() {
   }

   public MediaCodecAdapter(Object codec) {
      this.codec = codec;
   }

   @Override
   public Object getMediaCodec() {
      return this.codec;
   }

   @Override
   public void setParameters2(Bundle parameters) {
      ((MediaCodec)this.codec).setParameters(parameters);
   }

   @Override
   public void queueSecureInputBuffer2(int index, CryptoInfo crypto, long presentationTimeUs, int flags) {
      ((MediaCodec)this.codec).queueSecureInputBuffer(index, 0, crypto.getFrameworkCryptoInfo(), presentationTimeUs, flags);
   }

   @Override
   public void queueInputBuffer2(long presentationTimeUs, int index, int size, int flags) {
      ((MediaCodec)this.codec).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
   }
}
