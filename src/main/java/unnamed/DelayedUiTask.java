/*
 * Runs one deferred UI step on a ShareHost, chosen by the action code fixed at construction. The
 * steps are: reload project data and the export list; show the export progress views; hide them;
 * or refresh the page controls while swapping the preview for its loading indicator. Any other
 * code shows the save-failed toast.
 */
package unnamed;

import android.view.View;

public final class DelayedUiTask implements Runnable
{
    public final int action;
    public final ShareHost fragment;

    public DelayedUiTask(ShareHost f, int action)
    {
        this.action = action;
        fragment = f;
    }

    @Override
    public final void run()
    {
        final int code = action;
        final ShareHost frag = fragment;
        switch(code) {
        case 0:
            frag.loadProjectData();
            frag.refreshExportList();
            // Only updateSourceListVisibility waits for the fragment to be attached; the two calls
            // before it run either way.
            if(frag.isAdded()) {
                frag.updateSourceListVisibility();
            }
            break;

        case 1:
            // Records when the progress display began, before the four progress views are made
            // visible.
            frag.refreshStartTime = System.currentTimeMillis();
            frag.progressDim.setVisibility(View.VISIBLE);
            frag.cancelExportButton.setVisibility(View.VISIBLE);
            frag.exportProgressLabel.setVisibility(View.VISIBLE);
            frag.exportProgressBar.setVisibility(View.VISIBLE);
            break;

        case 2:
            frag.hideExportProgress();
            break;

        case 3:
            frag.updatePageControls();
            final View pv = frag.previewView;
            // Either preview view may be null, so each one is checked before its visibility
            // changes.
            if(pv != null) {
                pv.setVisibility(View.INVISIBLE);
            }
            final View pi = frag.previewLoadingIndicator;
            if(pi != null) {
                pi.setVisibility(View.VISIBLE);
            }
            break;

        // Any code outside 0 to 3, including a negative one, ends up here.
        default:
            ShareHost.showSaveFailedToast(frag);
            break;
        }
    }
}
