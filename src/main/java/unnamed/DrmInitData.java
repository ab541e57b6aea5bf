/*
 * Parcelable set of DRM scheme data entries under an optional schema type. The array is kept
 * sorted by this class's own comparator, so equals and hashCode, which compare element by element
 * in order, do not depend on the order in which callers supplied the entries. Writing to a Parcel
 * stores the type and then the array, and the Parcel constructor reads them back in that order
 * without sorting again.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;
import java.util.UUID;

public final class DrmInitData implements Comparator, Parcelable {
    public static final Parcelable.Creator<DrmInitData> CREATOR = new IndexedCreator(3);
    /**
     * 0 means not yet computed; a hash that really is 0 is simply recomputed on each call.
     */
    public int cachedHashCode;

    public final String schemaType;
    public final int schemeDataCount;
    public final DrmSchemeData[] schemeDatas;

    public DrmInitData(Parcel parcel) {
        this.schemaType = parcel.readString();
        DrmSchemeData[] schemeDataArray = (DrmSchemeData[]) parcel.createTypedArray(DrmSchemeData.CREATOR);
        String value = Constants3.value;
        this.schemeDatas = schemeDataArray;
        this.schemeDataCount = schemeDataArray.length;
    }

    public DrmInitData(String schemaType, boolean copy, DrmSchemeData... schemeDataArray) {
        this.schemaType = schemaType;
        // With copy false the caller's array is stored as is and sorted in place.
        schemeDataArray = copy ? (DrmSchemeData[]) schemeDataArray.clone() : schemeDataArray;
        this.schemeDatas = schemeDataArray;
        this.schemeDataCount = schemeDataArray.length;
        Arrays.sort(schemeDataArray, this);
    }

    @Override
    public final int compare(Object first, Object second) {
        DrmSchemeData firstData = (DrmSchemeData) first;
        DrmSchemeData secondData = (DrmSchemeData) second;
        UUID common = UuidConstants.common;
        UUID firstUuid = firstData.uuid;
        // An entry with the common UUID compares greater than a non-common second entry (1) and
        // equal to another common one; otherwise plain UUID order applies.
        return !common.equals(firstUuid) ? firstUuid.compareTo(secondData.uuid) : common.equals(secondData.uuid) ? 0 : 1;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && DrmInitData.class == obj.getClass()) {
            DrmInitData drmInitData = (DrmInitData) obj;
            if (Objects.equals(this.schemaType, drmInitData.schemaType) && Arrays.equals(this.schemeDatas, drmInitData.schemeDatas)) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final DrmInitData withSchemaType(String schemaType) {
        if (Objects.equals(this.schemaType, schemaType)) {
            return this;
        }
        // Passes copy false, so the new instance shares this instance's already sorted array.
        return new DrmInitData(schemaType, false, this.schemeDatas);
    }

    @Override
    public final int hashCode() {
        int hash = this.cachedHashCode;
        if (hash == 0) {
            String type = this.schemaType;
            hash = ((type == null ? 0 : type.hashCode()) * 31) + Arrays.hashCode(this.schemeDatas);
            this.cachedHashCode = hash;
        }
        return hash;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.schemaType);
        parcel.writeTypedArray(this.schemeDatas, 0);
    }
}
