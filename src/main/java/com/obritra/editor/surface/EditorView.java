/*
 * A NativeSurfaceView whose constructors all chain down to the four-argument form. setNativeEditor
 * hands the editor to the base class as its surface target.
 */
package com.obritra.editor.surface;

import android.content.Context;
import android.util.AttributeSet;

import com.obritra.editor.NativeEditor;

import unnamed.NativeSurfaceView;

public class EditorView extends NativeSurfaceView {
    public EditorView(Context context) {
        this(context, null);
    }

    public EditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public EditorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setNativeEditor(NativeEditor editor) {
        setNativeSurfaceTarget(editor);
    }
}
