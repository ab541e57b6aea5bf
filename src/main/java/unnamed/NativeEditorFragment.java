/*
 * Fragment that drives a native editor through an EditorControlNode attached while its view
 * exists. Commands go out as sendDouble or sendExpression calls with a numeric command code.
 * Readings come back from the node's current FlatBufferRoot, where fieldOffset returns 0 for an
 * absent field, so each getter falls back to a default. The lifecycle sets and clears the editor's
 * mode: onStart enters it, and onStop leaves it unless goBack has just set skipResume.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.obritra.editor.Expression;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.controls.NativeEditorControls;

/**
 * The path editor's node nudge panel (NODE_NUDGE, its Nudge button) over the node table (controls
 * 30): Clear is command 8, Reset 7. While it shows, the path editor keeps its node mode (action 34).
 */
public class NativeEditorFragment extends BaseEditorFragment
{
    public EditorControlNode editorControls;
    public boolean skipResume;

    public NativeEditorFragment()
    {

    }

    @Override
    public final boolean goBack()
    {
        // Setting this before leaving makes the next onStop skip action 15, so navigating back
        // does not run the exit action.
        skipResume = true;

        return super.goBack();
    }

    @Override
    public final boolean isSupported(ItemState itemState)
    {
        // Only items with both type 1 and state 1 are handled here.
        return itemState.type == 1 && itemState.state == 1;
    }

    @Override
    public final void onDestroyView()
    {
        if (editorControls != null)
        {
            // Controls are removed and detached before the view goes, and the field is nulled so
            // later calls take their no-controls branches.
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
            // The node is created, attached at table 30, and registered only when the fragment has
            // a native editor; otherwise every accessor below returns its default.
            EditorControlNode controls = new EditorControlNode(11);
            controls.attach(editor, 30, 0);
            editorControls = controls;

            addControls(controls, new DeferredAction(20, this));
        }
        // These run whether or not controls were created.
        flushPendingChanges();
        applyPendingChanges();
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        NativeEditor nativeEditor = (NativeEditor) getNativeEditor();
        if (nativeEditor != null)
        {
            // Action 34 runs on every start, and command 1 is then sent with value 0.0 to the
            // controls.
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

        // skipResume is cleared after each stop, so it only affects the stop that directly follows
        // goBack.
        if (nativeEditor != null && !skipResume)
        {
            nativeEditor.performAction(15);
        }

        skipResume = false;
    }

    @Override
    public final boolean clearValue()
    {
        NativeEditorControls editorControls2 = (NativeEditorControls) editorControls;

        if (editorControls2 != null)
        {
            // Returns true only if the clear command could be sent, letting callers tell whether
            // anything handled the request.
            editorControls2.sendDouble(0.0, 8);
            return true;
        }
        return false;
    }

    @Override
    public final void setExpression(int value, Expression expression)
    {
        NativeEditorControls editorControls2 = (NativeEditorControls) editorControls;

        if (editorControls2 != null)
        {
            // Slot 0 uses command 2 and any other slot uses command 3.
            editorControls2.sendExpression(value == 0 ? 2 : 3, expression);
        }
    }

    @Override
    public final double getValue(int range)
    {
        double value = 0.0;
        EditorControlNode editorControls2 = editorControls;
        if (editorControls2 != null)
        {
            // With no controls, no data, or an absent field, the result stays 0.0.
            FlatBufferRoot returnKeys = (FlatBufferRoot) editorControls2.value;
            if (returnKeys != null) {
                // Range 0 reads field 12 and every other range reads field 14, so range 5 returns
                // the same value as range 1.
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

    @Override
    public final double getScale()
    {
        double scale = 0.0;
        EditorControlNode editorControls2 = editorControls;
        if (editorControls2 != null)
        {
            FlatBufferRoot returnKeys = (FlatBufferRoot) editorControls2.value;
            if (returnKeys != null) {
                // Reads field 24, returning 0.0 when it is absent.
                int offset = returnKeys.fieldOffset(24);
                if (offset != 0) {
                    scale = returnKeys.buffer.getDouble(offset + returnKeys.position);
                }
            }
        }
        return scale;
    }

    @Override
    public final boolean hasFlagSet()
    {
        EditorControlNode editorControls2 = editorControls;
        if (editorControls2 != null)
        {
            FlatBufferRoot returnKeys = (FlatBufferRoot) editorControls2.value;
            if (returnKeys != null) {
                int offset = returnKeys.fieldOffset(6);
                // A flag counts as set only when the field is present and its byte is nonzero.
                if (offset != 0 && returnKeys.buffer.get(offset + returnKeys.position) != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean isFlagSetAt(int i)
    {
        int offset;
        EditorControlNode editorControls2 = this.editorControls;

        if (editorControls2 != null)
        {
            FlatBufferRoot returnKeys = (FlatBufferRoot) editorControls2.value;

            if (returnKeys != null)
            {
                // The index maps to fields as follows: 0 to 16, 1 to 20, 2 to 18, and 3 to 22. Any
                // other index returns false, as does an absent field.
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

    @Override
    public final void onReset()
    {
        NativeEditorControls editorControls2 = (NativeEditorControls) editorControls;
        if (editorControls2 != null)
        {
            editorControls2.sendDouble(0.0, 7);
        }
    }

    @Override
    public final void onSelect(int i)
    {
        NativeEditorControls editorControls2 = (NativeEditorControls) editorControls;
        if (editorControls2 != null)
        {
            // The selected index is sent as a double under command 6.
            editorControls2.sendDouble(i, 6);
        }
    }

    @Override
    public final boolean isVisibleAt(int i)
    {
        int offset;
        EditorControlNode editorControls2 = this.editorControls;
        if (editorControls2 != null)
        {
            FlatBufferRoot returnKeys = (FlatBufferRoot) editorControls2.value;
            if (returnKeys != null) {
                // Index 0 checks field 8 and every other index checks field 10. An absent field
                // counts as visible, and only a present zero byte hides the item.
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

        // With no controls or no data yet, everything is treated as visible.
        return true;
    }
}
