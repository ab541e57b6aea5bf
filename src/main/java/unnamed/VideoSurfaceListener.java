/*
 * Relays renderer events to the owning VideoRenderer. A reset passes pending host updates on when
 * a host updater exists. The first rendered frame is reported through the dispatcher's handler
 * together with the surface and a timestamp, and marks the renderer. A destroyed surface updates
 * the frame counters.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

public final class VideoSurfaceListener implements RendererEventListener {
  public final VideoRenderer owner;

  public VideoSurfaceListener(VideoRenderer videoRenderer) {
    this.owner = videoRenderer;
  }

  @Override // unnamed.RendererEventListener
  public final void onRendererReset() {
    HostUpdater hostUpdater = this.owner.hostUpdater;
    // Without a host updater the reset is ignored.
    if (hostUpdater != null) {
      hostUpdater.dispatchPendingUpdate();
    }
  }

  @Override // unnamed.RendererEventListener
  public final void onFirstFrameRendered() {
    VideoRenderer videoRenderer = this.owner;
    Surface surface = videoRenderer.outputSurface;
    // Without an output surface the first frame is neither reported nor recorded.
    if (surface != null) {
      VideoRendererEventDispatcher eventDispatcher2 = videoRenderer.eventDispatcher;
      Handler handler = eventDispatcher2.handler;
      if (handler != null) {
        // The timestamp is taken now, on the calling thread, before the task is posted.
        handler.post(new DeferredTask(eventDispatcher2, surface, SystemClock.elapsedRealtime()));
      }
      // The flag is set even when there is no handler to post the report to.
      videoRenderer.renderedFirstFrame = true;
    }
  }

  @Override // unnamed.RendererEventListener
  public final void onSurfaceDestroyed() {
    VideoRenderer videoRenderer = this.owner;
    if (videoRenderer.outputSurface != null) {
      // Counters change only while an output surface is still set, and the arguments passed are 0
      // and 1.
      videoRenderer.updateFrameCounters(0, 1);
    }
  }
}
