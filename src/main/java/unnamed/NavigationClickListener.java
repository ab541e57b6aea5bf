/*
 * Sends a click on one of the export dialog's navigation buttons to ShareHost, choosing the action
 * by kind.
 */
package unnamed;

import android.view.View;

/** The export dialog's close (0), previous page (1) and next page (2) buttons. */
public final class NavigationClickListener implements View.OnClickListener {
    public final ShareHost host;
    public final int kind;

    public NavigationClickListener(ShareHost host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 or 1 reaches the default case and moves forward one page, so 2 is
        // only one of the values that gives next.
        switch (this.kind) {
            case 0:
                this.host.dismissInternal(false, false);
                return;
            case 1:
                this.host.changePreviewPage(-1);
                return;
            default:
                this.host.changePreviewPage(1);
        }
    }
}
