package unnamed;

import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.obritra.editor.color.DocumentColorProfiles;
import com.obritra.editor.ui.color.palette.InlineColorListFragment;

import org.picquantmedia.grafika.R;

/**
 * The colour tab of the document settings panel: the document's background colour in a colour
 * list, its colour space and its colour profile. A colour tapped in the list becomes the
 * background (colour command 7 of the document's controls, inferred); a colour space chosen goes
 * with its default profile (double 8 and string 9, inferred).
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
        if (this.colorList != null) {
            this.colorList.listener = color -> {
                ControlsData state = fragment.documentState;
                if (state != null) {
                    state.sendColor(7, color);
                }
            };
        }
        this.colorModeButton.setOnClickListener(v -> {
            ControlsData state = fragment.documentState;
            if (state != null) {
                ListPopupHelper.show(v, ListPopupHelper.createItemsFromIds(DocumentColorProfiles.getSupportedColorSpaces(),
                        space -> fragment.getString(DocumentColorProfiles.getColorSpaceLabel((Integer) space)), state.getColorProfile()),
                        space -> {
                            if (space != null) {
                                state.sendDouble((Integer) space, 8);
                                state.sendString(9, DocumentColorProfiles.getDefaultProfileId((Integer) space));
                            }
                        });
            }
        });
    }
}
