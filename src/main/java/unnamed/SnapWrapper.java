package unnamed;

import com.obritra.editor.ui.color.picker.ColorPickerFragment;

/**
 * Tab selection of the colour picker. kind 4: the picker's mode tabs (custom, palette, pipette when
 * enabled, recently used) show their panel. kind 14: the custom panel's colour model tabs select
 * that model, unless the controller itself is moving the tab.
 */
public final class SnapWrapper implements SnappingTabCallback {
    public final int kind;
    public final Object target;

    public SnapWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onTabSelected(int index) {
        switch (kind) {
            case 4: {
                ColorPickerFragment fragment = (ColorPickerFragment) target;
                int mode;
                if (index == 0) {
                    mode = 0;
                } else if (index == 1) {
                    mode = 9;
                } else if (index == 2 && fragment.pipetteEnabled) {
                    mode = 10;
                } else {
                    mode = 11;
                }
                ColorPickerFragment.showPanel(fragment, mode);
                return;
            }
            case 14: {
                ColorPickerTabsController controller = (ColorPickerTabsController) target;
                if (!controller.suppressTabCallback && index >= 0 && index < ColorPickerTabsController.TAB_MODES.length) {
                    controller.selectMode(ColorPickerTabsController.TAB_MODES[index], true);
                }
                return;
            }
        }
    }
}
