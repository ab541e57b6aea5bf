/*
 * Forwards surface lifecycle events from either a SurfaceView holder or a TextureView to one
 * VideoPlayer, keeping the player's surface and size in step with the view. Only the texture
 * callbacks create or clear a Surface; the holder callbacks report size changes alone.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;

public final class SurfaceCallbacks implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    public final VideoPlayer owner;

    public SurfaceCallbacks(VideoPlayer videoPlayer) {
        this.owner = videoPlayer;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        VideoPlayer videoPlayer = this.owner;
        // The Surface wrapping the texture is passed to setSurface and also kept in the player's
        // surface field.
        Surface newSurface = new Surface(surface);
        videoPlayer.setSurface(newSurface);
        videoPlayer.surface = newSurface;
        videoPlayer.setSurfaceSize(width, height);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        this.owner.setSurfaceSize(width, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        VideoPlayer videoPlayer = this.owner;
        videoPlayer.setSurface(null);
        // Size 0 by 0 marks that no surface is available. Returning true tells TextureView it may
        // release the SurfaceTexture now, so nothing should render to it afterwards.
        videoPlayer.setSurfaceSize(0, 0);
        return true;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        this.owner.setSurfaceSize(width, height);
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        this.owner.setSurfaceSize(0, 0);
    }
}
