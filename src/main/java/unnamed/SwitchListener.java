/*
 * One listener class serves many switches. The kind fixed at construction picks which setter
 * receives the checked state, and it is looked up on every change. Sync options go to the
 * SessionManager singleton and the rest go to the GlobalSettings singleton. Both instances are
 * read on each call, even though only one is used.
 */
package unnamed;

import android.widget.CompoundButton;

import com.obritra.session.SessionManager;
import com.obritra.settings.global.GlobalSettings;

/**
 * Writes a switch's state to the setting its kind names: 0 to 6 are the account's sync options,
 * 7 to 17 the editor settings and 26 to 28 the UI settings.
 */
public final class SwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Fixed for each switch, so a given switch always reaches the same setter.
     */
    public final int kind;

    public SwitchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        SessionManager session = SessionManager.instance;
        GlobalSettings settings = GlobalSettings.instance;
        // Each case returns at once, so a change reaches exactly one setter; for example, kind 9
        // sets only antialiasing.
        switch (kind) {
            case 0:
                session.setAutoSync(checked);
                return;
            case 1:
                session.setSyncProjects(checked);
                return;
            case 2:
                session.setSyncImages(checked);
                return;
            case 3:
                session.setSyncFonts(checked);
                return;
            case 4:
                session.setSyncSettings(checked);
                return;
            case 5:
                session.setSyncComponents(checked);
                return;
            case 6:
                session.setSyncColors(checked);
                return;
            case 7:
                settings.setSaveHistoryInProjectEnabled(checked);
                return;
            case 8:
                settings.setUsePercentageForOpacity(checked);
                return;
            case 9:
                settings.setAntialiasingEnabled(checked);
                return;
            case 10:
                settings.setDetachedEditorInstancesEnabled(checked);
                return;
            case 11:
                settings.setMultiTouchObjectScaleEnabled(checked);
                return;
            case 12:
                settings.setMultiTouchObjectRotateEnabled(checked);
                return;
            case 13:
                settings.setSelectOnlyTopObject(checked);
                return;
            case 14:
                settings.setAutomaticFrameGroupingEnabled(checked);
                return;
            case 15:
                settings.setUndoByTwoFingersEnabled(checked);
                return;
            case 16:
                settings.setRedoByThreeFingersEnabled(checked);
                return;
            case 17:
                settings.setScaleStrokeEnabled(checked);
                return;
            // Kinds 26 to 28 pass the checked state through unchanged, as the other cases do.
            case 26:
                settings.setUiMode(checked);
                return;
            case 27:
                settings.setUiRightHandedMode(checked);
                return;
            case 28:
                settings.setDynamicColorsEnabled(checked);
                return;
            // Kinds that are not listed, such as 18 to 25 or any negative value, leave every
            // setting unchanged.
            default:
                return;
        }
    }
}
