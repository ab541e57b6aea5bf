/*
 * Routes switch and checkbox changes to the native editor controls, sending the checked state as
 * 1.0 or 0.0. The constructor's kind picks one of five branches, and owner and payload must have
 * the types that branch casts them to. Branches 0, 3 and the default do nothing while their
 * owner's update flag is set. Branches 1 and 2 act only when the button is pressed.
 */
package unnamed;

import android.widget.CompoundButton;

import com.obritra.editor.controls.NativeEditorControls;

public final class CheckedChangeHandler implements CompoundButton.OnCheckedChangeListener {
    /**
     * Values 0 to 3 each pick their own branch, and any other value falls to the lighting branch
     * under default.
     */
    public final int kind;
    /**
     * If owner or payload has the wrong runtime type for kind, the first change throws
     * ClassCastException.
     */
    public final Object owner;
    public final Object payload;

    public CheckedChangeHandler(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0:
                PlacementSection flagHolder = (PlacementSection) owner;
                SectionHost controlHolder = (SectionHost) payload;
                // While the flag is set the change is dropped, so setting the switch from code at
                // that time sends nothing.
                if (!flagHolder.updating) {
                    NativeEditorControls secondaryControls = controlHolder.fragment.placementState;
                    if (secondaryControls != null) {
                        secondaryControls.sendDouble(isChecked ? 1.0d : 0.0d, 3);
                    }
                }
                return;
            case 1:
                FontChooserFragment fontOptionsFragment = (FontChooserFragment) owner;
                CueMarker marker = (CueMarker) payload;
                // Checked changes made from code arrive without the button pressed, so they are
                // filtered out here.
                if (compoundButton.isPressed()) {
                    NativeEditorControls controls = fontOptionsFragment.fontProvider;
                    if (controls != null) {
                        // The id is masked to its low 32 bits as unsigned before widening, so an
                        // id of -1 is sent as 4294967295.0.
                        controls.sendDoubleArray(5, new double[]{marker.id & 0xFFFFFFFFL, isChecked ? 1.0d : 0.0d});
                    }
                }
                return;
            case 2:
                FontChooserFragment fontOptionsFragment2 = (FontChooserFragment) owner;
                CurvePoint marker2 = (CurvePoint) payload;
                if (compoundButton.isPressed()) {
                    NativeEditorControls controls2 = fontOptionsFragment2.fontProvider;
                    if (controls2 != null) {
                        controls2.sendDoubleArray(1, new double[]{marker2.id & 0xFFFFFFFFL, isChecked ? 1.0d : 0.0d});
                    }
                }
                return;
            case 3:
                GeometryBinding geometryBinding = (GeometryBinding) owner;
                FieldSupplier2 lightingListener = (FieldSupplier2) payload;
                if (!geometryBinding.updating) {
                    ThreeDEditorState threeDEditorState = ((LightingHost) lightingListener.owner).editorControls;
                    if (threeDEditorState != null && threeDEditorState.hasSelection() && (ThreeDEditorState.isPremium() || threeDEditorState.isGeometryApplied())) {
                        // Without premium the value sent is 0.0 whatever the switch shows, and the
                        // guard above lets that through only once geometry is applied.
                        threeDEditorState.sendDouble((ThreeDEditorState.isPremium() && isChecked) ? 1.0d : 0.0d, 15);
                    }
                }
                return;
            default:
                ThreeDLightingController threeDLightingController = (ThreeDLightingController) owner;
                FieldSupplier2 lightingListener2 = (FieldSupplier2) payload;
                if (!threeDLightingController.updatingFromState) {
                    ThreeDEditorState threeDEditorState2 = ((LightingHost) lightingListener2.owner).editorControls;
                    if (threeDEditorState2 != null && threeDEditorState2.hasSelection() && (ThreeDEditorState.isPremium() || threeDEditorState2.isLightingApplied())) {
                        threeDEditorState2.sendDouble((ThreeDEditorState.isPremium() && isChecked) ? 1.0d : 0.0d, 16);
                    }
                }
                return;
        }
    }
}
