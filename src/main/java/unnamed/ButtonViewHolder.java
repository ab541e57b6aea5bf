package unnamed;

import android.view.View;

import com.obritra.ui.views.DynamicLayoutButton;

/**
 * Holds a button of the item controls bar.
 */
public final class ButtonViewHolder extends BaseViewHolder {
    public DynamicLayoutButton button;

    public ButtonViewHolder(View itemView) {
        super(itemView);
    }
}
