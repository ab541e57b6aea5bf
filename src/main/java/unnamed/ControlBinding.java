/*
 * Exposes the fragment's pending editor control node to BindingBase, with mode choosing how the
 * node is read and written. Mode 0 reads the node's own active flag and size and sends expressions
 * on channel 1. Any other mode reads a byte flag at field 12 and a double at field 22 of the
 * node's TableReader value, and sends on channel 5. Every call reads fragment.pendingOperation
 * afresh, so results follow whichever node the fragment holds at that moment. A missing node gives
 * false, 0.0 or no action.
 */
package unnamed;

import com.obritra.editor.Expression;
import com.obritra.editor.NativeEditor;
import com.obritra.editor.controls.NativeEditorControls;

import java.nio.ByteBuffer;

public final class ControlBinding extends BindingBase {
    // 0 binds the control node's own value; any other value binds fields of its table.
    public final int mode;
    /**
     * Only pendingOperation is used from the fragment, and it is never cached here.
     */
    public final PolygonOptionsFragment fragment;

    public ControlBinding(PolygonOptionsFragment polygonOptionsFragment, int i) {
        super(true);
        this.mode = i;
        this.fragment = polygonOptionsFragment;
    }

    @Override
    public final boolean isMixed() {
        int i = this.mode;
        boolean active = false;
        switch (i) {
            case 0:
                EditorControlNode editorControlNode = this.fragment.pendingOperation;
                if (editorControlNode != null && editorControlNode.isActive()) {
                    active = true;
                }
                return active;
            default:
                EditorControlNode editorControlNode2 = this.fragment.pendingOperation;
                if (editorControlNode2 != null) {
                    TableReader tableReader = (TableReader) editorControlNode2.value;
                    if (tableReader != null) {
                        // A zero offset means field 12 is absent from this table, so the binding
                        // reports not mixed.
                        int fieldOffset = tableReader.fieldOffset(12);
                        if (fieldOffset != 0) {
                            ByteBuffer byteBuffer = tableReader.buffer;
                            // The flag is one byte at table position plus field offset; any
                            // non-zero byte counts as set.
                            if (byteBuffer.get(fieldOffset + tableReader.position) != 0) {
                                active = true;
                            }
                        }
                    }
                }
                return active;
        }
    }

    @Override
    public final void commit(NativeEditor nativeEditor) {
        int i = this.mode;
        switch (i) {
            case 0:
                // Both modes run the base commit first and then request native action 56. A null
                // editor still gets the base handling but no action.
                super.commit(nativeEditor);
                if (nativeEditor != null) {
                    nativeEditor.performAction(56);
                    return;
                }
                return;
            default:
                super.commit(nativeEditor);
                if (nativeEditor != null) {
                    nativeEditor.performAction(56);
                    return;
                }
                return;
        }
    }

    @Override
    public final void refresh(NativeEditor nativeEditor) {
        int i = this.mode;
        switch (i) {
            case 0:
                // Mirrors commit, but requests action 55 after the base refresh.
                super.refresh(nativeEditor);
                if (nativeEditor != null) {
                    nativeEditor.performAction(55);
                    return;
                }
                return;
            default:
                super.refresh(nativeEditor);
                if (nativeEditor != null) {
                    nativeEditor.performAction(55);
                    return;
                }
                return;
        }
    }

    @Override
    public final double getValue() {
        int i = this.mode;
        double d = 0.0d;
        switch (i) {
            case 0:
                EditorControlNode editorControlNode = this.fragment.pendingOperation;
                // Falls back to 0.0 when no node is pending.
                return editorControlNode != null ? editorControlNode.getSize() : d;
            default:
                EditorControlNode editorControlNode2 = this.fragment.pendingOperation;
                if (editorControlNode2 != null) {
                    TableReader tableReader = (TableReader) editorControlNode2.value;
                    if (tableReader != null) {
                        // If field 22 is absent (offset 0), d keeps its default of 0.0. Otherwise
                        // the double is read eight bytes from table position plus offset.
                        int fieldOffset = tableReader.fieldOffset(22);
                        if (fieldOffset != 0) {
                            d = tableReader.buffer.getDouble(fieldOffset + tableReader.position);
                        }
                    }
                }
                return d;
        }
    }

    @Override
    public final void applyExpression(Expression expression) {
        int i = this.mode;
        switch (i) {
            case 0:
                // The node is used directly as NativeEditorControls, which compiles only because
                // EditorControlNode is a subtype of it.
                NativeEditorControls nativeEditorControls = this.fragment.pendingOperation;
                if (nativeEditorControls != null) {
                    // Mode 0 targets channel 1 and other modes channel 5. Nothing is sent when no
                    // node is pending.
                    nativeEditorControls.sendExpression(1, expression);
                    return;
                }
                return;
            default:
                NativeEditorControls nativeEditorControls2 = this.fragment.pendingOperation;
                if (nativeEditorControls2 != null) {
                    nativeEditorControls2.sendExpression(5, expression);
                    return;
                }
                return;
        }
    }
}
