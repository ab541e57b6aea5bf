/*
 * Connects Java callers to a native color store that holds palettes, stored colors, a copied color
 * and recently used colors. Reads come back as FlatBuffers byte arrays, which are parsed through
 * ResourceUtils or table readers. Writes serialize a color or palette metadata and call a native
 * method that reports whether anything changed, then pass that flag to commitChange. commitChange
 * notifies the listeners and schedules a session sync only on a true flag. UUIDs cross the native
 * boundary as two longs, most significant bits first. The static methods query state or set the
 * copied color without notifying anyone, while mutating instance methods run through the shared
 * INSTANCE and its listener set.
 */
package com.obritra.editor.color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obritra.session.SessionManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import unnamed.ByteBufferUtil;
import unnamed.ColorListener;
import com.google.flatbuffers.FlatBufferBuilder;
import unnamed.FlatBufferTableReader;
import unnamed.FlatTable;
import unnamed.Metadata;
import unnamed.ColorCodec;
import unnamed.ResourceUtils;

public class ColorManager {

  private static native void nativeInit();
  private static native void nativeCopy(byte[] buffer);
  private static native byte[] nativeAddNewPalette();
  private static native byte[] nativeGetCopiedColor();
  private static native byte[] nativeGetPaletteById(long hi, long lo);
  private static native byte[] nativeGetPaletteColor(int paletteIndex, int colorIndex);
  private static native byte[] nativeGetRecentlyUsedColors(byte[] color, int maxNum);
  private static native byte[] nativeGetState();
  private static native byte[] nativeAddPalette(byte[] buffer);
  private static native boolean nativeSetPaletteColor(int paletteIndex, int colorIndex, byte[] buffer);
  private static native int nativeGetPaletteIndex(long hi, long lo);
  private static native boolean nativeAddColorToPaletteAt(byte[] buffer, int paletteIndex);
  private static native boolean nativeAddColorToPaletteById(long hi, long lo, byte[] buffer);
  private static native boolean nativeSetPaletteList(byte[] buffer);
  private static native boolean nativeDeletePaletteAt(int paletteIndex);
  private static native boolean nativeDeletePaletteById(long hi, long lo);
  private static native boolean nativeMoveColorInPalette(long hi, long lo, int fromIndex, int toIndex);
  private static native boolean nativeMovePalette(int fromIndex, int toIndex);
  private static native boolean nativeReplacePaletteById(long hi, long lo, byte[] buffer);
  private static native boolean nativeDuplicatePalette(long hi, long lo);
  private static native boolean nativeResetPalettes();
  private static native boolean nativeRegisterColorUse(byte[] color);
  private static native boolean nativeRemoveColorInPalette(long hi, long lo, int colorIndex);
  private static native boolean nativeRemoveRecentColor(byte[] color);

  /**
   * Single shared instance; the listener set and every change notification live on it, so callers
   * must go through INSTANCE for listeners to hear about edits.
   */
  @NonNull public static final ColorManager INSTANCE = new ColorManager();
  /**
   * A HashSet keeps each listener once, so adding the same listener twice still needs only one
   * removal.
   */
  public final HashSet<ColorListener> listeners = new HashSet<>();

