package unnamed;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.obritra.ui.views.ValueControlsLayout;

import com.obritra.editor.Expression;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.controls.NativeEditorControls;

import org.picquantmedia.grafika.R;

/**
 * The path editor's node nudge panel (NODE_NUDGE, its Nudge button): the selected nodes' horizontal
 * and vertical values (ControlAdapter), four nudge buttons (onSelect with the direction 0 left, 1 up,
 * 2 right, 3 down: the order is inferred), Clear (engine action 8) and Reset (7).
 */
public class NativeEditorFragment extends BaseToolboxFragment
{
    public EditorControlNode editorControls;
    public boolean skipResume;
    public ValueControlsLayout controlsX;
    public ValueControlsLayout controlsY;
    public final MaterialButton[] nudgeButtons = new MaterialButton[4];

    public NativeEditorFragment()
    {

    }

    @Override
    public final int getLayoutResId()
    {
        return R.layout.fragment_node_nudge;
    }

    @Override
    public final String getTitle()
    {
        return getString(R.string.nudge);
    }

    @Override
    public final boolean hasEditorFlag()
    {
        skipResume = true;

        return super.hasEditorFlag();
    }

    @Override
    public final boolean isSupported(ItemState itemState)
    {
        return itemState.type == 1 && itemState.state == 1;
    }

    @Override
    public final void onDestroyView()
    {
        if (editorControls != null)
        {
            removeControls(editorControls);
            editorControls.detach();
            editorControls = null;
        }

        super.onDestroyView();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);

        NativeEditor editor = (NativeEditor) getNativeEditor();

        if (editor != null)
        {
            EditorControlNode controls = new EditorControlNode(11);
            controls.attach(editor, 30, 0);
            editorControls = controls;

            addControls(controls, this::updateViews);
        }

        controlsX = view.findViewById(R.id.controls_x);
        controlsX.setHostFragment(this);
        controlsX.setCallback(new ControlAdapter(this, 0));
        controlsY = view.findViewById(R.id.controls_y);
        controlsY.setHostFragment(this);
        controlsY.setCallback(new ControlAdapter(this, 1));

