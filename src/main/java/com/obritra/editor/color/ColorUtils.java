/*
 * Static helpers that delegate color work to native code: harmonies, hue lists, palette extraction
 * from an image, filling a color-plane bitmap, and picking icon and ripple colors by darkness.
 * applyHarmony writes native HSV triples in place into the entries of an existing Metadata.
 * extractImagePalette decodes a FlatBuffers record from native code into a bitmap and an int
 * palette. It checks the dimensions and byte lengths before copying any pixels.
 */
package com.obritra.editor.color;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

import org.picquantmedia.grafika.R;

import unnamed.CacheOwner;
import unnamed.NativeLibrary;
import unnamed.FlatBufferRoot;
import unnamed.FlatTable;
import unnamed.MetadataEntry;
import unnamed.Metadata;
import unnamed.ResolvedImage;
import unnamed.MiscUtils;

public abstract class ColorUtils {

  private static native float[] nativeGenerateHarmony(int baseColor, float[] harmonyHues, int numHues);
  private static native int[] nativeGenerateHues(int numHues);

  private static native byte[] nativeExtractImagePalette(byte[] buffer, int minNumColors);
  private static native boolean nativeFillColorPlaneBitmap(Bitmap dst, int paletteIndex, float alpha, boolean xy);
  private static native boolean nativeIsDarkColor(int red, int green);

  public static final @ColorInt int UNSET;

  static {
      UNSET = 0;
      // Reads NativeLibrary.loadState during class initialization, so the engine is loaded first.
      int defaultColor = NativeLibrary.loadState;
  }

  /**
   * Native code returns hue, saturation and value packed as triples; only whole triples up to
   * maxItems are used. For example, maxItems 5 with 12 floats returned resizes the destination to
   * 4.
   */
  public static void applyHarmony(@NonNull Metadata harmonyDst, @ColorInt int srcRgb, @NonNull float[] harmonyHues, int maxItems) {
      // A non-positive count empties the destination without calling native code.
      if (maxItems <= 0) {
          harmonyDst.resize(0);
          return;
      }
      float[] newHsv = nativeGenerateHarmony(srcRgb, harmonyHues, maxItems);
      // A null native result leaves harmonyDst exactly as it was, not resized.
      if (newHsv == null) {
          return;
      }
      int newMaxItems = Math.min(maxItems, newHsv.length / 3);

      harmonyDst.resize(newMaxItems);

      ArrayList<MetadataEntry> entries = harmonyDst.entries;
      for (int i = 0; i < newMaxItems; i++) {
          // Triple i starts at float i*3, so entry 2 reads floats 6, 7 and 8.
          int o = i * 3;
          ComplexColor dstColor = entries.get(i).color;

          dstColor.setHsvHue(newHsv[o]);
          dstColor.setHsvSaturation(newHsv[o + 1]);
          dstColor.setHsvValue(newHsv[o + 2]);
      }
  }
  /** The returned bitmap is {@link Bitmap.Config#ARGB_8888}. */
  @Nullable public static CacheOwner extractImagePalette(@NonNull ResolvedImage image, int minNumColors) {
      // A non-positive minimum returns null before any serialization or native call.
      if (minNumColors <= 0) return null;
      byte[] data = nativeExtractImagePalette(MiscUtils.serializeTable(image, 2), minNumColors);

      if (data == null || data.length == 0) {
          return null;
      }

      ByteBuffer record = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
      FlatTable bitmapImageTable = new FlatBufferRoot();
      // The first little-endian int is the root table offset relative to the buffer position.
      bitmapImageTable.init(record, record.position() + record.getInt(record.position()));

      // Fields are read by vtable offset: 4 is width, 6 height, 8 pixel bytes and 10 palette ints,
      // and each falls back to 0 or empty when absent.
      int widthOffset = bitmapImageTable.fieldOffset(4);
      int width = widthOffset != 0 ? bitmapImageTable.buffer.getInt(widthOffset + bitmapImageTable.position) : 0;
      int heightOffset = bitmapImageTable.fieldOffset(6);
      int height = heightOffset != 0 ? bitmapImageTable.buffer.getInt(heightOffset + bitmapImageTable.position) : 0;

      if (width <= 0 || height <= 0) {
          return null;
      }

      // Four bytes per ARGB pixel, e.g. 100x50 needs 20000 bytes; the following check rejects
      // products that wrap to zero or negative.
      int imageBytes = width * height * 4;
      if (imageBytes <= 0) {
          return null;
      }

      int imageVector = bitmapImageTable.fieldOffset(8);
      // The pixel vector must hold at least width*height*4 bytes or nothing is built.
      if ((imageVector != 0 ? bitmapImageTable.vectorLength(imageVector) : 0) < imageBytes) {
          return null;
      }

      ByteBuffer imageBuffer;
      imageVector = bitmapImageTable.fieldOffset(8);
      if (imageVector == 0) {
          imageBuffer = null;
      } else {
          // duplicate shares the bytes but has its own position and limit, so narrowing it to the
          // pixel vector leaves the table's buffer untouched.
          imageBuffer = bitmapImageTable.buffer.duplicate().order(ByteOrder.LITTLE_ENDIAN);
          int start = bitmapImageTable.vector(imageVector);
          ((Buffer) imageBuffer).position(start);
          ((Buffer) imageBuffer).limit(bitmapImageTable.vectorLength(imageVector) + start);
      }

      if (imageBuffer == null || imageBuffer.remaining() < imageBytes) {
          return null;
      }

      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      // Copies starting at imageBuffer's position, which was set to the vector start above.
      bitmap.copyPixelsFromBuffer(imageBuffer);
      int paletteVector = bitmapImageTable.fieldOffset(10);
      // A missing palette field gives an empty array rather than null.
      int[] palette = new int[paletteVector != 0 ? bitmapImageTable.vectorLength(paletteVector) : 0];

      for (int i = 0; i < palette.length; i++) {
          int vector = bitmapImageTable.fieldOffset(10);
          // Palette entries are 4-byte little-endian ints laid out one after another from the
          // vector start.
          palette[i] = vector != 0 ? bitmapImageTable.buffer.getInt(i * 4 + bitmapImageTable.vector(vector)) : 0;
      }

      return new CacheOwner(28, bitmap, palette);
  }

  public static boolean fillColorPlane(Bitmap dst, int paletteIndex, float alpha, boolean xy) {
      return nativeFillColorPlaneBitmap(dst, paletteIndex, alpha, xy);
  }
  public static int[] generateHues() {
      return nativeGenerateHues(120);
  }
  @ColorInt public static int getIconColor(Context context, int red, int green) {
      // When native code reports the color dark, the light icon color is chosen, otherwise the
      // dark one.
      if (nativeIsDarkColor(red, green)) {
          return context.getColor(R.color.light_color_icon);
      }
      return context.getColor(R.color.dark_color_icon);
  }
  @ColorInt public static int getRippleColor(Context context, int red, int green) {
      // Same darkness test as getIconColor, choosing between the light and dark ripple colors.
      if (nativeIsDarkColor(red, green)) {
          return context.getColor(R.color.light_color_ripple);
      }
      return context.getColor(R.color.dark_color_ripple);
  }
}
