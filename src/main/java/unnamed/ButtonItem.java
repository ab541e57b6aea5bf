/*
 * Base of the item controls bar's buttons, whose subclasses supply onClick, which gets the clicked
 * view and the ItemControlsFragment. Two buttons are equal only when they are of the same class
 * and share label, id and icon, and hashCode is built from the same three values.
 */
package unnamed;

import android.view.View;

import java.util.Objects;

/**
 * A button of the item controls bar: its label, id and icon, and what a click does.
 */
public abstract class ButtonItem {
    public final String label;
    public final int id;
    public final int iconRes;

    public ButtonItem(String label, int id, int iconRes) {
        this.label = label;
        this.id = id;
        this.iconRes = iconRes;
    }

    public abstract void onClick(View view, ItemControlsFragment controlsFragment);

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ButtonItem other = (ButtonItem) o;
        return id == other.id && iconRes == other.iconRes && Objects.equals(label, other.label);
    }

    @Override
    public int hashCode() {
        return Objects.hash(label, id, iconRes);
    }
}
