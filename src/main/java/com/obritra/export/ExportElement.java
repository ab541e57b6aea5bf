/*
 * Identifies a group of items to export by type, UUID list, base name and sequence number, and
 * asks native code for the element's display name.
 */
package com.obritra.export;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import unnamed.NativeLibrary;

public final class ExportElement {
    public final String baseName;
    public final ArrayList uuids;
    public final int type;
    public final UUID firstUuid;
    public final long sequence;

    static {
        // Reading the field forces NativeLibrary's static initialization first.
        int ready = NativeLibrary.loadState;
    }

    public ExportElement(List list, String string, int n, long l) {
        // The list is copied, so later changes by the caller don't alter this element or its cache
        // key; an empty list gives a firstUuid built from two zero longs instead of null.
        ArrayList<UUID> arrayList = new ArrayList<UUID>(list);
        this.uuids = arrayList;
        this.type = n;
        this.firstUuid = list.isEmpty() ? new UUID(0L, 0L) : (UUID)list.get(0);
        this.baseName = string;
        this.sequence = l;
    }

    private static native String nativeGetName(int type, String baseName);

    public final String getName() {
        return ExportElement.nativeGetName(this.type, this.baseName);
    }
}
