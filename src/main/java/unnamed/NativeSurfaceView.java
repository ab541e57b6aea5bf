package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;

/**
 * A view whose surface the native renderer draws into. The surface and the view's touches go to
 * the target set with setNativeSurfaceTarget; a target set before the surface exists gets it as
 * soon as it is available.
 */
public class NativeSurfaceView extends TextureView implements TextureView.SurfaceTextureListener {
    public final DiffDispatcher gestureHelper = new DiffDispatcher(this);
    public Surface surface;

    public NativeSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setSurfaceTextureListener(this);
    }

    public final void setNativeSurfaceTarget(SurfaceRenderer target) {
        gestureHelper.setRenderer(target);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureHelper.onTouchEvent(event);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        gestureHelper.onSurfaceChanged(surface, width, height);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        gestureHelper.width = width;
        gestureHelper.height = height;
        SurfaceRenderer target = (SurfaceRenderer) gestureHelper.renderer;
        if (target != null && gestureHelper.surfaceReady && surface != null) {
            target.attachSurface(surface, width, height, getResources().getDisplayMetrics().density);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (surface != null) {
            gestureHelper.onSurfaceDestroyed();
            surface.release();
            surface = null;
        }
        // TextureView releases the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
