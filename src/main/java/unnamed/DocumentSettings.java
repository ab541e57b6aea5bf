/*
 * Holds a document's layout, visibility, resolution, color-profile, blending and offset settings
 * and moves them through Android Parcels. Instances come from defaults, from a color and size
 * pair, from a copy of another instance, from explicit values, or from a Parcel. writeToParcel and
 * the Parcel constructor must walk the fields in the same order. Reading tolerates a parcel that
 * ends early by filling the later fields with defaults.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.obritra.editor.color.ComplexColor;
import com.obritra.editor.color.DocumentColorProfiles;

import java.util.Objects;

public final class DocumentSettings implements Parcelable {
    public static final Parcelable.Creator<DocumentSettings> CREATOR = new IndexedParcelCreator(18);
    public final ComplexColor color;
    public final CustomSize size;
    public int layerIndex;
    public String limitMode;
    public boolean visible;
    public boolean locked;
    public double dpi;
    public int profileId;
    public String profileName;
    public boolean embedded;
    public boolean linked;
    public double opacity;
    public int blendMode;
    public int offsetX;
    public int offsetY;

    /**
     * The defaults are a transparent color, a 0 by 0 size, the "endless" limit mode, visible and
     * unlocked, 96 dpi, profile 0 with its default name, and opacity 100.
     */
    public DocumentSettings() {
        this.color = ComplexColor.transparent();
        this.size = new CustomSize(0, 0);
        this.layerIndex = 0;
        this.limitMode = "endless";
        this.visible = true;
        this.locked = false;
        this.dpi = 96.0;
        this.profileId = 0;
        this.profileName = DocumentColorProfiles.getDefaultProfileId(0);
        this.embedded = false;
        this.linked = false;
        this.opacity = 100.0;
        this.blendMode = 1;
        this.offsetX = 0;
        this.offsetY = 0;
    }

    /**
     * Unlike the other constructors, this one starts hidden and locked with a null limit mode. The
     * size is built from the pair's first and second values.
     */
    public DocumentSettings(ComplexColor color, ToolboxSize pair) {
        CustomSize customSize = new CustomSize(pair.first, pair.second);
        this.color = color;
        this.size = customSize;
        this.layerIndex = 0;
        this.limitMode = null;
        this.visible = false;
        this.locked = true;
        this.dpi = 96.0;
        this.profileId = 0;
        this.profileName = DocumentColorProfiles.getDefaultProfileId(0);
        this.embedded = false;
        this.linked = false;
        this.opacity = 100.0;
        this.blendMode = 1;
        this.offsetX = 0;
        this.offsetY = 0;
    }

    /**
     * Builds new color and size objects through their copy constructors instead of sharing the
     * source's references. All other fields are primitives or strings and are copied directly.
     */
    public DocumentSettings(DocumentSettings documentSettings) {
        this.color = new ComplexColor(documentSettings.color);
        this.size = new CustomSize(documentSettings.size);
        this.layerIndex = documentSettings.layerIndex;
        this.visible = documentSettings.visible;
        this.limitMode = documentSettings.limitMode;
        this.locked = documentSettings.locked;
        this.dpi = documentSettings.dpi;
        this.profileId = documentSettings.profileId;
        this.profileName = documentSettings.profileName;
        this.embedded = documentSettings.embedded;
        this.linked = documentSettings.linked;
        this.opacity = documentSettings.opacity;
        this.blendMode = documentSettings.blendMode;
        this.offsetX = documentSettings.offsetX;
        this.offsetY = documentSettings.offsetY;
    }

    /**
     * The given color and size objects are stored without copying. The remaining fields take the
     * same values as the no-argument constructor.
     */
    public DocumentSettings(String limitMode, ComplexColor color, CustomSize size, int layerIndex, boolean visible) {
        this.limitMode = limitMode;
        this.color = color;
        this.size = size;
        this.layerIndex = layerIndex;
        this.visible = visible;
        this.locked = false;
        this.dpi = 96.0;
        this.profileId = 0;
        this.profileName = DocumentColorProfiles.getDefaultProfileId(0);
        this.embedded = false;
        this.linked = false;
        this.opacity = 100.0;
        this.blendMode = 1;
        this.offsetX = 0;
        this.offsetY = 0;
    }

    public DocumentSettings(Parcel parcel) {
        // Fields are read in exactly the order writeToParcel writes them. A null size falls back
        // to 1024 by 1024, not the 0 by 0 of the default constructor.
        this.color = (ComplexColor) parcel.readParcelable(ComplexColor.class.getClassLoader());
        CustomSize customSize = (CustomSize) parcel.readParcelable(CustomSize.class.getClassLoader());
        if (customSize != null) {
            this.size = customSize;
        } else {
            this.size = new CustomSize(1024, 1024);
        }
        boolean z = true;
        this.layerIndex = parcel.readInt();
        this.visible = parcel.readInt() != 0;
        this.locked = parcel.readInt() != 0;
        this.limitMode = parcel.readString();
        // From here on, each read is guarded by dataAvail so that a parcel which stops after
        // limitMode still loads. For example, such a parcel yields dpi 96.0, profileId 0, the
        // default profile name, embedded and linked false, opacity 100.0, blendMode 1 and both
        // offsets 0.
        this.dpi = parcel.dataAvail() > 0 ? parcel.readDouble() : 96.0d;
        // The stored id is passed through normalizeColorSpace before use, so a raw parceled value
        // may change on read.
        this.profileId = parcel.dataAvail() > 0 ? DocumentColorProfiles.normalizeColorSpace(parcel.readInt()) : 0;
        this.profileName = parcel.dataAvail() > 0 ? parcel.readString() : DocumentColorProfiles.getDefaultProfileId(0);
        // If the id and name do not validate together, the id is kept and that id's default name
        // replaces the read name, so the pair stays consistent.
        if (!DocumentColorProfiles.isProfileValid(this.profileId, this.profileName)) {
            this.profileName = DocumentColorProfiles.getDefaultProfileId(this.profileId);
        }
        this.embedded = parcel.dataAvail() > 0 && parcel.readInt() != 0;
        // linked becomes true only when an int remains in the parcel and that int is non-zero.
        if (parcel.dataAvail() <= 0 || parcel.readInt() == 0) {
            z = false;
        }
        this.linked = z;
        this.opacity = parcel.dataAvail() > 0 ? parcel.readDouble() : 100.0;
        this.blendMode = parcel.dataAvail() > 0 ? parcel.readInt() : 1;
        this.offsetX = parcel.dataAvail() > 0 ? parcel.readInt() : 0;
        this.offsetY = parcel.dataAvail() > 0 ? parcel.readInt() : 0;
    }

    public final boolean equals(Object obj) {
        boolean z = true;
        if (this == obj) {
            return true;
        }
        if (obj == null || DocumentSettings.class != obj.getClass()) {
            return false;
        }
        DocumentSettings documentSettings = (DocumentSettings) obj;
        // Compares field by field. color, size and profileName go through Objects.equals, and the
        // rest are compared by value.
        if (!Objects.equals(this.color, documentSettings.color) || !Objects.equals(this.size, documentSettings.size) || this.layerIndex != documentSettings.layerIndex || this.visible != documentSettings.visible || this.locked != documentSettings.locked || this.dpi != documentSettings.dpi || this.profileId != documentSettings.profileId || !Objects.equals(this.profileName, documentSettings.profileName) || this.embedded != documentSettings.embedded || this.linked != documentSettings.linked || this.opacity != documentSettings.opacity || this.blendMode != documentSettings.blendMode || this.offsetX != documentSettings.offsetX || this.offsetY != documentSettings.offsetY) {
            z = false;
        }
        return z;
    }

    public final int hashCode() {
        // Folds the fields in with multiplier 31, seeded as if from 1, so the result starts as (31
        // + color hash) * 31. color and size must be non-null here, while profileName goes through
        // the null-tolerant Objects.hashCode.
        int result = (this.color.hashCode() + 31) * 31;
        result = ((this.size.hashCode() + result) * 31 + this.layerIndex) * 31;
        result = (Boolean.hashCode(this.visible) + result) * 31;
        result = (Boolean.hashCode(this.locked) + result) * 31;
        result = ((Double.hashCode(this.dpi) + result) * 31 + this.profileId) * 31;
        result = (Objects.hashCode(this.profileName) + result) * 31;
        result = (Boolean.hashCode(this.embedded) + result) * 31;
        result = (Boolean.hashCode(this.linked) + result) * 31;
        return (((Double.hashCode(this.opacity) + result) * 31 + this.blendMode) * 31 + this.offsetX) * 31 + this.offsetY;
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * This write order is the read order of the Parcel constructor. A new field has to be appended
     * to both, and read behind a dataAvail check, so that older, shorter parcels still load.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.color, i);
        parcel.writeParcelable(this.size, i);
        parcel.writeInt(this.layerIndex);
        parcel.writeInt(this.visible ? 1 : 0);
        parcel.writeInt(this.locked ? 1 : 0);
        parcel.writeString(this.limitMode);
        parcel.writeDouble(this.dpi);
        parcel.writeInt(this.profileId);
        parcel.writeString(this.profileName);
        parcel.writeInt(this.embedded ? 1 : 0);
        parcel.writeInt(this.linked ? 1 : 0);
        parcel.writeDouble(this.opacity);
        parcel.writeInt(this.blendMode);
        parcel.writeInt(this.offsetX);
        parcel.writeInt(this.offsetY);
    }
}
