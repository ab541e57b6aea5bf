package unnamed;

import android.view.View;

import com.obritra.platform.AndroidUtils;

import org.picquantmedia.grafika.R;

import java.util.Arrays;

/**
 * The main toolbox's buttons: 0 adds text (the text panel), 1 imports images (the image picker),
 * 2 opens the shapes panel, 3 draws with the pen, 4 offers the other tools: components and bucket
 * fill.
 */
public final class ToolboxButtonListener implements View.OnClickListener {
    public final ToolboxFragment fragment;
    public final int kind;

    public ToolboxButtonListener(ToolboxFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ToolboxFragment fragment = this.fragment;
        switch (this.kind) {
            case 0:
                fragment.showPanel(ColorEditAction.EDIT_TEXT, null, false);
                return;
            case 1:
                fragment.imagePickerLauncher.launch(0);
                return;
            case 2:
                fragment.showPanel(ColorEditAction.ADD_SHAPE, null, false);
                return;
            case 3:
                fragment.showPanel(ColorEditAction.EDIT_PEN, null, false);
                return;
            default:
                AndroidUtils.showSimplePopupMenu(view,
                        Arrays.asList(fragment.getString(R.string.components), fragment.getString(R.string.bucket_fill)),
                        value -> fragment.showPanel((Integer) value == 0 ? ColorEditAction.COMPONENTS : ColorEditAction.BUCKET_FILL, null, false));
        }
    }
}
