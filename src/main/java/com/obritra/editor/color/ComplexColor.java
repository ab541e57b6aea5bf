/*
 * Wraps a color value kept in native memory behind a long handle and exposes it through several
 * color models, whose components the native side reads and writes by integer index. Every factory
 * and constructor ends in the handle constructor, which rejects a zero handle and registers the
 * object with NativeRegistry together with the native free function. Each setter forwards to a
 * native call and runs the overridable onChanged hook only when that call returns true. Parcel
 * writing stores opacity, packed RGB, the active space's components and the space code, and the
 * Parcel constructor rebuilds the color from them in the same order.
 */
package com.obritra.editor.color;

import android.os.Parcel;
import android.os.Parcelable;

import com.obritra.platform.NativeRegistry;

import unnamed.Assertions;
import unnamed.IndexedParcelCreator;
import unnamed.NativeLibrary;

public class ComplexColor implements Cloneable, Parcelable {
    /**
     * Native pointer used by every method; it is never zero once construction finishes, because
     * the handle constructor fails on zero.
     */
    public final long handle;

    /**
     * Passes a packed int of 0, so every byte, alpha included, is zero.
     */
    public static ComplexColor transparent() {
        return new ComplexColor(nativeCreateArgb(0));
    }

    public static ComplexColor white() {
        return new ComplexColor(nativeCreateArgb(0xFFFFFFFF));
    }

    public static ComplexColor fromGray(float gray) {
        return new ComplexColor(nativeCreateGray(gray));
    }

    public static ComplexColor fromHsv(float h, float s, float v) {
        return new ComplexColor(nativeCreateHsv(h, s, v));
    }

    public static ComplexColor fromArgbFloat(float a, float r, float g, float b) {
        return new ComplexColor(nativeCreateArgbFloat(a, r, g, b));
    }

    public static ComplexColor fromLab(float l, float a, float b) {
        return new ComplexColor(nativeCreateLab(l, a, b));
    }

    public static ComplexColor random() {
        return new ComplexColor(nativeCreateRandom());
    }

    /**
     * Same result as new ComplexColor(color); both hand the packed int to nativeCreateArgb.
     */
    public static ComplexColor fromArgb(int color) {
        return new ComplexColor(nativeCreateArgb(color));
    }

    public static ComplexColor fromCmyk(float c, float m, float y, float k) {
        return new ComplexColor(nativeCreateCmyk(c, m, y, k));
    }

    public static ComplexColor black() {
        return new ComplexColor(nativeCreateArgb(0xFF000000));
    }

    public ComplexColor() {
        this(nativeCreateDefault());
    }

    public ComplexColor(int argb) {
        this(nativeCreateArgb(argb));
    }

    /**
     * Builds a separate handle from other's via nativeCopy instead of reusing other.handle, so
     * each object registers its own handle.
     */
    public ComplexColor(ComplexColor other) {
        this(nativeCopy(other.handle));
    }

    // Starts as fully saturated red; the argument is ignored.
    public ComplexColor(Object unused) {
        this(nativeCreateHsv(0.0F, 1.0F, 1.0F));
    }

