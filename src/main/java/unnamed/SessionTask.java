package unnamed;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obritra.platform.AndroidUtils;

/**
 * kind 0: once the arrangement item chooser is laid out, its list becomes a grid with as many
 * 96dp cells (plus the decoration's spacing) as fit across the view.
 */
public final class SessionTask implements Runnable {
    public final Object owner;
    public final View view;
    public final SpacingItemDecoration decoration;
    public final RecyclerView list;
    public final int kind;

    public SessionTask(Object owner, View view, SpacingItemDecoration decoration, RecyclerView list, int kind) {
        this.owner = owner;
        this.view = view;
        this.decoration = decoration;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final void run() {
        int cell = AndroidUtils.dimensionToPixels(this.view.getResources(), 96.0F) + this.decoration.spacing;
        int width = this.view.getWidth() - this.list.getPaddingStart() - this.list.getPaddingEnd();
        int columns = Math.max(1, width / Math.max(1, cell));
        this.list.setLayoutManager(new GridLayoutManager(this.view.getContext(), columns));
    }
}
