package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

/**
 * kind 2: shows the editor's progress bar (posted to the bar itself).
 */
public final class ShowProgressRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ShowProgressRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                ((ContentLoadingProgressBar) this.target).show();
                return;
        }
    }
}