    /**
     * Every other constructor and factory delegates here, so this is the single place where a
     * handle is checked and registered.
     */
    public ComplexColor(long handle) {
        if (handle == 0L) {
            Assertions.fail("Native color handle is null");
            // throw null raises a NullPointerException, so construction stops even if
            // Assertions.fail returns, and Java's definite-assignment rules accept that the final
            // handle is never left unset.
            throw null;
        } else {
            this.handle = handle;
            // Reads the static freeFunction, which is why the static initializer assigns it before
            // it creates white and black through this constructor.
            NativeRegistry.register(this, handle, freeFunction);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Compares exact classes, so a subclass instance never equals a plain ComplexColor even
        // when the native values match.
        if (other != null && this.getClass() == other.getClass()) {
            ComplexColor color = (ComplexColor) other;
            return nativeEquals(this.handle, color.handle);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Delegates to native code, like equals, so the Java side keeps no fields of its own to
        // hash.
        return nativeHashCode(this.handle);
    }

    public final boolean isTransparent() {
        return nativeIsTransparent(this.handle);
    }

    public final int getSpace() {
        return nativeGetSpace(this.handle);
    }

    public final float[] getHsv() {
        long handle = this.handle;
        // Builds a new array on each call from components 3, 4 and 5, the same indices the
        // single-component HSV getters and setters use.
        return new float[]{nativeGetComponent(handle, 3), nativeGetComponent(handle, 4), nativeGetComponent(handle, 5)};
    }

    public final void setHsv(float h, float s, float v) {
        // The native result only decides whether onChanged runs; the method itself returns
        // nothing.
        if(nativeSetHSV(this.handle, h, s, v)) {
            this.onChanged();
        }

    }

    public final float getHsvHue() {
        return nativeGetComponent(this.handle, 3);
    }

    public final float getHsvSaturation() {
        return nativeGetComponent(this.handle, 4);
    }

    public final float getHsvValue() {
        return nativeGetComponent(this.handle, 5);
    }

    public final boolean setHsvHue(float h) {
        // Returns the native flag to the caller and runs onChanged only when it is true; the other
        // single-component setters follow this same pattern.
        boolean res = nativeSetComponent(this.handle, 3, h);
        if(res) {
            this.onChanged();
        }

        return res;
    }

    public final boolean setHsvSaturation(float s) {
        boolean res = nativeSetComponent(this.handle, 4, s);
        if(res) {
            this.onChanged();
        }

        return res;
    }

    public final boolean setHsvValue(float v) {
        boolean res = nativeSetComponent(this.handle, 5, v);
        if(res) {
            this.onChanged();
        }

        return res;
    }

    public final float[] getHsl() {
        long handle = this.handle;
        // HSL uses components 10, 11 and 12.
        return new float[]{nativeGetComponent(handle, 10), nativeGetComponent(handle, 11), nativeGetComponent(handle, 12)};
    }

    public final void setHsl(float h, float s, float l) {
        if(nativeSetHSL(this.handle, h, s, l)) {
            this.onChanged();
        }

    }

    public final float getHslHue() {
        return nativeGetComponent(this.handle, 10);
    }

    public final float getHslSaturation() {
        return nativeGetComponent(this.handle, 11);
    }

    public final float getHslLightness() {
        return nativeGetComponent(this.handle, 12);
    }

    public final boolean setHslHue(float h) {
        boolean res = nativeSetComponent(this.handle, 10, h);
        if(res) {
            this.onChanged();
        }

        return res;
    }

    public final boolean setHslSaturation(float s) {
        boolean res = nativeSetComponent(this.handle, 11, s);
        if(res) {
            this.onChanged();
        }

        return res;
    }

    public final boolean setHslLightness(float l) {
        boolean res = nativeSetComponent(this.handle, 12, l);
        if(res) {
            this.onChanged();
        }

        return res;
    }

    public final float[] getLab() {
        long handle = this.handle;
        // Lab uses components 13, 14 and 15.
        return new float[]{nativeGetComponent(handle, 13), nativeGetComponent(handle, 14), nativeGetComponent(handle, 15)};
    }

    public final void setLab(float l, float a, float b) {
        if(nativeSetLAB(this.handle, l, a, b)) {
            this.onChanged();
        }

    }

    public final float getLabL() {
        return nativeGetComponent(this.handle, 13);
    }

    public final float getLabA() {
        return nativeGetComponent(this.handle, 14);
    }

    public final float getLabB() {
        return nativeGetComponent(this.handle, 15);
    }

    public final boolean setLabL(float l) {
        boolean res = nativeSetComponent(this.handle, 13, l);
        if(res) {
            this.onChanged();
        }

        return res;
    }

    public final boolean setLabA(float a) {
        boolean res = nativeSetComponent(this.handle, 14, a);
        if(res) {
            this.onChanged();
        }

        return res;
    }

    public final boolean setLabB(float b) {
        boolean res = nativeSetComponent(this.handle, 15, b);
        if(res) {
            this.onChanged();
        }

        return res;
    }

    public final float[] getCmyk() {
        long handle = this.handle;
        // Returns four values from components 6 through 9, the same indices that setCyan through
        // setBlack write.
        return new float[]{nativeGetComponent(handle, 6), nativeGetComponent(handle, 7), nativeGetComponent(handle, 8), nativeGetComponent(handle, 9)};
    }

    public final float getCyan() {
        return nativeGetComponent(this.handle, 6);
    }

    public final float getMagenta() {
        return nativeGetComponent(this.handle, 7);
    }

    public final float getYellow() {
        return nativeGetComponent(this.handle, 8);
    }

    public final float getBlack() {
        return nativeGetComponent(this.handle, 9);
    }

    public final boolean setCyan(float c) {
        boolean res = nativeSetComponent(this.handle, 6, c);
        if(res) {
            this.onChanged();
        }

        return res;
    }

    public final boolean setMagenta(float m) {
        boolean res = nativeSetComponent(this.handle, 7, m);
        if(res) {
            this.onChanged();
        }

        return res;
    }

    public final boolean setYellow(float y) {
        boolean res = nativeSetComponent(this.handle, 8, y);
        if(res) {
            this.onChanged();
        }

        return res;
    }

    public final boolean setBlack(float k) {
        boolean res = nativeSetComponent(this.handle, 9, k);
        if(res) {
            this.onChanged();
        }

        return res;
    }

    public final float getGray() {
        // Reads component 16; this class has no matching setter, so gray is written only by
        // fromGray or the Parcel constructor.
        return nativeGetComponent(this.handle, 16);
    }

    public final double getOpacity() {
        // Opacity is a double with its own native getter and setter, separate from the int
        // returned by getAlpha.
        return nativeGetOpacity(this.handle);
    }

    public final boolean setOpacity(double opacity) {
        boolean res = nativeSetOpacity(this.handle, opacity);
        if(res) {
            this.onChanged();
        }

        return res;
    }

    public final int getAlpha() {
        return nativeGetAlpha(this.handle);
    }

    public final void setAlpha(int alpha) {
        if(nativeSetAlpha(this.handle, alpha)) {
            this.onChanged();
        }
    }

    public final int getArgbOpaque() {
        // Passes 255 as the alpha, so the stored opacity does not affect the result.
        return nativeGetARGBWithAlpha(this.handle, 255);
    }

    public final int getArgb() {
        return nativeGetARGB(this.handle);
    }

    public final void setArgb(int color) {
        if(nativeSetARGB(this.handle, color)) {
            this.onChanged();
        }

    }

    public final void setRgb(int color) {
        // Goes through nativeSetRGBInt, the same call the Parcel constructor uses for its
        // fallback, rather than nativeSetARGB.
        if(nativeSetRGBInt(this.handle, color)) {
            this.onChanged();
        }

    }

    /**
     * prependHash is forwarded to native code, which builds the string.
     */
    public final String toHexString(boolean prependHash) {
        return nativeToHexRGB(this.handle, prependHash);
    }

    public final void setHexString(String hexString) {
        // onChanged runs only if the native side accepts the string and reports a change.
        if(nativeSetHexRGB(this.handle, hexString)) {
            this.onChanged();
        }

    }

    public final int getRed() {
        // Component 0 is scaled by 255 and rounded, e.g. 0.5 gives 127.5, which Math.round turns
        // into 128.
        return Math.round(nativeGetComponent(this.handle, 0) * 255.0F);
    }

    public final boolean setRed(int red) {
        // The int is divided by 255 with no clamping on the Java side, e.g. 128 becomes about
        // 0.502; values outside 0 to 255 go to native code unchanged.
        boolean res = nativeSetComponent(this.handle, 0, (float)red / 255.0F);
        if(res) {
            this.onChanged();
        }

        return res;
    }

    public final int getGreen() {
        return Math.round(nativeGetComponent(this.handle, 1) * 255.0F);
    }

    public final boolean setGreen(int green) {
        boolean res = nativeSetComponent(this.handle, 1, (float)green / 255.0F);
        if(res) {
            this.onChanged();
        }

        return res;
    }

    public final int getBlue() {
        return Math.round(nativeGetComponent(this.handle, 2) * 255.0F);
    }

    public final boolean setBlue(int blue) {
        boolean res = nativeSetComponent(this.handle, 2, (float)blue / 255.0F);
        if(res) {
            this.onChanged();
        }

        return res;
    }

    /**
     * Empty hook that runs after every setter whose native call returns true; constructors,
     * including the Parcel one, never call it.
     */
    public void onChanged() {
    }

    public final void copyFrom(ComplexColor other) {
        // Copies other's native value into this object's existing handle, so this.handle stays the
        // same, unlike the copy constructor.
        if(nativeSet(this.handle, other.handle)) {
            this.onChanged();
        }
    }

    @Override
    public final Object clone() {
        // Builds a new plain ComplexColor through nativeCopy instead of Object.clone, so a
        // subclass's clone is not of the subclass type.
        return new ComplexColor(nativeCopy(this.handle));
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        long handle = this.handle;
        dest.writeDouble(nativeGetOpacity(handle));
        dest.writeInt(nativeGetRGB(handle));
        int space = nativeGetSpace(handle);
        // Picks the array by space code: 3 writes getHsl, 4 getLab, 2 getCmyk and 5 a one-element
        // gray array; any other code writes getHsv.
        dest.writeFloatArray(space != 3?(space != 4?(space != 2?(space != 5?this.getHsv():new float[]{this.getGray()}):this.getCmyk()):this.getLab()):this.getHsl());
        // The space code is written last; the Parcel constructor must read double, int, float
        // array and int in exactly this order.
        dest.writeInt(nativeGetSpace(handle));
    }

    public ComplexColor(Parcel in) {
        // Starts from a default native color, then overwrites it with the values read below.
        this();
        double opacity = in.readDouble();
        int rgb = in.readInt();
        float[] source = in.createFloatArray();
        int space = in.readInt();
        // Each branch also checks the array length, so a short or null array falls through to the
        // RGB fallback instead of being indexed past its end.
        if(space == 2 && source != null && source.length >= 4) {
            nativeSetCMYK(this.handle, source[0], source[1], source[2], source[3]);
        } else if(space == 5 && source != null && source.length >= 1) {
            nativeSetGray(this.handle, source[0]);
        } else if(space == 3 && source != null && source.length >= 3) {
            nativeSetComponent(this.handle, 10, source[0]);
            nativeSetComponent(this.handle, 11, source[1]);
            nativeSetComponent(this.handle, 12, source[2]);
        } else if(space == 4 && source != null && source.length >= 3) {
            nativeSetLAB(this.handle, source[0], source[1], source[2]);
        } else if(space == 1 && source != null && source.length >= 3) {
            // Only code 1 restores HSV components, so a color written with code 0 or an unlisted
            // code is rebuilt from its RGB int, and its space becomes 0.
            nativeSetComponent(this.handle, 3, source[0]);
            nativeSetComponent(this.handle, 4, source[1]);
            nativeSetComponent(this.handle, 5, source[2]);
        } else {
            // Unknown or incomplete data falls back to the plain RGB value.
            nativeSetRGBInt(this.handle, rgb);
            space = 0;
        }

        // Opacity and space are applied after the components; the native return values are ignored
        // here and onChanged is not called.
        nativeSetOpacity(this.handle, opacity);
        nativeSetSpace(this.handle, space);
    }

    private static native long nativeGetFreeFn();
    private static native long nativeCopy(long src);
    private static native long nativeCreateDefault();
    private static native long nativeCreateArgb(int color);
    private static native long nativeCreateArgbFloat(float a, float r, float g, float b);
    private static native long nativeCreateHsv(float h, float s, float v);
    private static native long nativeCreateLab(float l, float a, float b);
    private static native long nativeCreateCmyk(float c, float m, float y, float k);
    private static native long nativeCreateGray(float gray);
    private static native long nativeCreateRandom();
    private static native int nativeGetSpace(long instance);
    private static native void nativeSetSpace(long instance, int space);
    private static native float nativeGetComponent(long instance, int component);
    private static native boolean nativeSetComponent(long instance, int component, float value);
    private static native boolean nativeSetHSV(long instance, float h, float s, float v);
    private static native boolean nativeSetHSL(long instance, float h, float s, float l);
    private static native boolean nativeSetLAB(long instance, float l, float a, float b);
    private static native boolean nativeSetCMYK(long instance, float c, float m, float y, float k);
    private static native boolean nativeSetGray(long instance, float gray);
    private static native double nativeGetOpacity(long instance);
    private static native boolean nativeSetOpacity(long instance, double opacity);
    private static native boolean nativeEquals(long a, long b);
    private static native boolean nativeSetARGB(long instance, int argb);
    private static native boolean nativeSetRGBInt(long instance, int rgb);
    private static native boolean nativeSet(long instance, long other);
    private static native boolean nativeSetHexRGB(long instance, String hexString);
    private static native String nativeToHexRGB(long instance, boolean prependHash);
    private static native boolean nativeIsTransparent(long instance);
    private static native int nativeGetRGB(long instance);
    private static native int nativeGetARGB(long instance);
    private static native int nativeGetAlpha(long instance);
    private static native boolean nativeSetAlpha(long instance, int alpha);
    private static native int nativeGetARGBWithAlpha(long instance, int alpha);
    private static native int nativeHashCode(long instance);

    public static final Creator<ComplexColor> CREATOR;
    public static final long freeFunction;
    public static final ComplexColor white;
    public static final ComplexColor black;

    static {
        // Initializes NativeLibrary before any native method is called.
        int loaded = NativeLibrary.loadState;
        // Must run before white() and black(), because their constructors register the handle with
        // freeFunction.
        freeFunction = nativeGetFreeFn();
        white = white();
        black = black();
        CREATOR = new IndexedParcelCreator(12);
    }

}
