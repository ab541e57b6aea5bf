/*
 * Builds the about dialog around a single inflated layout. onCreateDialog inflates the layout,
 * keeps it in aboutView and hands it to the dialog builder together with an OK button.
 * onCreateView returns that same stored view, so onViewCreated wires buttons on the view the
 * dialog actually shows. The platform calls onCreateDialog before onCreateView; if that order
 * changed, onCreateView would return null.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.picquantmedia.grafika.R;

public class AboutDialogFragment extends AppDialogFragment {
    /**
     * Set only by onCreateDialog and returned unchanged by onCreateView.
     */
    public View aboutView;

    @Override
    public final android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getLayoutInflater();
        aboutView = inflater.inflate(R.layout.dialog_about, (ViewGroup) null);

        AlertDialogBuilder builder = new AlertDialogBuilder(requireContext());
        builder.params.view = aboutView;
        builder.setPositiveButton(R.string.ok, new SimpleDialogListener(0));
        return builder.create();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return aboutView;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Each contact button gets the same listener type; the index from 0 to 6 tells the
        // listener which button was pressed.
        view.findViewById(R.id.btn_reddit).setOnClickListener(new SocialLinkListener(this, 0));
        view.findViewById(R.id.btn_discord).setOnClickListener(new SocialLinkListener(this, 1));
        view.findViewById(R.id.btn_telegram).setOnClickListener(new SocialLinkListener(this, 2));
        view.findViewById(R.id.btn_twitter).setOnClickListener(new SocialLinkListener(this, 3));
        view.findViewById(R.id.btn_website).setOnClickListener(new SocialLinkListener(this, 4));
        view.findViewById(R.id.btn_email).setOnClickListener(new SocialLinkListener(this, 5));
        view.findViewById(R.id.btn_youtube).setOnClickListener(new SocialLinkListener(this, 6));

        TextView label = (TextView) view.findViewById(R.id.label_version);
        // Fills the version placeholder of the format resource with a fixed string before it is
        // shown in the label.
        String versionFormat = getString(R.string.f_app_version_s, "6.2.0");
        label.setText(versionFormat);
    }
}
