package unnamed;

import android.graphics.Bitmap;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import java.util.List;

/**
 * kind 3: a popup of IconMenuEntry items; the chosen entry's id goes to the ValueReceiver (first).
 * kind 28: the result of extracting an image's palette, the reduced bitmap and its colours.
 * For a network request it also carries the call it belongs to (call).
 */
public final class CacheOwner implements PopupMenu.OnMenuItemClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Bitmap bitmap;
    public final int[] colors;
    public Object call;

    public CacheOwner(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.bitmap = kind == 28 ? (Bitmap) first : null;
        this.colors = kind == 28 ? (int[]) second : null;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (this.kind) {
            case 3: {
                IconMenuEntry entry = (IconMenuEntry) ((List) this.second).get(item.getItemId());
                ((ValueReceiver) this.first).accept(entry.id);
                return true;
            }
        }
        return false;
    }
}
