package unnamed;

import android.graphics.Outline;
import android.graphics.Path;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.obritra.editor.ui.color.views.ColorPaletteView;

/** Outlines a view by a path: kinds 0 and 1 by the path given, kind 2 by a palette view's clip path. */
public final class PathOutlineProvider extends ViewOutlineProvider {
    public final int kind;
    public final Object target;

    public PathOutlineProvider(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        Path path = kind == 2 ? ((ColorPaletteView) target).clipPath : (Path) target;
        if (Build.VERSION.SDK_INT >= 30) {
            outline.setPath(path);
        } else {
            outline.setConvexPath(path);
        }
    }
}
