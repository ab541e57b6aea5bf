/*
 * One click-listener class serves several links on the home fragment. The index fixed at
 * construction picks which link opens, using the fragment's context at click time.
 */
package unnamed;

import android.view.View;

import com.obritra.main.HomeFragment;

public final class LinkClickListener implements View.OnClickListener {
    public final int index;
    public final HomeFragment fragment;

    public LinkClickListener(HomeFragment homeFragment, int i) {
        this.index = i;
        this.fragment = homeFragment;
    }

    @Override
    public final void onClick(View view) {
        // Indexes 0 to 3 open fixed URLs through openUrl; any other index calls openLink with a
        // null link instead.
        switch (this.index) {
            case 0:
                // Fragment.getContext() returns null once the fragment is detached, so a click
                // after detach hands null to LinkUtils.
                HomeFragment homeFragment = this.fragment;
                LinkUtils.openUrl(homeFragment.getContext(), "https://reddit.com/r/sampleapp");
                return;
            case 1:
                HomeFragment homeFragment2 = this.fragment;
                LinkUtils.openUrl(homeFragment2.getContext(), "");
                return;
            case 2:
                HomeFragment homeFragment3 = this.fragment;
                LinkUtils.openUrl(homeFragment3.getContext(), "https://t.me/sampleapp_official");
                return;
            case 3:
                HomeFragment homeFragment4 = this.fragment;
                LinkUtils.openUrl(homeFragment4.getContext(), "https://x.com/sampleapp0");
                return;
            default:
                HomeFragment homeFragment5 = this.fragment;
                LinkUtils.openLink(homeFragment5.getContext(), null);
                return;
        }
    }
}
