package unnamed;

import android.view.View;

public final class SocialLinkListener implements View.OnClickListener {
    public final int index;
    public final AboutDialogFragment fragment;

    public SocialLinkListener(AboutDialogFragment fragment, int position) {
        super();
        this.index = position;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int index;
        BaseFragment5 fragment;
        String url = "https://x.com/exampleapp";
        index = this.index;
        fragment = this.fragment;
        switch (index) {
            case 0:
                HashFunction.openLink(fragment.requireContext(), "https://reddit.com/r/exampleapp");
                return;
            case 1:
                HashFunction.openLink(fragment.requireContext(), "");
                return;
            case 2:
                url = "https://t.me/exampleapp_channel";
                HashFunction.openLink(fragment.requireContext(), url);
                return;
            case 3:
                HashFunction.openLink(fragment.requireContext(), url);
                return;
            case 4:
                url = "https://exampleapp.example/";
                HashFunction.openLink(fragment.requireContext(), url);
                return;
            case 5:
                HashFunction.openSupport(fragment.requireContext(), null);
                return;
            default:
                url = "https://www.youtube.com/@exampleapp";
                HashFunction.openLink(fragment.requireContext(), url);
                return;
        }
    }
}
