/*
 * Checks ComplexColor, a mutable colour that keeps its ARGB value together with the space it was
 * last set through, by building colours from packed ints, hex codes and HSV, HSL, CMYK or Lab
 * components and reading them back in the other forms. getSpace reports that space; these cases
 * show 0 for ARGB, 1 for HSV, 2 for CMYK and 3 for HSL. An anonymous subclass overriding onChanged
 * counts change notifications. A Parcel round trip checks that space, components and opacity
 * survive writeToParcel and CREATOR.
 */
package com.obritra.editor.color;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: the colour's channels, hex code, colour spaces and opacity, as the picker and palettes use them. */
@RunWith(RobolectricTestRunner.class)
public class ComplexColorTest {

    @Test
    public void rgbChannelsAndHex() {
        // 0xFF336699 splits into red 0x33 (51), green 0x66 (102) and blue 0x99 (153), and hex
        // output carries only the RGB part.
        ComplexColor color = ComplexColor.fromArgb(0xFF336699);
        assertEquals(0x33, color.getRed());
        assertEquals(0x66, color.getGreen());
        assertEquals(0x99, color.getBlue());
        assertEquals("#336699", color.toHexString(true));
        assertEquals("336699", color.toHexString(false));

        color.setRed(128);
        color.setBlue(0);
        assertEquals(128, color.getRed());
        assertEquals(0xFF806600, color.getArgb());

        // Short codes expand, the hash is optional, and a bad code leaves the colour as it was.
        color.setHexString("#abc");
        assertEquals(0xFFAABBCC, color.getArgb());
        // Five digits and a non-hex G are both rejected, so the next assertion still sees the
        // value from #abc.
        color.setHexString("12345");
        color.setHexString("#12345G");
        assertEquals(0xFFAABBCC, color.getArgb());
        color.setHexString("0a0B0c");
        assertEquals("#0A0B0C", color.toHexString(true));
    }

    @Test
    public void spacesConvertBothWays() {
        ComplexColor color = ComplexColor.fromArgb(0xFF336699);
        float[] hsv = color.getHsv();
        // Worked from 51, 102 and 153 out of 255: V = max = 0.6, min = 0.2, S = (0.6 - 0.2) / 0.6
        // = 2/3, and with blue largest the hue is 60 * (4 + (0.2 - 0.4) / 0.4) = 210.
        assertArrayEquals(new float[]{210f, 2f / 3f, 0.6f}, hsv, 1e-4f);
        float[] hsl = color.getHsl();
        // L = (0.6 + 0.2) / 2 = 0.4 and S = 0.4 / (1 - |2 * 0.4 - 1|) = 0.5, with the same hue as
        // HSV.
        assertArrayEquals(new float[]{210f, 0.5f, 0.4f}, hsl, 1e-4f);
        float[] cmyk = color.getCmyk();
        // K = 1 - 0.6 = 0.4, then C = (1 - 0.2 - 0.4) / 0.6 = 2/3, M = (1 - 0.4 - 0.4) / 0.6 =
        // 1/3, and Y = 0 because blue is the largest channel.
        assertArrayEquals(new float[]{2f / 3f, 1f / 3f, 0f, 0.4f}, cmyk, 1e-4f);

        ComplexColor fromHsv = ComplexColor.fromHsv(hsv[0], hsv[1], hsv[2]);
        assertEquals(0xFF336699, fromHsv.getArgb());
        assertEquals(1, fromHsv.getSpace());
        ComplexColor fromCmyk = ComplexColor.fromCmyk(cmyk[0], cmyk[1], cmyk[2], cmyk[3]);
        assertEquals(0xFF336699, fromCmyk.getArgb());
        assertEquals(2, fromCmyk.getSpace());
        ComplexColor fromHsl = new ComplexColor();
        fromHsl.setHsl(hsl[0], hsl[1], hsl[2]);
        assertEquals(0xFF336699, fromHsl.getArgb());
        assertEquals(3, fromHsl.getSpace());
        float[] lab = color.getLab();
        assertEquals(0xFF336699, ComplexColor.fromLab(lab[0], lab[1], lab[2]).getArgb());

        // Changing one HSV component keeps the other two.
        fromHsv.setHsvHue(0f);
        // Hue 0 with S 2/3 and V 0.6 puts red at 0.6 (0x99) and green and blue at the minimum 0.2
        // (0x33).
        assertEquals(0xFF993333, fromHsv.getArgb());
        fromHsv.setHsvSaturation(0f);
        assertEquals(0xFF999999, fromHsv.getArgb());
        fromHsl.setHslLightness(1f);
        assertEquals(0xFFFFFFFF, fromHsl.getArgb());
        fromCmyk.setBlack(1f);
        assertEquals(0xFF000000, fromCmyk.getArgb());
        assertEquals(0xFF00FF00, ComplexColor.fromHsv(120f, 1f, 1f).getArgb());
    }

