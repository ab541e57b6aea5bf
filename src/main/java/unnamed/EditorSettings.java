/*
 * Decodes a little-endian offset-table buffer from the native editor into three immutable lists
 * and keeps the root table so the scalar getters can read it on demand. The constructor attaches
 * to the editor. onNativeBuffer replaces the table and all three lists on each delivery, and
 * onDetached clears them again. Every getter reads through this.table and returns a fixed default
 * while no buffer is held. getActiveEntry combines root-table fields with the matching parsed
 * FontDescriptor, so it relies on entries coming from the same buffer as table.
 */
package unnamed;

import com.obritra.editor.NativeEditor;
import com.obritra.editor.controls.NativeEditorControls;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EditorSettings extends NativeEditorControls{
   /**
    * Root table of the most recent buffer; null before the first buffer and after detach, which is
    * when the getters fall back to their defaults.
    */
   public TableReader table;
   /**
    * Holds the CurvePoint list decoded from root slot 0x22, despite the raw type; empty until a
    * buffer is parsed.
    */
   public List largeTemplateIds;
   /**
    * Holds the CueMarker list decoded from root slot 0x24.
    */
   public List iconIds;
   /**
    * FontDescriptors from root slot 0x20, in buffer order; getActiveEntry indexes into this list
    * with the root's slot 30 value.
    */
   public List<FontDescriptor> entries;
   public final NativeEditor editor;

   public EditorSettings(NativeEditor editor) {
      super();
      // Starting with empty lists, not null, lets getActiveEntry call entries.size() even before
      // any buffer arrives.
      this.largeTemplateIds = Collections.emptyList();
      this.iconIds = Collections.emptyList();
      this.entries = Collections.emptyList();
      this.editor = editor;
      this.attach(editor, 0x24, 0);
   }

   /**
    * Treats an absent string and an empty one alike, e.g. "" and null both give null while "Bold"
    * stays "Bold".
    */
   public static String nullIfEmpty(String value) {
      return (value != null && !value.isEmpty()) ? value : null;
   }

   @Override
   public final void onDetached() {
      // Resetting to null and empty lists makes isEnabled true, isActive false, getTitle "" and
      // getActiveEntry null until the next buffer.
      this.table = null;
      this.largeTemplateIds = Collections.emptyList();
      this.iconIds = Collections.emptyList();
      this.entries = Collections.emptyList();
   }

   @Override
   public final void onNativeBuffer(ByteBuffer buf) {
      TableReader rootTable = new TableReader(0x0b);
      // The root table starts at buf.position() at this point plus the little-endian offset read
      // here.
      int offset = ByteBufferUtil.readInt(buf, ByteOrder.LITTLE_ENDIAN);
      rootTable.reset(buf, buf.position() + offset);
      // Stored before the sections below, which read this.table rather than the local.
      this.table = rootTable;

      // Parse curve points (slot 34)
      List<CurvePoint> points;
      // A field offset of 0 means the vector is absent, which yields a count of 0 and an empty
      // list.
      int fieldOffset = rootTable.fieldOffset(0x22);
      int entriesCount = fieldOffset != 0 ? rootTable.vectorLength(fieldOffset) : 0;
      if (entriesCount != 0) {
         int entriesCount2 = rootTable.fieldOffset(0x22);
         int count = entriesCount2 != 0 ? rootTable.vectorLength(entriesCount2) : 0;
         List<CurvePoint> descriptors = new ArrayList<>(count);
         for (int idx = 0; idx < ((rootTable.fieldOffset(0x22) != 0) ? rootTable.vectorLength(rootTable.fieldOffset(0x22)) : 0); idx++) {
            TableReader tbl = new TableReader(0x0d);
            int propOffset = rootTable.fieldOffset(0x22);
            if (propOffset != 0) {
               // Each vector element is a 4-byte offset, so element idx sits at vectorStart +
               // idx*4 (idx 2 gives elementBase + 8), and indirect follows it to the child table.
               int elementBase = rootTable.vectorStart(propOffset);
               int indexPos = elementBase + idx * 4;
               int tableOffset = rootTable.indirect(indexPos);
               tbl.reset(rootTable.buffer, tableOffset);
            } else {
               tbl = null;
            }
            if (tbl != null) {
               int idOffset = tbl.fieldOffset(4);
               // Each scalar falls back to 0, 0.0 or false when its slot is absent from the child
               // table.
               int id = idOffset != 0 ? tbl.buffer.getInt(idOffset + tbl.position) : 0;
               int offsetVal = tbl.fieldOffset(6);
               double offset2 = offsetVal != 0 ? tbl.buffer.getDouble(offsetVal + tbl.position) : 0.0;
               int blurOffset = tbl.fieldOffset(8);
               if (blurOffset != 0) {
                  tbl.buffer.getDouble(blurOffset + tbl.position);
               }
               int sizeOffset = tbl.fieldOffset(10);
               double size = sizeOffset != 0 ? tbl.buffer.getDouble(sizeOffset + tbl.position) : 0.0;
               int quantOffset = tbl.fieldOffset(12);
               double quantizer = quantOffset != 0 ? tbl.buffer.getDouble(quantOffset + tbl.position) : 0.0;
               int propertyOffset = tbl.fieldOffset(14);
               boolean property = propertyOffset != 0 && tbl.buffer.get(propertyOffset + tbl.position) != 0;
               int secondFlagOffset = tbl.fieldOffset(16);
               boolean secondFlag = secondFlagOffset != 0 && tbl.buffer.get(secondFlagOffset + tbl.position) != 0;
               int disabledOffset = tbl.fieldOffset(18);
               boolean disabled = disabledOffset != 0 && tbl.buffer.get(disabledOffset + tbl.position) != 0;
               descriptors.add(new CurvePoint(id, offset2, size, quantizer, property, secondFlag, disabled));
            }
         }
         // Wrapped unmodifiable so callers cannot alter the parsed result.
         points = Collections.unmodifiableList(descriptors);
      } else {
         points = Collections.emptyList();
      }
      this.largeTemplateIds = points;

      // Parse cue markers (slot 36)
      List<CueMarker> iconList;
      TableReader iconTable = this.table;
      if (iconTable != null) {
         int iconCountOffset = iconTable.fieldOffset(0x24);
         int iconCount = iconCountOffset != 0 ? iconTable.vectorLength(iconCountOffset) : 0;
         if (iconCount != 0) {
            int iconCount2 = iconTable.fieldOffset(0x24);
            int count = iconCount2 != 0 ? iconTable.vectorLength(iconCount2) : 0;
            List<CueMarker> markers = new ArrayList<>(count);
            for (int idx = 0; idx < ((iconTable.fieldOffset(0x24) != 0) ? iconTable.vectorLength(iconTable.fieldOffset(0x24)) : 0); idx++) {
               TableReader tbl = new TableReader(0x0a);
               int propOffset = iconTable.fieldOffset(0x24);
               if (propOffset != 0) {
                  int elementBase = iconTable.vectorStart(propOffset);
                  int indexPos = elementBase + idx * 4;
                  int tableOffset = iconTable.indirect(indexPos);
                  tbl.reset(iconTable.buffer, tableOffset);
               } else {
                  tbl = null;
               }
               if (tbl != null) {
                  // getIntField returns 0 for absent slots, so missing id, start or end values
                  // read as 0.
                  int id = getIntField(tbl, 4);
                  int start = getIntField(tbl, 6);
                  int end = getIntField(tbl, 8);
                  int enabledOffset = tbl.fieldOffset(10);
                  boolean enabled = enabledOffset != 0 && tbl.buffer.get(enabledOffset + tbl.position) != 0;
                  markers.add(new CueMarker(id, start, end, enabled));
               }
            }
            iconList = Collections.unmodifiableList(markers);
         } else {
            iconList = Collections.emptyList();
         }
      } else {
         iconList = Collections.emptyList();
      }
      this.iconIds = iconList;

      // Parse font descriptors (slot 32)
      List<FontDescriptor> optionsList;
      TableReader optionsTable = this.table;
      if (optionsTable != null) {
         int optionsCountOffset = optionsTable.fieldOffset(0x20);
         int optionsCount = optionsCountOffset != 0 ? optionsTable.vectorLength(optionsCountOffset) : 0;
         if (optionsCount != 0) {
            int optionsCount2 = optionsTable.fieldOffset(0x20);
            int count = optionsCount2 != 0 ? optionsTable.vectorLength(optionsCount2) : 0;
            List<FontDescriptor> options = new ArrayList<>(count);
            for (int idx = 0; idx < ((optionsTable.fieldOffset(0x20) != 0) ? optionsTable.vectorLength(optionsTable.fieldOffset(0x20)) : 0); idx++) {
               TableReader tbl = new TableReader(0x08);
               int propOffset = optionsTable.fieldOffset(0x20);
               if (propOffset != 0) {
                  int elementBase = optionsTable.vectorStart(propOffset);
                  int indexPos = elementBase + idx * 4;
                  int tableOffset = optionsTable.indirect(indexPos);
                  tbl.reset(optionsTable.buffer, tableOffset);
               } else {
                  tbl = null;
               }
               if (tbl != null) {
                  int idOffset = tbl.fieldOffset(4);
                  // Absent id and weight default to 2 and 4, the same defaults getActiveEntry uses
                  // for root slots 18 and 20, so a parsed entry and the root compare equal when
                  // both omit the field.
                  int id = idOffset != 0 ? tbl.buffer.getInt(idOffset + tbl.position) : 2;
                  int nameOffset = tbl.fieldOffset(6);
                  String name = nameOffset != 0 ? tbl.readString(nameOffset + tbl.position) : null;
                  // name is never null, so an absent name reads as ""; the three optional names
                  // below go through nullIfEmpty and become null when absent or empty.
                  if (name == null) {
                     name = "";
                  }
                  int weightOffset = tbl.fieldOffset(8);
                  int weight = weightOffset != 0 ? tbl.buffer.getInt(weightOffset + tbl.position) : 4;
                  int italicOffset = tbl.fieldOffset(10);
                  boolean italic = italicOffset != 0 && tbl.buffer.get(italicOffset + tbl.position) != 0;
                  int styleOffset = tbl.fieldOffset(12);
                  String styleName = nullIfEmpty(styleOffset != 0 ? tbl.readString(styleOffset + tbl.position) : null);
                  int postscriptOffset = tbl.fieldOffset(14);
                  String postscriptName = nullIfEmpty(postscriptOffset != 0 ? tbl.readString(postscriptOffset + tbl.position) : null);
                  int fullNameOffset = tbl.fieldOffset(16);
                  String fullName = nullIfEmpty(fullNameOffset != 0 ? tbl.readString(fullNameOffset + tbl.position) : null);
                  int defaultOffset = tbl.fieldOffset(18);
                  boolean defaultValue = defaultOffset != 0 && tbl.buffer.get(defaultOffset + tbl.position) != 0;
                  options.add(new FontDescriptor(id, name, weight, italic,
                          styleName,
                          postscriptName,
                          fullName,
                          defaultValue));
               }
            }
            optionsList = Collections.unmodifiableList(options);
         } else {
            optionsList = Collections.emptyList();
         }
      } else {
         optionsList = Collections.emptyList();
      }
      this.entries = optionsList;
   }

   /**
    * Returns false only when slot 6 is present and holds a zero byte; an absent slot or no table
    * counts as enabled.
    */
   public final boolean isEnabled() {
      TableReader tbl = this.table;
      if (tbl != null) {
         int offset = tbl.fieldOffset(6);
         if (offset != 0 && tbl.buffer.get(offset + tbl.position) == 0) {
            return false;
         }
      }
      return true;
   }

   /**
    * Slot 14 string, or "" when there is no table or the slot is absent; getActiveEntry compares
    * entry names against this value.
    */
   public final String getTitle() {
      String version;
      TableReader tbl = this.table;
      if (tbl != null) {
         int offset = tbl.fieldOffset(14);
         version = offset != 0 ? tbl.readString(offset + tbl.position) : null;
      } else {
         version = null;
      }
      return version != null ? version : "";
   }

   /**
    * True only when slot 8 is present and non-zero.
    */
   public final boolean isActive() {
      TableReader tbl = this.table;
      if (tbl != null) {
         int offset = tbl.fieldOffset(8);
         return offset != 0 && tbl.buffer.get(offset + tbl.position) != 0;
      }
      return false;
   }

   /**
    * Builds a descriptor only when slot 6 is present and zero (isEnabled() false) and slot 8 is
    * absent or zero (isActive() false); in every other case it returns null.
    */
   public final FontDescriptor getActiveEntry() {
      TableReader tbl = this.table;
      if (tbl == null) {
         return null;
      }
      int offset = tbl.fieldOffset(6);
      if (offset == 0 || tbl.buffer.get(offset + tbl.position) != 0) {
         return null;
      } else {
         tbl = this.table;
         offset = tbl.fieldOffset(8);
         if (offset != 0) {
            if (tbl.buffer.get(offset + tbl.position) != 0) {
               return null;
            }
         }

         tbl = this.table;
         offset = tbl.fieldOffset(10);
         // Root slot 10 supplies the default flag; it is replaced by the selected entry's
         // defaultValue only if that entry matches the root on id, weight, italic and name.
         boolean defaultValue = (offset != 0) && (tbl.buffer.get(offset + tbl.position) != 0);

         tbl = this.table;
         offset = tbl.fieldOffset(30);
         // Slot 30 selects an entry, defaulting to 0; a negative or out-of-range index, e.g. 3
         // with three entries or any index with an empty list, skips the override.
         int selectedIndex = offset != 0 ? tbl.buffer.getInt(offset + tbl.position) : 0;

         if (selectedIndex >= 0 && selectedIndex < this.entries.size()) {
            FontDescriptor selectedEntry = this.entries.get(selectedIndex);

            int eid = selectedEntry.id;
            tbl = this.table;
            offset = tbl.fieldOffset(18);
            int entryId = offset != 0 ? tbl.buffer.getInt(offset + tbl.position) : 2;

            if (eid == entryId) {
               int eweight = selectedEntry.weight;
               tbl = this.table;
               offset = tbl.fieldOffset(20);
               int entryWeight = offset != 0 ? tbl.buffer.getInt(offset + tbl.position) : 4;

               if (eweight == entryWeight) {
                  boolean eitalic = selectedEntry.italic;
                  tbl = this.table;
                  offset = tbl.fieldOffset(22);
                  boolean entryItalic = offset != 0 && tbl.buffer.get(offset + tbl.position) != 0;

                  // getTitle returns "" for an absent title and parsing stores "" for an absent
                  // name, so two missing names still match.
                  if (eitalic == entryItalic && selectedEntry.name.equals(this.getTitle())) {
                     defaultValue = selectedEntry.defaultValue;
                  }
               }
            }
         }

         // Build the returned FontDescriptor from the current table
         tbl = this.table;
         // Every returned field except defaultValue comes from root slots 18 to 28 and the title,
         // not from the list entry.
         offset = tbl.fieldOffset(18);
         int returnId = offset != 0 ? tbl.buffer.getInt(offset + tbl.position) : 2;

         tbl = this.table;
         offset = tbl.fieldOffset(20);
         int returnWeight = offset != 0 ? tbl.buffer.getInt(offset + tbl.position) : 4;

         tbl = this.table;
         offset = tbl.fieldOffset(22);
         boolean returnItalic = offset != 0 && tbl.buffer.get(offset + tbl.position) != 0;

         tbl = this.table;
         offset = tbl.fieldOffset(24);
         String styleName = offset != 0 ? tbl.readString(offset + tbl.position) : null;
         styleName = nullIfEmpty(styleName);

         tbl = this.table;
         offset = tbl.fieldOffset(26);
         String postscriptName = offset != 0 ? tbl.readString(offset + tbl.position) : null;
         postscriptName = nullIfEmpty(postscriptName);

         tbl = this.table;
         offset = tbl.fieldOffset(28);
         String fullName = offset != 0 ? tbl.readString(offset + tbl.position) : null;
         fullName = nullIfEmpty(fullName);

         return new FontDescriptor(returnId, this.getTitle(), returnWeight, returnItalic,
                 styleName, postscriptName, fullName, defaultValue);
      }
   }

   /**
    * Reads an int field of tbl at the given slot, returning 0 when the slot is absent.
    */
   private static int getIntField(TableReader tbl, int slot) {
      int offset = tbl.fieldOffset(slot);
      return offset != 0 ? tbl.buffer.getInt(offset + tbl.position) : 0;
   }
}
