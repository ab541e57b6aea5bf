/*
 * Serializes a Map as one message whose fields alternate key and value. Entry i's key is written
 * at field 2i with the default type, and its value at 2i+1 with the value serializer. For example,
 * {a:1, b:2} becomes fields 0=a, 1=1, 2=b, 3=2. Reading walks the fields in pairs into a
 * LinkedHashMap, so insertion order follows field order. The schema is a KeyCodec built from the
 * value serializer's schema.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MapCodec implements Serializer {
   public final Serializer valueAdapter;
   public final KeyCodec keyAdapter;

   public MapCodec(Serializer valueAdapter) {
      this.valueAdapter = valueAdapter;
      this.keyAdapter = new KeyCodec(FieldTypes.KEY_TYPE, valueAdapter.getSchema());
   }

   @Override
   public Object readMap(ProtoReader decoder) {
      Map map = new LinkedHashMap();
      // The map is new, so the offset is 0 and keyIndex equals the returned field index.
      int offset = map.size() * 2;
      ProtoReader reader = decoder.beginMessage(this.getSchema());

      while(true) {
         int index = reader.nextField(this.getSchema());
         // -1 from nextField ends the message.
         if (index == -1) {
            break;
         }

         int keyIndex = index + offset;
         KeyCodec descriptor = this.keyAdapter;
         // The key is read with the default type and no existing value to merge into.
         Object key = reader.readField(descriptor, keyIndex, FieldTypes.DEFAULT_TYPE, (Object)null);
         int valueIndex = reader.nextField(descriptor);
         // A value is accepted only at keyIndex + 1; any other index is reported through
         // AdsLogger.fail.
         if (valueIndex == keyIndex + 1) {
            boolean containsKey = map.containsKey(key);
            Serializer valueSerializer = this.valueAdapter;
            // a repeated key merges into the existing value unless the value schema is a message
            map.put(key, containsKey && !(valueSerializer.getSchema().getMarker() instanceof MessageMarker)
                  ? reader.readField(descriptor, valueIndex, valueSerializer, MapUtils2.getExisting(key, map))
                  : reader.readField(descriptor, valueIndex, valueSerializer, (Object)null));
            continue;
         }

         // After logging, the loop continues with the next field; that key is not added to the
         // map.
         AdsLogger.fail(Helpers.buildMessage(keyIndex, valueIndex, "Value must follow key in a map, index for key: ", ", returned index for value: "));
      }

      // Must pair with beginMessage above on the same schema.
      reader.endMessage(this.getSchema());
      return map;
   }

   @Override
   public final void writeMap(ProtoWriter encoder, Object value) {
      Map map = (Map)value;
      // getClass calls on the map and descriptor throw NullPointerException on null before
      // anything is written.
      map.getClass();
      map.size();
      KeyCodec descriptor = this.keyAdapter;
      descriptor.getClass();
      ProtoWriter writer = encoder.beginMessage(descriptor);
      Map entries = (Map)value;
      entries.getClass();
      int index = 0;

      for (Object item : entries.entrySet()) {
         Map.Entry entry = (Map.Entry)item;
         Object entryKey = entry.getKey();
         Object entryValue = entry.getValue();
         int valueIndex = index + 1;
         writer.writeField(descriptor, index, FieldTypes.DEFAULT_TYPE, entryKey);
         writer.writeField(descriptor, valueIndex, this.valueAdapter, entryValue);
         // Advancing by 2 keeps each key at an even index and its value at the next odd one.
         index += 2;
      }

      writer.endMessage(descriptor);
   }

   @Override
   public final Schema getSchema() {
      // The map schema is the KeyCodec itself, which is also what writeMap opens its message with.
      return this.keyAdapter;
   }
}
