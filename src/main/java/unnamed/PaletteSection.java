package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.obritra.editor.ui.color.palette.InlineColorListFragment;

import org.picquantmedia.grafika.R;

/**
 * The colour tab of the document settings panel: the document's background colour in a colour
 * list, its colour space and its colour profile.
 */
public final class PaletteSection {
    public final DocumentSettingsFragment fragment;
    public final SectionHost host;
    public final InlineColorListFragment colorList;
    public final MaterialButton colorModeButton;
    public final MaterialButton colorProfileButton;

    public PaletteSection(DocumentSettingsFragment fragment, View view, SectionHost host) {
        this.fragment = fragment;
        this.host = host;
        this.colorList = (InlineColorListFragment) fragment.getChildFragmentManager().findFragmentById(R.id.color_fragment_container);
        this.colorModeButton = view.findViewById(R.id.btn_color_mode);
        this.colorProfileButton = view.findViewById(R.id.btn_color_profile);
    }
}
