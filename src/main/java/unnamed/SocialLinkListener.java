/*
 * Click listener for a row of link buttons in the about dialog; the position given at construction
 * selects which link is opened through LinkUtils in the fragment's context.
 */
package unnamed;

import android.view.View;

public final class SocialLinkListener implements View.OnClickListener {
    /** The app's website (the social links' row 4; the billing screen's "all features" link). */
    public static final String WEBSITE = "https://exampleapp.example/";

    public final int index;
    public final AboutDialogFragment fragment;

    public SocialLinkListener(AboutDialogFragment fragment, int position) {
        super();
        this.index = position;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Cases 0 through 5 each open their own link; any other position, including negatives,
        // falls to the default branch.
        int index;
        AboutDialogFragment fragment;
        String url = "https://x.com/exampleapp";
        index = this.index;
        fragment = this.fragment;
        switch (index) {
            case 0:
                LinkUtils.openUrl(fragment.requireContext(), "https://reddit.com/r/exampleapp");
                return;
            case 1:
                LinkUtils.openUrl(fragment.requireContext(), "");
                return;
            case 2:
                url = "https://t.me/exampleapp_channel";
                LinkUtils.openUrl(fragment.requireContext(), url);
                return;
            // Case 3 uses the initial value of url, since only cases 2 and the default overwrite
            // it.
            case 3:
                LinkUtils.openUrl(fragment.requireContext(), url);
                return;
            case 4:
                LinkUtils.openUrl(fragment.requireContext(), WEBSITE);
                return;
            case 5:
                // This case calls openLink rather than openUrl.
                LinkUtils.openLink(fragment.requireContext(), null);
                return;
            default:
                url = "https://www.youtube.com/@exampleapp";
                LinkUtils.openUrl(fragment.requireContext(), url);
                return;
        }
    }
}
