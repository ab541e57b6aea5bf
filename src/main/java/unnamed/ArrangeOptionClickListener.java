package unnamed;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.obritra.editor.controls.NativeEditorControls;

import org.picquantmedia.grafika.R;

import java.nio.ByteBuffer;

/**
 * The option rows of the arrange panel, by index: 0 path offsets, 1 the path item, 2 circle
 * radius, 3 circle center, 4 circle angles, 5 align with tangent, 6 grid size, 7 alignment,
 * 8 spacing. The choosers open over the panel, as its child fragments, and send their choice to
 * the panel's controls; the values asked for here are sent the same way, after the shared
 * settings are updated. The choosers' own command ids are 1 method, 2 alignment, 3 spacing,
 * 5 and 6 grid size, 9 and 10 radius, 11 and 12 center, 13 align with tangent; the ones used
 * here follow them: 14 path item, 15 path offsets.
 */
public final class ArrangeOptionClickListener implements View.OnClickListener {
    public final ArrangeFragment fragment;
    public final int index;

    public ArrangeOptionClickListener(ArrangeFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        ArrangeFragment fragment = this.fragment;
        AlignmentState settings = EditorSettingsReader.DEFAULT_SETTINGS;
        switch (index) {
            case 0: {
                OptionsDialog dialog = new OptionsDialog();
                dialog.layoutHint = fragment.getString(R.string.offset);
                dialog.decimalInput = true;
                dialog.signedInput = true;
                dialog.value = settings.pathOffsetX;
                dialog.consumer = value -> {
                    if (value == null) {
                        return;
                    }
                    settings.pathOffsetX = (Double) value;
                    send(15, new double[]{settings.pathOffsetX, settings.pathOffsetY});
                };
                show(dialog, "path_offsets");
                return;
            }
            case 1: {
                ArrangementItemChooserFragment chooser = new ArrangementItemChooserFragment();
                if (settings.items != null) {
                    chooser.items.addAll(settings.items);
                }
                chooser.imageLoader = fragment.previewRenderer;
                chooser.selectedId = settings.item;
                chooser.listener = item -> {
                    settings.item = item.id;
                    settings.frame = item.version;
                    NativeEditorControls controls = fragment.editorControls;
                    if (controls != null) {
                        // The id goes as 16 bytes, most significant first, as the editor takes
                        // item ids elsewhere.
                        controls.sendBytes(14, ByteBuffer.allocate(16)
                                .putLong(item.id.getMostSignificantBits())
                                .putLong(item.id.getLeastSignificantBits()).array());
                    }
                    fragment.updateViews();
                };
                show(chooser, "item_chooser");
                return;
            }
            case 2:
                show(new ControlsHost(), "circle_radius");
                return;
            case 3:
                show(new ArrangementCircleCenterDialog(), "circle_center");
                return;
            case 4:
                show(new CircleAnglesDialogFragment(), "circle_angles");
                return;
            case 5:
                show(new ArrangementOptionDialog(), "align_with_tangent");
                return;
            case 6:
                show(new GridSizeDialogFragment(), "grid_size");
                return;
            case 7:
                show(new AlignmentChooserFragment(), "alignment");
                return;
            default:
                show(new LinearSpacingChooserFragment(), "spacing");
                return;
        }
    }

    private void show(DialogFragment dialog, String tag) {
        if (!fragment.getChildFragmentManager().isStateSaved()) {
            dialog.show(fragment.getChildFragmentManager(), tag);
        }
    }

    private void send(int id, double[] values) {
        NativeEditorControls controls = fragment.editorControls;
        if (controls != null) {
            controls.sendDoubleArray(id, values);
        }
    }
}
