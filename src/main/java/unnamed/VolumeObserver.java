/*
 * Watches content changes delivered through a Handler and moves the work onto a single-thread
 * executor as IndexedTask runs. pendingChange gates submissions, and lastVolume starts at -1.0f.
 */
package unnamed;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class VolumeObserver extends ContentObserver {

    public final Handler handler;

    public final Context context;

    public final AudioManager audioManager;

    public final ThrottleController listener;

    public final AtomicReference lastVolume = new AtomicReference<>(-1.0f);

    public final AtomicBoolean pendingChange = new AtomicBoolean(false);

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public VolumeObserver(Handler handler, Context context, ThrottleController listener) {
        super(handler);
        this.handler = handler;
        this.context = context;
        // "audio" is the value of Context.AUDIO_SERVICE, so the cast to AudioManager holds.
        Object systemService = context.getSystemService("audio");
        audioManager = (AudioManager) systemService;
        this.listener = listener;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // getAndSet(true) returns the previous flag. While the flag stays true, every later
        // notification is dropped, so at most one task is queued.
        if (pendingChange.getAndSet(true)) return;
        executor.submit(new IndexedTask(20, this));
    }
}