        int[] ids = {R.id.btn_nudge_left, R.id.btn_nudge_up, R.id.btn_nudge_right, R.id.btn_nudge_down};
        for (int i = 0; i < ids.length; i++)
        {
            int direction = i;
            nudgeButtons[i] = view.findViewById(ids[i]);
            nudgeButtons[i].setOnClickListener(v -> onSelect(direction));
        }
        view.findViewById(R.id.btn_clear).setOnClickListener(v -> clearValue());
        view.findViewById(R.id.btn_reset).setOnClickListener(v -> onReset());
        updateViews();
    }

    /** Shows the node table the engine sent: each value's row, its value, and whether it can change. */
    public final void updateViews()
    {
        if (!isAdded() || controlsX == null)
        {
            return;
        }
        controlsX.setVisibility(isVisibleAt(0) ? View.VISIBLE : View.GONE);
        controlsY.setVisibility(isVisibleAt(1) ? View.VISIBLE : View.GONE);
        controlsX.refreshDisplay();
        controlsY.refreshDisplay();
        for (MaterialButton button : nudgeButtons)
        {
            button.setEnabled(hasFlagSet());
        }
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        NativeEditor nativeEditor = (NativeEditor) getNativeEditor();
        if (nativeEditor != null)
        {
            nativeEditor.performAction(34);
        }

        NativeEditorControls editorControls2 = (NativeEditorControls) editorControls;

        if (editorControls2 != null)
        {
            editorControls2.sendDouble(0.0, 1);
        }
    }

    @Override
    public final void onStop()
    {
        super.onStop();

        NativeEditor nativeEditor = (NativeEditor) getNativeEditor();

        if (nativeEditor != null && !skipResume)
        {
            nativeEditor.performAction(15);
        }

        skipResume = false;
    }

    public final boolean clearValue()
    {
        NativeEditorControls editorControls2 = (NativeEditorControls) editorControls;

        if (editorControls2 != null)
        {
            editorControls2.sendDouble(0.0, 8);
            return true;
        }
        return false;
    }

    public final void setExpression(int value, Expression expression)
    {
        NativeEditorControls editorControls2 = (NativeEditorControls) editorControls;

        if (editorControls2 != null)
        {
            editorControls2.sendExpression(value == 0 ? 2 : 3, expression);
        }
    }

    public final double getValue(int range)
    {
        double value = 0.0;
        EditorControlNode editorControls2 = editorControls;
        if (editorControls2 != null)
        {
            FlatBufferRoot returnKeys = (FlatBufferRoot) editorControls2.value;
            if (returnKeys != null) {
                if (range == 0) {
                    int offset = returnKeys.fieldOffset(12);
                    if (offset != 0) {
                        value = returnKeys.buffer.getDouble(offset + returnKeys.position);
                    }
                } else {
                    int offset = returnKeys.fieldOffset(14);
                    if (offset != 0) {
                        value = returnKeys.buffer.getDouble(offset + returnKeys.position);
                    }
                }
            }
        }
        return value;
    }

    public final double getScale()
    {
        double scale = 0.0;
        EditorControlNode editorControls2 = editorControls;
        if (editorControls2 != null)
        {
            FlatBufferRoot returnKeys = (FlatBufferRoot) editorControls2.value;
            if (returnKeys != null) {
                int offset = returnKeys.fieldOffset(24);
                if (offset != 0) {
                    scale = returnKeys.buffer.getDouble(offset + returnKeys.position);
                }
            }
        }
        return scale;
    }

    public final boolean hasFlagSet()
    {
        EditorControlNode editorControls2 = editorControls;
        if (editorControls2 != null)
        {
            FlatBufferRoot returnKeys = (FlatBufferRoot) editorControls2.value;
            if (returnKeys != null) {
                int offset = returnKeys.fieldOffset(6);
                if (offset != 0 && returnKeys.buffer.get(offset + returnKeys.position) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isFlagSetAt(int i)
    {
        int offset;
        EditorControlNode editorControls2 = this.editorControls;

        if (editorControls2 != null)
        {
            FlatBufferRoot returnKeys = (FlatBufferRoot) editorControls2.value;

            if (returnKeys != null)
            {
                if (i == 0)
                {
                    return (offset = returnKeys.fieldOffset(16)) != 0 && returnKeys.buffer.get(offset + returnKeys.position) != 0;
                }
                else if (i == 1)
                {
                    return (offset = returnKeys.fieldOffset(20)) != 0 && returnKeys.buffer.get(offset + returnKeys.position) != 0;
                }
                else
                if (i != 2)
                {
                    if (!(i != 3) && (offset = returnKeys.fieldOffset(22)) != 0)
                    {
                        return returnKeys.buffer.get(offset + returnKeys.position) != 0;
                    }
                }
                else if ((offset = returnKeys.fieldOffset(18)) != 0)
                {
                    return returnKeys.buffer.get(offset + returnKeys.position) != 0;
                }
            }
        }
        return false;
    }

    public final void onReset()
    {
        NativeEditorControls editorControls2 = (NativeEditorControls) editorControls;
        if (editorControls2 != null)
        {
            editorControls2.sendDouble(0.0, 7);
        }
    }

    public final void onSelect(int i)
    {
        NativeEditorControls editorControls2 = (NativeEditorControls) editorControls;
        if (editorControls2 != null)
        {
            editorControls2.sendDouble(i, 6);
        }
    }

    public final boolean isVisibleAt(int i)
    {
        int offset;
        EditorControlNode editorControls2 = this.editorControls;
        if (editorControls2 != null)
        {
            FlatBufferRoot returnKeys = (FlatBufferRoot) editorControls2.value;
            if (returnKeys != null) {
                if (i == 0) {
                    int offset2 = returnKeys.fieldOffset(8);
                    if (offset2 == 0 || returnKeys.buffer.get(offset2 + returnKeys.position) != 0) {
                        return true;
                    }
                } else if ((offset = returnKeys.fieldOffset(10)) == 0 || returnKeys.buffer.get(offset + returnKeys.position) != 0) {
                    return true;
                }
                return false;
            }
        }

        return true;
    }
}
