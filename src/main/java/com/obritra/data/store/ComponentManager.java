/*
 * Exposes component storage held in native code: deletion by id, initialization, and paged queries
 * whose results come back as a FlatBuffers-style byte array. getComponents walks the root table's
 * vector of component tables and copies eight fields from each into a ComponentData, using fixed
 * vtable slots. The delete and query calls pass straight through, and nothing here checks whether
 * init has been called first.
 */
package com.obritra.data.store;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ComponentData;
import unnamed.FlatBufferTableReader;
import unnamed.FlatTable;

public abstract class ComponentManager {

    private static native boolean nativeDeleteComponent(String id);
    private static native boolean nativeDeleteComponents(String[] ids);
    private static native byte[] nativeGetComponents(String query, int offset, int limit, boolean filter, int sort);
    private static native void nativeInit();

    public static boolean deleteComponent(String id) {
        return nativeDeleteComponent(id);
    }

    public static boolean deleteComponents(ArrayList ids) {
        // An empty list returns false without reaching native code. Elements must be Strings, or
        // the array copy throws ArrayStoreException.
        if (ids.isEmpty()) {
            return false;
        }
        return nativeDeleteComponents((String[]) ids.toArray(new String[0]));
    }

    public static List getComponents(String query, int offset, int limit, boolean filter, int sort) {
        byte[] result = nativeGetComponents(query, offset, limit, filter, sort);
        // An empty result returns the shared immutable Collections.EMPTY_LIST, unlike the mutable
        // list returned otherwise, so callers must not add to it.
        if (result == null || result.length == 0) {
            return Collections.EMPTY_LIST;
        }

        // Read the root table from the little-endian buffer; slot 4 holds the vector of components
        ByteBuffer buffer = ByteBuffer.wrap(result).order(ByteOrder.LITTLE_ENDIAN);
        FlatTable root = new FlatBufferTableReader();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        int rootOffset = buffer.getInt(buffer.position());
        root.init(buffer, buffer.position() + rootOffset);
        int listOffset = root.fieldOffset(4);
        ArrayList components = new ArrayList(listOffset != 0 ? root.vectorLength(listOffset) : 0);
        for (int i = 0; ; i++) {
            int countOffset = root.fieldOffset(4);
            if (i >= (countOffset != 0 ? root.vectorLength(countOffset) : 0)) {
                return components;
            }
            // Extract the component table for each index in the vector
            FlatTable componentTable = new FlatBufferTableReader();
            int vectorOffset = root.fieldOffset(4);
            if (vectorOffset != 0) {
                // Each vector element is a 4-byte offset, so element i is read at the vector start
                // plus i*4 and then followed to its table.
                componentTable.init(root.buffer, root.indirect(i * 4 + root.vector(vectorOffset)));
            } else {
                componentTable = null;
            }

            // Create a new ComponentData object to store the decoded fields
            ComponentData data = new ComponentData();
            // Even a missing table still adds a ComponentData to the list, left with its default
            // field values.
            if (componentTable != null) {
                // Decode each field of the component data and assign it to the ComponentData object
                data.id = componentTable.fieldOffset(4) != 0 ? componentTable.readString(componentTable.fieldOffset(4) + componentTable.position) : null;
                data.type = componentTable.fieldOffset(6) != 0 ? componentTable.readString(componentTable.fieldOffset(6) + componentTable.position) : null;
                data.label = componentTable.fieldOffset(8) != 0 ? componentTable.readString(componentTable.fieldOffset(8) + componentTable.position) : null;
                data.createdAt = componentTable.fieldOffset(10) != 0 ? componentTable.buffer.getLong(componentTable.fieldOffset(10) + componentTable.position) : 0;
                data.modifiedAt = componentTable.fieldOffset(12) != 0 ? componentTable.buffer.getLong(componentTable.fieldOffset(12) + componentTable.position) : 0;
                // Stored as a single byte; any nonzero value reads as true.
                data.hidden = componentTable.fieldOffset(14) != 0 && componentTable.buffer.get(componentTable.fieldOffset(14) + componentTable.position) != 0;
                data.sortIndex = componentTable.fieldOffset(16) != 0 ? componentTable.buffer.getInt(componentTable.fieldOffset(16) + componentTable.position) : 0;
                data.size = componentTable.fieldOffset(18) != 0 ? componentTable.buffer.getLong(componentTable.fieldOffset(18) + componentTable.position) : 0;
            }
            components.add(data);
        }
    }

    public static void init() {
        nativeInit();
    }
}
