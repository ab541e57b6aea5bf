/*
 * Shows a sheet of four alignment cards: start, center, end and none. onCreate reads the direction
 * flag and the current alignment from EditorSettingsReader.DEFAULT_SETTINGS into fields.
 * onViewCreated then uses those fields to fill in the labels and icons, mark the active card and
 * attach click listeners, so onCreate must run before it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import org.picquantmedia.grafika.R;

public class AlignmentChooserFragment extends PanelSheetFragment {
    public boolean isRtl;
    public int selectedAlignment;
    public int alignmentMode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireContext();
        // The flag is true only when the settings' method is 1, and x becomes the highlighted
        // card's index.
        AlignmentState state = EditorSettingsReader.DEFAULT_SETTINGS;
        this.isRtl = state.method == 1;
        this.selectedAlignment = state.x;
        this.alignmentMode = state.y;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_arrange_alignment_chooser, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ((TextView) view.findViewById(R.id.label_start_name)).setText(ArrangeFragment.getAlignName(0, this.isRtl));
        ((TextView) view.findViewById(R.id.label_center_name)).setText(ArrangeFragment.getAlignName(1, this.isRtl));
        ((TextView) view.findViewById(R.id.label_end_name)).setText(ArrangeFragment.getAlignName(2, this.isRtl));

        ((ImageView) view.findViewById(R.id.label_start_icon)).setImageResource(ArrangeFragment.getAlignIcon(0, this.isRtl));
        ((ImageView) view.findViewById(R.id.label_center_icon)).setImageResource(ArrangeFragment.getAlignIcon(1, this.isRtl));
        ((ImageView) view.findViewById(R.id.label_end_icon)).setImageResource(ArrangeFragment.getAlignIcon(2, this.isRtl));

        MaterialCardView btnStart = view.findViewById(R.id.btn_start);
        MaterialCardView btnCenter = view.findViewById(R.id.btn_center);
        MaterialCardView btnEnd = view.findViewById(R.id.btn_end);
        MaterialCardView btnNone = view.findViewById(R.id.btn_none);

        // Only one card can be activated when selectedAlignment is 0 to 3, and any other value
        // leaves all four inactive.
        btnStart.setActivated(this.selectedAlignment == 0);
        // Each listener gets this fragment and the same index used in the activation check above
        // it.
        btnStart.setOnClickListener(new ToolModeClickListener(this, 0));

        btnCenter.setActivated(this.selectedAlignment == 1);
        btnCenter.setOnClickListener(new ToolModeClickListener(this, 1));

        btnEnd.setActivated(this.selectedAlignment == 2);
        btnEnd.setOnClickListener(new ToolModeClickListener(this, 2));

        btnNone.setActivated(this.selectedAlignment == 3);
        btnNone.setOnClickListener(new ToolModeClickListener(this, 3));
    }
}
