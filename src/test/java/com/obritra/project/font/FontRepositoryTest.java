/*
 * Checks FontRepository's static helpers against ResolvedFont values built by font(): how
 * variation tags become names, which fonts count as system typefaces for a given cached path, and
 * what style createTypeface gives a named family.
 */
package com.obritra.project.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ResolvedFont;

/** Job 6: the rules the font chooser's previews rest on. */
@RunWith(RobolectricTestRunner.class)
public class FontRepositoryTest {
    /**
     * Only the source type, file path, system family, weight and italic flag vary between cases;
     * the other constructor arguments are fixed.
     */
    private static ResolvedFont font(int sourceType, String filePath, String systemFamily, int weight, boolean italic) {
        return new ResolvedFont("Roboto", weight, italic, sourceType, filePath, systemFamily, "id", 0, false);
    }

    @Test
    public void variationTagsArePrintableFourLetterNames() {
        // A tag's four bytes are read high to low as characters, as "wght" and "ABCD" show.
        assertEquals("wght", FontRepository.tagToString(0x77676874));
        assertEquals("ABCD", FontRepository.tagToString(0x41424344));
        assertEquals("", FontRepository.tagToString(0x41422744)); // apostrophe would break the quoting
        // Rejected tags give the empty string, not a partial name: here a zero byte, and below a
        // DEL byte.
        assertEquals("", FontRepository.tagToString(0x41420044));
        assertEquals("", FontRepository.tagToString(0x4142437F));
    }

    @Test
    public void onlyAppAndDownloadableFontsWithoutAnyFileNeedTheEngine() {
        // Traced cases: type 0 with no path, or type 2 with empty paths, is true; a cached path, a
        // file path, type 1, or type 4 with a family is false.
        assertTrue(FontRepository.isSystemTypeface(font(0, null, null, 400, false), null));
        assertTrue(FontRepository.isSystemTypeface(font(2, "", null, 400, false), ""));
        assertFalse(FontRepository.isSystemTypeface(font(2, null, null, 400, false), "/cache/Roboto.ttf"));
        assertFalse(FontRepository.isSystemTypeface(font(0, "/fonts/Roboto.ttf", null, 400, false), null));
        assertFalse(FontRepository.isSystemTypeface(font(1, null, null, 400, false), null));
        assertFalse(FontRepository.isSystemTypeface(font(4, null, "serif", 400, false), null));
    }

    @Test
    public void namedSystemFamiliesGetTheirStyleFromWeightAndItalic() {
        // Bold starts at weight 700: 700 with italic gives BOLD_ITALIC, 900 gives BOLD, and 699
        // with italic gives only ITALIC.
        assertEquals(Typeface.BOLD_ITALIC, FontRepository.createTypeface(font(4, null, "serif", 700, true), null).getStyle());
        assertEquals(Typeface.BOLD, FontRepository.createTypeface(font(4, null, "serif", 900, false), null).getStyle());
        assertEquals(Typeface.ITALIC, FontRepository.createTypeface(font(4, null, "serif", 699, true), null).getStyle());
        // a font whose cached file is missing and that has no family name gives nothing
        assertNull(FontRepository.createTypeface(font(1, null, null, 400, false), "/nonexistent/Roboto.ttf"));
    }
}