  public static void copyColor(@Nullable ComplexColor color) {
      // A null color makes no native call, so whatever was copied before stays in place.
      if (color == null) return;
      nativeCopy(ResourceUtils.serializeColor(color));
  }
  @Nullable public static ComplexColor getCopiedColor() {
      return ResourceUtils.parseComplexColor(nativeGetCopiedColor());
  }
  @Nullable public static Metadata getPaletteById(@Nullable UUID id) {
      if (id == null) return null;
      // The UUID is split into its high and low 64-bit halves to match the native signature.
      return ResourceUtils.parseMetadata(nativeGetPaletteById(id.getMostSignificantBits(), id.getLeastSignificantBits()));
  }
  @Nullable public static ComplexColor getPaletteColor(int paletteIndex, int colorIndex) {
      return ResourceUtils.parseComplexColor(nativeGetPaletteColor(paletteIndex, colorIndex));
  }
  public static int getPaletteIndex(UUID id) {
      return nativeGetPaletteIndex(id.getMostSignificantBits(), id.getLeastSignificantBits());
  }
  /**
   * Reads the whole native state and decodes its second table field (vtable offset 6) as a vector
   * of palette tables, one Metadata per element.
   */
  @NonNull public static List<Metadata> getPalettes() {
      FlatTable state = ResourceUtils.parseFlatTable(nativeGetState());

      if (state != null) {
          ArrayList<Metadata> out = null;
          // fieldOffset returns 0 when the field is absent, which gives size 0 and ends in the
          // empty list below.
          int paletteVector = state.fieldOffset(6);
          int size = paletteVector != 0 ? state.vectorLength(paletteVector) : 0;

          if (size != 0) {
              out = new ArrayList<>(size);
              for (int i = 0; i < size; i++) {
                  FlatBufferTableReader entryTable = new FlatBufferTableReader();
                  int vector = state.fieldOffset(6);
                  if (vector != 0) {
                      // Each vector element is a 4-byte offset, so element i sits at vector start
                      // + i*4 (i = 2 reads at start + 8), and indirect follows that offset to the
                      // palette table.
                      entryTable.init(state.buffer, state.indirect(i * 4 + state.vector(vector)));
                  } else {
                      entryTable = null;
                  }
                  Metadata entry = ResourceUtils.readMetadataEntries(entryTable);
                  // Entries that decode to null are dropped, so the list can be shorter than the
                  // vector.
                  if (entry != null) {
                      out.add(entry);
                  }
              }
          }

          if (out != null) {
              return out;
          }
      }

      // Returned when the state cannot be parsed or has no palettes; this list is immutable,
      // unlike the ArrayList returned on success.
      return Collections.emptyList();
  }
  /**
   * Same walk as getPalettes but over the first table field (vtable offset 4), decoding each
   * element with ColorCodec; always returns a new mutable LinkedList, empty when the state or
   * field is missing.
   */
  @NonNull public static LinkedList<ComplexColor> getStoredColors() {
      FlatTable state = ResourceUtils.parseFlatTable(nativeGetState());
      LinkedList<ComplexColor> out = new LinkedList<>();

      if (state != null) {
          int colorVector = state.fieldOffset(4);
          int size = colorVector != 0 ? state.vectorLength(colorVector) : 0;
          for (int i = 0; i < size; i++) {
              FlatBufferTableReader colorTable = new FlatBufferTableReader();
              int vector = state.fieldOffset(4);
              if (vector != 0) {
                  colorTable.init(state.buffer, state.indirect(i * 4 + state.vector(vector)));
              } else {
                  colorTable = null;
              }
              ComplexColor color = ColorCodec.decode(colorTable);
              if (color != null) {
                  out.add(color);
              }
          }
      }

      return out;
  }
  /**
   * includeRef is serialized and sent with maxNum to the native query, and the reply is decoded
   * the same way as the stored-color vector.
   */
  @NonNull public static List<ComplexColor> getRecentlyUsedColors(int maxNum, @Nullable ComplexColor includeRef) {
      ByteBuffer buffer = ResourceUtils.wrapLittleEndian(nativeGetRecentlyUsedColors(ResourceUtils.serializeColor(includeRef), maxNum));

      if (buffer == null) {
          return Collections.emptyList();
      }

      FlatTable state = new FlatBufferTableReader();
      // A FlatBuffers buffer starts with a little-endian offset to its root table, counted from
      // the buffer's current position.
      int rootOffset = ByteBufferUtil.readRootOffset(buffer, ByteOrder.LITTLE_ENDIAN);
      state.init(buffer, buffer.position() + rootOffset);
      int colorVector = state.fieldOffset(4);
      int size = colorVector != 0 ? state.vectorLength(colorVector) : 0;
      // An absent or empty color vector returns the immutable empty list before any allocation.
      if (size == 0) { return Collections.emptyList(); }
      ArrayList<ComplexColor> colors = new ArrayList<>(size);

      for (int i = 0; i < size; i++) {
          FlatBufferTableReader colorTable = new FlatBufferTableReader();
          int vector = state.fieldOffset(4);
          if (vector != 0) {
              colorTable.init(state.buffer, state.indirect(i * 4 + state.vector(vector)));
          } else {
              colorTable = null;
          }
          ComplexColor color = ColorCodec.decode(colorTable);
          if (color != null) {
              colors.add(color);
          }
      }

      return colors;
  }
  public final void resetPalettes() {
      commitChange(nativeResetPalettes());
  }
  public final void setPaletteColor(int paletteIndex, int colorIndex, @Nullable ComplexColor color) {
      commitChange(nativeSetPaletteColor(paletteIndex, colorIndex, ResourceUtils.serializeColor(color)));
  }
  /**
   * Builds a FlatBuffers table whose slot 0 holds a vector of encoded palettes and hands it to
   * native code as the complete new palette list.
   */
  public final void setPaletteList(@Nullable List<Metadata> palettes) {
      // The size estimate only pre-sizes the builder. For example, 3 palettes with 10 entries in
      // total give 3*32 + 10*40 = 496 bytes, and the builder grows if this is short.
      int bufferSize = 128;
      if (palettes != null && !palettes.isEmpty()) {
          int numEntries = 0;
          for (Metadata metadata : palettes) {
              if (metadata == null) continue;
              numEntries += metadata.entries.size();
          }
          bufferSize = palettes.size() * 32 + numEntries * 40;
      }
      // The floor of 128 covers small lists, e.g. one palette with no entries estimates 32 and is
      // raised to 128.
      FlatBufferBuilder builder = new FlatBufferBuilder(Math.max(128, bufferSize));
      // Sized for every list element including nulls, which are skipped below.
      int[] paletteOffsets = new int[palettes != null ? palettes.size() : 0];
      int i = 0;
      if (palettes != null) {
          for (Metadata metadata : palettes) {
              if (metadata == null) continue;
              paletteOffsets[i++] = ResourceUtils.encodeMetadataEntries(builder, metadata);
          }
      }
      // Trims to the palettes actually encoded, e.g. 4 entries with one null leave 3 offsets.
      if (i != paletteOffsets.length) {
          paletteOffsets = Arrays.copyOf(paletteOffsets, i);
      }
      builder.startVector(4, paletteOffsets.length, 4);
      // FlatBuffers vectors are written back to front, so adding offsets in reverse keeps the
      // caller's palette order.
      for (int j = paletteOffsets.length - 1; j >= 0; j--) {
          builder.addOffset(paletteOffsets[j]);
      }
      int paletteListOffset = builder.endVector();
      builder.startTable(1);
      builder.addOffset(0, paletteListOffset, 0);
      builder.finish(builder.endTable());
      // sizedByteArray yields just the finished bytes, not the builder's larger backing array.
      commitChange(nativeSetPaletteList(builder.sizedByteArray()));
  }
  public final void addListener(@Nullable ColorListener listener) {
      listeners.add(listener);
  }
  public final void addColorToPaletteAt(int paletteIndex, @Nullable ComplexColor color) {
      // Short-circuiting means a null color makes no native call and commitChange(false) does
      // nothing.
      commitChange(color != null && nativeAddColorToPaletteAt(ResourceUtils.serializeColor(color), paletteIndex));
  }
  public final void addColorToPaletteById(@Nullable Metadata which, @Nullable ComplexColor color) {
      commitChange(which != null && which.id != null && nativeAddColorToPaletteById(which.id.getMostSignificantBits(), which.id.getLeastSignificantBits(), ResourceUtils.serializeColor(color)));
  }
  @Nullable public final Metadata addNewPalette() {
      byte[] buffer = nativeAddNewPalette();
      // A non-null reply means a palette was created; the same bytes are then parsed into the
      // returned Metadata, which is null when nothing was created.
      commitChange(buffer != null);
      return ResourceUtils.parseMetadata(buffer);
  }
  public final void addPalette(@Nullable Metadata data) {
      byte[] buffer = nativeAddPalette(ResourceUtils.serializeMetadata(data));
      // As with addNewPalette, a non-null reply from the native add counts as a change.
      commitChange(buffer != null);
      ResourceUtils.parseMetadata(buffer);
  }
  public final void deletePaletteAt(int paletteIndex) {
      commitChange(nativeDeletePaletteAt(paletteIndex));
  }
  public final void deletePaletteById(@Nullable UUID id) {
      commitChange(id != null && nativeDeletePaletteById(id.getMostSignificantBits(), id.getLeastSignificantBits()));
  }

