package com.obritra.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.ui.color.picker.ColorPickerFragment;
import com.obritra.settings.global.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BaseColorFragment;
import unnamed.ColorEditAction;
import unnamed.NameDialog;
import unnamed.ShaderOptionsPanel;
import unnamed.StrokeOptionsFragment;

/** The colour edits of the editor open the colour panel with the picker, and a picked colour is written back. */
@RunWith(RobolectricTestRunner.class)
public class ColorEditPanelTest {
    private static EditorActivity openNewProject() {
        Intent intent = new Intent("grafika.intent.action.new_project")
                .putExtra("grafika.intent.extra.configuration", StartDocumentSettingsRepository.loadLastSettings());
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Fragment panel(EditorActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.bottom_panel_fragment_container);
    }

    @Test
    public void editorBackgroundColourIsPickedIntoTheSettings() {
        EditorActivity activity = openNewProject();
        // The settings' Custom choice stores the colour shown before it opens the panel.
        GlobalSettings.instance.setEditorBackgroundColor(ComplexColor.fromArgb(0xFF336699));
        activity.showPanel(ColorEditAction.EDIT_EDITOR_BACKGROUND_COLOR, null, false);
        shadowOf(Looper.getMainLooper()).idle();
        BaseColorFragment shown = (BaseColorFragment) panel(activity);
        assertEquals(ColorEditAction.EDIT_EDITOR_BACKGROUND_COLOR.name(), shown.getTag());
        ColorPickerFragment picker = shown.colorPickerFragment;
        assertNotNull(picker.getView());
        assertEquals("#336699", picker.rgbPanel.hexButton.getText().toString());

        picker.rgbPanel.hexButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NameDialog dialog = (NameDialog) picker.getChildFragmentManager().findFragmentByTag("hex");
        dialog.inputField.setText("#ABCDEF");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0xFFABCDEF, GlobalSettings.instance.getEditorBackgroundColor().getArgb());
    }

    @Test
    public void itemFillAndStrokeButtonsOpenTheirShaderPanels() {
        EditorActivity activity = openNewProject();
        activity.showPanel(ColorEditAction.ITEM_MAIN_CONTROLS, null, true);
        shadowOf(Looper.getMainLooper()).idle();
        panel(activity).getView().findViewById(R.id.btn_fill).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShaderOptionsPanel fill = (ShaderOptionsPanel) panel(activity);
        assertEquals(ColorEditAction.SHADER_OPTIONS.name(), fill.getTag());
        assertEquals(5, fill.shaderOptionsFragment.shaderMode);
        assertNotNull(fill.shaderOptionsFragment.getView());

        activity.handleBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        panel(activity).getView().findViewById(R.id.btn_stroke).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StrokeOptionsFragment stroke = (StrokeOptionsFragment) panel(activity);
        assertEquals(7, stroke.shaderOptionsFragment.shaderMode);
        stroke.getView().findViewById(R.id.btn_advanced).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ColorEditAction.STROKE_ADVANCED_OPTIONS.name(), panel(activity).getTag());
    }
}
