package unnamed;

import android.os.Bundle;

import androidx.media3.decoder.CryptoInfo;

/** Queues input to a media codec, and is told of the codec's start, stop, flush and release. */
public interface CodecHandle {
    void onStart();

    void onStop();

    void onFlush();

    void onRelease();

    Object getMediaCodec();

    void setParameters2(Bundle parameters);

    void queueSecureInputBuffer2(int index, CryptoInfo crypto, long presentationTimeUs, int flags);

    void queueInputBuffer2(long presentationTimeUs, int index, int size, int flags);
}
