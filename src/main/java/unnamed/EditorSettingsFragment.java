/*
 * Editor-preferences page backed by the shared GlobalSettings instance. onViewCreated finds each
 * control and attaches a listener told apart by an integer code, then fills the controls through
 * refreshValues. onSettingsChanged rereads everything through the same method, so the controls
 * show stored values rather than state of their own. refreshValues dereferences every control
 * field, so it needs onViewCreated to have run first. The origin button shows an anchor name
 * decoded from a packed integer, and the image-quality button shows a level name.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.obritra.settings.global.GlobalSettings;

import org.picquantmedia.grafika.R;

public class EditorSettingsFragment extends SettingsPageFragment {

    /**
     * Shows the history size, or the infinite label when the size is negative.
     */
    public MaterialButton undoCountButton;
    public MaterialSwitch saveInProjectSwitch;
    public MaterialSwitch multitouchScalingSwitch;
    public MaterialSwitch multitouchRotatingSwitch;
    public MaterialSwitch selectOnlyTopObjectSwitch;
    public MaterialSwitch automaticFrameGroupingSwitch;
    public MaterialSwitch twoFingerUndoSwitch;
    public MaterialSwitch threeFingerRedoSwitch;
    public MaterialSwitch scaleStrokeSwitch;
    public MaterialSwitch percentageOpacitySwitch;
    public MaterialSwitch antialiasingSwitch;
    public MaterialSwitch detachedInstancesSwitch;
    public MaterialButton originButton;
    public MaterialButton imageQualityButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.fragment_editor_settings, parent, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        undoCountButton = view.findViewById(R.id.btn_undo_count);
        // The two SettingsClickListener buttons get the fragment plus codes 0 and 1.
        undoCountButton.setOnClickListener(new SettingsClickListener(this, 0));

        saveInProjectSwitch = view.findViewById(R.id.switch_save_in_project);
        // The switch listeners get only a code, 7 through 17, each used once, and no reference to
        // this fragment.
        saveInProjectSwitch.setOnCheckedChangeListener(new SwitchListener(7));

        multitouchScalingSwitch = view.findViewById(R.id.switch_multitouch_object_scaling);
        multitouchScalingSwitch.setOnCheckedChangeListener(new SwitchListener(11));

        multitouchRotatingSwitch = view.findViewById(R.id.switch_multitouch_object_rotating);
        multitouchRotatingSwitch.setOnCheckedChangeListener(new SwitchListener(12));

        selectOnlyTopObjectSwitch = view.findViewById(R.id.switch_select_only_top_object);
        selectOnlyTopObjectSwitch.setOnCheckedChangeListener(new SwitchListener(13));

        automaticFrameGroupingSwitch = view.findViewById(R.id.switch_automatic_frame_grouping);
        automaticFrameGroupingSwitch.setOnCheckedChangeListener(new SwitchListener(14));

        twoFingerUndoSwitch = view.findViewById(R.id.switch_two_finger_tap_undo);
        twoFingerUndoSwitch.setOnCheckedChangeListener(new SwitchListener(15));

        threeFingerRedoSwitch = view.findViewById(R.id.switch_three_finger_tap_redo);
        threeFingerRedoSwitch.setOnCheckedChangeListener(new SwitchListener(16));

        scaleStrokeSwitch = view.findViewById(R.id.switch_scale_stroke);
        scaleStrokeSwitch.setOnCheckedChangeListener(new SwitchListener(17));

        percentageOpacitySwitch = view.findViewById(R.id.switch_use_percentage_for_opacity);
        percentageOpacitySwitch.setOnCheckedChangeListener(new SwitchListener(8));

        antialiasingSwitch = view.findViewById(R.id.switch_antialiasing);
        antialiasingSwitch.setOnCheckedChangeListener(new SwitchListener(9));

        detachedInstancesSwitch = view.findViewById(R.id.switch_detached_editor_instances);
        detachedInstancesSwitch.setOnCheckedChangeListener(new SwitchListener(10));

        originButton = view.findViewById(R.id.btn_origin);
        originButton.setOnClickListener(new SettingsClickListener(this, 1));

        imageQualityButton = view.findViewById(R.id.btn_image_quality);
        // The image-quality button uses ClickAction2, whose code 7 is separate from the switch
        // code 7.
        imageQualityButton.setOnClickListener(new ClickAction2(7, this));

        // Runs after every listener is attached, so the first fill can already notify them.
        refreshValues();
    }

    @Override
    public final void onSettingsChanged() {
        // Rereads every stored value so the controls reflect the change.
        refreshValues();
    }

    public final void refreshValues() {
        GlobalSettings settings = GlobalSettings.instance;

        // Since listeners are attached, setChecked fires the matching SwitchListener whenever the
        // stored value differs from the switch's state.
        saveInProjectSwitch.setChecked(settings.getSaveHistoryInProjectEnabled());
        selectOnlyTopObjectSwitch.setChecked(settings.getSelectOnlyTopObject());
        automaticFrameGroupingSwitch.setChecked(settings.getAutomaticFrameGroupingEnabled());
        multitouchScalingSwitch.setChecked(settings.getMultiTouchObjectScaleEnabled());
        multitouchRotatingSwitch.setChecked(settings.getMultiTouchObjectRotateEnabled());
        twoFingerUndoSwitch.setChecked(settings.getUndoByTwoFingersEnabled());
        threeFingerRedoSwitch.setChecked(settings.getRedoByThreeFingersEnabled());
        scaleStrokeSwitch.setChecked(settings.getScaleStrokeEnabled());
        percentageOpacitySwitch.setChecked(settings.getUsePercentageForOpacity());
        antialiasingSwitch.setChecked(settings.getAntialiasingEnabled());
        detachedInstancesSwitch.setChecked(settings.getDetachedEditorInstancesEnabled());

        int historySize = settings.getHistorySize();
        // Zero shows as "0"; any negative size shows the infinite label.
        if (historySize >= 0) {
            undoCountButton.setText(String.valueOf(historySize));
        } else {
            undoCountButton.setText(getString(R.string.infinite));
        }

        int anchorPoint = settings.getItemOrigin();
        // Origin packs X in bits 2–3 and Y in bits 0–1; for example 9 (binary 1001) gives X = 2, Y
        // = 1.
        int anchorPointX = (anchorPoint >> 2) & 0x3;
        int anchorPointY = (anchorPoint) & 0x3;
        originButton.setText(ArrangeFragment.getAnchorName(anchorPointX, anchorPointY));

        int imageQualityMsgId;
        // Levels 0, 1 and 2 map to low, medium and high; any other value shows unknown.
        switch (settings.getEditorImageQuality()) {
            case 0: {
                imageQualityMsgId = R.string.low;
                break;
            }
            case 1: {
                imageQualityMsgId = R.string.medium;
                break;
            }
            case 2: {
                imageQualityMsgId = R.string.high;
                break;
            }
            default: {
                imageQualityMsgId = R.string.unknown;
                break;
            }
        }
        imageQualityButton.setText(getString(imageQualityMsgId));
    }
}
