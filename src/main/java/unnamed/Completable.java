package unnamed;

import android.view.View;
import android.widget.TextView;

import com.obritra.editor.ui.color.picker.ColorPickerFragment;

/**
 * A panel of the colour picker. host is what the panel works through and target what it edits
 * (the picker's colour state); mode tells the panels apart. The picker refreshes the current
 * panel, shows and hides it, and tells it when it becomes or stops being the shown one.
 */
public abstract class Completable {
    public final int mode;
    public final Object host;
    public final Object target;

    public Completable(int mode, Object host, Object target) {
        this.mode = mode;
        this.host = host;
        this.target = target;
    }

    public abstract void refresh();

    public abstract void setVisibility(int visibility);

    /**
     * Called when the panel becomes the shown one; panels that need to do something then override
     * it.
     */
    public void onShown() {
    }

    /**
     * Called when another panel replaces this one.
     */
    public void onHidden() {
    }

    /**
     * The channel labels of a panel inside its container. Their texts come from the layout; what
     * else the picker did with them is not known, so this only looks each one up (a missing or
     * wrong view fails here).
     */
    public static void bindLabels(ColorPickerFragment fragment, View container, int... labelIds) {
        for (int id : labelIds) {
            TextView label = (TextView) container.findViewById(id);
            label.getClass();
        }
    }
}