    @Test
    public void opacityAndAlpha() {
        ComplexColor color = ComplexColor.fromArgb(0xFF336699);
        assertEquals(100.0, color.getOpacity(), 1e-6);
        assertTrue(color.setOpacity(50.0));
        // 50 percent of 255 is 127.5, stored as 128 (0x80); setOpacity returns true because the
        // value changed.
        assertEquals(128, color.getAlpha());
        assertEquals(0x80336699, color.getArgb());
        assertEquals(0xFF336699, color.getArgbOpaque());
        assertFalse(color.isTransparent());

        color.setAlpha(0);
        assertTrue(color.isTransparent());
        color.setArgb(0x40102030);
        assertEquals(0x40102030, color.getArgb());
        assertEquals(0x40, color.getAlpha());
        color.setRgb(0xFFABCDEF);
        // setRgb takes only the RGB part of its argument, so the 0xFF alpha passed in is dropped
        // and the 0x40 set before stays.
        assertEquals(0x40ABCDEF, color.getArgb());

        assertTrue(ComplexColor.transparent().isTransparent());
        assertEquals(0xFFFFFFFF, ComplexColor.white.getArgb());
        assertEquals(0xFF000000, ComplexColor.black.getArgb());
    }

    /** Setters tell the colour's owner (the picker's model) only when something changed. */
    @Test
    public void changesNotifyOnlyWhenTheyChangeSomething() {
        // A one-element array lets the anonymous subclass increment a count that the test reads
        // afterwards.
        int[] changes = new int[1];
        ComplexColor color = new ComplexColor(0xFF336699) {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        };
        // Each of these three calls leaves the value as it was (red already 0x33, opacity already
        // 100, an unparsable code rejected), so none may call onChanged.
        color.setRed(0x33);
        color.setOpacity(100.0);
        color.setHexString("not a colour");
        assertEquals(0, changes[0]);
        color.setRed(0x34);
        color.setOpacity(60.0);
        color.setHexString("#000000");
        color.copyFrom(ComplexColor.white);
        // Four calls that each change the value give four notifications; copyFrom counts because
        // white differs from the #000000 set just before.
        assertEquals(4, changes[0]);

        // A copy is independent of the original.
        ComplexColor copy = (ComplexColor) ComplexColor.white.clone();
        copy.setRed(0);
        assertEquals(0xFFFFFFFF, ComplexColor.white.getArgb());
        assertNotEquals(ComplexColor.white, copy);
        assertEquals(ComplexColor.white, new ComplexColor(ComplexColor.white));
    }

    /** A colour passed in a Bundle comes back in its own space with its opacity. */
    @Test
    public void parcelKeepsSpaceAndOpacity() {
        ComplexColor cmyk = ComplexColor.fromCmyk(0.1f, 0.2f, 0.3f, 0.4f);
        cmyk.setOpacity(25.0);
        ComplexColor back = roundTrip(cmyk);
        assertEquals(2, back.getSpace());
        // The 1e-6 tolerance is far finer than one 8-bit step (1/255, about 0.004), so the CMYK
        // components must come back as they were and not be recomputed from ARGB.
        assertArrayEquals(cmyk.getCmyk(), back.getCmyk(), 1e-6f);
        assertEquals(25.0, back.getOpacity(), 1e-9);
        assertEquals(cmyk, back);

        ComplexColor hsl = new ComplexColor();
        hsl.setHsl(200f, 0.3f, 0.7f);
        ComplexColor hslBack = roundTrip(hsl);
        assertEquals(3, hslBack.getSpace());
        assertArrayEquals(new float[]{200f, 0.3f, 0.7f}, hslBack.getHsl(), 1e-6f);

        ComplexColor hsv = ComplexColor.fromHsv(30f, 0.5f, 0.5f);
        assertEquals(hsv, roundTrip(hsv));
        ComplexColor rgb = ComplexColor.fromArgb(0x80112233);
        ComplexColor rgbBack = roundTrip(rgb);
        assertEquals(0, rgbBack.getSpace());
        assertEquals(0x80112233, rgbBack.getArgb());
    }

    /**
     * Writes the colour, then rewinds to position 0 so reading starts at the first value written,
     * and rebuilds the colour through CREATOR; finally recycles the parcel even if reading throws.
     */
    private static ComplexColor roundTrip(ComplexColor color) {
        Parcel parcel = Parcel.obtain();
        try {
            color.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return ComplexColor.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
