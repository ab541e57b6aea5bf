package unnamed;

import com.obritra.editor.Expression;
import com.obritra.editor.NativeEditor;
import com.obritra.tabs.SnappingTabView;

/**
 * The shader property controls (20, GradientModel) that a panel opened from the shader options
 * edits: the property comes in the "property.id" argument (5 fill, 7 stroke, 6 background), the
 * controls are attached while the panel's view lives, and the panel reads the fields of the
 * property's shader table (slots as ItemShaderOptionsFragment reads them) and sends the commands.
 * Commands that no file shows, inferred after GradientModel's (1 to 12, 15, 19, 20): 13 the image
 * or pattern opacity (an expression, 0..100), 14 the pattern size (an expression, percent), 16 the
 * pattern rotate/flip (0 a quarter turn, 1 flip horizontally, 2 vertically), 17 the image scale
 * mode, 18 the crop (0 start, 1 done, 2 cancel, 3 reset), 21 the crop aspect (0 free, 1 square).
 */
public final class ShaderPanelControls {
    public static final int OPACITY = 13, PATTERN_SIZE = 14, PATTERN_ROTATE_FLIP = 16, SCALE_MODE = 17,
            CROP = 18, CROP_ASPECT = 21;

    public final EditorHostedFragment panel;
    public GradientModel model;
    /** Set while the panel selects the tab of the engine's choice, which is no pick. */
    public boolean updating;

    public ShaderPanelControls(EditorHostedFragment panel) {
        this.panel = panel;
    }

    public void attach(Runnable onChange) {
        NativeEditor editor = panel.getEditor();
        if (editor != null) {
            model = new GradientModel(editor, panel.getIntArgument(5, "property.id"));
            panel.addControls(model, onChange);
        }
    }

    public void detach() {
        if (model != null) {
            panel.removeControls(model);
            model.release();
            model = null;
        }
    }

    /** The selection's shader type (2 image, 4 pattern ...), -1 before the engine has sent it. */
    public int type() {
        return model != null && model.isReady() && model.hasSelection() ? model.getShaderType() : -1;
    }

    /** A double field of the shader table, absent where it is not sent. */
    public double getDouble(int slot, double absent) {
        FlatTable shader = model != null ? model.getShader() : null;
        int offset = shader != null ? shader.fieldOffset(slot) : 0;
        return offset != 0 ? shader.buffer.getDouble(offset + shader.position) : absent;
    }

    /** An int field of the shader table, 0 where it is not sent. */
    public int getInt(int slot) {
        FlatTable shader = model != null ? model.getShader() : null;
        int offset = shader != null ? shader.fieldOffset(slot) : 0;
        return offset != 0 ? shader.buffer.getInt(offset + shader.position) : 0;
    }

    public void send(int command, double value) {
        if (model != null) {
            model.sendDouble(value, command);
        }
    }

    public void send(int command, Expression expression) {
        if (model != null) {
            model.sendExpression(command, expression);
        }
    }

    /** The tabs of a choice, one per label: a picked tab's index is sent as the command's value. */
    public void bindTabs(SnappingTabView tabs, int command, int... labels) {
        tabs.setAutoSelectFirstTab(false);
        for (int label : labels) {
            tabs.addTabFromResource(label, 0);
        }
        tabs.setCallback(index -> {
            if (!updating) {
                send(command, index);
            }
        });
    }

    /** Selects the tab of the choice that the shader table holds in slot. */
    public void showTab(SnappingTabView tabs, int slot) {
        updating = true;
        try {
            tabs.selectTab(getInt(slot), true);
        } finally {
            updating = false;
        }
    }
}
