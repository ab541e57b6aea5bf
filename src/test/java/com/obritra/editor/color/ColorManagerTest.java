/*
 * Tests the colour manager's clipboard, palette store and recent colour list. A copied colour must
 * come back equal, with its colour space and opacity, while copying null leaves the previous copy
 * in place. Palettes are created, filled, duplicated, reordered and deleted through the singleton,
 * and lookups by id and index follow each change. Recent colours list each colour once, with the
 * most recent use first.
 */
package com.obritra.editor.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.UUID;

import unnamed.Metadata;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: a copied colour pastes back whole: its space, components and opacity. */
@RunWith(RobolectricTestRunner.class)
public class ColorManagerTest {

    @Test
    public void copiedColorPastesBackInItsSpace() {
        ComplexColor cmyk = ComplexColor.fromCmyk(0.1f, 0.2f, 0.3f, 0.4f);
        // Opacity is set apart from the CMYK components, so the paste must carry it too.
        cmyk.setOpacity(40.0);
        ColorManager.copyColor(cmyk);
        ComplexColor pasted = ColorManager.getCopiedColor();
        assertEquals(cmyk, pasted);
        // Space 2 is what the CMYK colour reports, and the yellow component 0.3 survives
        // unchanged.
        assertEquals(2, pasted.getSpace());
        assertEquals(0.3f, pasted.getYellow(), 1e-6f);
        assertEquals(40.0, pasted.getOpacity(), 1e-9);

        // Null copies nothing; a transparent RGB colour (all default fields) still comes back.
        ColorManager.copyColor(null);
        assertEquals(cmyk, ColorManager.getCopiedColor());
        // Alpha 0 with RGB 336699 is transparent but still has a colour, and both must survive the
        // copy.
        ComplexColor clear = ComplexColor.fromArgb(0x00336699);
        ColorManager.copyColor(clear);
        pasted = ColorManager.getCopiedColor();
        assertTrue(pasted.isTransparent());
        assertEquals(0, pasted.getSpace());
        assertEquals("#336699", pasted.toHexString(true));
    }

    /** Palettes are kept, listed, edited and removed; recent colours come back most recent first. */
    @Test
    public void palettesAndRecentColoursAreKept() {
        ColorManager manager = ColorManager.INSTANCE;
        Metadata made = manager.addNewPalette();
        manager.addColorToPaletteById(made, ComplexColor.fromArgb(0xff112233));
        manager.addColorToPaletteById(made, ComplexColor.fromCmyk(0.1f, 0.2f, 0.3f, 0.4f));
        // The duplicate is listed after the original, and the two assertions on the list size
        // expect no other palettes to exist.
        manager.duplicatePalette(made.id);
        List<Metadata> palettes = ColorManager.getPalettes();
        assertEquals(2, palettes.size());
        assertEquals(made.id, palettes.get(0).id);
        assertEquals("#112233", palettes.get(0).getColor(0).toHexString(true));
        // The duplicate keeps the CMYK entry at index 1, with its space.
        assertEquals(2, palettes.get(1).getColor(1).getSpace());
        UUID copy = palettes.get(1).id;

        // Entries [#112233, CMYK] become [CMYK, #112233] after the move; removing index 0 then
        // leaves only #112233.
        manager.moveColorInPalette(made, 0, 1);
        manager.removeColorInPalette(made, 0);
        assertEquals("#112233", ColorManager.getPaletteById(made.id).getColor(0).toHexString(true));
        assertEquals(1, ColorManager.getPaletteById(made.id).entries.size());
        manager.deletePaletteById(made.id);
        // Deleting the original shifts the copy from index 1 to index 0, and lookup by the deleted
        // id returns null.
        assertEquals(0, ColorManager.getPaletteIndex(copy));
        assertEquals(null, ColorManager.getPaletteById(made.id));

        manager.registerColorUse(ComplexColor.fromArgb(0xffff0000));
        manager.registerColorUse(ComplexColor.fromArgb(0xff00ff00));
        // Red is used twice but listed once; its second use puts it back in front of green.
        manager.registerColorUse(ComplexColor.fromArgb(0xffff0000));
        List<ComplexColor> recents = ColorManager.getRecentlyUsedColors(5, null);
        assertEquals(2, recents.size());
        assertEquals("#FF0000", recents.get(0).toHexString(true));
        manager.removeRecentColor(ComplexColor.fromArgb(0xffff0000));
        // With red removed, green is the most recent colour.
        assertEquals("#00FF00", ColorManager.getRecentlyUsedColors(5, null).get(0).toHexString(true));
    }
}
