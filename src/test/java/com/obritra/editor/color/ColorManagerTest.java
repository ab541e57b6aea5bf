package com.obritra.editor.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: a copied colour pastes back whole: its space, components and opacity. */
@RunWith(RobolectricTestRunner.class)
public class ColorManagerTest {

    @Test
    public void copiedColorPastesBackInItsSpace() {
        ComplexColor cmyk = ComplexColor.fromCmyk(0.1f, 0.2f, 0.3f, 0.4f);
        cmyk.setOpacity(40.0);
        ColorManager.copyColor(cmyk);
        ComplexColor pasted = ColorManager.getCopiedColor();
        assertEquals(cmyk, pasted);
        assertEquals(2, pasted.getSpace());
        assertEquals(0.3f, pasted.getYellow(), 1e-6f);
        assertEquals(40.0, pasted.getOpacity(), 1e-9);

        // Null copies nothing; a transparent RGB colour (all default fields) still comes back.
        ColorManager.copyColor(null);
        assertEquals(cmyk, ColorManager.getCopiedColor());
        ComplexColor clear = ComplexColor.fromArgb(0x00336699);
        ColorManager.copyColor(clear);
        pasted = ColorManager.getCopiedColor();
        assertTrue(pasted.isTransparent());
        assertEquals(0, pasted.getSpace());
        assertEquals("#336699", pasted.toHexString(true));
    }
}
