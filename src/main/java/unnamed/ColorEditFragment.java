package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obritra.editor.NativeEditor;
import com.obritra.editor.color.ComplexColor;

import java.util.List;

/**
 * The colour panel of the colour edits; presenter, the action the editor opened it for, names
 * what it edits. EDIT_ITEM_COLOR: the solid colour of the item property (argument property.id,
 * 5 fill, 6 background, 7 stroke, or the shader mode). EDIT_GRADIENT_COLOR: the gradient stop
 * gradient.color.index of that property. EDIT_BUCKET_FILL_COLOR: the bucket fill colour.
 * EDIT_EDITOR_BACKGROUND_COLOR, EDIT_RULER_TEXT_COLOR, EDIT_GRID_COLOR: that colour of the global
 * settings. NEW: a new colour,
 * blank at first, for what the colour list that opened it edits: the item property when a
 * property.id is given (the shader options), else the bucket fill (the bucket fill panel).
 */
public class ColorEditFragment extends BaseColorFragment {
    public GradientModel shaderModel;
    public ControlsData bucketFill;
    public boolean isNew;

    private boolean editsItem() {
        return presenter == ColorEditAction.EDIT_ITEM_COLOR || presenter == ColorEditAction.EDIT_GRADIENT_COLOR
                || (presenter == ColorEditAction.NEW && getIntArgument(-1, "property.id") >= 0);
    }

    /** The colour of the global settings that this panel edits, or null. */
    private SettingsItem setting() {
        if (presenter == null) {
            return null;
        }
        switch (presenter) {
            case EDIT_EDITOR_BACKGROUND_COLOR:
                return EditorBackgroundColorSetting.INSTANCE;
            case EDIT_RULER_TEXT_COLOR:
                return GlobalColorSetting.RULER_TEXT;
            case EDIT_GRID_COLOR:
                return GlobalColorSetting.GRID;
            default:
                return null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The controls come first: BaseColorFragment reads currentColor() from them.
        NativeEditor editor = getEditor();
        isNew = presenter == ColorEditAction.NEW;
        if (editor != null && editsItem()) {
            shaderModel = new GradientModel(editor, getIntArgument(-1, "property.id"));
            addControls(shaderModel, () -> setPickerColor(currentColor()));
        } else if (editor != null && setting() == null) {
            bucketFill = new ControlsData(editor, 1);
            addControls(bucketFill, () -> setPickerColor(currentColor()));
        }
        super.onViewCreated(view, bundle);
    }

    @Override
    public void onDestroyView() {
        if (shaderModel != null) {
            removeControls(shaderModel);
            shaderModel.release();
            shaderModel = null;
        }
        if (bucketFill != null) {
            removeControls(bucketFill);
            bucketFill.release();
            bucketFill = null;
        }
        super.onDestroyView();
    }

    @Override
    public ComplexColor currentColor() {
        if (isNew) {
            return new ComplexColor();
        }
        if (setting() != null) {
            return setting().getColor();
        }
        if (presenter == ColorEditAction.EDIT_GRADIENT_COLOR) {
            List<ComplexColor> colors = shaderModel != null ? shaderModel.getColors() : null;
            int index = getIntArgument(-1, "gradient.color.index");
            return colors != null && index >= 0 && index < colors.size() ? colors.get(index) : null;
        }
        if (shaderModel != null) {
            // As ItemShaderOptionsFragment shows the solid colour of the shader.
            return FillColorResolver.resolve(shaderModel.getShader());
        }
        return bucketFill != null ? bucketFill.getColor() : null;
    }

    @Override
    public void onColorChanged(ComplexColor complexColor) {
        // A new colour is no longer new once it is edited: engine states then show it.
        isNew = false;
        if (setting() != null) {
            setting().setColor(complexColor);
        } else if (shaderModel != null) {
            // Command 2 sets the shader colour, as ConfigBuilder does for the shader options; for a
            // gradient it is taken to set the selected stop, which the tap that opened the panel
            // selected (inferred).
            shaderModel.sendColor(2, complexColor);
        } else if (bucketFill != null) {
            // Command 1 for the colour is inferred from the order of the state fields: colour (4),
            // then sensitivity (8) and smoothing (10), whose commands are 2 and 3.
            bucketFill.sendColor(1, complexColor);
        }
    }

    /** The layout has no empty view: without a colour the picker keeps the one it shows. */
    @Override
    public void showEmptyState() {
    }
}
