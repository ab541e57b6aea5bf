/*
 * Immutable record of many string, numeric and flag fields that can be written to a Parcel in a
 * field-numbered layout. Two constructors fill the same fields but take their arguments in
 * different orders. writeToParcel writes each field under a fixed numeric id inside one object
 * envelope. CREATOR is the Parcelable factory that rebuilds instances.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableRecord extends ParcelableBase {
    /**
     * Parcelable requires this static CREATOR to rebuild instances, and what it reads has to agree
     * with the field ids that writeToParcel writes.
     */
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new IndexedCreator(12);

    public final long createdTime;
    public final long firstSeenTime;
    public final long lastSeenTime;

    public final long expiryTime;
    public final long sequenceTime;
    public final long updatedTime;
    public final long deadline;
    public final long endTime;
    public final long lastUpdateTime;

    public final int priority;
    public final int status;
    public final int level;
    public final int count;

    /**
     * Boxed so it can be null; a null value is left out of the parcel entirely, unlike the
     * primitive flags.
     */
    public final Boolean optionalFlag;

    public final String title;
    public final String subtitle;
    public final String description;
    public final String category;
    public final String iconUrl;
    public final String imageUrl;
    public final String url;
    public final String token;

    public final String appId;
    public final String label;
    public final String versionName;
    public final String packageName;

    public final boolean premiumFlag;
    public final boolean hiddenFlag;
    public final boolean enabledFlag;
    public final boolean activeFlag;
    public final boolean verifiedFlag;

    /**
     * Written as parcel field 23; the second constructor only accepts an ArrayList here.
     */
    public final List itemList;

    /**
     * Checks appId with EditorTemplateReader.requireValue, and turns a null or empty label into null.
     * The other constructor stores every argument as given.
     */
    public ParcelableRecord(String appId, String label, String versionName,
                            long createdTime, String packageName,
                            long firstSeenTime, long lastSeenTime,
                            String token,
                            boolean enabledFlag, boolean hiddenFlag,
                            String url, long expiryTime, int priority,
                            boolean activeFlag, boolean verifiedFlag,
                            Boolean optionalFlag, long sequenceTime,
                            List itemList,
                            String title, String subtitle,
                            String description, boolean premiumFlag,
                            long updatedTime, int status,
                            String category, int level,
                            long deadline,
                            String iconUrl, String imageUrl,
                            long endTime,
                            int count, long lastUpdateTime) {
        EditorTemplateReader.requireValue(appId);
        this.appId = appId;
        // TextUtils.isEmpty treats null and "" alike, so both store null; any other label, even
        // one of only spaces, is kept.
        this.label = true == TextUtils.isEmpty(label) ? null : label;
        this.versionName = versionName;
        this.createdTime = createdTime;
        this.packageName = packageName;
        this.firstSeenTime = firstSeenTime;
        this.lastSeenTime = lastSeenTime;

        this.token = token;
        this.enabledFlag = enabledFlag;
        this.hiddenFlag = hiddenFlag;

        this.url = url;
        this.expiryTime = expiryTime;
        this.priority = priority;
        this.activeFlag = activeFlag;
        this.verifiedFlag = verifiedFlag;
        this.optionalFlag = optionalFlag;
        this.sequenceTime = sequenceTime;

        this.itemList = itemList;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;

        this.premiumFlag = premiumFlag;
        this.updatedTime = updatedTime;
        this.status = status;
        this.category = category;
        this.level = level;
        this.deadline = deadline;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.endTime = endTime;
        this.count = count;
        this.lastUpdateTime = lastUpdateTime;
    }

    /**
     * The argument order differs from the first constructor: packageName comes fourth and
     * createdTime tenth. Positional calls written for one constructor therefore do not fit the
     * other.
     */
    public ParcelableRecord(String appId, String label, String versionName,
                            String packageName, long firstSeenTime,
                            long lastSeenTime, String token,
                            boolean enabledFlag, boolean hiddenFlag,
                            long createdTime, String url, long expiryTime,
                            int priority, boolean activeFlag,
                            boolean verifiedFlag, Boolean optionalFlag,
                            long sequenceTime, ArrayList itemList,
                            String title, String subtitle,
                            String description, boolean premiumFlag,
                            long updatedTime, int status,
                            String category, int level,
                            long deadline, String iconUrl,
                            String imageUrl, long endTime,
                            int count, long lastUpdateTime) {
        this.appId = appId;
        this.label = label;
        this.versionName = versionName;
        this.createdTime = createdTime;
        this.packageName = packageName;
        this.firstSeenTime = firstSeenTime;
        this.lastSeenTime = lastSeenTime;

        this.token = token;
        this.enabledFlag = enabledFlag;
        this.hiddenFlag = hiddenFlag;

        this.url = url;
        this.expiryTime = expiryTime;
        this.priority = priority;
        this.activeFlag = activeFlag;
        this.verifiedFlag = verifiedFlag;
        this.optionalFlag = optionalFlag;
        this.sequenceTime = sequenceTime;

        this.itemList = itemList;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;

        this.premiumFlag = premiumFlag;
        this.updatedTime = updatedTime;
        this.status = status;
        this.category = category;
        this.level = level;
        this.deadline = deadline;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.endTime = endTime;
        this.count = count;
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObject writes the object header and returns its start position, which is passed
        // back to endObject to close the object.
        int start = ParcelWriter.beginObject(parcel, 20293);
        // Ids run from 2 to 39 with gaps: 13, 17, 19, 20, 24 and 33 are never written here.
        ParcelWriter.writeString(parcel, 2, this.appId);
        ParcelWriter.writeString(parcel, 3, this.label);
        ParcelWriter.writeString(parcel, 4, this.versionName);
        ParcelWriter.writeString(parcel, 5, this.packageName);
        // Each primitive field gets a header with its id and payload size, 8 bytes for a long and
        // 4 for an int, followed by the raw value.
        ParcelWriter.writeHeader(parcel, 6, 8);
        parcel.writeLong(this.firstSeenTime);
        ParcelWriter.writeHeader(parcel, 7, 8);
        parcel.writeLong(this.lastSeenTime);
        ParcelWriter.writeString(parcel, 8, this.token);
        ParcelWriter.writeHeader(parcel, 9, 4);
        // Booleans are written as a 4-byte int, 1 for true and 0 for false.
        parcel.writeInt(this.enabledFlag ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 10, 4);
        parcel.writeInt(this.hiddenFlag ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 11, 8);
        // createdTime goes under id 11, after the flags, even though the first constructor takes
        // it right after versionName.
        parcel.writeLong(this.createdTime);
        ParcelWriter.writeString(parcel, 12, this.url);
        ParcelWriter.writeHeader(parcel, 14, 8);
        parcel.writeLong(this.expiryTime);
        ParcelWriter.writeHeader(parcel, 15, 4);
        parcel.writeInt(this.priority);
        ParcelWriter.writeHeader(parcel, 16, 4);
        parcel.writeInt(this.activeFlag ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 18, 4);
        parcel.writeInt(this.verifiedFlag ? 1 : 0);
        // Leaving id 21 out when the value is null lets a reader tell null from false, which a
        // plain boolean could not.
        if (this.optionalFlag != null) {
            ParcelWriter.writeHeader(parcel, 21, 4);
            parcel.writeInt(this.optionalFlag.booleanValue() ? 1 : 0);
        }
        ParcelWriter.writeHeader(parcel, 22, 8);
        parcel.writeLong(this.sequenceTime);
        ParcelWriter.writeList(parcel, 23, this.itemList);
        ParcelWriter.writeString(parcel, 25, this.title);
        ParcelWriter.writeString(parcel, 26, this.subtitle);
        ParcelWriter.writeString(parcel, 27, this.description);
        ParcelWriter.writeHeader(parcel, 28, 4);
        parcel.writeInt(this.premiumFlag ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 29, 8);
        parcel.writeLong(this.updatedTime);
        ParcelWriter.writeHeader(parcel, 30, 4);
        parcel.writeInt(this.status);
        ParcelWriter.writeString(parcel, 31, this.category);
        ParcelWriter.writeHeader(parcel, 32, 4);
        parcel.writeInt(this.level);
        ParcelWriter.writeHeader(parcel, 34, 8);
        parcel.writeLong(this.deadline);
        ParcelWriter.writeString(parcel, 35, this.iconUrl);
        ParcelWriter.writeString(parcel, 36, this.imageUrl);
        ParcelWriter.writeHeader(parcel, 37, 8);
        parcel.writeLong(this.endTime);
        ParcelWriter.writeHeader(parcel, 38, 4);
        parcel.writeInt(this.count);
        ParcelWriter.writeHeader(parcel, 39, 8);
        parcel.writeLong(this.lastUpdateTime);
        // Closes the envelope opened by beginObject; every field write has to sit between the two
        // calls.
        ParcelWriter.endObject(parcel, start);
    }
}
