package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

/**
 * Posted to a progress bar: kind 2 shows it, any other kind hides it.
 */
public final class ProgressBarAction implements Runnable {
    public final ContentLoadingProgressBar progressBar;
    public final int kind;

    public ProgressBarAction(ContentLoadingProgressBar progressBar, int kind) {
        this.progressBar = progressBar;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.kind == 2) {
            progressBar.show();
        } else {
            progressBar.hide();
        }
    }
}