  public final void notifyListeners() {
      // Iterates over a snapshot so a listener can add or remove listeners inside onColorsChanged
      // without a ConcurrentModificationException.
      for (ColorListener listener : new ArrayList<>(listeners)) {
          listener.onColorsChanged();
      }
  }
  public final void duplicatePalette(@Nullable UUID id) {
      commitChange(id != null && nativeDuplicatePalette(id.getMostSignificantBits(), id.getLeastSignificantBits()));
  }

    /**
     * Initializes the native color state and notifies listeners.
     */
  public final void initialize() {
      // Native state must exist before listeners are told, since their callbacks typically read it
      // back through the getters.
      nativeInit();
      notifyListeners();
  }

  public final void moveColorInPalette(@Nullable Metadata which, int from, int to) {
      commitChange(which != null && which.id != null && nativeMoveColorInPalette(which.id.getMostSignificantBits(), which.id.getLeastSignificantBits(), from, to));
  }
  public final void movePalette(int from, int to) {
      commitChange(nativeMovePalette(from, to));
  }
  /**
   * Single gate for change side effects: a false flag from a skipped or refused native call
   * triggers neither notification nor sync.
   */
  public final void commitChange(boolean hasChanged) {
      if (!hasChanged) return;
      notifyListeners();
      SessionManager.instance.scheduleSync(1);
  }
  public final void registerColorUse(@Nullable ComplexColor colorRef) {
        // Same effect as commitChange, written inline: notify and sync only when a color was given
        // and native code reports the use was recorded.
        if (colorRef != null && nativeRegisterColorUse(ResourceUtils.serializeColor(colorRef))) {
            notifyListeners();
            SessionManager.instance.scheduleSync(1);
        }
  }
  public final void removeListener(@Nullable ColorListener listener) {
      listeners.remove(listener);
  }
  public final void removeColorInPalette(@Nullable Metadata which, int colorIndex) {
      commitChange(which != null && which.id != null && nativeRemoveColorInPalette(which.id.getMostSignificantBits(), which.id.getLeastSignificantBits(), colorIndex));
  }
  public final void removeRecentColor(@Nullable ComplexColor colorRef) {
      commitChange(colorRef != null && nativeRemoveRecentColor(ResourceUtils.serializeColor(colorRef)));
  }
  public final void replacePaletteById(@Nullable UUID id, @Nullable Metadata metadata) {
      commitChange(id != null && nativeReplacePaletteById(id.getMostSignificantBits(), id.getLeastSignificantBits(), ResourceUtils.serializeMetadata(metadata)));
  }
}
