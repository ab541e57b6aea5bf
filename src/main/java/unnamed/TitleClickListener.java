package unnamed;

import android.view.View;

/** A tap on a panel's title runs the panel's title action. */
public final class TitleClickListener implements View.OnClickListener {
    public final Runnable action;

    public TitleClickListener(Runnable action) {
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        this.action.run();
    }
}
