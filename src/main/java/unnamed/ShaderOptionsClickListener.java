/*
 * Handles clicks on the shader options of an item, with one listener class serving every button
 * and the action code given at construction choosing what a click does. Codes 0 and 7 send a value
 * straight to the shader controller, and codes 1 to 6 open an edit panel for the fragment's
 * current shader mode. Code 8 and any other code show a popup of three modes, built with selector
 * kind 1 or 0 respectively, together with the current value read from the controller.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obritra.editor.controls.NativeEditorControls;
import com.obritra.editor.ui.item.ItemShaderOptionsFragment;

public final class ShaderOptionsClickListener implements View.OnClickListener {
    public final ItemShaderOptionsFragment fragment;
    public final int action;

    public ShaderOptionsClickListener(ItemShaderOptionsFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        var fragment = this.fragment;
        switch (action) {
            case 0: {
                // A null controller turns this click into a no-op; case 7 follows the same
                // pattern.
                NativeEditorControls nv = fragment.shaderController;
                if (nv != null) {
                    // Sends 0.0 with code 8, where case 7 uses code 5.
                    nv.sendDouble(0.0, 8);
                }
                break;
            }
            case 1: {
                // Each panel gets the fragment's shaderMode under the "property.id" key, so it
                // edits the property currently shown; false is passed through to showPanel the
                // same way for every panel.
                Bundle bundle = new Bundle();
                bundle.putInt("property.id", fragment.shaderMode);
                fragment.showPanel(ColorEditAction.CHANGE_SHADER_OPACITY, bundle, false);
                break;
            }
            case 2: {
                Bundle bundle = new Bundle();
                bundle.putInt("property.id", fragment.shaderMode);
                fragment.showPanel(ColorEditAction.PATTERN_SIZE, bundle, false);
                break;
            }
            case 3: {
                Bundle bundle = new Bundle();
                bundle.putInt("property.id", fragment.shaderMode);
                fragment.showPanel(ColorEditAction.PATTERN_ROTATE_FLIP, bundle, false);
                break;
            }
            case 4: {
                Bundle bundle = new Bundle();
                bundle.putInt("property.id", fragment.shaderMode);
                // Only the crop panel sets the fragment's isPaused flag, and it does so before
                // showPanel runs.
                fragment.isPaused = true;
                fragment.showPanel(ColorEditAction.IMAGE_CROP, bundle, false);
                break;
            }
            case 5: {
                Bundle bundle = new Bundle();
                bundle.putInt("property.id", fragment.shaderMode);
                fragment.showPanel(ColorEditAction.IMAGE_ADJUST, bundle, false);
                break;
            }
            case 6: {
                Bundle bundle = new Bundle();
                bundle.putInt("property.id", fragment.shaderMode);
                fragment.showPanel(ColorEditAction.IMAGE_SCALE_MODE, bundle, false);
                break;
            }
            case 7: {
                NativeEditorControls nv = fragment.shaderController;
                if (nv != null) {
                    nv.sendDouble(0.0, 5);
                }
                break;
            }
            case 8: {
                // Without a controller, the popup is given 0 as the current value.
                int current = 0;
                int[] modes = new int[]{0, 1, 2};

                ItemShaderOptionsFragment fragment1 = fragment;
                GradientModel gs = fragment1.shaderController;
                if (gs != null) {
                    // Case 8 reads the gradient type through getGradientType, while the default
                    // case reads field 20 of the same table directly.
                    current = gs.getTable().getGradientType();
                }

                // The same selector kind, 1 here and 0 below, goes to both the item function and
                // the selection listener, so building the items and handling the choice agree.
                ListPopupHelper.show(
                    v,
                    ListPopupHelper.createItemsFromIds(
                        modes,
                        new ShaderSelectionFunction(fragment1, 1),
                        current
                    ),
                    new ShaderSelectionListener(fragment1, 1)
                );
                break;
            }
            default: {
                int current = 0;
                int[] modes = new int[]{0, 1, 2};

                ItemShaderOptionsFragment fragment1 = fragment;
                GradientModel gs = fragment1.shaderController;
                if (gs != null) {
                    FlatTable ft = gs.getTable();
                    // An offset of 0 means field 20 is absent, so current stays 0; otherwise the
                    // int is read at that offset plus the table's position in the buffer.
                    int _io = ft.fieldOffset(20);
                    if (_io != 0) {
                        current = ft.buffer.getInt(_io + ft.position);
                    }
                }

                ListPopupHelper.show(
                    v,
                    ListPopupHelper.createItemsFromIds(
                        modes,
                        new ShaderSelectionFunction(fragment1, 0),
                        current
                    ),
                    new ShaderSelectionListener(fragment1, 0)
                );
            }
        }
    }
}
