/*
 * Drives ColorPickerFragment hosted in a themed FragmentActivity. The first case pushes a colour
 * in with applyColor, then clicks the RGB panel's step buttons and hex dialog while recording each
 * ARGB the renderer callback reports. The second checks that selectMode moves the mode selector's
 * indicator onto the chosen tab. The third calls the static channelValue and setChannelValue
 * directly to check scaling to percent and clamping per channel index. The main looper is idled
 * after steps that post work, so views and dialogs are settled before they are read.
 */
package com.obritra.editor.ui.color.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.obritra.editor.color.ComplexColor;
import com.obritra.settings.global.GlobalSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.picquantmedia.grafika.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import unnamed.NameDialog;

/** Job 5: the colour picker edits a colour through its RGB, opacity and hex controls and reports it. */
@RunWith(RobolectricTestRunner.class)
public class ColorPickerFragmentTest {

    /** Hosted as BaseColorFragment hosts it: alpha shown, a renderer set, the current colour applied. */
    @Test
    public void stepsRedAndOpacityAndTypesHex() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The theme is set before setup, so the activity's views inflate with the app's theme
        // attributes.
        controller.get().setTheme(R.style.Theme_Grafika);
        FragmentActivity activity = controller.setup().get();
        ColorPickerFragment picker = new ColorPickerFragment();
        picker.showAlpha = true;
        List<Integer> reported = new ArrayList<>();
        picker.renderer = color -> reported.add(color.getArgb());
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();
        // applyColor runs after commitNow, so the fragment's views exist when the colour arrives,
        // and the idle lets posted updates run.
        picker.applyColor(ComplexColor.fromArgb(0xFF336699));
        shadowOf(Looper.getMainLooper()).idle();

        // An RGB colour opens the RGB panel; a colour pushed in is not reported back.
        assertEquals(View.VISIBLE, picker.rgbPanel.container.getVisibility());
        assertEquals("#336699", picker.rgbPanel.hexButton.getText().toString());
        assertTrue(reported.isEmpty());

        picker.rgbPanel.redControls.incrementButton.performClick();
        // One increment adds 1 to red, so 0x33 becomes 0x34.
        assertEquals(0xFF346699, (int) reported.get(reported.size() - 1));
        assertEquals("#346699", picker.rgbPanel.hexButton.getText().toString());

        // One step down in opacity: a percent (100 -> 99) or one alpha level (255 -> 254).
        picker.rgbPanel.opacityControls.decrementButton.performClick();
        // With percentages, 100 steps to 99 and 99 percent of 255 is 252.45, stored as 252; with
        // alpha levels, 255 steps to 254.
        int alpha = GlobalSettings.instance.getUsePercentageForOpacity() ? 252 : 254;
        // The shift binds tighter than the or, so alpha fills the top byte; 252 or 254 shifted by
        // 24 overflows to a negative int, which matches the signed int that getArgb returns.
        assertEquals(alpha << 24 | 0x346699, (int) reported.get(reported.size() - 1));

        picker.rgbPanel.hexButton.performClick();
        // Idling lets the dialog fragment be added before it is looked up by its "hex" tag in the
        // picker's child fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        NameDialog dialog = (NameDialog) picker.getChildFragmentManager().findFragmentByTag("hex");
        assertEquals("#346699", dialog.inputField.getText().toString());
        dialog.inputField.setText("#ABCDEF");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The hex code sets the RGB and keeps the opacity.
        assertEquals(alpha << 24 | 0xABCDEF, (int) reported.get(reported.size() - 1));
        assertEquals("#ABCDEF", picker.rgbPanel.hexButton.getText().toString());
    }

    /** A mode chosen once the picker is shown puts the tab indicator on that mode's tab. */
    @Test
    public void choosingThePaletteModeMovesTheTabIndicatorToItsTab() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.Theme_Grafika);
        FragmentActivity activity = controller.setup().get();
        ColorPickerFragment picker = new ColorPickerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        picker.selectMode(9);   // the palette
        // In this selector the palette's tab is child 1, so the selected index and both indicator
        // edges are compared with that view, exactly, with delta 0.
        View palette = picker.modeSelector.getChildAt(1);
        assertEquals(1, picker.modeSelector.selectedIndex);
        assertEquals(palette.getLeft(), picker.modeSelector.indicatorRect.left, 0.0);
        assertEquals(palette.getRight(), picker.modeSelector.indicatorRect.right, 0.0);
    }

    /** The controls show fractions as percent and clamp what is typed to each channel's range. */
    @Test
    public void channelValuesScaleAndClamp() {
        ComplexColor color = ComplexColor.fromArgb(0xFF336699);
        // Index 1 reads red as a raw 0 to 255 value (0x33), while index 0 reads opacity as a
        // percent.
        assertEquals(0x33, ColorPickerFragment.channelValue(1, color), 0.0);
        assertEquals(100.0, ColorPickerFragment.channelValue(0, color), 1e-6);

        // 300.7 is clamped to 255 on red and -3.7 to 0 on channel 3, giving 0xFFFF6600 with green
        // still 0x66.
        ColorPickerFragment.setChannelValue(color, 1, 300.7);
        ColorPickerFragment.setChannelValue(color, 3, -3.7);
        assertEquals(0xFFFF6600, color.getArgb());

        ColorPickerFragment.setChannelValue(color, 0, 150.0);
        assertEquals(100.0, color.getOpacity(), 1e-6);
        ColorPickerFragment.setChannelValue(color, 0, 40.0);
        assertEquals(40.0, ColorPickerFragment.channelValue(0, color), 1e-6);

        // 150 on channel 10 clamps lightness to 1, which turns every RGB channel to 0xFF; the mask
        // ignores alpha.
        ColorPickerFragment.setChannelValue(color, 10, 150.0);
        assertEquals(1.0f, color.getHslLightness(), 1e-6f);
        assertEquals(0x00FFFFFF, color.getArgb() & 0x00FFFFFF);
        ColorPickerFragment.setChannelValue(color, 10, 50.0);
        // 480 on channel 8 reads back as 360.
        ColorPickerFragment.setChannelValue(color, 8, 480.0);
        ColorPickerFragment.setChannelValue(color, 9, 40.0);
        assertEquals(360.0, ColorPickerFragment.channelValue(8, color), 1e-3);
        assertEquals(40.0, ColorPickerFragment.channelValue(9, color), 1e-3);

        ColorPickerFragment.setChannelValue(color, 7, 25.0);
        assertEquals(25.0, ColorPickerFragment.channelValue(7, color), 1e-3);
        // -200 on channel 12 is held at -128 on Lab a.
        ColorPickerFragment.setChannelValue(color, 12, -200.0);
        assertEquals(-128.0, color.getLabA(), 1e-3);

        // An unknown channel reads 0 and changes nothing.
        int before = color.getArgb();
        ColorPickerFragment.setChannelValue(color, 15, 50.0);
        assertEquals(before, color.getArgb());
        assertEquals(0.0, ColorPickerFragment.channelValue(15, color), 0.0);
    }
}
