/*
 * Carries a cache policy configuration across a Parcel. The app-side constructor turns an eviction
 * name into a mode and an index. The other constructor takes the seven values writeToParcel
 * writes, in the same order, and works out policy and mode again from them. Only the app-side
 * constructor sets context.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

public final class CachePolicyParcel extends ParcelableBase {
    public static final Parcelable.Creator<CachePolicyParcel> CREATOR = new ParcelCreator(5);
    public final Context context;
    public final int flags;
    public final int index;
    public final int maxAgeDays;
    public final int maxEntries;
    public final int maxSizeMb;
    public final int mode;
    public final String name;
    public final CachePolicy policy;
    public final int policyOrdinal;

    /**
     * An ordinal outside CachePolicy.values() throws ArrayIndexOutOfBoundsException before any
     * field is set.
     */
    public CachePolicyParcel(int i, int i2, int i3, int i4, String str, int i5, int i6) {
        CachePolicy[] values = CachePolicy.values();
        int[] iArr = {1, 2, 3};
        int[] iArr2 = {1};
        this.context = null;
        this.policyOrdinal = i;
        this.policy = values[i];
        this.maxEntries = i2;
        this.maxAgeDays = i3;
        this.maxSizeMb = i4;
        this.name = str;
        this.index = i5;
        // Index 0, 1 and 2 map to mode 1, 2 and 3, the inverse of index = mode - 1 in the other
        // constructor; any other index throws.
        this.mode = iArr[i5];
        this.flags = i6;
        // The lookup in a one-element array accepts only flags 0; any other value throws.
        int i7 = iArr2[i6];
    }

    public CachePolicyParcel(Context context, CachePolicy cachePolicy, int i, int i2, int i3, String str, String str2) {
        CachePolicy.values();
        this.context = context;
        this.policyOrdinal = cachePolicy.ordinal();
        this.policy = cachePolicy;
        this.maxEntries = i;
        this.maxAgeDays = i2;
        this.maxSizeMb = i3;
        this.name = str;
        int mode;
        // "oldest" gives mode 1 and "lfu" gives 3. "lru", any other string and null give 2. For
        // example, "lfu" yields mode 3 and index 2.
        if ("oldest".equals(str2)) {
            mode = 1;
        } else if ("lru".equals(str2) || !"lfu".equals(str2)) {
            mode = 2;
        } else {
            mode = 3;
        }
        this.mode = mode;
        this.index = mode - 1;
        this.flags = 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int header = ParcelSerializer.beginObject(parcel, 20293);
        ParcelSerializer.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.policyOrdinal);
        ParcelSerializer.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.maxEntries);
        ParcelSerializer.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.maxAgeDays);
        ParcelSerializer.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.maxSizeMb);
        ParcelSerializer.writeString(parcel, 5, this.name);
        ParcelSerializer.writeHeader(parcel, 6, 4);
        parcel.writeInt(this.index);
        ParcelSerializer.writeHeader(parcel, 7, 4);
        parcel.writeInt(this.flags);
        ParcelSerializer.finishObject(parcel, header);
    }
}
